/*
 * Maps one variant of a Product in table product_type, keyed by nsuk, which is drawn from sequence
 * product_type_id_seq. This side owns the link to Product, so setProductBean is what writes the
 * product column. The link stores the product's cod, not its id. The prices and stock level are
 * BigDecimal columns with 14 digits in all, 4 of them after the point.
 */
package entity;

import java.io.Serializable;
import java.math.BigDecimal;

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

@Entity
@Table(name = "product_type")
public class ProductType implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "nsuk", unique = true, nullable = false)
	@SequenceGenerator(name = "ProductTypeGen", sequenceName = "product_type_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ProductTypeGen")
	private Integer nsuk;

	/**
	 * The product column holds Product.cod (referencedColumnName), so Product.productTypes finds
	 * this row by code. NO_CONSTRAINT means the database does not check that the code exists.
	 */
	@ManyToOne
	@JoinColumn(name = "product", referencedColumnName = "cod", foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Product productBean;

	@Column(name = "plu")
	private String plu;

	@Column(name = "descr")
	private String descr;

	/**
	 * Precision 14 and scale 4 leave 10 digits before the point, so the largest value is
	 * 9999999999.9999. The same applies to the cost price and stock level below.
	 */
	@Column(name = "curr_sell_price", precision = 14, scale = 4)
	private BigDecimal currSellPrice;

	@Column(name = "curr_cost_price", precision = 14, scale = 4)
	private BigDecimal currCostPrice;

	@Column(name = "stock_level", precision = 14, scale = 4)
	private BigDecimal stockLevel;

	public ProductType() {
	}

	public Integer getNsuk() {
		return nsuk;
	}

	public void setNsuk(Integer nsuk) {
		this.nsuk = nsuk;
	}

	public Product getProductBean() {
		return productBean;
	}

	public void setProductBean(Product productBean) {
		this.productBean = productBean;
	}

	public String getPlu() {
		return plu;
	}

	public void setPlu(String plu) {
		this.plu = plu;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public BigDecimal getCurrSellPrice() {
		return currSellPrice;
	}

	public void setCurrSellPrice(BigDecimal currSellPrice) {
		this.currSellPrice = currSellPrice;
	}

	public BigDecimal getCurrCostPrice() {
		return currCostPrice;
	}

	public void setCurrCostPrice(BigDecimal currCostPrice) {
		this.currCostPrice = currCostPrice;
	}

	public BigDecimal getStockLevel() {
		return stockLevel;
	}

	public void setStockLevel(BigDecimal stockLevel) {
		this.stockLevel = stockLevel;
	}
}
