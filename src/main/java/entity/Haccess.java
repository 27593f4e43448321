/*
 * Maps a row linking two Pdesc records: one through hire_package and one through pdesc, each
 * matched on Pdesc's cod column.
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
@Table(name = "haccess")
public class Haccess implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "HaccessGen", sequenceName = "haccess_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "HaccessGen")
	private Integer id;

	/**
	 * Unlike the joins in Hmdetail, this join is writable, and no separate scalar field exists:
	 * setting packageBean stores that Pdesc's cod in hire_package. NO_CONSTRAINT keeps schema
	 * generation from adding a foreign key.
	 */
	@ManyToOne
	@JoinColumn(name = "hire_package", referencedColumnName = "cod", foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Pdesc packageBean;

	/**
	 * Same pattern through the pdesc column, so the same Pdesc can appear in both roles.
	 */
	@ManyToOne
	@JoinColumn(name = "pdesc", referencedColumnName = "cod", foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Pdesc pdescBean;

	public Haccess() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Pdesc getPackageBean() {
		return packageBean;
	}

	public void setPackageBean(Pdesc packageBean) {
		this.packageBean = packageBean;
	}

	public Pdesc getPdescBean() {
		return pdescBean;
	}

	public void setPdescBean(Pdesc pdescBean) {
		this.pdescBean = pdescBean;
	}
}
