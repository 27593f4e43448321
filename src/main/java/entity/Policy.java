/*
 * Maps one row of the policy table, keyed by a name of up to 20 characters that the application
 * assigns. The row holds times, hour counts, a ratio, invoice and charge integers, and several
 * string flags. The class stores each value as given, with no defaults, range checks or
 * cross-field rules, so nulls pass straight through to the database.
 */
package entity;

import java.io.Serializable;
import java.sql.Time;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "policy")
public class Policy implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is not generated, so nam must be set before persisting. A second instance with the
	 * same nam addresses the same row.
	 */
	@Id
	@Column(name = "nam", unique = true, nullable = false, length = 20)
	private String nam;

	/**
	 * java.sql.Time carries only a time of day. This applies to flexiTime and resetTime.
	 */
	@Column(name = "flexi_time")
	private Time flexiTime;

	/**
	 * The hour counts and ratio are binary floating point Doubles, not BigDecimal, so a value such
	 * as 7.5 is exact but 0.1 is not.
	 */
	@Column(name = "hrs_per_day")
	private Double hrsPerDay;

	@Column(name = "hrs_per_week")
	private Double hrsPerWeek;

	/**
	 * invoiceDay, invoiceWeeks and maxCharge are nullable Integers. Unboxing a null one into an
	 * int throws NullPointerException.
	 */
	@Column(name = "invoice_day")
	private Integer invoiceDay;

	@Column(name = "invoice_weeks")
	private Integer invoiceWeeks;

	@Column(name = "max_charge")
	private Integer maxCharge;

	@Column(name = "ratio")
	private Double ratio;

	@Column(name = "reset_time")
	private Time resetTime;

	/**
	 * returnDay, sat, sun and upToLast are free strings with no length limit declared here.
	 */
	@Column(name = "return_day")
	private String returnDay;

	@Column(name = "sat")
	private String sat;

	@Column(name = "sun")
	private String sun;

	@Column(name = "up_to_last")
	private String upToLast;

	public Policy() {
	}

	public String getNam() {
		return nam;
	}

	public void setNam(String nam) {
		this.nam = nam;
	}

	public Time getFlexiTime() {
		return flexiTime;
	}

	public void setFlexiTime(Time flexiTime) {
		this.flexiTime = flexiTime;
	}

	public Double getHrsPerDay() {
		return hrsPerDay;
	}

	public void setHrsPerDay(Double hrsPerDay) {
		this.hrsPerDay = hrsPerDay;
	}

	public Double getHrsPerWeek() {
		return hrsPerWeek;
	}

	public void setHrsPerWeek(Double hrsPerWeek) {
		this.hrsPerWeek = hrsPerWeek;
	}

	public Integer getInvoiceDay() {
		return invoiceDay;
	}

	public void setInvoiceDay(Integer invoiceDay) {
		this.invoiceDay = invoiceDay;
	}

	public Integer getInvoiceWeeks() {
		return invoiceWeeks;
	}

	public void setInvoiceWeeks(Integer invoiceWeeks) {
		this.invoiceWeeks = invoiceWeeks;
	}

	public Integer getMaxCharge() {
		return maxCharge;
	}

	public void setMaxCharge(Integer maxCharge) {
		this.maxCharge = maxCharge;
	}

	public Double getRatio() {
		return ratio;
	}

	public void setRatio(Double ratio) {
		this.ratio = ratio;
	}

	public Time getResetTime() {
		return resetTime;
	}

	public void setResetTime(Time resetTime) {
		this.resetTime = resetTime;
	}

	public String getReturnDay() {
		return returnDay;
	}

	public void setReturnDay(String returnDay) {
		this.returnDay = returnDay;
	}

	public String getSat() {
		return sat;
	}

	public void setSat(String sat) {
		this.sat = sat;
	}

	public String getSun() {
		return sun;
	}

	public void setSun(String sun) {
		this.sun = sun;
	}

	public String getUpToLast() {
		return upToLast;
	}

	public void setUpToLast(String upToLast) {
		this.upToLast = upToLast;
	}
}
