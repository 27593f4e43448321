/*
 * Maps a customer order, linked to its customer by depot and account_code. Its entry time and its
 * from and to period are each split into a date column and a time column. Hire lines (ORental) and
 * sale lines (OSale) belong to the order, and cascade ALL persists, merges and removes them along
 * with it. addORental keeps both sides of a hire link in step, and getOrderSummary walks both line
 * lists to build a readable text.
 */
package entity;

import java.io.Serializable;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "cust_order")
public class CustOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "CustOrderGen", sequenceName = "cust_order_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CustOrderGen")
	private Integer id;

	@Column(name = "location")
	private Integer location;

	@Column(name = "number")
	private Integer number;

	@Column(name = "depot")
	private Integer depot;

	/**
	 * With depot, this matches Cust's depot and cod; these two scalar fields are the only way to
	 * store which customer the order belongs to.
	 */
	@Column(name = "account_code", length = 10)
	private String accountCode;

	/**
	 * Read-only view of the customer: both join columns are neither insertable nor updatable, so
	 * setCustomerBean stores nothing, and the value is reloaded from depot and account_code.
	 * NO_CONSTRAINT tells schema generation not to create a foreign key for this pair.
	 */
	@ManyToOne
	@JoinColumns(value = {
		@JoinColumn(name = "depot", referencedColumnName = "depot", insertable = false, updatable = false),
		@JoinColumn(name = "account_code", referencedColumnName = "cod", insertable = false, updatable = false)
	}, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Cust customerBean;

	@Column(name = "customer_contact")
	private Integer customerContact;

	@Column(name = "site")
	private Integer site;

	@Column(name = "order_no", length = 30)
	private String orderNo;

	/**
	 * A DATE temporal keeps only the day, and the matching java.sql.Time field holds the time of
	 * day, so a full moment needs both halves.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "date_entered")
	private Date dateEntered;

	@Column(name = "time_entered")
	private Time timeEntered;

	@Temporal(TemporalType.DATE)
	@Column(name = "date_from")
	private Date dateFrom;

	@Column(name = "time_from")
	private Time timeFrom;

	@Temporal(TemporalType.DATE)
	@Column(name = "date_to")
	private Date dateTo;

	@Column(name = "time_to")
	private Time timeTo;

	@Column(name = "status")
	private Integer status;

	@Column(name = "operator")
	private Integer operator;

	/**
	 * ORental owns this link through custOrder, and cascade ALL carries persist, merge and remove
	 * from the order to its hire lines.
	 */
	@OneToMany(mappedBy = "custOrder", cascade = {CascadeType.ALL})
	private List<ORental> orentals;

	@OneToMany(mappedBy = "custOrder", cascade = {CascadeType.ALL})
	private List<OSale> osales;

	public CustOrder() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getLocation() {
		return location;
	}

	public void setLocation(Integer location) {
		this.location = location;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public Integer getDepot() {
		return depot;
	}

	public void setDepot(Integer depot) {
		this.depot = depot;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public Cust getCustomerBean() {
		return customerBean;
	}

	public void setCustomerBean(Cust customerBean) {
		this.customerBean = customerBean;
	}

	public Integer getCustomerContact() {
		return customerContact;
	}

	public void setCustomerContact(Integer customerContact) {
		this.customerContact = customerContact;
	}

	public Integer getSite() {
		return site;
	}

	public void setSite(Integer site) {
		this.site = site;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public Date getDateEntered() {
		return dateEntered;
	}

	public void setDateEntered(Date dateEntered) {
		this.dateEntered = dateEntered;
	}

	public Time getTimeEntered() {
		return timeEntered;
	}

	public void setTimeEntered(Time timeEntered) {
		this.timeEntered = timeEntered;
	}

	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	public Time getTimeFrom() {
		return timeFrom;
	}

	public void setTimeFrom(Time timeFrom) {
		this.timeFrom = timeFrom;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}

	public Time getTimeTo() {
		return timeTo;
	}

	public void setTimeTo(Time timeTo) {
		this.timeTo = timeTo;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getOperator() {
		return operator;
	}

	public void setOperator(Integer operator) {
		this.operator = operator;
	}

	public List<ORental> getOrentals() {
		if (orentals == null) {
			orentals = new ArrayList<>();
		}
		return orentals;
	}

	public void setOrentals(List<ORental> orentals) {
		this.orentals = orentals;
	}

	public List<OSale> getOsales() {
		if (osales == null) {
			osales = new ArrayList<>();
		}
		return osales;
	}

	public void setOsales(List<OSale> osales) {
		this.osales = osales;
	}

	/**
	 * Sets the owning side before adding to the list, because with mappedBy only ORental's
	 * custOrder is stored. Adding to the list alone would leave the line with no order.
	 * getOrentals creates the list if it is still null.
	 */
	public void addORental(ORental rental) {
		rental.setCustOrder(this);
		getOrentals().add(rental);
	}

	/**
	 * Builds a heading, then one line per hire line and one per sale line; going through the
	 * getters means null lists read as empty. Example: order number 12, orderNo PO7, a hire of
	 * quantity 2 described as Drill, and a sale of quantity 1 with product type 5 give Order 12
	 * (PO7), then Hire: 2 x Drill, then Sale: 1 x product type 5, each on a new line. A null
	 * orderNo leaves out the bracket, and a null number prints as null.
	 */
	public String getOrderSummary() {
		StringBuilder sb = new StringBuilder("Order " + number + (orderNo == null ? "" : " (" + orderNo + ")"));
		for (ORental r : getOrentals()) {
			// Uses the linked Pdesc's desc1 when the bean is present, otherwise the raw pdesc
			// value held on the line.
			sb.append("\nHire: ").append(r.getQty()).append(" x ").append(r.getPdescBean() == null ? r.getPdesc() : r.getPdescBean().getDesc1());
		}
		for (OSale s : getOsales()) {
			sb.append("\nSale: ").append(s.getQty()).append(" x product type ").append(s.getProductType());
		}
		return sb.toString();
	}
}
