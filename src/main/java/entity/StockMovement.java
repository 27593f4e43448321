/*
 * Maps one stock movement in table stock_movement, with its id from stock_movement_id_seq. The
 * product type, location and operator are bare Integer columns with no joins, so none of them
 * loads related data. Cost and sell prices are stored on each movement. This class does not change
 * ProductType.stockLevel or ProductType's current prices.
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

@Entity
@Table(name = "stock_movement")
public class StockMovement implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "StockMovementGen", sequenceName = "stock_movement_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "StockMovementGen")
	private Integer id;

	/**
	 * A number only. Nothing checks that a matching product type exists.
	 */
	@Column(name = "product_type")
	private Integer productType;

	/**
	 * TIMESTAMP keeps the time of day, so movements on the same day keep their times.
	 */
	@Column(name = "dat")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dat;

	/**
	 * No length is set, unlike Sledger's one-character typ.
	 */
	@Column(name = "typ")
	private String typ;

	/**
	 * A decimal with scale 4, so fractional quantities are kept.
	 */
	@Column(name = "qty", precision = 14, scale = 4)
	private BigDecimal qty;

	@Column(name = "location")
	private Integer location;

	@Column(name = "ref")
	private String ref;

	/**
	 * Stored on the movement itself, so later changes to ProductType's current prices do not alter
	 * recorded movements.
	 */
	@Column(name = "cost_price", precision = 14, scale = 4)
	private BigDecimal costPrice;

	@Column(name = "sell_price", precision = 14, scale = 4)
	private BigDecimal sellPrice;

	@Column(name = "operator")
	private Integer operator;

	public StockMovement() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getProductType() {
		return productType;
	}

	public void setProductType(Integer productType) {
		this.productType = productType;
	}

	public Date getDat() {
		return dat;
	}

	public void setDat(Date dat) {
		this.dat = dat;
	}

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public Integer getLocation() {
		return location;
	}

	public void setLocation(Integer location) {
		this.location = location;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public BigDecimal getCostPrice() {
		return costPrice;
	}

	public void setCostPrice(BigDecimal costPrice) {
		this.costPrice = costPrice;
	}

	public BigDecimal getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(BigDecimal sellPrice) {
		this.sellPrice = sellPrice;
	}

	public Integer getOperator() {
		return operator;
	}

	public void setOperator(Integer operator) {
		this.operator = operator;
	}
}
