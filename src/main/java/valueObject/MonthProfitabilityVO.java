/*
 * Holds a period label with sales and cost totals as a Serializable bean with plain accessors and
 * no derived values.
 */
package valueObject;

import java.io.Serializable;

public class MonthProfitabilityVO implements Serializable {

	private static final long serialVersionUID = 2778097497237765369L;

	/**
	 * Kept as a String, so no date parsing or ordering happens here.
	 */
	private String period;
	private double totalSales;
	private double totalCost;

	public MonthProfitabilityVO() {
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public double getTotalSales() {
		return totalSales;
	}

	public void setTotalSales(double totalSales) {
		this.totalSales = totalSales;
	}

	public double getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(double totalCost) {
		this.totalCost = totalCost;
	}
}
