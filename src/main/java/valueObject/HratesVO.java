/*
 * Serializable bean with four other fields, nsuk, pdesc, tender and _package, and eleven Double
 * rates from minCharge through week. The rates default to 0.0, so their getters return zero rather
 * than null until set, though a setter can still store null. The other four fields start null.
 */
package valueObject;

import java.io.Serializable;

public class HratesVO implements Serializable {

	private static final long serialVersionUID = 156160018289834356L;

	private Integer nsuk;
	private String pdesc;
	private String tender;
	/**
	 * package is a reserved word in Java, so the field cannot take that name. Its accessors follow
	 * as get_package and set_package, so a bean property mapper sees the name _package.
	 */
	private String _package;
	private Double minCharge = 0.0;
	private Double hr = 0.0;
	private Double halfDay = 0.0;
	private Double same = 0.0;
	private Double day1 = 0.0;
	private Double day2 = 0.0;
	private Double day3 = 0.0;
	private Double day4 = 0.0;
	private Double day5 = 0.0;
	private Double day6 = 0.0;
	/**
	 * Each rate is independent: nothing here derives week from the daily rates or checks any rate
	 * against minCharge.
	 */
	private Double week = 0.0;

	public HratesVO() {
	}

	public Integer getNsuk() {
		return nsuk;
	}

	public void setNsuk(Integer nsuk) {
		this.nsuk = nsuk;
	}

	public String getPdesc() {
		return pdesc;
	}

	public void setPdesc(String pdesc) {
		this.pdesc = pdesc;
	}

	public String getTender() {
		return tender;
	}

	public void setTender(String tender) {
		this.tender = tender;
	}

	public String get_package() {
		return _package;
	}

	public void set_package(String _package) {
		this._package = _package;
	}

	public Double getMinCharge() {
		return minCharge;
	}

	public void setMinCharge(Double minCharge) {
		this.minCharge = minCharge;
	}

	public Double getHr() {
		return hr;
	}

	public void setHr(Double hr) {
		this.hr = hr;
	}

	public Double getHalfDay() {
		return halfDay;
	}

	public void setHalfDay(Double halfDay) {
		this.halfDay = halfDay;
	}

	public Double getSame() {
		return same;
	}

	public void setSame(Double same) {
		this.same = same;
	}

	public Double getDay1() {
		return day1;
	}

	public void setDay1(Double day1) {
		this.day1 = day1;
	}

	public Double getDay2() {
		return day2;
	}

	public void setDay2(Double day2) {
		this.day2 = day2;
	}

	public Double getDay3() {
		return day3;
	}

	public void setDay3(Double day3) {
		this.day3 = day3;
	}

	public Double getDay4() {
		return day4;
	}

	public void setDay4(Double day4) {
		this.day4 = day4;
	}

	public Double getDay5() {
		return day5;
	}

	public void setDay5(Double day5) {
		this.day5 = day5;
	}

	public Double getDay6() {
		return day6;
	}

	public void setDay6(Double day6) {
		this.day6 = day6;
	}

	public Double getWeek() {
		return week;
	}

	public void setWeek(Double week) {
		this.week = week;
	}
}
