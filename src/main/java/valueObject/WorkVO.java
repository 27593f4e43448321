/*
 * Holds one flat record of twenty-three fields as a Serializable bean with direct accessors only:
 * ids and codes, coordinates, status and deleted values, contact details, name and add lines, site
 * details and a filename. Unlike the boxed fields of beans such as LoginVO, its numbers are
 * primitives, so none can be null and an unset value reads as 0 or 0.0.
 */
package valueObject;

import java.io.Serializable;

public class WorkVO implements Serializable {

	private static final long serialVersionUID = -4411110354591131516L;

	/**
	 * Primitive int ids default to 0, so an unset id and an id of 0 look the same; a caller that
	 * must tell them apart has to track that itself.
	 */
	private int id;
	private int queueId;
	private int siteId;
	private int hmheadId;
	private int depot;
	private String cust;
	private int docType;
	private String docRef;
	/**
	 * lat and lng are doubles, whereas RouteVO and PdfVO use BigDecimal; converting with
	 * BigDecimal.valueOf goes through Double.toString, so 51.5 stays 51.5 rather than gaining
	 * binary digits.
	 */
	private double lat;
	private double lng;
	/**
	 * status and deleted are bare ints with no range check; which values are valid is decided by
	 * the code that sets and reads them.
	 */
	private int status;
	private int deleted;
	private String contactName;
	private String contactPhone;
	private String contactEmail;
	private String name;
	/**
	 * add1 to add4 are four separate strings, any of which may be null, so joining them needs null
	 * checks.
	 */
	private String add1;
	private String add2;
	private String add3;
	private String add4;
	private String siteName;
	private String sitePhone;
	private String filename;

	public WorkVO() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getQueueId() {
		return queueId;
	}

	public void setQueueId(int queueId) {
		this.queueId = queueId;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public int getHmheadId() {
		return hmheadId;
	}

	public void setHmheadId(int hmheadId) {
		this.hmheadId = hmheadId;
	}

	public int getDepot() {
		return depot;
	}

	public void setDepot(int depot) {
		this.depot = depot;
	}

	public String getCust() {
		return cust;
	}

	public void setCust(String cust) {
		this.cust = cust;
	}

	public int getDocType() {
		return docType;
	}

	public void setDocType(int docType) {
		this.docType = docType;
	}

	public String getDocRef() {
		return docRef;
	}

	public void setDocRef(String docRef) {
		this.docRef = docRef;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
