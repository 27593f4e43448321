/*
 * Maps the signature captured for a mobile return, with the position and time of signing and the
 * signature bytes. Only setters exist, so the entity is built for writing, with one signature row
 * per return.
 */
package entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "mobile_return_signature")
public class MobileReturnSignature implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique = true, nullable = false)
	@SequenceGenerator(name = "MobileReturnSignatureGen", sequenceName = "mobile_return_signature_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MobileReturnSignatureGen")
	private Integer id;

	/**
	 * mobile_return_id is unique, so a second signature for the same return fails on insert.
	 */
	@OneToOne
	@JoinColumn(name = "mobile_return_id", unique = true)
	private MobileReturn mobileReturn;

	/**
	 * lat and lng use precision 12 and scale 8, which leaves four integer digits. For example,
	 * -122.41941550 fits.
	 */
	@Column(name = "lat", precision = 12, scale = 8)
	private BigDecimal lat;

	@Column(name = "lng", precision = 12, scale = 8)
	private BigDecimal lng;

	/**
	 * signatureTime is stored as a plain Long. This class applies no conversion to it.
	 */
	@Column(name = "signature_time")
	private Long signatureTime;

	@Column(name = "signature")
	private byte[] signature;

	public MobileReturnSignature() {
	}

	public void setMobileReturn(MobileReturn mobileReturn) {
		this.mobileReturn = mobileReturn;
	}

	public void setLat(BigDecimal lat) {
		this.lat = lat;
	}

	public void setLng(BigDecimal lng) {
		this.lng = lng;
	}

	public void setSignatureTime(Long signatureTime) {
		this.signatureTime = signatureTime;
	}

	/**
	 * The array reference is kept as passed, not copied, so changes the caller makes to it before
	 * the entity is saved are what get stored.
	 */
	public void setSignature(byte[] signature) {
		this.signature = signature;
	}
}
