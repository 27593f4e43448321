/*
 * Maps a row of the ihead table: a document header that owns two lists of lines, Ihdetail and
 * Iodetail rows. Each of those line types points back to the header through its own ihead field.
 * The customer is reached through a read-only join on the depot and cust columns, so the plain
 * fields are what gets stored. Child lists are created empty on first access instead of being left
 * null.
 */
package entity;

import java.io.Serializable;
import java.math.BigDecimal;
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
@Table(name = "ihead")
public class Ihead implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Ids come one at a time from ihead_id_seq (allocationSize 1).
	 */
	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "IheadGen", sequenceName = "ihead_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "IheadGen")
	private Integer id;

	@Column(name = "location")
	private Integer location;

	/**
	 * typ holds a single character (length 1). Longer values are rejected or truncated by the
	 * database, not by this class.
	 */
	@Column(name = "typ", length = 1)
	private String typ;

	@Column(name = "depot")
	private Integer depot;

	@Column(name = "cust", length = 10)
	private String cust;

	/**
	 * The customer is matched on (depot, cod) using this row's depot and cust. Both join columns
	 * are read-only, so assign depot and cust to change the customer. NO_CONSTRAINT means no
	 * foreign key is generated, so unmatched codes can be stored.
	 */
	@ManyToOne
	@JoinColumns(value = {
		@JoinColumn(name = "depot", referencedColumnName = "depot", insertable = false, updatable = false),
		@JoinColumn(name = "cust", referencedColumnName = "cod", insertable = false, updatable = false)
	}, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Cust customerBean;

	/**
	 * Only the date part is kept (TemporalType.DATE). The time of day is dropped.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dat")
	private Date dat;

	/**
	 * tot is stored as its own column. This class does not compute it from the line values.
	 */
	@Column(name = "tot", precision = 14, scale = 4)
	private BigDecimal tot;

	@Column(name = "return_docket")
	private Integer returnDocket;

	/**
	 * Both child lists are inverse sides. Rows are saved through Ihdetail.ihead and
	 * Iodetail.ihead, not through these lists.
	 */
	@OneToMany(mappedBy = "ihead")
	private List<Ihdetail> ihdetails;

	@OneToMany(mappedBy = "ihead")
	private List<Iodetail> iodetails;

	@Column(name = "doc_number")
	private Integer docNumber;

	@Column(name = "operator")
	private Integer operator;

	public Ihead() {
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

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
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

	public Cust getCustomerBean() {
		return customerBean;
	}

	public void setCustomerBean(Cust customerBean) {
		this.customerBean = customerBean;
	}

	public Date getDat() {
		return dat;
	}

	public void setDat(Date dat) {
		this.dat = dat;
	}

	public BigDecimal getTot() {
		return tot;
	}

	public void setTot(BigDecimal tot) {
		this.tot = tot;
	}

	public Integer getReturnDocket() {
		return returnDocket;
	}

	public void setReturnDocket(Integer returnDocket) {
		this.returnDocket = returnDocket;
	}

	/**
	 * The list is created on first access, so callers can add to it directly. Persisting still
	 * depends on setting each child's ihead.
	 */
	public List<Ihdetail> getIhdetails() {
		if (ihdetails == null) {
			ihdetails = new ArrayList<>();
		}
		return ihdetails;
	}

	/**
	 * The list is replaced as given. If a null is passed, the next getIhdetails call makes a new
	 * empty list.
	 */
	public void setIhdetails(List<Ihdetail> ihdetails) {
		this.ihdetails = ihdetails;
	}

	public List<Iodetail> getIodetails() {
		if (iodetails == null) {
			iodetails = new ArrayList<>();
		}
		return iodetails;
	}

	public void setIodetails(List<Iodetail> iodetails) {
		this.iodetails = iodetails;
	}

	public Integer getDocNumber() {
		return docNumber;
	}

	public void setDocNumber(Integer docNumber) {
		this.docNumber = docNumber;
	}

	public Integer getOperator() {
		return operator;
	}

	public void setOperator(Integer operator) {
		this.operator = operator;
	}
}
