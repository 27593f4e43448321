/*
 * Maps a single transaction row in the nltran table, linked to its Nlbatch through nlbatch_id.
 * Each row keeps its own date, nominal, ref, amount, depot and operator. These values are not
 * taken from the batch, so they can differ from the batch's own fields. A batch's rows are reached
 * through Nlbatch.getNltrans, which reads this link.
 */
package entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "nltran")
public class Nltran implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "NltranGen", sequenceName = "nltran_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NltranGen")
	private Integer id;

	/**
	 * NO_CONSTRAINT stops schema generation from adding a foreign key, so nlbatch_id can hold a
	 * value with no matching batch row.
	 */
	@ManyToOne
	@JoinColumn(name = "nlbatch_id", foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Nlbatch nlbatchBean;

	/**
	 * The full timestamp is kept, including time of day.
	 */
	@Column(name = "dat")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dat;

	@Column(name = "nominal")
	private String nominal;

	@Column(name = "ref")
	private String ref;

	@Column(name = "descr")
	private String descr;

	/**
	 * amount keeps four decimals, for example 150.2500. The class does not check the sign or
	 * compare it with the batch total.
	 */
	@Column(name = "amount", precision = 14, scale = 4)
	private BigDecimal amount;

	/**
	 * depot and operator here are separate columns, independent of the same fields on Nlbatch.
	 */
	@Column(name = "depot")
	private Integer depot;

	@Column(name = "operator")
	private Integer operator;

	public Nltran() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Nlbatch getNlbatchBean() {
		return nlbatchBean;
	}

	/**
	 * Only this side writes the link. The batch's nltrans list in memory is not updated, and it
	 * may even be null.
	 */
	public void setNlbatchBean(Nlbatch nlbatchBean) {
		this.nlbatchBean = nlbatchBean;
	}

	public Date getDat() {
		return dat;
	}

	public void setDat(Date dat) {
		this.dat = dat;
	}

	public String getNominal() {
		return nominal;
	}

	public void setNominal(String nominal) {
		this.nominal = nominal;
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

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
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
}
