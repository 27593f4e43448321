/*
 * Maps one tracked position of a device, as latitude, longitude and timestamp, in
 * android_device_route, and also binds it for field-by-field JAXB output. The device_id column is
 * mapped twice: androidDeviceId writes it, while androidDevice only reads it back as the
 * AndroidDevice object and is skipped by JAXB. findAll lists every point grouped by device id and
 * then in time order.
 */
package entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "android_device_route")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQuery(name = "AndroidDeviceRoute.findAll", query = "SELECT r FROM AndroidDeviceRoute r ORDER BY r.androidDeviceId, r.trackingTimestamp")
public class AndroidDeviceRoute implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique = true, nullable = false)
	@SequenceGenerator(name = "AndroidDeviceRouteGen", sequenceName = "android_device_route_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "AndroidDeviceRouteGen")
	private Integer id;

	/**
	 * This is the only writable mapping of device_id. Set it before persisting, since the column
	 * is not null and the androidDevice relation is ignored on insert and update.
	 */
	@Column(name = "device_id", nullable = false)
	private Integer androidDeviceId;
	// No getter: the route is sent as JSON and must not lead back to its device
	@ManyToOne
	@JoinColumn(name = "device_id", nullable = false, updatable = false, insertable = false)
	@XmlTransient
	private AndroidDevice androidDevice;

	/**
	 * precision 12 scale 8 allows four digits before the point and eight after; for example,
	 * -122.41941550 fits. lat and lng may be null.
	 */
	@Column(name = "lat", precision = 12, scale = 8)
	private BigDecimal lat;

	@Column(name = "lng", precision = 12, scale = 8)
	private BigDecimal lng;

	/**
	 * Stored with both date and time, and required. It orders both findAll and the routes list of
	 * AndroidDevice.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "tracking_timestamp", nullable = false)
	private Date trackingTimestamp;

	public AndroidDeviceRoute() {
	}

	public Integer getId() {
		return id;
	}

	public Integer getAndroidDeviceId() {
		return androidDeviceId;
	}

	public void setAndroidDeviceId(Integer androidDeviceId) {
		this.androidDeviceId = androidDeviceId;
	}

	public BigDecimal getLat() {
		return lat;
	}

	public void setLat(BigDecimal lat) {
		this.lat = lat;
	}

	public BigDecimal getLng() {
		return lng;
	}

	public void setLng(BigDecimal lng) {
		this.lng = lng;
	}

	public Date getTrackingTimestamp() {
		return trackingTimestamp;
	}

	public void setTrackingTimestamp(Date trackingTimestamp) {
		this.trackingTimestamp = trackingTimestamp;
	}
}
