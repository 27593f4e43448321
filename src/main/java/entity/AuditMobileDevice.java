/*
 * Audit record written to audit_mobile_device: setters fill the batch, device and sigcap queue ids
 * and a description, and no getters read them back.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "audit_mobile_device")
public class AuditMobileDevice implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique = true, nullable = false)
	@SequenceGenerator(name = "AuditMobileDeviceGen", sequenceName = "audit_mobile_device_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "AuditMobileDeviceGen")
	private Integer id;

	/**
	 * These ids are plain Integer columns rather than relationships, so JPA neither loads nor
	 * checks the rows they refer to, and each may be null.
	 */
	@Column(name = "batch_id")
	private Integer batchId;

	@Column(name = "device_id")
	private Integer deviceId;

	/**
	 * The description column is declared with a length of 1000 characters.
	 */
	@Column(name = "description", length = 1000)
	private String description;

	@Column(name = "sigcap_queue_id")
	private Integer sigcapQueueId;

	public AuditMobileDevice() {
	}

	public void setBatchId(Integer batchId) {
		this.batchId = batchId;
	}

	public void setDeviceId(Integer deviceId) {
		this.deviceId = deviceId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSigcapQueueId(Integer sigcapQueueId) {
		this.sigcapQueueId = sigcapQueueId;
	}
}
