/*
 * Maps one rental line of a Quote in table q_rental. This side owns the link to the quote, so the
 * quote field must be set for quote_id to be written, even though Quote cascades saves to its
 * qrentals list. The package code is held twice: pdesc writes the column, and pdescBean reads the
 * matching Pdesc by its cod. Quantity is a whole number here, unlike QSale's decimal quantity.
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
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "q_rental")
public class QRental implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "QRentalGen", sequenceName = "q_rental_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "QRentalGen")
	private Integer id;

	/**
	 * Owning side of Quote.qrentals: adding a line to Quote.getQrentals() without also calling
	 * setQuote leaves quote_id null once it is cascaded.
	 */
	@ManyToOne
	@JoinColumn(name = "quote_id")
	private Quote quote;

	@Column(name = "line_number")
	private Integer lineNumber;

	/**
	 * Up to 10 characters. This is the value that gets stored; pdescBean only reflects it after a
	 * reload.
	 */
	@Column(name = "pdesc", length = 10)
	private String pdesc;

	/**
	 * Read-only over the pdesc column and matched on Pdesc.cod. setPdescBean changes only the
	 * in-memory object, so it and pdesc can disagree until the entity is refreshed.
	 */
	@ManyToOne
	@JoinColumn(name = "pdesc", referencedColumnName = "cod", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Pdesc pdescBean;

	@Column(name = "qty")
	private Integer qty;

	/**
	 * Rate and goods are stored as given: this class never derives goods from qty and rate, so the
	 * caller sets both.
	 */
	@Column(name = "rate", precision = 14, scale = 4)
	private BigDecimal rate;

	@Column(name = "goods", precision = 14, scale = 4)
	private BigDecimal goods;

	public QRental() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Quote getQuote() {
		return quote;
	}

	public void setQuote(Quote quote) {
		this.quote = quote;
	}

	public Integer getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(Integer lineNumber) {
		this.lineNumber = lineNumber;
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

	public Integer getQty() {
		return qty;
	}

	public void setQty(Integer qty) {
		this.qty = qty;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}

	public BigDecimal getGoods() {
		return goods;
	}

	public void setGoods(BigDecimal goods) {
		this.goods = goods;
	}
}
