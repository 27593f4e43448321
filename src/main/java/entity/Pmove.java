/*
 * Maps one row of the pmove table, which holds a timestamp, a type, an item code and reg, a
 * quantity, location, contract, document number, customer fields, stat and operator. Every column
 * is a plain value with no entity relation, so loading a row triggers no joins. The item code is
 * not checked against Pdesc. Accessors store and return fields unchanged.
 */
package entity;

import java.io.Serializable;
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
@Table(name = "pmove")
public class Pmove implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * With allocationSize 1, each insert draws one value from pmove_id_seq.
	 */
	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "PmoveGen", sequenceName = "pmove_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "PmoveGen")
	private Integer id;

	/**
	 * TIMESTAMP keeps both date and time of day in one column, unlike ORental, which splits them
	 * into a DATE column and a separate time column.
	 */
	@Column(name = "dat")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dat;

	@Column(name = "typ")
	private String typ;

	/**
	 * This is a bare code string. Unlike Pavail, there is no read-only Pdesc join, so the code is
	 * never resolved here.
	 */
	@Column(name = "pdesc")
	private String pdesc;

	@Column(name = "reg")
	private String reg;

	@Column(name = "qty")
	private Integer qty;

	@Column(name = "location")
	private Integer location;

	@Column(name = "contract")
	private Integer contract;

	@Column(name = "doc_number")
	private Integer docNumber;

	/**
	 * custDepot is an integer column while cust beside it is a string, so the two are set
	 * independently.
	 */
	@Column(name = "cust_depot")
	private Integer custDepot;

	@Column(name = "cust")
	private String cust;

	@Column(name = "stat")
	private Integer stat;

	@Column(name = "operator")
	private Integer operator;

	public Pmove() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getDat() {
		return dat;
	}

	/**
	 * The Date reference is kept as passed, not copied. Mutating the caller's Date afterwards also
	 * changes this entity's value.
	 */
	public void setDat(Date dat) {
		this.dat = dat;
	}

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}

	public String getPdesc() {
		return pdesc;
	}

	public void setPdesc(String pdesc) {
		this.pdesc = pdesc;
	}

	public String getReg() {
		return reg;
	}

	public void setReg(String reg) {
		this.reg = reg;
	}

	public Integer getQty() {
		return qty;
	}

	public void setQty(Integer qty) {
		this.qty = qty;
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

	public Integer getDocNumber() {
		return docNumber;
	}

	public void setDocNumber(Integer docNumber) {
		this.docNumber = docNumber;
	}

	public Integer getCustDepot() {
		return custDepot;
	}

	public void setCustDepot(Integer custDepot) {
		this.custDepot = custDepot;
	}

	public String getCust() {
		return cust;
	}

	public void setCust(String cust) {
		this.cust = cust;
	}

	public Integer getStat() {
		return stat;
	}

	public void setStat(Integer stat) {
		this.stat = stat;
	}

	public Integer getOperator() {
		return operator;
	}

	public void setOperator(Integer operator) {
		this.operator = operator;
	}
}
