/*
 * Holds a photo as raw bytes with a Long time and BigDecimal lat and lng, as a Serializable bean;
 * PdfVO carries an array of these.
 */
package valueObject;

import java.io.Serializable;
import java.math.BigDecimal;

public class SynchReturnImageVO implements Serializable {

	private static final long serialVersionUID = 749482529152857292L;

	/**
	 * The array is stored and returned as the same reference, not copied, so later writes to it
	 * show through every holder.
	 */
	private byte[] photo;
	private Long photoTime;
	private BigDecimal lat;
	private BigDecimal lng;

	public SynchReturnImageVO() {
	}

	public byte[] getPhoto() {
		return photo;
	}

	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}

	public Long getPhotoTime() {
		return photoTime;
	}

	public void setPhotoTime(Long photoTime) {
		this.photoTime = photoTime;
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
}
