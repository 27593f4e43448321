/*
 * Holds, for one device type, the scale, rotation and absolute x and y values for a signature, all
 * required floats in android_device_type. AndroidDevice references a type through
 * android_device_type_id. The class has getters only, so its values are read from existing rows.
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
@Table(name = "android_device_type")
public class AndroidDeviceType implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique = true, nullable = false)
	@SequenceGenerator(name = "AndroidDeviceTypeGen", sequenceName = "android_device_type_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "AndroidDeviceTypeGen")
	private Integer id;

	/**
	 * Because each of the four signature values is not null, a row missing any one of them cannot
	 * be stored.
	 */
	@Column(name = "signature_scale_percent", nullable = false)
	private Float signaturescalepercent;

	@Column(name = "signature_rotation_degrees", nullable = false)
	private Float signaturerotationdegrees;

	@Column(name = "signature_absolute_x", nullable = false)
	private Float signatureabsolutex;

	@Column(name = "signature_absolute_y", nullable = false)
	private Float signatureabsolutey;

	public AndroidDeviceType() {
	}

	public Integer getId() {
		return id;
	}

	public Float getSignaturescalepercent() {
		return signaturescalepercent;
	}

	public Float getSignaturerotationdegrees() {
		return signaturerotationdegrees;
	}

	public Float getSignatureabsolutex() {
		return signatureabsolutex;
	}

	public Float getSignatureabsolutey() {
		return signatureabsolutey;
	}
}
