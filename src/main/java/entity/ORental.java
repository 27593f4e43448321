/*
 * Maps one line of the o_rental table, which belongs to a CustOrder through cust_order_id. The
 * line holds an item code with a read-only link to its Pdesc, the start and due-back dates and
 * times, and the charge and tax amounts. The pdesc column is mapped twice: the string field is
 * what JPA writes, and pdescBean only reflects the row as it was loaded. Pdesc lists these lines
 * through its hireSalesOrders inverse mapping. Every field is a plain getter and setter pair with
 * no checks.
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
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "o_rental")
public class ORental implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * With allocationSize 1, each insert takes exactly one value from o_rental_id_seq, so ids stay
	 * in step with the sequence when other code also draws from it.
	 */
	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "ORentalGen", sequenceName = "o_rental_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ORentalGen")
	private Integer id;

	/**
	 * This side owns the relation. Setting custOrder writes that order's key into cust_order_id on
	 * the next flush.
	 */
	@ManyToOne
	@JoinColumn(name = "cust_order_id")
	private CustOrder custOrder;

	@Column(name = "line_number")
	private Integer lineNumber;

	@Column(name = "asset_reg", length = 1)
	private String assetReg;

	/**
	 * This is the writable copy of the pdesc column, limited to 10 characters. Change this field,
	 * not pdescBean, to move the line to another item.
	 */
	@Column(name = "pdesc", length = 10)
	private String pdesc;

	/**
	 * This is a read-only join from the pdesc column to the cod column of Pdesc, not to its id. No
	 * database foreign key is declared, so the column can hold a code that has no Pdesc row.
	 */
	@ManyToOne
	@JoinColumn(name = "pdesc", referencedColumnName = "cod", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Pdesc pdescBean;

	@Column(name = "reg", length = 20)
	private String reg;

	/**
	 * Only the date part is kept. The time of day is held separately in timeOut, and dateDueBack
	 * is paired with timeDueBack in the same way.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "date_from")
	private Date dateFrom;

	@Column(name = "time_out")
	private Time timeOut;

	@Temporal(TemporalType.DATE)
	@Column(name = "date_due_back")
	private Date dateDueBack;

	@Column(name = "time_due_back")
	private Time timeDueBack;

	@Column(name = "qty")
	private Integer qty;

	@Column(name = "vcode")
	private Integer vcode;

	@Column(name = "charge_period", length = 1)
	private String chargePeriod;

	@Column(name = "charge_line")
	private Integer chargeLine;

	@Column(name = "status")
	private Integer status;

	@Column(name = "operator")
	private Integer operator;

	/**
	 * Precision 14 with scale 4 allows up to 10 integer digits and 4 decimals. The vat and goods
	 * columns use the same size.
	 */
	@Column(name = "rate", precision = 14, scale = 4)
	private BigDecimal rate;

	@Column(name = "vat", precision = 14, scale = 4)
	private BigDecimal vat;

	@Column(name = "goods", precision = 14, scale = 4)
	private BigDecimal goods;

	/**
	 * Precision 7 with scale 2 caps the stored value at 99999.99, which is smaller than the other
	 * amount columns.
	 */
	@Column(name = "discount", precision = 7, scale = 2)
	private BigDecimal discount;

	public ORental() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public CustOrder getCustOrder() {
		return custOrder;
	}

	public void setCustOrder(CustOrder custOrder) {
		this.custOrder = custOrder;
	}

	public Integer getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(Integer lineNumber) {
		this.lineNumber = lineNumber;
	}

	public String getAssetReg() {
		return assetReg;
	}

	public void setAssetReg(String assetReg) {
		this.assetReg = assetReg;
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

	/**
	 * Because the join column is read-only, calling this setter does not change what is stored in
	 * pdesc. Call setPdesc for that.
	 */
	public void setPdescBean(Pdesc pdescBean) {
		this.pdescBean = pdescBean;
	}

	public String getReg() {
		return reg;
	}

	public void setReg(String reg) {
		this.reg = reg;
	}

	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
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

	public Time getTimeDueBack() {
		return timeDueBack;
	}

	public void setTimeDueBack(Time timeDueBack) {
		this.timeDueBack = timeDueBack;
	}

	public Integer getQty() {
		return qty;
	}

	public void setQty(Integer qty) {
		this.qty = qty;
	}

	public Integer getVcode() {
		return vcode;
	}

	public void setVcode(Integer vcode) {
		this.vcode = vcode;
	}

	public String getChargePeriod() {
		return chargePeriod;
	}

	public void setChargePeriod(String chargePeriod) {
		this.chargePeriod = chargePeriod;
	}

	public Integer getChargeLine() {
		return chargeLine;
	}

	public void setChargeLine(Integer chargeLine) {
		this.chargeLine = chargeLine;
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

	public BigDecimal getRate() {
		return rate;
	}

	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}

	public BigDecimal getVat() {
		return vat;
	}

	public void setVat(BigDecimal vat) {
		this.vat = vat;
	}

	public BigDecimal getGoods() {
		return goods;
	}

	public void setGoods(BigDecimal goods) {
		this.goods = goods;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
}
