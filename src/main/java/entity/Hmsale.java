/*
 * Maps one sale line of the hmsale table, owned by an Hmhead through the hmhead_id column.
 * Contract and product details are reached through read-only associations built from the plain
 * location, contract and product columns. Those plain columns are what gets stored, and the beans
 * only mirror them after a load.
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
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "hmsale")
public class Hmsale implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "HmsaleGen", sequenceName = "hmsale_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "HmsaleGen")
	private Integer id;

	/**
	 * This is the owning side of Hmhead.hmsales, so setting this field is what writes hmhead_id.
	 */
	@ManyToOne
	@JoinColumn(name = "hmhead_id")
	private Hmhead hmhead;

	@Column(name = "location")
	private Integer location;

	@Column(name = "contract")
	private Integer contract;

	/**
	 * The contract is matched on the pair (location, contract) from this row. Because both join
	 * columns are read-only, setCheadBean has no effect on what is saved.
	 */
	@ManyToOne
	@JoinColumns({
		@JoinColumn(name = "location", referencedColumnName = "location", insertable = false, updatable = false),
		@JoinColumn(name = "contract", referencedColumnName = "contract", insertable = false, updatable = false)
	})
	private Chead cheadBean;

	@Column(name = "product", length = 20)
	private String product;

	/**
	 * The product is looked up by its cod column from the product string. With no foreign key
	 * constraint generated, a product code with no matching Product can still be saved.
	 */
	@ManyToOne
	@JoinColumn(name = "product", referencedColumnName = "cod", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Product productBean;

	/**
	 * precision 14 and scale 4 allow up to ten integer digits and four decimals, for example
	 * 1234567890.1234.
	 */
	@Column(name = "qty", precision = 14, scale = 4)
	private BigDecimal qty;

	public Hmsale() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Hmhead getHmhead() {
		return hmhead;
	}

	/**
	 * Only this side is set. The head's hmsales list in memory is not updated, so add the sale
	 * there too if the same Hmhead instance is read again.
	 */
	public void setHmhead(Hmhead hmhead) {
		this.hmhead = hmhead;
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

	public Chead getCheadBean() {
		return cheadBean;
	}

	public void setCheadBean(Chead cheadBean) {
		this.cheadBean = cheadBean;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public Product getProductBean() {
		return productBean;
	}

	public void setProductBean(Product productBean) {
		this.productBean = productBean;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}
}
