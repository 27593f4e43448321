/*
 * Wraps one note string in a Serializable bean; PdfVO carries an array of these.
 */
package valueObject;

import java.io.Serializable;

public class SynchReturnTextVO implements Serializable {

	private static final long serialVersionUID = 1395869605590202526L;

	private String note;

	public SynchReturnTextVO() {
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
