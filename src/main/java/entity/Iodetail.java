/*
 * Maps one line of the iodetail table, the second kind of line under Ihead, joined through
 * ihead_id. Compared with Ihdetail it adds unitCost and productType. Its qty has four decimals
 * instead of a whole count. All values are plain columns apart from the link to the header.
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
@Table(name = "iodetail")
public class Iodetail implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "IodetailGen", sequenceName = "iodetail_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "IodetailGen")
	private Integer id;

	/**
	 * This is the owning side of Ihead.iodetails. Setting it writes ihead_id, but it does not add
	 * this line to the header's list in memory.
	 */
	@ManyToOne
	@JoinColumn(name = "ihead_id")
	private Ihead ihead;

	@Column(name = "lin")
	private Integer lin;

	/**
	 * product is a plain code of up to 20 characters with no association, so no product row is
	 * loaded with the line.
	 */
	@Column(name = "product", length = 20)
	private String product;

	@Column(name = "descr", length = 60)
	private String descr;

	/**
	 * qty allows fractions, for example 2.5000, with up to ten integer digits.
	 */
	@Column(name = "qty", precision = 14, scale = 4)
	private BigDecimal qty;

	@Column(name = "goods", precision = 14, scale = 4)
	private BigDecimal goods;

	/**
	 * unitCost and goods are separate columns, and this class does not check goods against qty
	 * times unitCost.
	 */
	@Column(name = "unit_cost", precision = 14, scale = 4)
	private BigDecimal unitCost;

	@Column(name = "vcode")
	private Integer vcode;

	@Column(name = "vat", precision = 14, scale = 4)
	private BigDecimal vat;

	@Column(name = "nominal")
	private String nominal;

	/**
	 * productType is a bare integer with no mapping to a lookup table here.
	 */
	@Column(name = "product_type")
	private Integer productType;

	@Column(name = "location")
	private Integer location;

	public Iodetail() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Ihead getIhead() {
		return ihead;
	}

	public void setIhead(Ihead ihead) {
		this.ihead = ihead;
	}

	public Integer getLin() {
		return lin;
	}

	public void setLin(Integer lin) {
		this.lin = lin;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public BigDecimal getGoods() {
		return goods;
	}

	public void setGoods(BigDecimal goods) {
		this.goods = goods;
	}

	public BigDecimal getUnitCost() {
		return unitCost;
	}

	public void setUnitCost(BigDecimal unitCost) {
		this.unitCost = unitCost;
	}

	public Integer getVcode() {
		return vcode;
	}

	public void setVcode(Integer vcode) {
		this.vcode = vcode;
	}

	public BigDecimal getVat() {
		return vat;
	}

	public void setVat(BigDecimal vat) {
		this.vat = vat;
	}

	public String getNominal() {
		return nominal;
	}

	public void setNominal(String nominal) {
		this.nominal = nominal;
	}

	public Integer getProductType() {
		return productType;
	}

	public void setProductType(Integer productType) {
		this.productType = productType;
	}

	public Integer getLocation() {
		return location;
	}

	public void setLocation(Integer location) {
		this.location = location;
	}
}
