/*
 * Maps one individual item in table singles: its cod, its serial number, the Pdesc it belongs to,
 * its depot and its status. The Pdesc link is an owning join on Pdesc.cod. Depot and status are
 * written through Integer fields, and Depot and PlantStatus objects are read through those same
 * columns. Row ids come from sequence singles_id_seq.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Cacheable;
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
@Table(name = "singles")
// not in the shared cache: stat is written while plantStatus is read through the same column
@Cacheable(false)
public class Single implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "SingleGen", sequenceName = "singles_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SingleGen")
	private Integer id;

	@Column(name = "cod")
	private String cod;

	/**
	 * Owning side: setPdescBean writes that Pdesc's cod into the pdesc column. The database does
	 * not check that the code exists.
	 */
	@ManyToOne
	@JoinColumn(name = "pdesc", referencedColumnName = "cod", foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Pdesc pdescBean;

	@Column(name = "depot")
	private Integer depot;

	/**
	 * Read-only over the depot column. setDepot changes the stored depot, and depotBean stays as
	 * loaded until a reload.
	 */
	@ManyToOne
	@JoinColumn(name = "depot", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Depot depotBean;

	/**
	 * The writable status number that plantStatus is resolved from.
	 */
	@Column(name = "stat")
	private Integer stat;

	/**
	 * Read-only: setPlantStatus changes only the in-memory object, and the stored status comes
	 * from setStat.
	 */
	@ManyToOne
	@JoinColumn(name = "stat", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private PlantStatus plantStatus;

	@Column(name = "serial_no")
	private String serialNo;

	public Single() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCod() {
		return cod;
	}

	public void setCod(String cod) {
		this.cod = cod;
	}

	public Pdesc getPdescBean() {
		return pdescBean;
	}

	public void setPdescBean(Pdesc pdescBean) {
		this.pdescBean = pdescBean;
	}

	public Integer getDepot() {
		return depot;
	}

	public void setDepot(Integer depot) {
		this.depot = depot;
	}

	public Depot getDepotBean() {
		return depotBean;
	}

	public void setDepotBean(Depot depotBean) {
		this.depotBean = depotBean;
	}

	public Integer getStat() {
		return stat;
	}

	/**
	 * After this call getPlantStatus still returns the previous object. A fresh load shows the new
	 * status because the entity is not held in the shared cache.
	 */
	public void setStat(Integer stat) {
		this.stat = stat;
	}

	public PlantStatus getPlantStatus() {
		return plantStatus;
	}

	public void setPlantStatus(PlantStatus plantStatus) {
		this.plantStatus = plantStatus;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
}
