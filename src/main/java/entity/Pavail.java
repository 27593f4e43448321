/*
 * Maps one row of the pavail table, a quantity and status of one Pdesc item at one location. Both
 * the pdesc and location columns are mapped twice: the plain fields are what JPA writes, and
 * pdescBean and depot are read-only views resolved when the row is loaded. Pdesc reads these rows
 * as its availabilty list, ordered by location and then stat.
 */
package entity;

import java.io.Serializable;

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
@Table(name = "pavail")
public class Pavail implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * With allocationSize 1, each insert draws one value from pavail_id_seq.
	 */
	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "PavailGen", sequenceName = "pavail_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "PavailGen")
	private Integer id;

	/**
	 * This is the writable copy of the item code. Pdesc's availabilty list is filled by matching
	 * this value against Pdesc.cod.
	 */
	@Column(name = "pdesc")
	private String pdesc;

	/**
	 * This read-only join targets Pdesc.cod, not Pdesc.id. No foreign key is generated, so an
	 * unmatched code is allowed in the table.
	 */
	@ManyToOne
	@JoinColumn(name = "pdesc", referencedColumnName = "cod", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Pdesc pdescBean;

	@Column(name = "location")
	private Integer location;

	/**
	 * With no referencedColumnName, location is matched to Depot's primary key. The join is
	 * read-only, so setDepot never changes the stored location.
	 */
	@ManyToOne
	@JoinColumn(name = "location", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Depot depot;

	@Column(name = "stat")
	private Integer stat;

	@Column(name = "qty")
	private Integer qty;

	public Pavail() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public Integer getLocation() {
		return location;
	}

	/**
	 * This changes the persisted location. The depot field is not updated here, so it still shows
	 * the previously loaded Depot.
	 */
	public void setLocation(Integer location) {
		this.location = location;
	}

	public Depot getDepot() {
		return depot;
	}

	public void setDepot(Depot depot) {
		this.depot = depot;
	}

	public Integer getStat() {
		return stat;
	}

	public void setStat(Integer stat) {
		this.stat = stat;
	}

	public Integer getQty() {
		return qty;
	}

	public void setQty(Integer qty) {
		this.qty = qty;
	}
}
