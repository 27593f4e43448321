/*
 * Maps one row of the pdesc table, keyed by a generated id but looked up and joined by its unique
 * cod. The entity holds descriptive text, a tax code with a read-only Vat link, and nominal and
 * department codes. Several one-to-many lists expose the hire lines, single items, availability
 * rows, rates, rental order lines and accessories that point back at it. Every list is the inverse
 * side, so the owning field on the other entity decides what is stored. Adding to a list here
 * writes nothing.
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
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * The named query filters on cod. Because cod is unique, it returns at most one Pdesc, and an
 * empty list when the code is absent.
 */
@Entity
@Table(name = "pdesc")
@NamedQuery(name = "Pdesc.findByPdescCode", query = "SELECT p FROM Pdesc p WHERE p.cod = :pdescCode")
public class Pdesc implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The surrogate key is drawn one value at a time from pdesc_id_seq. Other entities in this
	 * package join on cod instead.
	 */
	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "PdescGen", sequenceName = "pdesc_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "PdescGen")
	private Integer id;

	/**
	 * This is the natural key. ORental, Pavail and Pdsearch join to this column, so changing it
	 * detaches their rows, because none of them declares a database constraint.
	 */
	@Column(name = "cod", unique = true, nullable = false)
	private String cod;

	@Column(name = "desc1")
	private String desc1;

	@Column(name = "desc2")
	private String desc2;

	@Column(name = "desc3")
	private String desc3;

	@Column(name = "typ")
	private String typ;

	@Column(name = "asset_register")
	private String assetRegister;

	@Column(name = "hireperiod")
	private String hireperiod;

	@Column(name = "vcode")
	private Integer vcode;

	/**
	 * This is a read-only join from vcode to Vat's primary key. Change vcode to alter the stored
	 * tax code. Setting vatBean has no effect on the database.
	 */
	@ManyToOne
	@JoinColumn(name = "vcode", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Vat vatBean;

	@Column(name = "nominal")
	private String nominal;

	@Column(name = "dept_group")
	private String deptGroup;

	@Column(name = "dept")
	private String dept;

	/**
	 * This is the inverse of the pdescBean field on Chdetail. On a newly constructed instance this
	 * list and the others below are null until set.
	 */
	@OneToMany(mappedBy = "pdescBean")
	private List<Chdetail> hireLines;

	@OneToMany(mappedBy = "pdescBean")
	@OrderBy("depot, cod")
	private List<Single> singles;

	@OneToMany(mappedBy = "pdescBean")
	@OrderBy("location, stat")
	private List<Pavail> availabilty;

	@OneToMany(mappedBy = "pdescBean")
	private List<Hrate> hireRates;

	/**
	 * ORental's pdescBean is read-only, so membership in this list follows each ORental's pdesc
	 * string, not this collection.
	 */
	@OneToMany(mappedBy = "pdescBean")
	private List<ORental> hireSalesOrders;

	/**
	 * Both accessory lists are mapped through a field named packageBean on the accessory entity,
	 * not pdescBean.
	 */
	@OneToMany(mappedBy = "packageBean")
	private List<Haccess> hireAccessories;

	@OneToMany(mappedBy = "packageBean")
	private List<Saccess> salesAccessories;

	public Pdesc() {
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

	public String getDesc1() {
		return desc1;
	}

	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}

	public String getDesc2() {
		return desc2;
	}

	public void setDesc2(String desc2) {
		this.desc2 = desc2;
	}

	public String getDesc3() {
		return desc3;
	}

	public void setDesc3(String desc3) {
		this.desc3 = desc3;
	}

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}

	public String getAssetRegister() {
		return assetRegister;
	}

	public void setAssetRegister(String assetRegister) {
		this.assetRegister = assetRegister;
	}

	public String getHireperiod() {
		return hireperiod;
	}

	public void setHireperiod(String hireperiod) {
		this.hireperiod = hireperiod;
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

	public String getNominal() {
		return nominal;
	}

	public void setNominal(String nominal) {
		this.nominal = nominal;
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

	public List<Chdetail> getHireLines() {
		return hireLines;
	}

	public void setHireLines(List<Chdetail> hireLines) {
		this.hireLines = hireLines;
	}

	public List<Single> getSingles() {
		return singles;
	}

	public void setSingles(List<Single> singles) {
		this.singles = singles;
	}

	public List<Pavail> getAvailabilty() {
		return availabilty;
	}

	public void setAvailabilty(List<Pavail> availabilty) {
		this.availabilty = availabilty;
	}

	public List<Hrate> getHireRates() {
		return hireRates;
	}

	public void setHireRates(List<Hrate> hireRates) {
		this.hireRates = hireRates;
	}

	public List<ORental> getHireSalesOrders() {
		return hireSalesOrders;
	}

	public void setHireSalesOrders(List<ORental> hireSalesOrders) {
		this.hireSalesOrders = hireSalesOrders;
	}

	public List<Haccess> getHireAccessories() {
		return hireAccessories;
	}

	public void setHireAccessories(List<Haccess> hireAccessories) {
		this.hireAccessories = hireAccessories;
	}

	public List<Saccess> getSalesAccessories() {
		return salesAccessories;
	}

	public void setSalesAccessories(List<Saccess> salesAccessories) {
		this.salesAccessories = salesAccessories;
	}
}
