/*
 * Serializable bean for one movement header and everything sent with it: customer and address,
 * contact, site, document type and reference, a list of detail lines, queue and db numbers, and
 * optional outputs such as PDF bytes, photos, notes, a signature and its time. The long
 * constructor fills the header and lines. Files, notes, position, device and flags are set
 * afterwards through setters, so a newly built object has them null or false.
 */
package valueObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class HmheadVO implements Serializable {

	private static final long serialVersionUID = -3582963055023465716L;

	private Integer hmheadId;
	private Integer custDepot;
	private String custAccount;
	private String custName;
	private String add1;
	private String add2;
	private String add3;
	private String add4;
	private String contactName;
	private String contactPhone;
	private String contactEmail;
	private String siteName;
	private String sitePhone;
	private String fileName;
	private Integer docType;
	private String documentRef;
	/**
	 * Detail lines held by reference. The constructor and setter store the caller's list as given,
	 * and the getter returns that same list.
	 */
	private List<HmdetailVO> details;
	private Integer queueId;
	private Integer db;
	/**
	 * PDF bytes held by reference with no copy, so changing the array after setPdf or getPdf
	 * changes this object's content. The same holds for signature.
	 */
	private byte[] pdf;
	private List<SynchReturnImageVO> photos;
	private List<SynchReturnTextVO> notes;
	/**
	 * Two single notes are kept apart from the notes list, one for the customer and one for the
	 * driver. Each may be null.
	 */
	private SynchReturnTextVO customerNote;
	private SynchReturnTextVO driverNote;
	private Integer siteId;
	private BigDecimal lat;
	private BigDecimal lng;
	/**
	 * Primitive flags: newContactCaptured and assigned read false until set.
	 */
	private boolean newContactCaptured;
	private String deviceName;
	private boolean assigned;
	private byte[] signature;
	/**
	 * Signature time as a boxed Long, so it is null until set and is not given a default of 0.
	 */
	private Long signatureTime;

	public HmheadVO() {
	}

	/**
	 * Fills the nineteen header fields up to db. pdf, photos, notes, customerNote, driverNote,
	 * siteId, lat, lng, deviceName, signature and signatureTime stay null, and the two boolean
	 * flags stay false.
	 */
	public HmheadVO(Integer hmheadId, Integer custDepot, String custAccount, String custName, String add1, String add2, String add3, String add4, String contactName, String contactPhone, String contactEmail, String siteName, String sitePhone, String fileName, Integer docType, String documentRef, List<HmdetailVO> details, Integer queueId, Integer db) {
		this.hmheadId = hmheadId;
		this.custDepot = custDepot;
		this.custAccount = custAccount;
		this.custName = custName;
		this.add1 = add1;
		this.add2 = add2;
		this.add3 = add3;
		this.add4 = add4;
		this.contactName = contactName;
		this.contactPhone = contactPhone;
		this.contactEmail = contactEmail;
		this.siteName = siteName;
		this.sitePhone = sitePhone;
		this.fileName = fileName;
		this.docType = docType;
		this.documentRef = documentRef;
		this.details = details;
		this.queueId = queueId;
		this.db = db;
	}

	public Integer getHmheadId() {
		return hmheadId;
	}

	public void setHmheadId(Integer hmheadId) {
		this.hmheadId = hmheadId;
	}

	public Integer getCustDepot() {
		return custDepot;
	}

	public void setCustDepot(Integer custDepot) {
		this.custDepot = custDepot;
	}

	public String getCustAccount() {
		return custAccount;
	}

	public void setCustAccount(String custAccount) {
		this.custAccount = custAccount;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getAdd1() {
		return add1;
	}

	public void setAdd1(String add1) {
		this.add1 = add1;
	}

	public String getAdd2() {
		return add2;
	}

	public void setAdd2(String add2) {
		this.add2 = add2;
	}

	public String getAdd3() {
		return add3;
	}

	public void setAdd3(String add3) {
		this.add3 = add3;
	}

	public String getAdd4() {
		return add4;
	}

	public void setAdd4(String add4) {
		this.add4 = add4;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getSitePhone() {
		return sitePhone;
	}

	public void setSitePhone(String sitePhone) {
		this.sitePhone = sitePhone;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Integer getDocType() {
		return docType;
	}

	public void setDocType(Integer docType) {
		this.docType = docType;
	}

	public String getDocumentRef() {
		return documentRef;
	}

	public void setDocumentRef(String documentRef) {
		this.documentRef = documentRef;
	}

	public List<HmdetailVO> getDetails() {
		return details;
	}

	public void setDetails(List<HmdetailVO> details) {
		this.details = details;
	}

	public Integer getQueueId() {
		return queueId;
	}

	public void setQueueId(Integer queueId) {
		this.queueId = queueId;
	}

	public Integer getDb() {
		return db;
	}

	public void setDb(Integer db) {
		this.db = db;
	}

	public byte[] getPdf() {
		return pdf;
	}

	public void setPdf(byte[] pdf) {
		this.pdf = pdf;
	}

	public List<SynchReturnImageVO> getPhotos() {
		return photos;
	}

	public void setPhotos(List<SynchReturnImageVO> photos) {
		this.photos = photos;
	}

	public List<SynchReturnTextVO> getNotes() {
		return notes;
	}

	public void setNotes(List<SynchReturnTextVO> notes) {
		this.notes = notes;
	}

	public SynchReturnTextVO getCustomerNote() {
		return customerNote;
	}

	public void setCustomerNote(SynchReturnTextVO customerNote) {
		this.customerNote = customerNote;
	}

	public SynchReturnTextVO getDriverNote() {
		return driverNote;
	}

	public void setDriverNote(SynchReturnTextVO driverNote) {
		this.driverNote = driverNote;
	}

	public Integer getSiteId() {
		return siteId;
	}

	public void setSiteId(Integer siteId) {
		this.siteId = siteId;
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

	public boolean isNewContactCaptured() {
		return newContactCaptured;
	}

	public void setNewContactCaptured(boolean newContactCaptured) {
		this.newContactCaptured = newContactCaptured;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public boolean isAssigned() {
		return assigned;
	}

	public void setAssigned(boolean assigned) {
		this.assigned = assigned;
	}

	public byte[] getSignature() {
		return signature;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public Long getSignatureTime() {
		return signatureTime;
	}

	public void setSignatureTime(Long signatureTime) {
		this.signatureTime = signatureTime;
	}
}
