package ie.torletec.hire.calc;

import entity.Policy;
import entity.dao.CalendarDao;
import entity.dao.JpaCalendarDao;

import ie.galrirel.jpoint.web.DCSCache;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ChargeableDayFactory {

	/**
	 * The chargeable days of a hire started on start, with the free days of the named calendar from then on.
	 */
	public static ChargeableDay createChargeableDay(Policy policy, Date start, String calendarName, DCSCache cache) {
		Set<Day> freeDays = new HashSet<Day>();
		if (calendarName != null) {
			CalendarDao dao = new JpaCalendarDao();
			dao.setEntityManager(cache.getEntityManager());
			for (Date free : dao.getFreeDays(calendarName)) {
				Day day = new Day(free);
				if (start == null || day.compareTo(new Day(start)) >= 0)
					freeDays.add(day);
			}
		}
		return new ChargeableDay(policy, freeDays);
	}
}
