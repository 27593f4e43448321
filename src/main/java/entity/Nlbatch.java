/*
 * Maps a batch header in the nlbatch table that groups Nltran rows. Each row points back to its
 * batch through Nltran.nlbatchBean. The batch keeps its own total, depot, operator and posted
 * marker. This class does not derive any of them from its rows.
 */
package entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "nlbatch")
public class Nlbatch implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "NlbatchGen", sequenceName = "nlbatch_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NlbatchGen")
	private Integer id;

	/**
	 * Unlike the DATE columns on other headers, TemporalType.TIMESTAMP keeps the time of day as
	 * well.
	 */
	@Column(name = "dat")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dat;

	@Column(name = "typ")
	private String typ;

	@Column(name = "ref")
	private String ref;

	@Column(name = "descr")
	private String descr;

	/**
	 * total is stored as given, with up to four decimals. Nothing here sums the Nltran amounts
	 * into it.
	 */
	@Column(name = "total", precision = 14, scale = 4)
	private BigDecimal total;

	@Column(name = "depot")
	private Integer depot;

	@Column(name = "operator")
	private Integer operator;

	/**
	 * posted is a free string with no length limit or set of values declared here.
	 */
	@Column(name = "posted")
	private String posted;

	/**
	 * This is the inverse side: the batch link is saved through each Nltran's nlbatchBean, not
	 * through this list.
	 */
	@OneToMany(mappedBy = "nlbatchBean")
	private List<Nltran> nltrans;

	public Nlbatch() {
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

	public void setDat(Date dat) {
		this.dat = dat;
	}

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public Integer getDepot() {
		return depot;
	}

	public void setDepot(Integer depot) {
		this.depot = depot;
	}

	public Integer getOperator() {
		return operator;
	}

	public void setOperator(Integer operator) {
		this.operator = operator;
	}

	public String getPosted() {
		return posted;
	}

	public void setPosted(String posted) {
		this.posted = posted;
	}

	/**
	 * Unlike the list getters on Hmhead and Ihead, this returns null for a new batch whose list
	 * was never set, so callers must check for null before adding.
	 */
	public List<Nltran> getNltrans() {
		return nltrans;
	}

	public void setNltrans(List<Nltran> nltrans) {
		this.nltrans = nltrans;
	}
}
