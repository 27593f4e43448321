/*
 * Maps a row of android_device and exposes getters only, so its values come from rows JPA loads.
 * Each device points to one AndroidDeviceType. On the inverse side it sees its AndroidDeviceRoute
 * rows and a MobileDeviceClearDatabase, and those links are written by the other entities, not
 * here. The class also holds two named queries: a lookup by the unique device name and a
 * timestamp-range query over one device's routes.
 */
package entity;

import java.io.Serializable;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Cacheable(false) keeps devices out of the shared second-level cache, so each lookup reads the
 * current row.
 */
@Entity
@Cacheable(false)
@Table(name = "android_device")
@NamedQueries({
	// deviceName is unique, so findByDeviceName matches at most one row. The second query returns
	// AndroidDeviceRoute rows, not devices. BETWEEN includes both ends, so a point stamped exactly
	// at fromTime or toTime is returned.
	@NamedQuery(name = "AndroidDevice.findByDeviceName", query = "SELECT a FROM AndroidDevice a WHERE a.deviceName = :devName"),
	@NamedQuery(name = "AndroidDevice.findByDeviceAndDate", query = "SELECT r FROM AndroidDeviceRoute r WHERE r.androidDeviceId = :deviceId AND r.trackingTimestamp BETWEEN :fromTime AND :toTime ORDER BY r.trackingTimestamp")
})
public class AndroidDevice implements Serializable {

	private static final long serialVersionUID = 1L;

	// allocationSize 1 makes each new device take one value from android_device_id_seq per insert,
	// with no block of ids reserved in memory.
	@Id
	@Column(unique = true, nullable = false)
	@SequenceGenerator(name = "AndroidDeviceGen", sequenceName = "android_device_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "AndroidDeviceGen")
	private Integer id;

	@Column(name = "device_name", nullable = false, unique = true, length = 50)
	private String deviceName;

	@Column(name = "person_name", length = 50)
	private String personName;

	@Column(name = "depot")
	private Integer depot;

	// 1 = a driver's device out on the road, otherwise a counter device
	@Column(name = "mobile", nullable = false)
	private Integer mobile;

	@ManyToOne
	@JoinColumn(name = "android_device_type_id", nullable = false)
	private AndroidDeviceType androidDeviceType;

	// Inverse side: AndroidDeviceRoute maps device_id read-only through this relation, so adding
	// to this list writes nothing. A route joins a device only through setAndroidDeviceId. Loaded
	// routes come oldest first.
	@OneToMany(mappedBy = "androidDevice")
	@OrderBy("trackingTimestamp")
	private List<AndroidDeviceRoute> routes;

	@OneToOne(mappedBy = "androidDevice")
	private MobileDeviceClearDatabase mobileDeviceClearDatabase;

	public AndroidDevice() {
	}

	public Integer getId() {
		return id;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getPersonName() {
		return personName;
	}

	public Integer getDepot() {
		return depot;
	}

	public Integer getMobile() {
		return mobile;
	}

	public AndroidDeviceType getAndroidDeviceType() {
		return androidDeviceType;
	}

	public List<AndroidDeviceRoute> getRoutes() {
		return routes;
	}

	public MobileDeviceClearDatabase getMobileDeviceClearDatabase() {
		return mobileDeviceClearDatabase;
	}
}
