/*
 * Maps a latitude and longitude pair kept in its own row, which Custsite points to through
 * custsite_ext_id.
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
@Table(name = "custsite_ext")
public class CustsiteExt implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "CustsiteExtGen", sequenceName = "custsite_ext_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CustsiteExtGen")
	private Integer id;

	/**
	 * Precision 11 with scale 8 gives 3 digits before the point and 8 after, so -179.12345678
	 * fits. That covers both coordinate ranges to about a millimetre.
	 */
	@Column(name = "lat", precision = 11, scale = 8)
	private BigDecimal lat;

	@Column(name = "lng", precision = 11, scale = 8)
	private BigDecimal lng;

	public CustsiteExt() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public BigDecimal getLat() {
		return lat;
	}

	public void setLat(BigDecimal lat) {
		this.lat = lat;
	}

	public BigDecimal getLng() {
		return lng;
	}

	public void setLng(BigDecimal lng) {
		this.lng = lng;
	}
}
