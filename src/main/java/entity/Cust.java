/*
 * Maps one row of the cust table to a customer whose natural key is the pair depot and cod, which
 * is enforced unique alongside the generated id. The native queries report monthly totals for one
 * customer. Each one finds the customer's header rows in ihead by that pair, not by id, then joins
 * one of two line tables, iodetail or ihdetail. Every sum goes through SIGN, so credit notes
 * subtract. The four collections are inverse sides owned by the child entities, and their getters
 * return an empty list rather than null.
 */
package entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

@NamedQueries({
	// Finds a customer by its natural key; the unique constraint on depot and cod means at most
	// one row can match.
	@NamedQuery(name = "Cust.findByDepotCust", query = "SELECT c FROM Cust c WHERE c.depot = :depot AND c.cod = :cust")
})
@NamedNativeQueries({
	// Every native query takes the customer id as ?1 and groups by column position, so GROUP BY 1,
	// 2 means year then month, and reordering the SELECT list changes the grouping. The fragments
	// join by plain concatenation, which works only because each piece ends in a space before the
	// next begins. Example: an invoice line of goods 80 and a credit line of goods 50 in one month
	// give a total of 30.
	@NamedNativeQuery(name = "Cust.ioSummaryByMonth", query = "SELECT date_part('year', h.dat) AS yr, date_part('month', h.dat) AS mon, SUM(" + Cust.SIGN + "d.goods) "
			+ Cust.IHEAD_OF_CUST + "JOIN iodetail d ON d.ihead_id = h.id WHERE c.id = ?1 GROUP BY 1, 2 ORDER BY 1, 2"),
	@NamedNativeQuery(name = "Cust.ihSummaryByMonth", query = "SELECT date_part('year', h.dat) AS yr, date_part('month', h.dat) AS mon, SUM(" + Cust.SIGN + "d.goods) "
			+ Cust.IHEAD_OF_CUST + "JOIN ihdetail d ON d.ihead_id = h.id WHERE c.id = ?1 GROUP BY 1, 2 ORDER BY 1, 2"),
	@NamedNativeQuery(name = "Cust.ioDetailByMonth", query = "SELECT date_part('year', h.dat) AS yr, date_part('month', h.dat) AS mon, d.descr, SUM(" + Cust.SIGN + "d.goods), SUM(" + Cust.SIGN + "d.qty) "
			+ Cust.IHEAD_OF_CUST + "JOIN iodetail d ON d.ihead_id = h.id WHERE c.id = ?1 GROUP BY 1, 2, 3 ORDER BY 1, 2, 3"),
	@NamedNativeQuery(name = "Cust.ihDetailByMonth", query = "SELECT date_part('year', h.dat) AS yr, date_part('month', h.dat) AS mon, d.descr, SUM(" + Cust.SIGN + "d.goods), CAST(SUM(" + Cust.SIGN + "d.qty) AS numeric) "
			+ Cust.IHEAD_OF_CUST + "JOIN ihdetail d ON d.ihead_id = h.id WHERE c.id = ?1 GROUP BY 1, 2, 3 ORDER BY 1, 2, 3"),
	@NamedNativeQuery(name = "Cust.ioSummaryProfitabilityByMonth", query = "SELECT to_char(h.dat, 'YYYY-MM') AS period, SUM(" + Cust.SIGN + "d.goods), COALESCE(SUM(" + Cust.SIGN + "d.qty * d.unit_cost), 0) "
			+ Cust.IHEAD_OF_CUST + "JOIN iodetail d ON d.ihead_id = h.id WHERE c.id = ?1 GROUP BY 1 ORDER BY 1"),
	@NamedNativeQuery(name = "Cust.ioDetailProfitabilityByMonth", query = "SELECT d.product, d.descr, SUM(" + Cust.SIGN + "d.goods), COALESCE(SUM(" + Cust.SIGN + "d.qty * d.unit_cost), 0), SUM(" + Cust.SIGN + "d.qty) "
			+ Cust.IHEAD_OF_CUST + "JOIN iodetail d ON d.ihead_id = h.id WHERE c.id = ?1 "
			+ "AND date_trunc('month', h.dat) = date_trunc('month', CAST(?2 AS timestamp)) GROUP BY 1, 2 ORDER BY 1")
})
@Entity
@Table(name = "cust", uniqueConstraints = @UniqueConstraint(columnNames = {"depot", "cod"}))
public class Cust implements Serializable {

	private static final long serialVersionUID = 1L;

	// Each new customer draws one value from cust_id_seq when it is persisted; allocationSize 1
	// means no block of ids is held in memory.
	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "CustGen", sequenceName = "cust_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CustGen")
	private Integer id;

	// With cod, this is the key that CustOrder and Custsite join on and that IHEAD_OF_CUST matches
	// against ihead; changing either value separates those rows from this customer.
	@Column(name = "depot")
	private Integer depot;

	@Column(name = "cod", length = 10)
	private String cod;

	@Column(name = "nam", length = 60)
	private String nam;

	@Column(name = "add1", length = 60)
	private String add1;

	@Column(name = "add2", length = 60)
	private String add2;

	@Column(name = "add3", length = 60)
	private String add3;

	@Column(name = "add4", length = 60)
	private String add4;

	@Column(name = "bad_debt", length = 1)
	private String badDebt;

	// Precision 14 with scale 4 leaves 10 digits before the point, so the largest value is
	// 9999999999.9999.
	@Column(name = "balance", precision = 14, scale = 4)
	private BigDecimal balance;

	@Temporal(TemporalType.DATE)
	@Column(name = "last_paid")
	private Date lastPaid;

	@Column(name = "last_pay", precision = 14, scale = 4)
	private BigDecimal lastPay;

	@Column(name = "suspend", length = 1)
	private String suspend;

	@Column(name = "calendar", length = 20)
	private String calendar;

	@Column(name = "policy", length = 20)
	private String policy;

	// Precision 7 with scale 2 allows values up to 99999.99.
	@Column(name = "hire_disc", precision = 7, scale = 2)
	private BigDecimal hireDisc;

	@Column(name = "sales_disc", precision = 7, scale = 2)
	private BigDecimal salesDisc;

	@Column(name = "tender", length = 20)
	private String tender;

	@Column(name = "sales_pricelist")
	private Integer salesPricelist;

	@Column(name = "disc_struct")
	private Integer discStruct;

	@OneToMany(mappedBy = "custBean")
	private List<Contact> contacts;

	// Custsite's join columns are read-only, so a site belongs to this customer only through its
	// own depot and cust values; adding a site to this list stores nothing.
	@OneToMany(mappedBy = "custBean")
	private List<Custsite> sites;

	@OneToMany(mappedBy = "customerBean")
	private List<Quote> quotations;

	@OneToMany(mappedBy = "customerBean")
	private List<CustOrder> salesOrders;

	public Cust() {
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

	public String getCod() {
		return cod;
	}

	public void setCod(String cod) {
		this.cod = cod;
	}

	public String getNam() {
		return nam;
	}

	public void setNam(String nam) {
		this.nam = nam;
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

	public String getBadDebt() {
		return badDebt;
	}

	public void setBadDebt(String badDebt) {
		this.badDebt = badDebt;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public Date getLastPaid() {
		return lastPaid;
	}

	public void setLastPaid(Date lastPaid) {
		this.lastPaid = lastPaid;
	}

	public BigDecimal getLastPay() {
		return lastPay;
	}

	public void setLastPay(BigDecimal lastPay) {
		this.lastPay = lastPay;
	}

	public String getSuspend() {
		return suspend;
	}

	public void setSuspend(String suspend) {
		this.suspend = suspend;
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

	public BigDecimal getHireDisc() {
		return hireDisc;
	}

	public void setHireDisc(BigDecimal hireDisc) {
		this.hireDisc = hireDisc;
	}

	public BigDecimal getSalesDisc() {
		return salesDisc;
	}

	public void setSalesDisc(BigDecimal salesDisc) {
		this.salesDisc = salesDisc;
	}

	public String getTender() {
		return tender;
	}

	public void setTender(String tender) {
		this.tender = tender;
	}

	public Integer getSalesPricelist() {
		return salesPricelist;
	}

	public void setSalesPricelist(Integer salesPricelist) {
		this.salesPricelist = salesPricelist;
	}

	public Integer getDiscStruct() {
		return discStruct;
	}

	public void setDiscStruct(Integer discStruct) {
		this.discStruct = discStruct;
	}

	// Creates the list on the first call and keeps it in the field, so later calls return the same
	// list and callers never get null.
	public List<Contact> getContacts() {
		if (contacts == null) {
			contacts = new ArrayList<>();
		}
		return contacts;
	}

	public void setContacts(List<Contact> contacts) {
		this.contacts = contacts;
	}

	public List<Custsite> getSites() {
		if (sites == null) {
			sites = new ArrayList<>();
		}
		return sites;
	}

	public void setSites(List<Custsite> sites) {
		this.sites = sites;
	}

	public List<Quote> getQuotations() {
		if (quotations == null) {
			quotations = new ArrayList<>();
		}
		return quotations;
	}

	public void setQuotations(List<Quote> quotations) {
		this.quotations = quotations;
	}

	public List<CustOrder> getSalesOrders() {
		if (salesOrders == null) {
			salesOrders = new ArrayList<>();
		}
		return salesOrders;
	}

	public void setSalesOrders(List<CustOrder> salesOrders) {
		this.salesOrders = salesOrders;
	}
	// The annotations above can use this because concatenated string constants are compile-time
	// constants. The trailing space keeps the JOIN that follows separate.
	static final String IHEAD_OF_CUST = "FROM cust c JOIN ihead h ON h.depot = c.depot AND h.cust = c.cod ";
	/** A credit note's lines are stored positive and count negative */
	static final String SIGN = "CASE h.typ WHEN 'C' THEN -1 ELSE 1 END * ";
}
