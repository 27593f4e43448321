/*
 * Serializable bean gathering an order: a device, a date and time range, an order number, a
 * customer with contact and site, and lists of hire and sales entries. Accessors store and return
 * references as given, so any field left unset reads null.
 */
package valueObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CustomerOrderVO implements Serializable {
	
	private static final long serialVersionUID = -875987285595756113L;
	
	private AndroidDeviceVO device;
	
	/**
	 * The start and end dates and times sit in four separate Date fields that are never combined
	 * or compared, so a toDate earlier than fromdate is stored as given.
	 */
	private Date fromdate;
	private Date toDate;
	private Date fromTime;
	private Date toTime;
	private String orderNumber;
	private CustomerVO customer;
	private CustomerContactVO contact;
	private CustomerSiteVO site;
	/**
	 * Both lists are kept by reference, so later changes to a caller's list show here. Null and
	 * empty lists are both accepted.
	 */
	private List<CustOrderHireVO> hires;
	private List<CustOrderSalesVO> sales;

	public Date getFromdate() {
		return fromdate;
	}
	public void setFromdate(Date fromdate) {
		this.fromdate = fromdate;
	}
	public Date getToDate() {
		return toDate;
	}
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
	public Date getFromTime() {
		return fromTime;
	}
	public void setFromTime(Date fromTime) {
		this.fromTime = fromTime;
	}
	public Date getToTime() {
		return toTime;
	}
	public void setToTime(Date toTime) {
		this.toTime = toTime;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public CustomerVO getCustomer() {
		return customer;
	}
	public void setCustomer(CustomerVO customer) {
		this.customer = customer;
	}
	public CustomerContactVO getContact() {
		return contact;
	}
	public void setContact(CustomerContactVO contact) {
		this.contact = contact;
	}
	public CustomerSiteVO getSite() {
		return site;
	}
	public void setSite(CustomerSiteVO site) {
		this.site = site;
	}
	public List<CustOrderHireVO> getHires() {
		return hires;
	}
	public void setHires(List<CustOrderHireVO> hires) {
		this.hires = hires;
	}
	public List<CustOrderSalesVO> getSales() {
		return sales;
	}
	public void setSales(List<CustOrderSalesVO> sales) {
		this.sales = sales;
	}
	public AndroidDeviceVO getDevice() {
		return device;
	}
	public void setDevice(AndroidDeviceVO device) {
		this.device = device;
	}
}
