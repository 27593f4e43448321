/*
 * Maps one pairing of a hire package (Pdesc) with a Product in table saccess, keyed by an id from
 * saccess_id_seq. Both links are owning sides, and each stores the other row's cod rather than its
 * id. NO_CONSTRAINT keeps schema generation from adding foreign keys, so a code that matches no
 * row can be stored.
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
@Table(name = "saccess")
public class Saccess implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "SaccessGen", sequenceName = "saccess_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SaccessGen")
	private Integer id;

	/**
	 * The hire_package column holds Pdesc.cod. Setting packageBean writes that code.
	 */
	@ManyToOne
	@JoinColumn(name = "hire_package", referencedColumnName = "cod", foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Pdesc packageBean;

	/**
	 * The product column holds Product.cod, the same way ProductType.productBean does.
	 */
	@ManyToOne
	@JoinColumn(name = "product", referencedColumnName = "cod", foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Product productBean;

	public Saccess() {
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

	public Product getProductBean() {
		return productBean;
	}

	public void setProductBean(Product productBean) {
		this.productBean = productBean;
	}
}
