/*
 * Maps a detail line under an Hmhead that refers to a contract header, a contract detail line and
 * a Pdesc, with a reg text and a quantity. Each of those three references is stored in scalar
 * columns (location with contract, chdetail_id, pdesc) and read back through a matching read-only
 * bean. Callers therefore change a link by setting the scalar fields; only hmhead is written
 * through its bean.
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
@Table(name = "hmdetail")
public class Hmdetail implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "HmdetailGen", sequenceName = "hmdetail_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "HmdetailGen")
	private Integer id;

	/**
	 * The owning link to the header through hmhead_id, and the only relationship in this class
	 * whose setter changes stored data.
	 */
	@ManyToOne
	@JoinColumn(name = "hmhead_id")
	private Hmhead hmhead;

	@Column(name = "location")
	private Integer location;

	@Column(name = "contract")
	private Integer contract;

	/**
	 * A composite join that matches Chead on both location and contract. Both columns are
	 * read-only here because location and contract are written through their own fields. Unlike
	 * the pdesc join, this one declares no NO_CONSTRAINT.
	 */
	@ManyToOne
	@JoinColumns({
		@JoinColumn(name = "location", referencedColumnName = "location", insertable = false, updatable = false),
		@JoinColumn(name = "contract", referencedColumnName = "contract", insertable = false, updatable = false)
	})
	private Chead cheadBean;

	/**
	 * The id of the contract detail line; chdetailBean is resolved from this value on reload, so
	 * setting only the bean stores nothing.
	 */
	@Column(name = "chdetail_id")
	private Integer chdetail;

	@ManyToOne
	@JoinColumn(name = "chdetail_id", insertable = false, updatable = false)
	private Chdetail chdetailBean;

	/**
	 * A Pdesc code of up to 10 characters, which pdescBean matches against Pdesc's cod.
	 */
	@Column(name = "pdesc", length = 10)
	private String pdesc;

	@ManyToOne
	@JoinColumn(name = "pdesc", referencedColumnName = "cod", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Pdesc pdescBean;

	@Column(name = "reg", length = 20)
	private String reg;

	/**
	 * Precision 14 with scale 4 allows fractional quantities up to 9999999999.9999.
	 */
	@Column(name = "qty", precision = 14, scale = 4)
	private BigDecimal qty;

	public Hmdetail() {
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

	public Integer getChdetail() {
		return chdetail;
	}

	public void setChdetail(Integer chdetail) {
		this.chdetail = chdetail;
	}

	public Chdetail getChdetailBean() {
		return chdetailBean;
	}

	public void setChdetailBean(Chdetail chdetailBean) {
		this.chdetailBean = chdetailBean;
	}

	public String getPdesc() {
		return pdesc;
	}

	public void setPdesc(String pdesc) {
		this.pdesc = pdesc;
	}

	public Pdesc getPdescBean() {
		return pdescBean;
	}

	public void setPdescBean(Pdesc pdescBean) {
		this.pdescBean = pdescBean;
	}

	public String getReg() {
		return reg;
	}

	public void setReg(String reg) {
		this.reg = reg;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}
}
