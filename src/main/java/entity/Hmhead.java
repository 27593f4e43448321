/*
 * Maps a row of the hmhead table to a JPA entity that heads two child collections, Hmdetail and
 * Hmsale rows, each of which holds the foreign key back to this row. The customer link is resolved
 * from the depot and cust columns together, so the plain depot and cust fields are what gets
 * written while custBean is only read. Beyond field mapping, the class only creates the child
 * lists on demand.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "hmhead")
public class Hmhead implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key comes from hmhead_id_seq. An allocationSize of 1 makes the provider fetch one
	 * sequence value per insert, so ids match the database sequence with no gaps from preallocated
	 * blocks.
	 */
	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "HmheadGen", sequenceName = "hmhead_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "HmheadGen")
	private Integer id;

	@Column(name = "location")
	private Integer location;

	@Column(name = "doc_type")
	private Integer docType;

	@Column(name = "doc_number")
	private Integer docNumber;

	@Column(name = "depot")
	private Integer depot;

	@Column(name = "cust", length = 10)
	private String cust;

	/**
	 * This is a read-only view of the customer, matched on the composite key (depot, cod) using
	 * this row's depot and cust values. Because both join columns are insertable=false and
	 * updatable=false, setCustBean never changes the stored columns; set depot and cust instead.
	 * NO_CONSTRAINT stops schema generation from creating a foreign key, so a cust code with no
	 * matching customer is allowed.
	 */
	@ManyToOne
	@JoinColumns(value = {
		@JoinColumn(name = "depot", referencedColumnName = "depot", insertable = false, updatable = false),
		@JoinColumn(name = "cust", referencedColumnName = "cod", insertable = false, updatable = false)
	}, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Cust custBean;

	/**
	 * TemporalType.DATE stores only the calendar date, so any time of day in the Date passed to
	 * setDat is lost on save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dat")
	private Date dat;

	@Column(name = "operator")
	private Integer operator;

	/**
	 * The inverse side is mapped by the hmhead field of Hmdetail, so the link is saved only
	 * through that field. Adding an Hmdetail to this list without setting its hmhead writes
	 * nothing.
	 */
	@OneToMany(mappedBy = "hmhead")
	private List<Hmdetail> hmdetails;

	@OneToMany(mappedBy = "hmhead")
	private List<Hmsale> hmsales;

	public Hmhead() {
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

	public Integer getDocType() {
		return docType;
	}

	public void setDocType(Integer docType) {
		this.docType = docType;
	}

	public Integer getDocNumber() {
		return docNumber;
	}

	public void setDocNumber(Integer docNumber) {
		this.docNumber = docNumber;
	}

	public Integer getDepot() {
		return depot;
	}

	public void setDepot(Integer depot) {
		this.depot = depot;
	}

	public String getCust() {
		return cust;
	}

	public void setCust(String cust) {
		this.cust = cust;
	}

	public Cust getCustBean() {
		return custBean;
	}

	public void setCustBean(Cust custBean) {
		this.custBean = custBean;
	}

	public Date getDat() {
		return dat;
	}

	public void setDat(Date dat) {
		this.dat = dat;
	}

	public Integer getOperator() {
		return operator;
	}

	public void setOperator(Integer operator) {
		this.operator = operator;
	}

	/**
	 * Creates the list on first access so callers never get null, even for a new, unsaved head.
	 */
	public List<Hmdetail> getHmdetails() {
		if (hmdetails == null) {
			hmdetails = new ArrayList<>();
		}
		return hmdetails;
	}

	/**
	 * Replaces the whole list reference. A later null is replaced by a fresh empty list on the
	 * next get.
	 */
	public void setHmdetails(List<Hmdetail> hmdetails) {
		this.hmdetails = hmdetails;
	}

	public List<Hmsale> getHmsales() {
		if (hmsales == null) {
			hmsales = new ArrayList<>();
		}
		return hmsales;
	}

	public void setHmsales(List<Hmsale> hmsales) {
		this.hmsales = hmsales;
	}
}
