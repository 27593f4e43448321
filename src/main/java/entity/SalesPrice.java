/*
 * Maps table sales_price, with its id from sales_price_id_seq. The price list, product and product
 * type are bare Integer columns with no relations, so finding the price that applies is left to
 * queries outside this class. The class holds the data only: it does not choose between
 * overlapping rows or check the dates.
 */
package entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A special selling price for a product type, or for every type of a product (productType empty):
 * on a sales pricelist, or a promotion when pricelist is empty. It holds from dateFrom to dateTo (empty = open).
 */
@Entity
@Table(name = "sales_price")
public class SalesPrice implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "SalesPriceGen", sequenceName = "sales_price_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SalesPriceGen")
	private Integer id;

	@Column(name = "pricelist")
	private Integer pricelist;

	@Column(name = "product_type")
	private Integer productType;

	@Column(name = "product")
	private Integer product;

	/**
	 * Declared not null, so sellPrice must be set before the row is persisted. Scale 4 keeps four
	 * decimal places.
	 */
	@Column(name = "sell_price", nullable = false, precision = 14, scale = 4)
	private BigDecimal sellPrice;

	/**
	 * DATE columns keep the day only, so both bounds are whole days.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "date_from")
	private Date dateFrom;

	/**
	 * Nothing here checks that dateTo is not before dateFrom.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "date_to")
	private Date dateTo;

	public SalesPrice() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPricelist() {
		return pricelist;
	}

	public void setPricelist(Integer pricelist) {
		this.pricelist = pricelist;
	}

	public Integer getProductType() {
		return productType;
	}

	public void setProductType(Integer productType) {
		this.productType = productType;
	}

	public Integer getProduct() {
		return product;
	}

	public void setProduct(Integer product) {
		this.product = product;
	}

	public BigDecimal getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(BigDecimal sellPrice) {
		this.sellPrice = sellPrice;
	}

	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}
}
