/*
 * Serializable bean for one customer site: row id and site number, a description, four address
 * lines, phone, fax, active and calendar strings, a distance and a latitude and longitude pair,
 * with only a no-argument constructor and plain accessors that check nothing.
 */
package valueObject;

import java.io.Serializable;
import java.math.BigDecimal;

public class CustomerSiteVO implements Serializable {

	private static final long serialVersionUID = -4295500321478930739L;

	/**
	 * Row id of the site. In the order test, 0 here makes the facade create a new site row, and an
	 * existing row id makes it reuse that row without updating it.
	 */
	private Integer id;
	/**
	 * Site number within the customer, kept apart from the row id. The contract tests store this
	 * number on a contract (1 for the first site, 2 for the next) and get the row id back on
	 * reload.
	 */
	private Integer siteNumber;
	private String description;
	private String add1;
	private String add2;
	private String add3;
	private String add4;
	private String phone;
	private String fax;
	private String active;
	private String calendar;
	private Integer distance;
	/**
	 * Latitude as a BigDecimal, so "53.350000" keeps its scale. Callers compare values with
	 * stripped trailing zeros rather than with equals.
	 */
	private BigDecimal lat;
	private BigDecimal lng;

	public CustomerSiteVO() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSiteNumber() {
		return siteNumber;
	}

	public void setSiteNumber(Integer siteNumber) {
		this.siteNumber = siteNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAdd1() {
		return add1;
	}

	public void setAdd1(String add1) {
		this.add1 = add1;
	}

	public String getAdd2() {
		return add2;
	}

	public void setAdd2(String add2) {
		this.add2 = add2;
	}

	public String getAdd3() {
		return add3;
	}

	public void setAdd3(String add3) {
		this.add3 = add3;
	}

	public String getAdd4() {
		return add4;
	}

	public void setAdd4(String add4) {
		this.add4 = add4;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getCalendar() {
		return calendar;
	}

	public void setCalendar(String calendar) {
		this.calendar = calendar;
	}

	public Integer getDistance() {
		return distance;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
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
