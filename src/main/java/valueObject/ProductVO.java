/*
 * Holds a product id and two descriptions with selling price, cost price and stock level as
 * BigDecimal values, in a Serializable bean with plain accessors.
 */
package valueObject;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductVO implements Serializable {

	private static final long serialVersionUID = -4053905846805269462L;

	private Integer id;
	private String productDescription;
	private String productTypeDescription;
	/**
	 * BigDecimal keeps exact decimal values; compare prices with compareTo, because equals also
	 * compares scale, so 2.0 and 2.00 are unequal under equals.
	 */
	private BigDecimal sellingPrice;
	private BigDecimal costPrice;
	/**
	 * Also BigDecimal, so a stock level such as 2.5 is held exactly.
	 */
	private BigDecimal stockLevel;

	public ProductVO() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public String getProductTypeDescription() {
		return productTypeDescription;
	}

	public void setProductTypeDescription(String productTypeDescription) {
		this.productTypeDescription = productTypeDescription;
	}

	public BigDecimal getSellingPrice() {
		return sellingPrice;
	}

	public void setSellingPrice(BigDecimal sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public BigDecimal getCostPrice() {
		return costPrice;
	}

	public void setCostPrice(BigDecimal costPrice) {
		this.costPrice = costPrice;
	}

	public BigDecimal getStockLevel() {
		return stockLevel;
	}

	public void setStockLevel(BigDecimal stockLevel) {
		this.stockLevel = stockLevel;
	}
}
