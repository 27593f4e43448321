package process;

import entity.dao.CalendarDao;
import entity.dao.JpaCalendarDao;

import ie.galrirel.jpoint.web.DCSCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Services which are used across multiple processes
 */
public class GeneralService
{
	/**
	 * Fetch all non-chargeable (free) dates for a calendar
	 * @return List<Date>
	 */
	public List<Date> getNonChargeableDatesForCalendar(String calendarName, DCSCache cache)
	{
		// The free days are copied into a new ArrayList, which callers may change freely.
		List<Date> myDates = new ArrayList<Date>();
		CalendarDao dao = new JpaCalendarDao();
		dao.setEntityManager(cache.getEntityManager());
		for (Date freeDate : dao.getFreeDays(calendarName))
		{
			myDates.add(freeDate);
		}
		return myDates;
	}	
	
}
