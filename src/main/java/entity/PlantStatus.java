/*
 * Maps the plant_status table as a generated integer key named nsuk with a description, and holds
 * no relations or logic.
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
@Table(name = "plant_status")
public class PlantStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is drawn from plant_status_id_seq one value per insert. Do not set it on new
	 * instances.
	 */
	@Id
	@Column(name = "nsuk", unique = true, nullable = false)
	@SequenceGenerator(name = "PlantStatusGen", sequenceName = "plant_status_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "PlantStatusGen")
	private Integer nsuk;

	@Column(name = "descr")
	private String descr;

	public PlantStatus() {
	}

	public Integer getNsuk() {
		return nsuk;
	}

	public void setNsuk(Integer nsuk) {
		this.nsuk = nsuk;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}
}
