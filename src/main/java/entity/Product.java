/*
 * Maps one row of table product, with its id drawn one value at a time from sequence
 * product_id_seq. The VAT link is held twice: the vcode field writes the column, while vatBean
 * reads the matching Vat through that same column. productTypes is the inverse side of
 * ProductType.productBean and is joined on cod rather than id, so the ProductType rows alone
 * decide which types belong here. No relation here cascades, so each ProductType is saved on its
 * own.
 */
package entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "product")
public class Product implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "ProductGen", sequenceName = "product_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ProductGen")
	private Integer id;

	/**
	 * Unique and non-null because ProductType and Saccess rows point at a product by this code,
	 * not by id. Changing it leaves those rows holding the old code, which no longer resolves.
	 */
	@Column(name = "cod", unique = true, nullable = false)
	private String cod;

	@Column(name = "description")
	private String description;

	@Column(name = "vcode")
	private Integer vcode;

	/**
	 * Read-only view of the vcode column: only setVcode changes the stored VAT, and setVatBean
	 * alone is never written. NO_CONSTRAINT stops schema generation from creating a foreign key,
	 * so a vcode with no Vat row can be stored.
	 */
	@ManyToOne
	@JoinColumn(name = "vcode", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Vat vatBean;

	@Column(name = "stock_unit")
	private String stockUnit;

	@Column(name = "sales_nominal")
	private String salesNominal;

	@Column(name = "invoice_when")
	private String invoiceWhen;

	@Column(name = "dept_group")
	private String deptGroup;

	@Column(name = "dept")
	private String dept;

	/**
	 * mappedBy makes this the inverse side: adding or removing here changes nothing in the
	 * database until ProductType.productBean is set. There is no initializer, so on a Product
	 * built with new this list is null.
	 */
	@OneToMany(mappedBy = "productBean")
	@OrderBy("plu")
	private List<ProductType> productTypes;

	public Product() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCod() {
		return cod;
	}

	public void setCod(String cod) {
		this.cod = cod;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getVcode() {
		return vcode;
	}

	public void setVcode(Integer vcode) {
		this.vcode = vcode;
	}

	public Vat getVatBean() {
		return vatBean;
	}

	public void setVatBean(Vat vatBean) {
		this.vatBean = vatBean;
	}

	public String getStockUnit() {
		return stockUnit;
	}

	public void setStockUnit(String stockUnit) {
		this.stockUnit = stockUnit;
	}

	public String getSalesNominal() {
		return salesNominal;
	}

	public void setSalesNominal(String salesNominal) {
		this.salesNominal = salesNominal;
	}

	public String getInvoiceWhen() {
		return invoiceWhen;
	}

	public void setInvoiceWhen(String invoiceWhen) {
		this.invoiceWhen = invoiceWhen;
	}

	public String getDeptGroup() {
		return deptGroup;
	}

	public void setDeptGroup(String deptGroup) {
		this.deptGroup = deptGroup;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	/**
	 * Returns the field as held, so it can be null on an unsaved Product, unlike Quote's line
	 * getters, which create an empty list.
	 */
	public List<ProductType> getProductTypes() {
		return productTypes;
	}

	public void setProductTypes(List<ProductType> productTypes) {
		this.productTypes = productTypes;
	}
}
