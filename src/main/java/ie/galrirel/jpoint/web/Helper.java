/*
 * Shared BigDecimal constants: zero at two decimals, and one hundred for percentage arithmetic.
 */
package ie.galrirel.jpoint.web;

import java.math.BigDecimal;

public class Helper {

	public static final BigDecimal ZERO = new BigDecimal("0.00");

	public static final BigDecimal ONE_HUNDRED = new BigDecimal("100");
}
