/*
 * Maps a chead row keyed by CheadPK (location, contract), with a dat, depot, cust and site, and
 * string calendar, policy and tender values. Its Cust and Custsite relations read the same depot,
 * cust and site columns, which are written only through their own setters. Cheadext, Chdetail and
 * Codetail rows attach by carrying the same location and contract. Chead sees them only as inverse
 * relations, and its list getters never return null.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "chead")
public class Chead implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Composite key of location and contract; Chdetail, Codetail and Cheadext join on the same
	 * pair.
	 */
	@EmbeddedId
	private CheadPK id;

	@Column(name = "depot")
	private Integer depot;

	@Column(name = "cust", length = 10)
	private String cust;

	/**
	 * depot and cust are written through their own fields. This relation and customerSiteBean only
	 * read the matching Cust and Custsite, and they generate no foreign keys.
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
	 * Custsite is found by three columns, depot, cust and site, so changing any one of them
	 * changes which site loads.
	 */
	@ManyToOne
	@JoinColumns(value = {
		@JoinColumn(name = "depot", referencedColumnName = "depot", insertable = false, updatable = false),
		@JoinColumn(name = "cust", referencedColumnName = "cust", insertable = false, updatable = false),
		@JoinColumn(name = "site", referencedColumnName = "site", insertable = false, updatable = false)
	}, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Custsite customerSiteBean;

	@Temporal(TemporalType.DATE)
	@Column(name = "dat")
	private Date dat;

	/**
	 * These are inverse sides: Cheadext, Chdetail and Codetail own the links through their
	 * location and contract columns. Setting these fields or adding to the lists therefore stores
	 * nothing.
	 */
	@OneToOne(mappedBy = "chead")
	private Cheadext cheadExtension;

	@OneToMany(mappedBy = "chead")
	private List<Chdetail> chdetails;

	@OneToMany(mappedBy = "chead")
	private List<Codetail> codetails;

	@Column(name = "calendar")
	private String calendar;

	@Column(name = "policy")
	private String policy;

	@Column(name = "tender")
	private String tender;

	@Column(name = "contact_id")
	private Integer contactId;

	@Column(name = "operator")
	private Integer operator;

	public Chead() {
	}

	public CheadPK getId() {
		return id;
	}

	public void setId(CheadPK id) {
		this.id = id;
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

	public Custsite getCustomerSiteBean() {
		return customerSiteBean;
	}

	public void setCustomerSiteBean(Custsite customerSiteBean) {
		this.customerSiteBean = customerSiteBean;
	}

	public Date getDat() {
		return dat;
	}

	public void setDat(Date dat) {
		this.dat = dat;
	}

	public Cheadext getCheadExtension() {
		return cheadExtension;
	}

	public void setCheadExtension(Cheadext cheadExtension) {
		this.cheadExtension = cheadExtension;
	}

	public List<Chdetail> getChdetails() {
		// Creates an empty list when none is set, so callers can iterate a new Chead without a
		// null check. The new list then stays on the field.
		if (chdetails == null) {
			chdetails = new ArrayList<>();
		}
		return chdetails;
	}

	public void setChdetails(List<Chdetail> chdetails) {
		this.chdetails = chdetails;
	}

	public List<Codetail> getCodetails() {
		// Uses the same lazy empty list as getChdetails, so the result is never null.
		if (codetails == null) {
			codetails = new ArrayList<>();
		}
		return codetails;
	}

	public void setCodetails(List<Codetail> codetails) {
		this.codetails = codetails;
	}

	public String getCalendar() {
		return calendar;
	}

	public void setCalendar(String calendar) {
		this.calendar = calendar;
	}

	public String getPolicy() {
		return policy;
	}

	public void setPolicy(String policy) {
		this.policy = policy;
	}

	public String getTender() {
		return tender;
	}

	public void setTender(String tender) {
		this.tender = tender;
	}

	public Integer getContactId() {
		return contactId;
	}

	public void setContactId(Integer contactId) {
		this.contactId = contactId;
	}

	public Integer getOperator() {
		return operator;
	}

	public void setOperator(Integer operator) {
		this.operator = operator;
	}
}
