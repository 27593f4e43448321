/*
 * Read-only lookup of calendar names and of the dates listed under a named calendar, through an
 * injected EntityManager.
 */
package entity.dao;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public interface CalendarDao {

	void setEntityManager(EntityManager em);

	List<String> getCalendarList();

	List<Date> getFreeDays(String calendarName);
}
