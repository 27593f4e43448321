/*
 * Maps each row of the nominal table to a serializable JPA entity keyed by its string cod, with a
 * description and a one-character typ. No value is generated for the key, so the caller must set
 * cod before the entity is persisted.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "nominal")
public class Nominal implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is supplied by the application and is at most 20 characters. Two instances with the
	 * same cod refer to the same row.
	 */
	@Id
	@Column(name = "cod", unique = true, nullable = false, length = 20)
	private String cod;

	@Column(name = "descr")
	private String descr;

	/** B for a balance-sheet account, P for profit and loss. */
	@Column(name = "typ", length = 1)
	private String typ;

	public Nominal() {
	}

	public String getCod() {
		return cod;
	}

	public void setCod(String cod) {
		this.cod = cod;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}
}
