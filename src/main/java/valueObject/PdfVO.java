/*
 * Gathers a file name, raw signature bytes with a Long time and BigDecimal lat and lng, arrays of
 * SynchReturnImageVO and SynchReturnTextVO, three strings, and an AndroidDevice and SigcapConfig
 * into one Serializable bean. It has no logic, so fields can be set in any order. The byte array
 * and both object arrays are stored and returned as the same references, so changing them after a
 * set call changes what every holder sees.
 */
package valueObject;

import java.io.Serializable;
import java.math.BigDecimal;

import entity.AndroidDevice;
import entity.SigcapConfig;

public class PdfVO implements Serializable {

	private static final long serialVersionUID = 3295382278269955448L;

	private String fileName;
	private byte[] signature;
	private Long sigTime;
	private BigDecimal lat;
	private BigDecimal lng;
	private SynchReturnImageVO[] picArray;
	private SynchReturnTextVO[] noteArray;
	private String contact;
	private String emailTo;
	private String subject;
	/**
	 * AndroidDevice and SigcapConfig must themselves be Serializable, or Java serialization of a
	 * PdfVO with these fields set throws NotSerializableException.
	 */
	private AndroidDevice device;
	private SigcapConfig cfg;

	public PdfVO() {
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte[] getSignature() {
		return signature;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public Long getSigTime() {
		return sigTime;
	}

	public void setSigTime(Long sigTime) {
		this.sigTime = sigTime;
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

	public SynchReturnImageVO[] getPicArray() {
		return picArray;
	}

	public void setPicArray(SynchReturnImageVO[] picArray) {
		this.picArray = picArray;
	}

	public SynchReturnTextVO[] getNoteArray() {
		return noteArray;
	}

	public void setNoteArray(SynchReturnTextVO[] noteArray) {
		this.noteArray = noteArray;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getEmailTo() {
		return emailTo;
	}

	public void setEmailTo(String emailTo) {
		this.emailTo = emailTo;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public AndroidDevice getDevice() {
		return device;
	}

	public void setDevice(AndroidDevice device) {
		this.device = device;
	}

	public SigcapConfig getCfg() {
		return cfg;
	}

	public void setCfg(SigcapConfig cfg) {
		this.cfg = cfg;
	}
}
