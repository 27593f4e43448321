/*
 * Serializable bean for one position report of a device: a device id, latitude and longitude as
 * BigDecimal, and a timestamp as a Long, with underscore-style accessor names and no checks.
 */
package valueObject;

import java.io.Serializable;
import java.math.BigDecimal;

public class SyncTrackingVO implements Serializable {

	private static final long serialVersionUID = -1296713223219570675L;

	private Integer device_id;
	private BigDecimal lat;
	private BigDecimal lng;
	/**
	 * Boxed Long, so a report without a time keeps null. Nothing here sets the unit.
	 */
	private Long tracking_timestamp;

	public SyncTrackingVO() {
	}

	public Integer getDevice_id() {
		return device_id;
	}

	public void setDevice_id(Integer device_id) {
		this.device_id = device_id;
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

	public Long getTracking_timestamp() {
		return tracking_timestamp;
	}

	public void setTracking_timestamp(Long tracking_timestamp) {
		this.tracking_timestamp = tracking_timestamp;
	}
}
