/*
 * Maps a sales-ledger row in table sledger, with its id from sledger_id_seq. The customer is a
 * bare Integer with no relation, so no customer data is loaded with the row. The class holds
 * values only: it keeps no sign rule for typ and does not tie outstanding to amount. Callers set
 * both.
 */
package entity;

import java.io.Serializable;
import java.math.BigDecimal;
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

/**
 * A transaction on a customer's sales ledger: typ I invoice, C credit note (negative amount).
 */
@Entity
@Table(name = "sledger")
public class Sledger implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "SledgerGen", sequenceName = "sledger_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SledgerGen")
	private Integer id;

	/**
	 * Required, and stored as a number without a join, so nothing checks that the customer exists.
	 */
	@Column(name = "customer", nullable = false)
	private Integer customer;

	/**
	 * TIMESTAMP keeps the time of day, unlike the date-only columns in Quote and SalesPrice.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "dat")
	private Date dat;

	/**
	 * A single character, so typ values longer than one character do not fit the column.
	 */
	@Column(name = "typ", length = 1)
	private String typ;

	@Column(name = "ref")
	private String ref;

	@Column(name = "amount", precision = 14, scale = 4)
	private BigDecimal amount;

	/**
	 * A separate column from amount. No method here changes it when amount changes.
	 */
	@Column(name = "outstanding", precision = 14, scale = 4)
	private BigDecimal outstanding;

	@Column(name = "nlbatch")
	private Integer nlbatch;

	public Sledger() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCustomer() {
		return customer;
	}

	public void setCustomer(Integer customer) {
		this.customer = customer;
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

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getOutstanding() {
		return outstanding;
	}

	public void setOutstanding(BigDecimal outstanding) {
		this.outstanding = outstanding;
	}

	public Integer getNlbatch() {
		return nlbatch;
	}

	public void setNlbatch(Integer nlbatch) {
		this.nlbatch = nlbatch;
	}
}
