/*
 * Holds one timestamped point, an Integer id, a Date stamp and BigDecimal lat and lng, as a
 * Serializable bean.
 */
package valueObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class RouteVO implements Serializable {

	private static final long serialVersionUID = -3509439390356926495L;

	private Integer id;
	private Date stamp;
	/**
	 * BigDecimal keeps the coordinates at the precision they were set with, free of the binary
	 * rounding a double would add.
	 */
	private BigDecimal lat;
	private BigDecimal lng;

	public RouteVO() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getStamp() {
		return stamp;
	}

	public void setStamp(Date stamp) {
		this.stamp = stamp;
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
