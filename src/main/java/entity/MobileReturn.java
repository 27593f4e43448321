/*
 * JPA entity for the mobile_return table: one row per return, holding a device id, a PDF filename,
 * a header link, a status and several child collections. The hmhead_id and status columns are each
 * mapped twice. A plain Integer field is the value that gets written. A read-only association over
 * the same column is filled when the row is loaded. Child lists are owned by the child side
 * through its mobileReturn field, so each add method sets that back reference before appending.
 * Lists are created on first access or add.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "mobile_return")
public class MobileReturn implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Ids come from mobile_return_id_seq one value at a time, since allocationSize is 1, so a new
	 * instance has a null id until it is persisted.
	 */
	@Id
	@Column(unique = true, nullable = false)
	@SequenceGenerator(name = "MobileReturnGen", sequenceName = "mobile_return_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MobileReturnGen")
	private Integer id;
	
	@Column(name = "device_id", nullable = false)
	private Integer deviceId;
	
	@Column(name = "pdf_filename", nullable = false, length = 100)
	private String pdfFilename;
	
	/**
	 * Writable column for the header key; change this, not hmhead, to alter the stored header.
	 */
	@Column(name = "hmhead_id", nullable = false)
	private Integer hmheadId;
	/**
	 * Read-only view of hmhead_id, because the join column is neither insertable nor updatable, so
	 * setHmhead changes only the in-memory object.
	 */
	@OneToOne
	@JoinColumn(name = "hmhead_id", nullable = false, updatable = false, insertable = false)
	private Hmhead hmhead;
	
	/**
	 * Persisted value of the status column; the field name differs from the column name.
	 */
	@Column(name = "status", nullable = false)
	private Integer statusId;
	/**
	 * Read-only association over status, as with hmhead; set statusId to change the stored status.
	 */
	@ManyToOne
	@JoinColumn(name = "status", nullable = false, updatable = false, insertable = false)
	private MobileReturnStatus mobileReturnStatus;
	
	/**
	 * Cascade ALL carries persist, merge and remove from this return to every listed detail; the
	 * child's mobileReturn field holds the foreign key.
	 */
	@OneToMany(mappedBy = "mobileReturn", cascade = {CascadeType.ALL})
	private List<MobileReturnDetail> mobileReturnDetails;
	
	@OneToMany(mappedBy = "mobileReturn", cascade = {CascadeType.ALL})
	private List<MobileSalesDetail> mobileSalesDetails;

	@OneToMany(mappedBy = "mobileReturn", cascade = {CascadeType.ALL})
	private List<MobileReturnImage> mobileReturnImages;
	
	@OneToMany(mappedBy = "mobileReturn", cascade = {CascadeType.ALL})
	private List<MobileReturnText> mobileReturnTexts;
	
	@OneToMany(mappedBy = "mobileReturn", cascade = {CascadeType.ALL})
	private List<MobileReturnDriverText> mobileReturnDriverTexts;
	
	/**
	 * Inverse side with no cascade, so the signature is saved separately and must point back here
	 * itself.
	 */
	@OneToOne(mappedBy = "mobileReturn")
	private MobileReturnSignature mobileReturnSignature;

	public MobileReturn() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Integer deviceId) {
		this.deviceId = deviceId;
	}

	public String getPdfFilename() {
		return pdfFilename;
	}

	public void setPdfFilename(String pdfFilename) {
		this.pdfFilename = pdfFilename;
	}

	public Hmhead getHmhead() {
		return hmhead;
	}

	public void setHmhead(Hmhead hmhead) {
		this.hmhead = hmhead;
	}

	public MobileReturnStatus getMobileReturnStatus() {
		return mobileReturnStatus;
	}

	public void setMobileReturnStatus(MobileReturnStatus mobileReturnStatus) {
		this.mobileReturnStatus = mobileReturnStatus;
	}
	
	/**
	 * Never returns null. Adding straight to the returned list skips setting the child's back
	 * reference, which the mappedBy side needs.
	 */
	public List<MobileReturnDetail> getMobileReturnDetails() {
		if (mobileReturnDetails == null) {
			mobileReturnDetails = new ArrayList<MobileReturnDetail>();
		}
		return mobileReturnDetails;
	}
	
	/**
	 * The back reference is set first because JPA ignores the inverse list when writing the
	 * relationship; the list is created if absent.
	 */
	public void addReturnDetail(MobileReturnDetail mrd) {
		mrd.setMobileReturn(this);
		if (mobileReturnDetails == null) {
			mobileReturnDetails = new ArrayList<MobileReturnDetail>();
		}
		mobileReturnDetails.add(mrd);
	}

	public List<MobileReturnImage> getMobileReturnImages() {
		if (mobileReturnImages == null) {
			mobileReturnImages = new ArrayList<MobileReturnImage>();
		}
		return mobileReturnImages;
	}

	/**
	 * Replaces the list as given without setting the elements' back references.
	 */
	public void setMobileReturnImages(List<MobileReturnImage> mobileReturnImages) {
		this.mobileReturnImages = mobileReturnImages;
	}
	
	public void addReturnImage(MobileReturnImage mri) {
		mri.setMobileReturn(this);
		if (mobileReturnImages == null) {
			mobileReturnImages = new ArrayList<MobileReturnImage>();
		}
		mobileReturnImages.add(mri);
	}
	
	public List<MobileReturnText> getMobileReturnTexts() {
		if (mobileReturnTexts == null) {
			mobileReturnTexts = new ArrayList<MobileReturnText>();
		}
		return mobileReturnTexts;
	}

	public void addReturnText(MobileReturnText mrt) {
		mrt.setMobileReturn(this);
		if (mobileReturnTexts == null) {
			mobileReturnTexts = new ArrayList<MobileReturnText>();
		}
		mobileReturnTexts.add(mrt);
	}
	
	public List<MobileReturnDriverText> getMobileReturnDriverTexts() {
		if (mobileReturnDriverTexts == null) {
			mobileReturnDriverTexts = new ArrayList<MobileReturnDriverText>();
		}
		return mobileReturnDriverTexts;
	}

	public void addReturnDriverText(MobileReturnDriverText mrt) {
		mrt.setMobileReturn(this);
		if (mobileReturnDriverTexts == null) {
			mobileReturnDriverTexts = new ArrayList<>();
		}
		mobileReturnDriverTexts.add(mrt);
	}
	
	public Integer getHmheadId() {
		return hmheadId;
	}

	public void setHmheadId(Integer hmheadId) {
		this.hmheadId = hmheadId;
	}

	public Integer getStatusId() {
		return statusId;
	}

	public void setStatusId(Integer statusId) {
		this.statusId = statusId;
	}

	/**
	 * Unlike the other child getters, this can return null on an instance where no sales detail
	 * has been added.
	 */
	public List<MobileSalesDetail> getMobileSalesDetails() {
		return mobileSalesDetails;
	}
	
	public void addSalesDetail(MobileSalesDetail msd) {
		msd.setMobileReturn(this);
		if (mobileSalesDetails == null) {
			mobileSalesDetails = new ArrayList<MobileSalesDetail>();
		}
		mobileSalesDetails.add(msd);
	}
	
	public MobileReturnSignature getMobileReturnSignature() {
		return mobileReturnSignature;
	}

	public void setMobileReturnSignature(MobileReturnSignature mobileReturnSignature) {
		this.mobileReturnSignature = mobileReturnSignature;
	}
}
