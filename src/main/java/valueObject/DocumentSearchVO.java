/*
 * Serializable bean describing one document by codes, text references, a date and an amount. Every
 * property is null until set and is stored without checks or conversion.
 */
package valueObject;

import java.io.Serializable;
import java.util.Date;

public class DocumentSearchVO implements Serializable {

	private static final long serialVersionUID = -2310006635629486879L;

	private Integer documentType;
	private Integer documentId;
	private Integer location;
	private String reference;
	/**
	 * java.util.Date is mutable and the getter returns the stored instance, so changing the
	 * returned Date changes this object.
	 */
	private Date documentDate;
	private String siteName;
	private String orderNumber;
	/**
	 * amount is a Double. Building a BigDecimal from it with new BigDecimal(double) carries the
	 * binary approximation, whereas BigDecimal.valueOf uses its decimal string form.
	 */
	private Double amount;

	public DocumentSearchVO() {
	}

	public Integer getDocumentType() {
		return documentType;
	}

	public void setDocumentType(Integer documentType) {
		this.documentType = documentType;
	}

	public Integer getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Integer documentId) {
		this.documentId = documentId;
	}

	public Integer getLocation() {
		return location;
	}

	public void setLocation(Integer location) {
		this.location = location;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public Date getDocumentDate() {
		return documentDate;
	}

	public void setDocumentDate(Date documentDate) {
		this.documentDate = documentDate;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}
}
