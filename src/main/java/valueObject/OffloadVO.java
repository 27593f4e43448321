/*
 * Pairs a list of QueueIdVO entries with one string as a Serializable bean; the list is stored and
 * returned by reference, so a caller's changes are seen by every holder.
 */
package valueObject;

import java.io.Serializable;
import java.util.List;

public class OffloadVO implements Serializable {

	private static final long serialVersionUID = -591782469024494851L;

	private List<QueueIdVO> queueIds;
	private String emailString;

	public OffloadVO() {
	}

	public List<QueueIdVO> getQueueIds() {
		return queueIds;
	}

	public void setQueueIds(List<QueueIdVO> queueIds) {
		this.queueIds = queueIds;
	}

	public String getEmailString() {
		return emailString;
	}

	public void setEmailString(String emailString) {
		this.emailString = emailString;
	}
}
