/*
 * Holds one row of sales, cost and quantity figures under a code and description, as a
 * Serializable bean with plain accessors.
 */
package valueObject;

import java.io.Serializable;

public class MonthDetailProfitabilityVO implements Serializable {

	private static final long serialVersionUID = 3916039171927987664L;

	private String code;
	private String description;
	/**
	 * Primitive doubles default to 0.0, so an unset total looks like a real zero; no margin is
	 * derived here, e.g. a reader computes 150.0 - 90.0 = 60.0.
	 */
	private double totalSales;
	private double totalCost;
	private double qty;

	public MonthDetailProfitabilityVO() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public double getQty() {
		return qty;
	}

	public void setQty(double qty) {
		this.qty = qty;
	}
}
