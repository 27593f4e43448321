/*
 * Records the file name of one photo attached to a MobileReturn, joined through mobile_return_id.
 * Only setters are provided, and the id comes one value per insert from sequence
 * mobile_return_image_id_seq.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "mobile_return_image")
public class MobileReturnImage implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique = true, nullable = false)
	@SequenceGenerator(name = "MobileReturnImageGen", sequenceName = "mobile_return_image_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MobileReturnImageGen")
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "mobile_return_id")
	private MobileReturn mobileReturn;

	/**
	 * Declared not null with a 255-character limit, so the file name must be set before the row is
	 * inserted; only the name is stored here, not the image bytes.
	 */
	@Column(name = "photo_filename", nullable = false, length = 255)
	private String photoFilename;

	public MobileReturnImage() {
	}

	public void setMobileReturn(MobileReturn mobileReturn) {
		this.mobileReturn = mobileReturn;
	}

	public void setPhotoFilename(String photoFilename) {
		this.photoFilename = photoFilename;
	}
}
