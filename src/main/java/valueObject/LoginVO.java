/*
 * Carries codes, strings, dates and a quantity between layers as a Serializable bean in which
 * every member is a direct getter or setter with no validation, conversion or cross-field check.
 * All fields are wrapper types, so any of them may be null and readers must check before unboxing,
 * for example before turning getQty() into a double.
 */
package valueObject;

import java.io.Serializable;
import java.util.Date;

public class LoginVO implements Serializable {

	private static final long serialVersionUID = -397166456149109409L;

	private Integer operator;
	private Integer location;
	private String costCentre;
	private String cashNominal;
	private String homeCurrency;
	private Date operatingDate;
	/**
	 * Dates and times are kept as separate Date fields, fromDate with fromTime and toDate with
	 * toTime; nothing here combines them or checks that the range runs forward, so that falls to
	 * the caller.
	 */
	private Date fromDate;
	private Date fromTime;
	private Date toDate;
	private Date toTime;
	/**
	 * Double rather than double, so an unset quantity reads back as null, not 0.0.
	 */
	private Double qty;
	private Boolean newLine;
	private String samplePdfFilename;

	public LoginVO() {
	}

	public Integer getOperator() {
		return operator;
	}

	public void setOperator(Integer operator) {
		this.operator = operator;
	}

	public Integer getLocation() {
		return location;
	}

	public void setLocation(Integer location) {
		this.location = location;
	}

	public String getCostCentre() {
		return costCentre;
	}

	public void setCostCentre(String costCentre) {
		this.costCentre = costCentre;
	}

	public String getCashNominal() {
		return cashNominal;
	}

	public void setCashNominal(String cashNominal) {
		this.cashNominal = cashNominal;
	}

	public String getHomeCurrency() {
		return homeCurrency;
	}

	public void setHomeCurrency(String homeCurrency) {
		this.homeCurrency = homeCurrency;
	}

	public Date getOperatingDate() {
		return operatingDate;
	}

	public void setOperatingDate(Date operatingDate) {
		this.operatingDate = operatingDate;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getFromTime() {
		return fromTime;
	}

	public void setFromTime(Date fromTime) {
		this.fromTime = fromTime;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public Date getToTime() {
		return toTime;
	}

	public void setToTime(Date toTime) {
		this.toTime = toTime;
	}

	public Double getQty() {
		return qty;
	}

	public void setQty(Double qty) {
		this.qty = qty;
	}

	public Boolean getNewLine() {
		return newLine;
	}

	public void setNewLine(Boolean newLine) {
		this.newLine = newLine;
	}

	public String getSamplePdfFilename() {
		return samplePdfFilename;
	}

	public void setSamplePdfFilename(String samplePdfFilename) {
		this.samplePdfFilename = samplePdfFilename;
	}
}
