/*
 * Maps a codetail row tied to one Chead by location and contract. It carries a product type, a
 * quantity, unit sell and goods amounts, an operator and a vcode. As in Chdetail, the Chead
 * relation is read-only, and the scalar location and contract columns decide which Chead loads.
 * The product type is a plain Integer with no relation behind it.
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
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "codetail")
public class Codetail implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "CodetailGen", sequenceName = "codetail_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CodetailGen")
	private Integer id;

	@Column(name = "location")
	private Integer location;

	@Column(name = "contract")
	private Integer contract;

	@Column(name = "lin")
	private Integer lin;

	/**
	 * Read-only: location 5 and contract 12 load the Chead with CheadPK(5, 12). Adding this row to
	 * the codetails list of Chead sets neither column.
	 */
	@ManyToOne
	@JoinColumns({
		@JoinColumn(name = "location", referencedColumnName = "location", insertable = false, updatable = false),
		@JoinColumn(name = "contract", referencedColumnName = "contract", insertable = false, updatable = false)
	})
	private Chead chead;

	@Column(name = "product_type")
	private Integer productType;

	/**
	 * qty is a decimal with four places, unlike the whole-number qty of Chdetail. precision 14
	 * scale 4 allows values up to 9999999999.9999.
	 */
	@Column(name = "qty", precision = 14, scale = 4)
	private BigDecimal qty;

	@Column(name = "operator")
	private Integer operator;

	/**
	 * unitSell and goods share that range. The class computes neither one from the others.
	 */
	@Column(name = "unit_sell", precision = 14, scale = 4)
	private BigDecimal unitSell;

	@Column(name = "goods", precision = 14, scale = 4)
	private BigDecimal goods;

	@Column(name = "vcode")
	private Integer vcode;

	public Codetail() {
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

	public Integer getOperator() {
		return operator;
	}

	public void setOperator(Integer operator) {
		this.operator = operator;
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

	public Integer getVcode() {
		return vcode;
	}

	public void setVcode(Integer vcode) {
		this.vcode = vcode;
	}
}
