/*
 * Maps a depot row with a description, a cost centre and a default cash value, keyed by its own
 * numeric code.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "depot")
public class Depot implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key column is named cod, not id, but it is still generated, drawing one value from
	 * depot_id_seq each time a depot is persisted.
	 */
	@Id
	@Column(name = "cod", unique = true, nullable = false)
	@SequenceGenerator(name = "DepotGen", sequenceName = "depot_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DepotGen")
	private Integer cod;

	/**
	 * These text columns declare no length, so schema generation would use the JPA default of 255.
	 */
	@Column(name = "descr")
	private String descr;

	@Column(name = "cost_centre")
	private String costCentre;

	@Column(name = "default_cash")
	private String defaultCash;

	public Depot() {
	}

	public Integer getCod() {
		return cod;
	}

	public void setCod(Integer cod) {
		this.cod = cod;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getCostCentre() {
		return costCentre;
	}

	public void setCostCentre(String costCentre) {
		this.costCentre = costCentre;
	}

	public String getDefaultCash() {
		return defaultCash;
	}

	public void setDefaultCash(String defaultCash) {
		this.defaultCash = defaultCash;
	}
}
