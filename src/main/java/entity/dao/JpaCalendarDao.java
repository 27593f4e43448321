/*
 * EntityManager-backed CalendarDao that reads CalendarDay rows; setEntityManager must be called
 * before either query, because both use the stored em.
 */
package entity.dao;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class JpaCalendarDao implements CalendarDao {

	private EntityManager em;

	public void setEntityManager(EntityManager em) {
		this.em = em;
	}

	public List<String> getCalendarList() {
		// DISTINCT collapses the many day rows of a calendar into one name each, sorted
		// alphabetically.
		return em.createQuery("SELECT DISTINCT c.nam FROM CalendarDay c ORDER BY c.nam", String.class).getResultList();
	}

	public List<Date> getFreeDays(String calendarName) {
		return em.createQuery("SELECT c.dat FROM CalendarDay c WHERE c.nam = :nam ORDER BY c.dat", Date.class)
				.setParameter("nam", calendarName).getResultList();
	}
}
