/*
 * Maps one line of the o_sale table, which belongs to a CustOrder through cust_order_id. The line
 * holds a product type, four unit price figures, the current and original quantities, and its
 * discount, tax code, status and operator. All values are plain columns except the order link, so
 * no product entity is loaded with the line. Every accessor stores or returns its field without
 * checks.
 */
package entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "o_sale")
public class OSale implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * With allocationSize 1, each insert draws exactly one value from o_sale_id_seq.
	 */
	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "OSaleGen", sequenceName = "o_sale_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "OSaleGen")
	private Integer id;

	/**
	 * This side owns the relation. Assigning a CustOrder sets cust_order_id when the entity is
	 * flushed.
	 */
	@ManyToOne
	@JoinColumn(name = "cust_order_id")
	private CustOrder custOrder;

	@Column(name = "line_number")
	private Integer lineNumber;

	@Column(name = "product_type")
	private Integer productType;

	/**
	 * The standard, list, unit sell and unit cost prices all use precision 14 with scale 4, so
	 * each holds up to 10 integer digits and 4 decimals.
	 */
	@Column(name = "std_price", precision = 14, scale = 4)
	private BigDecimal stdPrice;

	@Column(name = "list_price", precision = 14, scale = 4)
	private BigDecimal listPrice;

	@Column(name = "unit_sell", precision = 14, scale = 4)
	private BigDecimal unitSell;

	@Column(name = "unit_cost", precision = 14, scale = 4)
	private BigDecimal unitCost;

	/**
	 * Unlike the Integer qty on ORental, this quantity is a decimal with 4 places, so a value such
	 * as 2.5 is stored as 2.5000.
	 */
	@Column(name = "qty", precision = 14, scale = 4)
	private BigDecimal qty;

	/**
	 * This is a separate column. Nothing in this class keeps it in step with qty, so callers that
	 * change qty set this field themselves if they need it.
	 */
	@Column(name = "original_qty", precision = 14, scale = 4)
	private BigDecimal originalQty;

	@Column(name = "vcode")
	private Integer vcode;

	/**
	 * Precision 7 with scale 2 limits the stored value to 99999.99.
	 */
	@Column(name = "discount", precision = 7, scale = 2)
	private BigDecimal discount;

	/**
	 * The column is one character wide. Any longer string is rejected or cut by the database, not
	 * by this class.
	 */
	@Column(name = "invoice_when", length = 1)
	private String invoiceWhen;

	@Column(name = "operator")
	private Integer operator;

	@Column(name = "status")
	private Integer status;

	public OSale() {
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

	public Integer getProductType() {
		return productType;
	}

	public void setProductType(Integer productType) {
		this.productType = productType;
	}

	public BigDecimal getStdPrice() {
		return stdPrice;
	}

	public void setStdPrice(BigDecimal stdPrice) {
		this.stdPrice = stdPrice;
	}

	public BigDecimal getListPrice() {
		return listPrice;
	}

	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}

	public BigDecimal getUnitSell() {
		return unitSell;
	}

	public void setUnitSell(BigDecimal unitSell) {
		this.unitSell = unitSell;
	}

	public BigDecimal getUnitCost() {
		return unitCost;
	}

	public void setUnitCost(BigDecimal unitCost) {
		this.unitCost = unitCost;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public BigDecimal getOriginalQty() {
		return originalQty;
	}

	public void setOriginalQty(BigDecimal originalQty) {
		this.originalQty = originalQty;
	}

	public Integer getVcode() {
		return vcode;
	}

	public void setVcode(Integer vcode) {
		this.vcode = vcode;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public String getInvoiceWhen() {
		return invoiceWhen;
	}

	public void setInvoiceWhen(String invoiceWhen) {
		this.invoiceWhen = invoiceWhen;
	}

	public Integer getOperator() {
		return operator;
	}

	public void setOperator(Integer operator) {
		this.operator = operator;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
