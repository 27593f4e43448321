/*
 * Maps one sale line of a Quote in table q_sale, owning the quote_id link the same way QRental
 * does. The product type is a plain Integer with no relation mapped, so loading a line fetches no
 * product data. Quantity, unit price and goods are decimals (14,4), which allows fractional
 * quantities. No method computes one value from the others.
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
@Table(name = "q_sale")
public class QSale implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "QSaleGen", sequenceName = "q_sale_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "QSaleGen")
	private Integer id;

	/**
	 * The quote_id column is written from this field only, since Quote.qsales is mappedBy. Set it
	 * as well as adding the line to the quote's list.
	 */
	@ManyToOne
	@JoinColumn(name = "quote_id")
	private Quote quote;

	@Column(name = "line_number")
	private Integer lineNumber;

	/**
	 * Stored as a bare number with no join. The caller has to look up whatever it refers to, and
	 * nothing checks that the number exists.
	 */
	@Column(name = "product_type")
	private Integer productType;

	@Column(name = "qty", precision = 14, scale = 4)
	private BigDecimal qty;

	@Column(name = "unit_sell", precision = 14, scale = 4)
	private BigDecimal unitSell;

	/**
	 * Kept as set: qty times unitSell is not computed or checked here.
	 */
	@Column(name = "goods", precision = 14, scale = 4)
	private BigDecimal goods;

	public QSale() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Quote getQuote() {
		return quote;
	}

	public void setQuote(Quote quote) {
		this.quote = quote;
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

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public BigDecimal getUnitSell() {
		return unitSell;
	}

	public void setUnitSell(BigDecimal unitSell) {
		this.unitSell = unitSell;
	}

	public BigDecimal getGoods() {
		return goods;
	}

	public void setGoods(BigDecimal goods) {
		this.goods = goods;
	}
}
