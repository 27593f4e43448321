/*
 * Maps a quote header in table quote, together with its rental lines (QRental) and sale lines
 * (QSale). Both line lists are inverse sides with cascade ALL, so persisting, merging or removing
 * a Quote is carried to every line held in those lists. The customer is found through two columns,
 * depot and cust, which the read-only customerBean joins against Cust. The line getters create an
 * empty list on first use, so callers can add lines without a null check. Each line still needs
 * setQuote.
 */
package entity;

import java.io.Serializable;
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
@Table(name = "quote")
public class Quote implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "QuoteGen", sequenceName = "quote_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "QuoteGen")
	private Integer id;

	@Column(name = "location")
	private Integer location;

	@Column(name = "number")
	private Integer number;

	/**
	 * Written here and also part of the customerBean join. Changing depot while keeping cust can
	 * therefore resolve a different customer.
	 */
	@Column(name = "depot")
	private Integer depot;

	/**
	 * Up to 10 characters. Together with depot it selects the customer.
	 */
	@Column(name = "cust", length = 10)
	private String cust;

	/**
	 * Composite, read-only join: depot matches Cust.depot and cust matches Cust.cod. For example,
	 * depot 2 with cust "ABC" loads the Cust whose depot is 2 and whose cod is "ABC".
	 * setCustomerBean is not persisted; change the customer with setDepot and setCust.
	 */
	@ManyToOne
	@JoinColumns(value = {
		@JoinColumn(name = "depot", referencedColumnName = "depot", insertable = false, updatable = false),
		@JoinColumn(name = "cust", referencedColumnName = "cod", insertable = false, updatable = false)
	}, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Cust customerBean;

	@Column(name = "site")
	private Integer site;

	/**
	 * TemporalType.DATE keeps only the calendar day, so any time of day on the Date is dropped
	 * when stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dat")
	private Date dat;

	/**
	 * Cascade ALL includes REMOVE, so deleting a quote deletes its rental lines. There is no
	 * orphanRemoval, so taking a line out of this list does not delete its row.
	 */
	@OneToMany(mappedBy = "quote", cascade = {CascadeType.ALL})
	private List<QRental> qrentals;

	@OneToMany(mappedBy = "quote", cascade = {CascadeType.ALL})
	private List<QSale> qsales;

	public Quote() {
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

	public String getCust() {
		return cust;
	}

	public void setCust(String cust) {
		this.cust = cust;
	}

	public Cust getCustomerBean() {
		return customerBean;
	}

	public void setCustomerBean(Cust customerBean) {
		this.customerBean = customerBean;
	}

	public Integer getSite() {
		return site;
	}

	public void setSite(Integer site) {
		this.site = site;
	}

	public Date getDat() {
		return dat;
	}

	public void setDat(Date dat) {
		this.dat = dat;
	}

	/**
	 * On a Quote made with new, qrentals starts null. The first call stores an empty ArrayList in
	 * the field, so later calls and adds all work on that same list.
	 */
	public List<QRental> getQrentals() {
		if (qrentals == null) {
			qrentals = new ArrayList<>();
		}
		return qrentals;
	}

	public void setQrentals(List<QRental> qrentals) {
		this.qrentals = qrentals;
	}

	/**
	 * Same lazy creation as getQrentals, for the sale lines.
	 */
	public List<QSale> getQsales() {
		if (qsales == null) {
			qsales = new ArrayList<>();
		}
		return qsales;
	}

	public void setQsales(List<QSale> qsales) {
		this.qsales = qsales;
	}
}
