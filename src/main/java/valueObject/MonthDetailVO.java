/*
 * Serializable bean for one line of a monthly breakdown: a year and month, a description, and
 * goods and quantity totals as BigDecimal, with a no-argument constructor and plain accessors.
 */
package valueObject;

import java.io.Serializable;
import java.math.BigDecimal;

public class MonthDetailVO implements Serializable {

	private static final long serialVersionUID = 919655947664834616L;

	private Integer year;
	/**
	 * Month is a plain Integer. Nothing here checks its range or whether it counts from 0 or 1.
	 */
	private Integer month;
	private String description;
	private BigDecimal totalGoods;
	private BigDecimal totalQty;

	public MonthDetailVO() {
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public Integer getMonth() {
		return month;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getTotalGoods() {
		return totalGoods;
	}

	public void setTotalGoods(BigDecimal totalGoods) {
		this.totalGoods = totalGoods;
	}

	public BigDecimal getTotalQty() {
		return totalQty;
	}

	public void setTotalQty(BigDecimal totalQty) {
		this.totalQty = totalQty;
	}
}
