/*
 * Maps a customer site: an address row numbered within one customer, keyed naturally by depot,
 * customer code and site number, which must be unique together. The customer is reached through a
 * read-only join on depot and cust. Optional coordinates sit in a separate CustsiteExt row linked
 * by custsite_ext_id. The MaxId query reports the highest site number already used for a customer.
 */
package entity;

import java.io.Serializable;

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
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * For a customer whose sites are 1, 2 and 3 this returns 3; for a customer with no sites, MAX over
 * no rows returns null rather than 0.
 */
@NamedQuery(name = "Custsite.MaxId", query = "SELECT MAX(c.site) FROM Custsite c WHERE c.depot = :depot AND c.cust = :cust")
@Entity
@Table(name = "custsite", uniqueConstraints = @UniqueConstraint(columnNames = {"depot", "cust", "site"}))
public class Custsite implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "CustsiteGen", sequenceName = "custsite_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CustsiteGen")
	private Integer id;

	@Column(name = "depot")
	private Integer depot;

	// With depot, this value is what ties the site to a Cust, since custBean cannot write these
	// columns.
	@Column(name = "cust", length = 10)
	private String cust;

	// The number of the site within its customer; the unique constraint rejects a second row with
	// the same depot, cust and site.
	@Column(name = "site")
	private Integer site;

	// Not insertable and not updatable, so this is a read-only view resolved from depot and cust;
	// NO_CONSTRAINT keeps schema generation from adding a foreign key for the pair.
	@ManyToOne
	@JoinColumns(value = {
		@JoinColumn(name = "depot", referencedColumnName = "depot", insertable = false, updatable = false),
		@JoinColumn(name = "cust", referencedColumnName = "cod", insertable = false, updatable = false)
	}, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Cust custBean;

	/** A device sends the customer's four address lines joined as the name of a new site */
	@Column(name = "description", length = 243)
	private String description;

	@Column(name = "add1", length = 60)
	private String add1;

	@Column(name = "add2", length = 60)
	private String add2;

	@Column(name = "add3", length = 60)
	private String add3;

	@Column(name = "add4", length = 60)
	private String add4;

	@Column(name = "phone", length = 30)
	private String phone;

	@Column(name = "fax", length = 30)
	private String fax;

	@Column(name = "calendar", length = 20)
	private String calendar;

	@Column(name = "distance")
	private Integer distance;

	@Column(name = "active", length = 1)
	private String active;

	// The owning side of a one-to-one through custsite_ext_id. No cascade is declared, so a new
	// CustsiteExt must be persisted on its own before this site is flushed, and removing the site
	// leaves that row in place.
	@OneToOne
	@JoinColumn(name = "custsite_ext_id")
	private CustsiteExt siteNav;

	public Custsite() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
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

	public Integer getSite() {
		return site;
	}

	public void setSite(Integer site) {
		this.site = site;
	}

	public Cust getCustBean() {
		return custBean;
	}

	public void setCustBean(Cust custBean) {
		this.custBean = custBean;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getCalendar() {
		return calendar;
	}

	public void setCalendar(String calendar) {
		this.calendar = calendar;
	}

	public Integer getDistance() {
		return distance;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public CustsiteExt getSiteNav() {
		return siteNav;
	}

	public void setSiteNav(CustsiteExt siteNav) {
		this.siteNav = siteNav;
	}
}
