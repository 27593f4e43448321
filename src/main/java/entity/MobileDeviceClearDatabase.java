/*
 * Maps one row per Android device recording whether that device may clear its database. Only the
 * flag has accessors, so code outside the entity reads and changes the flag but not the id or the
 * device.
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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Cacheable(false) keeps this entity out of the shared second-level cache when the persistence
 * unit uses selective caching, so a read reflects the current row.
 */
@Entity
@Cacheable(false)
@Table(name = "mobile_device_clear_database")
public class MobileDeviceClearDatabase implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique = true, nullable = false)
	@SequenceGenerator(name = "MobileDeviceClearDatabaseGen", sequenceName = "mobile_device_clear_database_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MobileDeviceClearDatabaseGen")
	private Integer id;

	/**
	 * device_id is unique and not null, so each device has at most one row, and a row without a
	 * device cannot be saved.
	 */
	@OneToOne
	@JoinColumn(name = "device_id", nullable = false, unique = true)
	private AndroidDevice androidDevice;

	/**
	 * The flag is not nullable. Set it before persisting a new row, or the insert fails.
	 */
	@Column(name = "allowed_clear_database", nullable = false)
	private Boolean allowedClearDatabase;

	public MobileDeviceClearDatabase() {
	}

	public Boolean getAllowedClearDatabase() {
		return allowedClearDatabase;
	}

	public void setAllowedClearDatabase(Boolean allowedClearDatabase) {
		this.allowedClearDatabase = allowedClearDatabase;
	}
}
