/*
 * Maps a barcode string to an optional ProductType in the barcode table. findByBarcode looks rows
 * up by that exact string. The column is not unique in this mapping, so the query can return more
 * than one row.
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
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "barcode")
@NamedQuery(name = "Barcode.findByBarcode", query = "SELECT b FROM Barcode b WHERE b.barcode = :barcode")
public class Barcode implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "BarcodeGen", sequenceName = "barcode_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "BarcodeGen")
	private Integer id;

	@Column(name = "barcode", nullable = false)
	private String barcode;

	/**
	 * This is the writable mapping of product_type. setProductTypeBean stores the product type's
	 * primary key, and null leaves the column null. NO_CONSTRAINT stops generated schemas from
	 * adding a foreign key.
	 */
	@ManyToOne
	@JoinColumn(name = "product_type", foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private ProductType productTypeBean;

	public Barcode() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public ProductType getProductTypeBean() {
		return productTypeBean;
	}

	public void setProductTypeBean(ProductType productTypeBean) {
		this.productTypeBean = productTypeBean;
	}
}
