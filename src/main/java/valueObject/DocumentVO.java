/*
 * Serializable document record that gathers customer, contact, site and driver keys, price list
 * and discount settings, calendar, policy and tender names, and a list of DocumentDetailVO lines.
 * Apart from the empty detail list, only the cache constructor sets values on its own, taking
 * location and operator from the LoginVO returned by the cache's getLogin; all other properties
 * come through setters. newContact and newSite objects sit beside the customerContactId and siteId
 * keys, and this class does not choose between them.
 */
package valueObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ie.galrirel.jpoint.web.DCSCache;

public class DocumentVO implements Serializable {

	private static final long serialVersionUID = -4290883552867764663L;

	private Integer counterDocumentType;
	private Integer location;
	private Integer operator;
	private Integer customerId;
	private Integer accountDepot;
	private String accountCode;
	private Integer customerContactId;
	private Integer siteId;
	private Integer driverId;
	private CustomerContactVO newContact;
	private CustomerSiteVO newSite;
	private String hireCalendar;
	/**
	 * chargeoutPolicy here is a String, while DocumentDetailVO has a PolicyVO field of the same
	 * name.
	 */
	private String chargeoutPolicy;
	private Integer salesPricelistId;
	private Integer rentalPricelistId;
	private Integer discountStructureId;
	/**
	 * Two discount rates as Double, one for hire and one for sales. They are stored as given and
	 * not applied to documentDetails by this class.
	 */
	private Double hireDiscountRate;
	private Double salesDiscountRate;
	private String tenderName;
	/**
	 * Starts as an empty ArrayList, unlike the other lists in these value objects, so lines can be
	 * added to a new instance straight away. setDocumentDetails replaces it with the caller's
	 * list, which may be null.
	 */
	private List<DocumentDetailVO> documentDetails = new ArrayList<DocumentDetailVO>();

	/**
	 * Leaves location and operator null, since only the cache constructor fills them.
	 */
	public DocumentVO() {
	}

	/**
	 * Copies location and operator out of the login once. The cache itself is not kept, so it
	 * plays no part in serialization and later login changes do not reach this object. A null
	 * cache or a null getLogin result throws NullPointerException.
	 */
	public DocumentVO(DCSCache cache) {
		LoginVO login = cache.getLogin();
		this.location = login.getLocation();
		this.operator = login.getOperator();
	}

	public Integer getCounterDocumentType() {
		return counterDocumentType;
	}

	public void setCounterDocumentType(Integer counterDocumentType) {
		this.counterDocumentType = counterDocumentType;
	}

	public Integer getLocation() {
		return location;
	}

	public void setLocation(Integer location) {
		this.location = location;
	}

	public Integer getOperator() {
		return operator;
	}

	public void setOperator(Integer operator) {
		this.operator = operator;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public Integer getAccountDepot() {
		return accountDepot;
	}

	public void setAccountDepot(Integer accountDepot) {
		this.accountDepot = accountDepot;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public Integer getCustomerContactId() {
		return customerContactId;
	}

	public void setCustomerContactId(Integer customerContactId) {
		this.customerContactId = customerContactId;
	}

	public Integer getSiteId() {
		return siteId;
	}

	public void setSiteId(Integer siteId) {
		this.siteId = siteId;
	}

	public Integer getDriverId() {
		return driverId;
	}

	public void setDriverId(Integer driverId) {
		this.driverId = driverId;
	}

	public CustomerContactVO getNewContact() {
		return newContact;
	}

	public void setNewContact(CustomerContactVO newContact) {
		this.newContact = newContact;
	}

	public CustomerSiteVO getNewSite() {
		return newSite;
	}

	public void setNewSite(CustomerSiteVO newSite) {
		this.newSite = newSite;
	}

	public String getHireCalendar() {
		return hireCalendar;
	}

	public void setHireCalendar(String hireCalendar) {
		this.hireCalendar = hireCalendar;
	}

	public String getChargeoutPolicy() {
		return chargeoutPolicy;
	}

	public void setChargeoutPolicy(String chargeoutPolicy) {
		this.chargeoutPolicy = chargeoutPolicy;
	}

	public Integer getSalesPricelistId() {
		return salesPricelistId;
	}

	public void setSalesPricelistId(Integer salesPricelistId) {
		this.salesPricelistId = salesPricelistId;
	}

	public Integer getRentalPricelistId() {
		return rentalPricelistId;
	}

	public void setRentalPricelistId(Integer rentalPricelistId) {
		this.rentalPricelistId = rentalPricelistId;
	}

	public Integer getDiscountStructureId() {
		return discountStructureId;
	}

	public void setDiscountStructureId(Integer discountStructureId) {
		this.discountStructureId = discountStructureId;
	}

	public Double getHireDiscountRate() {
		return hireDiscountRate;
	}

	public void setHireDiscountRate(Double hireDiscountRate) {
		this.hireDiscountRate = hireDiscountRate;
	}

	public Double getSalesDiscountRate() {
		return salesDiscountRate;
	}

	public void setSalesDiscountRate(Double salesDiscountRate) {
		this.salesDiscountRate = salesDiscountRate;
	}

	public String getTenderName() {
		return tenderName;
	}

	public void setTenderName(String tenderName) {
		this.tenderName = tenderName;
	}

	public List<DocumentDetailVO> getDocumentDetails() {
		return documentDetails;
	}

	public void setDocumentDetails(List<DocumentDetailVO> documentDetails) {
		this.documentDetails = documentDetails;
	}
}
