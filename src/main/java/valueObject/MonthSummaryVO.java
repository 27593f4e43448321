/*
 * Serializable bean holding one total for a year and month pair, with a no-argument constructor
 * and plain accessors.
 */
package valueObject;

import java.io.Serializable;
import java.math.BigDecimal;

public class MonthSummaryVO implements Serializable {

	private static final long serialVersionUID = -4550336923211468106L;

	private Integer year;
	private Integer month;
	private BigDecimal total;

	public MonthSummaryVO() {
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

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}
}
