package utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Ratios {
	
	/*
	 * Margin as a percentage of the selling price, rounded to 2 decimal places; null for a zero selling price.
	 */
	public static Double margin(Double cost, Double sell){
		if (sell.doubleValue() == 0) return null;
		// For example, cost 60 and sell 80 give a margin of 20/80*100 = 25.0 and a markup of
		// 20/60*100 = 33.33. A null cost or sell throws.
		return new BigDecimal((sell.doubleValue()-cost.doubleValue())/sell.doubleValue() * 100).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}
	
	/*
	 * Markup as a percentage of the cost, rounded to 2 decimal places; null for a zero cost.
	 */
	public static Double markup(Double cost, Double sell){
		if (cost.doubleValue() == 0) return null;
		return new BigDecimal((sell.doubleValue()-cost.doubleValue())/cost.doubleValue() * 100).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}
	
	
	
}
