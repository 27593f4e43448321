/*
 * Mutable, serializable bean carrying one policy's settings between layers. Each field is set and
 * read through a plain getter and setter pair with no checks, conversion or copying, so whatever a
 * caller stores comes back unchanged.
 */
package valueObject;

import java.io.Serializable;
import java.sql.Time;

public class PolicyVO implements Serializable {

	/**
	 * Fixed so that a serialized instance stays readable after compatible edits to the class;
	 * changing it makes older streams fail to deserialize.
	 */
	private static final long serialVersionUID = -8123186748472027106L;

	/**
	 * The primitive fields flexiTime, invoiceDay, invoiceWeeks and maxCharge default to 0, while
	 * the Double, Time and String fields default to null, so callers unboxing hrsPerDay,
	 * hrsPerWeek or ratio must expect null.
	 */
	private String nam;
	private long flexiTime;
	private Double hrsPerDay;
	private Double hrsPerWeek;
	private int invoiceDay;
	private int invoiceWeeks;
	private int maxCharge;
	private Double ratio;
	private Time resetTime;
	private String returnDay;
	private String sat;
	private String sun;
	private String upToLast;

	/**
	 * Leaves every field at its default; values are filled in afterwards through the setters.
	 */
	public PolicyVO() {

	}

	public String getNam() {
		return nam;
	}

	public void setNam(String nam) {
		this.nam = nam;
	}

	public long getFlexiTime() {
		return flexiTime;
	}

	public void setFlexiTime(long flexiTime) {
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

	public int getInvoiceDay() {
		return invoiceDay;
	}

	public void setInvoiceDay(int invoiceDay) {
		this.invoiceDay = invoiceDay;
	}

	public int getInvoiceWeeks() {
		return invoiceWeeks;
	}

	public void setInvoiceWeeks(int invoiceWeeks) {
		this.invoiceWeeks = invoiceWeeks;
	}

	public int getMaxCharge() {
		return maxCharge;
	}

	public void setMaxCharge(int maxCharge) {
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
