/*
 * Maps one line of a mobile return: which hmdetail line was returned and in what quantity. The
 * entity is filled only through setters, and the fields set here are written when it is persisted.
 * No getters exist, so its values are read back only through queries.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "mobile_return_detail")
public class MobileReturnDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique = true, nullable = false)
	@SequenceGenerator(name = "MobileReturnDetailGen", sequenceName = "mobile_return_detail_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MobileReturnDetailGen")
	private Integer id;

	/**
	 * Many lines can belong to one MobileReturn. This field writes mobile_return_id.
	 */
	@ManyToOne
	@JoinColumn(name = "mobile_return_id")
	private MobileReturn mobileReturn;

	/**
	 * The hmdetail line is stored as a bare id, not an association, so nothing checks at mapping
	 * level that it exists.
	 */
	@Column(name = "hmdetail_id", nullable = false)
	private Integer hmdetailId;

	/**
	 * qty is a whole number and not nullable, so setQty must be called before persisting.
	 */
	@Column(name = "qty", nullable = false)
	private Integer qty;

	public MobileReturnDetail() {
	}

	public void setMobileReturn(MobileReturn mobileReturn) {
		this.mobileReturn = mobileReturn;
	}

	public void setHmdetailId(Integer hmdetailId) {
		this.hmdetailId = hmdetailId;
	}

	public void setQty(Integer qty) {
		this.qty = qty;
	}
}
