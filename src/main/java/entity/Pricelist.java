/*
 * Maps the pricelist table, where each row has a generated nsuk key, a name, a discountable flag
 * and an optional parent. The parent column is mapped twice: the integer field is what JPA writes,
 * and parentPricelist is a read-only self-join loaded from it. Callers can follow parentPricelist
 * upward to walk a chain of lists.
 */
package entity;

import java.io.Serializable;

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
@Table(name = "pricelist")
public class Pricelist implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is drawn one value at a time from pricelist_id_seq.
	 */
	@Id
	@Column(name = "nsuk", unique = true, nullable = false)
	@SequenceGenerator(name = "PricelistGen", sequenceName = "pricelist_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "PricelistGen")
	private Integer nsuk;

	@Column(name = "nam")
	private String nam;

	/**
	 * This is the writable parent key. To re-parent a list, change this field. Setting
	 * parentPricelist is ignored on save.
	 */
	@Column(name = "parent")
	private Integer parent;

	/**
	 * This self-join matches parent to another row's nsuk. For example, a row with parent 2 loads
	 * Pricelist 2, and a null parent gives a null parentPricelist. No foreign key is generated.
	 */
	@ManyToOne
	@JoinColumn(name = "parent", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Pricelist parentPricelist;

	/**
	 * The flag is stored as a nullable Integer, not a boolean.
	 */
	@Column(name = "discountable")
	private Integer discountable;

	public Pricelist() {
	}

	public Integer getNsuk() {
		return nsuk;
	}

	public void setNsuk(Integer nsuk) {
		this.nsuk = nsuk;
	}

	public String getNam() {
		return nam;
	}

	public void setNam(String nam) {
		this.nam = nam;
	}

	public Integer getParent() {
		return parent;
	}

	public void setParent(Integer parent) {
		this.parent = parent;
	}

	public Pricelist getParentPricelist() {
		return parentPricelist;
	}

	public void setParentPricelist(Pricelist parentPricelist) {
		this.parentPricelist = parentPricelist;
	}

	public Integer getDiscountable() {
		return discountable;
	}

	public void setDiscountable(Integer discountable) {
		this.discountable = discountable;
	}
}
