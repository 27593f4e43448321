/*
 * Maps one line of the ihdetail table, a child of Ihead through ihead_id. Each line carries its
 * own goods, vat, nominal and location values. Codes such as pdesc, contract and contractLine are
 * stored as plain values with no association, so loading a line never joins to other tables.
 * Ihead.getIhdetails reads these rows through the ihead field.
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
@Table(name = "ihdetail")
public class Ihdetail implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "IhdetailGen", sequenceName = "ihdetail_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "IhdetailGen")
	private Integer id;

	/**
	 * This is the owning side of Ihead.ihdetails. Only this field writes ihead_id.
	 */
	@ManyToOne
	@JoinColumn(name = "ihead_id")
	private Ihead ihead;

	/**
	 * lin is a plain number. Nothing here keeps it unique or ordered within a head.
	 */
	@Column(name = "lin")
	private Integer lin;

	/**
	 * pdesc is limited to 10 characters and, unlike Hrate.pdesc, has no association mapped to it.
	 */
	@Column(name = "pdesc", length = 10)
	private String pdesc;

	@Column(name = "reg", length = 20)
	private String reg;

	@Column(name = "descr", length = 60)
	private String descr;

	/**
	 * qty is a whole number here, while Iodetail.qty is a BigDecimal with four decimals.
	 */
	@Column(name = "qty")
	private Integer qty;

	/**
	 * goods and vat keep four decimals (scale 4) and allow up to ten integer digits (precision
	 * 14).
	 */
	@Column(name = "goods", precision = 14, scale = 4)
	private BigDecimal goods;

	/**
	 * returnDocket is a String of at most 20 characters in this table.
	 */
	@Column(name = "return_docket", length = 20)
	private String returnDocket;

	@Column(name = "vcode")
	private Integer vcode;

	@Column(name = "vat", precision = 14, scale = 4)
	private BigDecimal vat;

	@Column(name = "nominal")
	private String nominal;

	/**
	 * contract and contractLine are bare integers, so nothing checks that the referenced contract
	 * line exists.
	 */
	@Column(name = "contract")
	private Integer contract;

	@Column(name = "contract_line")
	private Integer contractLine;

	@Column(name = "location")
	private Integer location;

	public Ihdetail() {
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

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public Integer getQty() {
		return qty;
	}

	public void setQty(Integer qty) {
		this.qty = qty;
	}

	public BigDecimal getGoods() {
		return goods;
	}

	public void setGoods(BigDecimal goods) {
		this.goods = goods;
	}

	public String getReturnDocket() {
		return returnDocket;
	}

	public void setReturnDocket(String returnDocket) {
		this.returnDocket = returnDocket;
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

	public Integer getContract() {
		return contract;
	}

	public void setContract(Integer contract) {
		this.contract = contract;
	}

	public Integer getContractLine() {
		return contractLine;
	}

	public void setContractLine(Integer contractLine) {
		this.contractLine = contractLine;
	}

	public Integer getLocation() {
		return location;
	}

	public void setLocation(Integer location) {
		this.location = location;
	}
}
