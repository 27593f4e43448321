/*
 * Maps a rate row of the hrate table, keyed by nsuk, that holds a set of price columns for one
 * pdesc code. Each row is further qualified by the tender, hirePackage and pricelist values. The
 * class only stores values, and choosing between the price columns is up to calling code. The
 * description record is reached through a read-only association built from the pdesc string.
 */
package entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "hrate")
public class Hrate implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key field is nsuk rather than id, but its values still come from hrate_id_seq one at a
	 * time.
	 */
	@Id
	@Column(name = "nsuk", unique = true, nullable = false)
	@SequenceGenerator(name = "HrateGen", sequenceName = "hrate_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "HrateGen")
	private Integer nsuk;

	/**
	 * This string is the stored link to the description record. pdescBean below only reflects it.
	 */
	@Column(name = "pdesc")
	private String pdesc;

	/**
	 * The description is joined on Pdesc.cod. Because the join is read-only, setPdescBean does not
	 * change pdesc, and no foreign key is generated, so pdesc codes without a matching row are
	 * allowed.
	 */
	@ManyToOne
	@JoinColumn(name = "pdesc", referencedColumnName = "cod", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Pdesc pdescBean;

	/**
	 * tender, hirePackage and pricelist carry no length or constraint here, so two rows can share
	 * the same pdesc with different combinations of them.
	 */
	@Column(name = "tender")
	private String tender;

	@Column(name = "hire_package")
	private String hirePackage;

	@Column(name = "pricelist")
	private Integer pricelist;

	/**
	 * Every price column below uses precision 14 and scale 4. A value such as 12.5 is stored as
	 * 12.5000, and more than four decimals are rounded or rejected by the database.
	 */
	@Column(name = "hr", precision = 14, scale = 4)
	private BigDecimal hr;

	@Column(name = "half_day", precision = 14, scale = 4)
	private BigDecimal halfDay;

	@Column(name = "same", precision = 14, scale = 4)
	private BigDecimal same;

	/**
	 * day1 to day6 are six separate columns, not a collection, so adding another day means adding
	 * a field, a column and accessors.
	 */
	@Column(name = "day1", precision = 14, scale = 4)
	private BigDecimal day1;

	@Column(name = "day2", precision = 14, scale = 4)
	private BigDecimal day2;

	@Column(name = "day3", precision = 14, scale = 4)
	private BigDecimal day3;

	@Column(name = "day4", precision = 14, scale = 4)
	private BigDecimal day4;

	@Column(name = "day5", precision = 14, scale = 4)
	private BigDecimal day5;

	@Column(name = "day6", precision = 14, scale = 4)
	private BigDecimal day6;

	@Column(name = "week", precision = 14, scale = 4)
	private BigDecimal week;

	/**
	 * minCharge sits next to the other prices but this class applies no check between it and them.
	 */
	@Column(name = "min_charge", precision = 14, scale = 4)
	private BigDecimal minCharge;

	public Hrate() {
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

	public Pdesc getPdescBean() {
		return pdescBean;
	}

	public void setPdescBean(Pdesc pdescBean) {
		this.pdescBean = pdescBean;
	}

	public String getTender() {
		return tender;
	}

	public void setTender(String tender) {
		this.tender = tender;
	}

	public String getHirePackage() {
		return hirePackage;
	}

	public void setHirePackage(String hirePackage) {
		this.hirePackage = hirePackage;
	}

	public Integer getPricelist() {
		return pricelist;
	}

	public void setPricelist(Integer pricelist) {
		this.pricelist = pricelist;
	}

	public BigDecimal getHr() {
		return hr;
	}

	public void setHr(BigDecimal hr) {
		this.hr = hr;
	}

	public BigDecimal getHalfDay() {
		return halfDay;
	}

	public void setHalfDay(BigDecimal halfDay) {
		this.halfDay = halfDay;
	}

	public BigDecimal getSame() {
		return same;
	}

	public void setSame(BigDecimal same) {
		this.same = same;
	}

	public BigDecimal getDay1() {
		return day1;
	}

	public void setDay1(BigDecimal day1) {
		this.day1 = day1;
	}

	public BigDecimal getDay2() {
		return day2;
	}

	public void setDay2(BigDecimal day2) {
		this.day2 = day2;
	}

	public BigDecimal getDay3() {
		return day3;
	}

	public void setDay3(BigDecimal day3) {
		this.day3 = day3;
	}

	public BigDecimal getDay4() {
		return day4;
	}

	public void setDay4(BigDecimal day4) {
		this.day4 = day4;
	}

	public BigDecimal getDay5() {
		return day5;
	}

	public void setDay5(BigDecimal day5) {
		this.day5 = day5;
	}

	public BigDecimal getDay6() {
		return day6;
	}

	public void setDay6(BigDecimal day6) {
		this.day6 = day6;
	}

	public BigDecimal getWeek() {
		return week;
	}

	public void setWeek(BigDecimal week) {
		this.week = week;
	}

	public BigDecimal getMinCharge() {
		return minCharge;
	}

	public void setMinCharge(BigDecimal minCharge) {
		this.minCharge = minCharge;
	}
}
