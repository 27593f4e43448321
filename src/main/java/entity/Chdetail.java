/*
 * Maps a chdetail row that belongs to one Chead, found by its location and contract columns. The
 * row carries Cust, Depot and Pdesc links plus quantity, date and charge values. The location,
 * contract, depot, cust and pdesc fields are the writable columns. The chead, custBean,
 * locationBean and pdescBean relations reuse those columns read-only, so a link changes only when
 * the column field changes and the row is reloaded. findByPdescCode fetches rows by their pdesc
 * code.
 */
package entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The query matches pdesc exactly and returns every detail row with that code, in no set order.
 */
@NamedQuery(name = "Chdetail.findByPdescCode", query = "SELECT c FROM Chdetail c WHERE c.pdesc = :pdescCode")
@Entity
@Table(name = "chdetail")
public class Chdetail implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "ChdetailGen", sequenceName = "chdetail_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ChdetailGen")
	private Integer id;

	/**
	 * location and contract are the writable columns behind two relations: together they give
	 * chead, and location alone gives locationBean. Setting them is how a row is moved to another
	 * Chead.
	 */
	@Column(name = "location")
	private Integer location;

	@Column(name = "contract")
	private Integer contract;

	@Column(name = "lin")
	private Integer lin;

	/**
	 * Read-only join to the Chead whose CheadPK is (location, contract); for example, location 5
	 * and contract 12 load the Chead with CheadPK(5, 12). setChead changes only the in-memory
	 * object and is never stored.
	 */
	@ManyToOne
	@JoinColumns({
		@JoinColumn(name = "location", referencedColumnName = "location", insertable = false, updatable = false),
		@JoinColumn(name = "contract", referencedColumnName = "contract", insertable = false, updatable = false)
	})
	private Chead chead;

	@Column(name = "depot")
	private Integer depot;

	@Column(name = "cust", length = 10)
	private String cust;

	/**
	 * Joins depot and cust to the depot and cod columns of Cust. It is read-only, so depot and
	 * cust must be set directly, and no foreign key is generated.
	 */
	@ManyToOne
	@JoinColumns(value = {
		@JoinColumn(name = "depot", referencedColumnName = "depot", insertable = false, updatable = false),
		@JoinColumn(name = "cust", referencedColumnName = "cod", insertable = false, updatable = false)
	}, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Cust custBean;

	/**
	 * Joins location to the primary key of Depot, read-only and without a generated constraint.
	 * The same column also feeds chead, so changing location moves both links.
	 */
	@ManyToOne
	@JoinColumn(name = "location", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Depot locationBean;

	@Column(name = "pdesc", length = 10)
	private String pdesc;

	/**
	 * Joins pdesc to the cod column of Pdesc, read-only and without a generated constraint.
	 * setPdescBean alone therefore stores nothing.
	 */
	@ManyToOne
	@JoinColumn(name = "pdesc", referencedColumnName = "cod", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Pdesc pdescBean;

	@Column(name = "reg", length = 20)
	private String reg;

	@Column(name = "qty")
	private Integer qty;

	@Temporal(TemporalType.DATE)
	@Column(name = "date_from")
	private Date dateFrom;

	@Temporal(TemporalType.DATE)
	@Column(name = "date_started")
	private Date dateStarted;

	@Column(name = "time_out")
	private Time timeOut;

	@Temporal(TemporalType.DATE)
	@Column(name = "date_due_back")
	private Date dateDueBack;

	/**
	 * precision 14 scale 4 allows ten digits before the point, up to 9999999999.9999; goods has
	 * the same range.
	 */
	@Column(name = "already_invoiced", precision = 14, scale = 4)
	private BigDecimal alreadyInvoiced;

	/**
	 * precision 7 scale 2 allows values up to 99999.99.
	 */
	@Column(name = "discount", precision = 7, scale = 2)
	private BigDecimal discount;

	@Column(name = "already_charged")
	private Integer alreadyCharged;

	/**
	 * A single-character column.
	 */
	@Column(name = "charge_period", length = 1)
	private String chargePeriod;

	@Column(name = "operator")
	private Integer operator;

	@Column(name = "vcode")
	private Integer vcode;

	@Column(name = "goods", precision = 14, scale = 4)
	private BigDecimal goods;

	public Chdetail() {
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

	public Integer getContract() {
		return contract;
	}

	public void setContract(Integer contract) {
		this.contract = contract;
	}

	public Integer getLin() {
		return lin;
	}

	public void setLin(Integer lin) {
		this.lin = lin;
	}

	public Chead getChead() {
		return chead;
	}

	public void setChead(Chead chead) {
		this.chead = chead;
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

	public Cust getCustBean() {
		return custBean;
	}

	public void setCustBean(Cust custBean) {
		this.custBean = custBean;
	}

	public Depot getLocationBean() {
		return locationBean;
	}

	public void setLocationBean(Depot locationBean) {
		this.locationBean = locationBean;
	}

	public String getPdesc() {
		return pdesc;
	}

	public void setPdesc(String pdesc) {
		this.pdesc = pdesc;
	}

	public Pdesc getPdescBean() {
		return pdescBean;
	}

	public void setPdescBean(Pdesc pdescBean) {
		this.pdescBean = pdescBean;
	}

	public String getReg() {
		return reg;
	}

	public void setReg(String reg) {
		this.reg = reg;
	}

	public Integer getQty() {
		return qty;
	}

	public void setQty(Integer qty) {
		this.qty = qty;
	}

	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	public Date getDateStarted() {
		return dateStarted;
	}

	public void setDateStarted(Date dateStarted) {
		this.dateStarted = dateStarted;
	}

	public Time getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(Time timeOut) {
		this.timeOut = timeOut;
	}

	public Date getDateDueBack() {
		return dateDueBack;
	}

	public void setDateDueBack(Date dateDueBack) {
		this.dateDueBack = dateDueBack;
	}

	public BigDecimal getAlreadyInvoiced() {
		return alreadyInvoiced;
	}

	public void setAlreadyInvoiced(BigDecimal alreadyInvoiced) {
		this.alreadyInvoiced = alreadyInvoiced;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public Integer getAlreadyCharged() {
		return alreadyCharged;
	}

	public void setAlreadyCharged(Integer alreadyCharged) {
		this.alreadyCharged = alreadyCharged;
	}

	public String getChargePeriod() {
		return chargePeriod;
	}

	public void setChargePeriod(String chargePeriod) {
		this.chargePeriod = chargePeriod;
	}

	public Integer getOperator() {
		return operator;
	}

	public void setOperator(Integer operator) {
		this.operator = operator;
	}

	public Integer getVcode() {
		return vcode;
	}

	public void setVcode(Integer vcode) {
		this.vcode = vcode;
	}

	public BigDecimal getGoods() {
		return goods;
	}

	public void setGoods(BigDecimal goods) {
		this.goods = goods;
	}
}
