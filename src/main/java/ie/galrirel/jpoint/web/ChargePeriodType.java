/*
 * Named single-character codes for charge period types, one constant per period.
 */
package ie.galrirel.jpoint.web;

public class ChargePeriodType {
	
	public static final Character HOUR = 'H';
	public static final Character HALF_DAY = 'F';
	public static final Character SAME_DAY = 'S';
	public static final Character WEEKEND = 'E';
	public static final Character DAY = 'D';
	public static final Character WEEK = 'W';
	public static final Character MONTH = 'M';
	
}
