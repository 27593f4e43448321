package utils;

import com.google.gdata.data.DateTime;

import java.sql.Time;
import java.util.Date;

import org.joda.time.DateMidnight;
import org.joda.time.LocalDateTime;

public class Dates {
	
	/*
	 * Combine the day of a date with the hour and minute of a time into a
	 * Google DateTime.
	 */
	public static DateTime googleEventTime(Date date, Time time) {
		org.joda.time.DateTime jodaTime = null;
		org.joda.time.DateTime resultTime = null;
		LocalDateTime ldt = new LocalDateTime(time);
		// Only the hour and minute of time are used; its seconds and milliseconds are dropped. For
		// example, 14:30:45 gives midnight of date plus 14 h 30 min.
		DateMidnight midnight = new DateMidnight(date);
		jodaTime = new org.joda.time.DateTime(midnight.getMillis());
		resultTime = jodaTime.plusHours(ldt.getHourOfDay()).plusMinutes(ldt.getMinuteOfHour());
		return new DateTime(resultTime.getMillis());
	}
}
