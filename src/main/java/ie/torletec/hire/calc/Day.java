/*
 * Wraps a Calendar set to midnight of a date in the default time zone, so days compare, hash and
 * act as set keys by calendar date. addDays returns a new Day and leaves this one unchanged.
 */
package ie.torletec.hire.calc;

import java.util.Calendar;
import java.util.Date;

/**
 * A calendar day (the time of day is dropped).
 */
public class Day implements Comparable<Day> {

	private Calendar cal = Calendar.getInstance();

	public Day() {
		this(new Date());
	}

	public Day(Date date) {
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}

	public Day(Day day) {
		this(day.getDate());
	}

	public Date getDate() {
		return cal.getTime();
	}

	public int getDayOfWeek() {
		return cal.get(Calendar.DAY_OF_WEEK);
	}

	public Day addDays(int days) {
		Day next = new Day(this);
		// Calendar rolls over month and year ends, so January 31 plus 1 gives February 1.
		next.cal.add(Calendar.DAY_OF_MONTH, days);
		return next;
	}

	@Override
	public int compareTo(Day other) {
		return cal.getTime().compareTo(other.getDate());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Day && compareTo((Day) o) == 0;
	}

	@Override
	public int hashCode() {
		// Hashes the same midnight instant that equals compares, so equal days hash alike.
		return cal.getTime().hashCode();
	}
}
