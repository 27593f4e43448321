/*
 * Queues a document file for signature against an Hmhead, optionally routed to an Android device.
 * The deviceId field writes device_id, while androidDevice reads the same column. Only status,
 * deviceId and the two exception flags can be changed through methods. The hmhead and filename can
 * only be read.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

// Not cached: the desktop system writes these rows too. status: 0 = queued for signature, 1 = sent to / picked by its device, 3 = signed, awaiting the physical return, 4 = complete
@Entity
@Cacheable(false)
@Table(name = "sigcap_queue")
@NamedQueries({
	// The three queries: fetch one row by :queueId; every status-0 row with some device assigned,
	// oldest id first; and status-0 rows for one :deviceId. Despite its name, the third query
	// filters only on status and device.
	@NamedQuery(name = "SigcapQueue.findById", query = "SELECT s FROM SigcapQueue s WHERE s.id = :queueId"),
	@NamedQuery(name = "SigcapQueue.findReadyForSignature", query = "SELECT s FROM SigcapQueue s WHERE s.status = 0 AND s.deviceId IS NOT NULL ORDER BY s.id"),
	@NamedQuery(name = "SigcapQueue.findReadyByDeviceExcludeDepotExcludeUnassigned", query = "SELECT s FROM SigcapQueue s WHERE s.status = 0 AND s.deviceId = :deviceId ORDER BY s.id")
})
public class SigcapQueue implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique = true, nullable = false)
	@SequenceGenerator(name = "SigcapQueueGen", sequenceName = "sigcap_queue_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SigcapQueueGen")
	private Integer id;

	// Non-null, and there is no setter, so the Hmhead cannot be changed through this class.
	@ManyToOne
	@JoinColumn(name = "hmhead_id", nullable = false)
	private Hmhead hmhead;

	@Column(name = "filename", nullable = false, length = 200)
	private String filename;

	@Column(name = "status", nullable = false)
	private Integer status;

	// A null deviceId means no device is assigned. findReadyForSignature skips such rows even when
	// their status is 0.
	@Column(name = "device_id")
	private Integer deviceId;
	// Read-only over device_id. After setDeviceId, this object keeps the old AndroidDevice until
	// it is reloaded.
	@ManyToOne
	@JoinColumn(name = "device_id", updatable = false, insertable = false)
	private AndroidDevice androidDevice;

	// Nullable Booleans with setters only, so here they are written but never read.
	@Column(name = "customer_exception")
	private Boolean customerException;

	@Column(name = "driver_exception")
	private Boolean driverException;

	public SigcapQueue() {
	}

	public Integer getId() {
		return id;
	}

	public Hmhead getHmhead() {
		return hmhead;
	}

	public String getFilename() {
		return filename;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	// Once this is set on a status-0 row, the row is returned by
	// findReadyByDeviceExcludeDepotExcludeUnassigned for that device.
	public void setDeviceId(Integer deviceId) {
		this.deviceId = deviceId;
	}

	public AndroidDevice getAndroidDevice() {
		return androidDevice;
	}

	public void setCustomerException(Boolean customerException) {
		this.customerException = customerException;
	}

	public void setDriverException(Boolean driverException) {
		this.driverException = driverException;
	}
}
