/*
 * Serializable bean linking a batchId, a deviceId and a sigcapQueueId with a description text. All
 * four properties start null and are stored exactly as set, with no checks or links between them.
 */
package valueObject;

import java.io.Serializable;

public class AuditMobileDeviceVO implements Serializable {

	private static final long serialVersionUID = 2132119618617863593L;

	/**
	 * Integer keys rather than int, so null can stand for a value not set.
	 */
	private Integer batchId;
	private Integer deviceId;
	private String description;
	private Integer sigcapQueueId;

	public AuditMobileDeviceVO() {
	}

	public Integer getBatchId() {
		return batchId;
	}

	public void setBatchId(Integer batchId) {
		this.batchId = batchId;
	}

	public Integer getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Integer deviceId) {
		this.deviceId = deviceId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getSigcapQueueId() {
		return sigcapQueueId;
	}

	public void setSigcapQueueId(Integer sigcapQueueId) {
		this.sigcapQueueId = sigcapQueueId;
	}
}
