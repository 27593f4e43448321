/*
 * JPA entity for a row of the vat table, holding a description, a rate and a nominal string under
 * a generated integer key.
 */
package entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "vat")
public class Vat implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is drawn from the database sequence vat_id_seq when a new row is persisted;
	 * allocationSize 1 means one sequence call per row, with no block of ids held in memory.
	 */
	@Id
	@Column(name = "vcode", unique = true, nullable = false)
	@SequenceGenerator(name = "VatGen", sequenceName = "vat_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "VatGen")
	private Integer vcode;

	@Column(name = "descr")
	private String descr;

	/**
	 * The rate is stored with up to 14 digits, 4 of them after the decimal point, so 23.5 is held
	 * as 23.5000.
	 */
	@Column(name = "rate", precision = 14, scale = 4)
	private BigDecimal rate;

	@Column(name = "nominal")
	private String nominal;

	public Vat() {
	}

	public Integer getVcode() {
		return vcode;
	}

	public void setVcode(Integer vcode) {
		this.vcode = vcode;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}

	public String getNominal() {
		return nominal;
	}

	public void setNominal(String nominal) {
		this.nominal = nominal;
	}
}
