/*
 * Stateless bean that keeps a Google Calendar named "Sales Order" in step with the application
 * through the GData client, posting, updating and deleting events on it. Login state, the
 * CalendarService client and the calendar's feed URL live in the injected CacheService, so connect
 * and getSalesOrderCalendar do their remote work once and later calls reuse the cached values. The
 * public post and update methods first run connect, then getSalesOrderCalendar, then a private
 * helper. IO and service errors are logged and turned into null or false instead of being thrown.
 * The self-link href that an event returns is the key callers keep for later updates and deletes.
 */
package ejb;

import com.google.gdata.client.calendar.CalendarService;
import com.google.gdata.data.DateTime;
import com.google.gdata.data.Link;
import com.google.gdata.data.PlainTextConstruct;
import com.google.gdata.data.calendar.CalendarEntry;
import com.google.gdata.data.calendar.CalendarEventEntry;
import com.google.gdata.data.calendar.CalendarFeed;
import com.google.gdata.data.calendar.HiddenProperty;
import com.google.gdata.data.extensions.When;
import com.google.gdata.util.AuthenticationException;
import com.google.gdata.util.ServiceException;

import entity.GcalControl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.log4j.Logger;

@Stateless
@LocalBean
public class GoogleCalendarService {
	
	private Logger logger = Logger.getLogger(getClass().getName());
	
	@PersistenceContext(unitName="Together") 
	private EntityManager em;
	
	public void persist(Object object) {
		em.persist(object);
	}
	
	/**
	 * All state that must outlive a call is read from and written to cacheService; this bean keeps
	 * none of its own between calls.
	 */
	@EJB
	CacheService cacheService = null;
	
	/**
	 * Returns at once if the cache already says logged in. Otherwise it reads control row 1 for
	 * credentials, and the cache is marked logged in only after setUserCredentials succeeds, so a
	 * missing row or a bad login leaves the flag false and the next call tries again.
	 */
	private Boolean connect() {
		logger.info("Checking Connection");
		if (cacheService.getLoggedIn()) {
			logger.info("Already logged in");
			return true;
		}
		GcalControl gcc = em.find(GcalControl.class, 1);
		if (gcc == null) {
			logger.error("Google Calendar control row not found, please create entry on gcal_control table");
			return false;
		}
		logger.info("Google calendar control found");
		CalendarService calService = cacheService.getCalService();
		try {
			logger.info("Setting User credentials");
			calService.setUserCredentials(gcc.getLoginName(), gcc.getPasswd());
		} catch (AuthenticationException e) {
			logger.info("Google Calendar Invalid Login");
			return false;
		}
		cacheService.setLoginName(gcc.getLoginName());
		cacheService.setPasswd(gcc.getPasswd());
		cacheService.setLoggedIn(true);
		logger.info("Logged in");
		return true;
	}
	
	/**
	 * The result of connect is not checked; if login failed, the feed request still runs, its
	 * exception is logged and null is returned.
	 */
	public CalendarFeed getAllCalendars() {
		connect();
		URL feedUrl = null;
		try {
			logger.info("Getting calendars feed");
			feedUrl = new URL("https://www.google.com/calendar/feeds/default/owncalendars/full");
		} catch (MalformedURLException e) {
			logger.error("Error getting calendars feed "+e.getMessage());
		}
		CalendarFeed resultFeed = null;
		try {
			resultFeed = cacheService.getCalService().getFeed(feedUrl, CalendarFeed.class);
		} catch (IOException e) {
			logger.error("IOException getting result feed "+e.getMessage());
		} catch (ServiceException e) {
			logger.error("Service Exception getting result feed "+e.getMessage());
		}
		return resultFeed;
	}
	
	/**
	 * Returns true as soon as a feed URL is cached. Otherwise it looks for a calendar whose title
	 * is exactly "Sales Order" (case-sensitive) and creates one if none exists.
	 */
	public Boolean getSalesOrderCalendar() {
		logger.info("Getting Sales Order Calendar Feed");
		
		if (cacheService.getSalesOrderURL() != null) {
			logger.info("Already have sales order calendar feed");
			return true;
		}
		CalendarFeed feed = getAllCalendars();
		if (feed == null) {
			return false;
		}
		Iterator<CalendarEntry> iter = feed.getEntries().iterator();
		while (iter.hasNext()) {
			CalendarEntry entry = iter.next();
			String calname = entry.getTitle().getPlainText();
			if (calname.equals("Sales Order")) {
				logger.info("Sales Order Calendar Exists");
				try {
					// The last path segment of the edit link is taken as the calendar id, with %40
					// decoded to @. Example: an edit link ending in "/name%40host" gives
					// ".../feeds/name@host/private/full".
					String[] bits = entry.getEditLink().getHref().split("/");
					URL postURL = new URL("https://www.google.com/calendar/feeds/"+bits[bits.length -1].replace("%40", "@")+"/private/full");
					cacheService.setSalesOrderURL(postURL);
				} catch (MalformedURLException e) {
					logger.error("Malformed URL error reading private/full calendar feed");
				}
				// True is returned even when the URL could not be built; the cached URL then stays
				// null and the next call searches the feed again.
				return true;
			}
		}
		logger.info("Creating new Sales Order Calendar");
		CalendarEntry cal = createCalendar("Sales Order", "Sales Order Calendar");
		if (cal == null) {
			return false;
		}
		try {
			// For a newly created calendar, its ATOM alternate link is cached as the feed to post
			// events to.
			cacheService.setSalesOrderURL(new URL(cal.getLink(Link.Rel.ALTERNATE, Link.Type.ATOM).getHref()));
		} catch (MalformedURLException e) {
			logger.error("Malformed URL Exception creating Sales Order Calendar "+e.getMessage());
		}
		return true;
	}
	
	/**
	 * Inserts a visible calendar into the account's own-calendars feed and returns the stored
	 * entry, or null if the insert threw.
	 */
	public CalendarEntry createCalendar(String calendarName, String calendarSummary)  {
		
		CalendarEntry calendar = new CalendarEntry();
		calendar.setTitle(new PlainTextConstruct(calendarName));
		calendar.setSummary(new PlainTextConstruct(calendarSummary));
		calendar.setHidden(HiddenProperty.FALSE);
		
		URL postURL = null;
		try {
			postURL = new URL("https://www.google.com/calendar/feeds/default/owncalendars/full");
		} catch (MalformedURLException e) {
			logger.error("Google Calendar Malformed URL");
		}

		CalendarEntry returnedCalendar = null;
		try {
			returnedCalendar = cacheService.getCalService().insert(postURL, calendar);
		} catch (IOException e) {
			logger.error("IO Exception creating calendar "+calendarName+" "+e.getMessage());
		} catch (ServiceException e) {
			logger.error("Google Calendar Service Exception Creating Calendar "+calendarName+" "+e.getMessage());
		}
		return returnedCalendar;
	}
	
	/**
	 * Returns null when login fails or no Sales Order feed URL can be found; otherwise returns the
	 * self-link href of the new event, or null if the insert failed.
	 */
	public String postSalesOrderEvent(DateTime start, 
			                   DateTime end, 
			                   String title, 
			                   String content) 
	{
		if (!connect() || !getSalesOrderCalendar()) {
			return null;
		}
		logger.info("Posting Sales Order event");
		return postEvent(cacheService.getSalesOrderURL(), start, end, title, content);
	}
	
	/**
	 * urlString is expected to be a self-link href returned earlier by postSalesOrderEvent; a
	 * malformed one is logged and gives null.
	 */
	public String updateSalesOrderEvent(String urlString,
					                    DateTime start, 
					                    DateTime end, 
					                    String title, 
					                    String content) 
	{
		if (!connect() || !getSalesOrderCalendar()) {
			return null;
		}
		logger.info("Updating Sales Order event");
		URL updateURL = null;
		try {
			updateURL = new URL(urlString);
		} catch (MalformedURLException e) {
			logger.error("Malformed URL Error Updating Sales Order event "+e.getMessage());
			return null;
		}
		return updateEvent(updateURL, start, end, title, content);
	}
	
	/**
	 * Builds an event with one start/end time, marked as not editable, and inserts it into the
	 * given feed.
	 */
	private String postEvent(URL feedURL, 
							 DateTime start, 
							 DateTime end, 
							 String title, 
							 String content) 
	{		
		CalendarEventEntry entry = new CalendarEventEntry();
		
		entry.setTitle(new PlainTextConstruct(title));
		entry.setContent(new PlainTextConstruct(content));
		entry.setCanEdit(false);
		
		When eventTimes = new When();
		eventTimes.setStartTime(start);
		eventTimes.setEndTime(end);
		entry.addTime(eventTimes);
		
		CalendarEventEntry insertEntry = null;
		try {
			logger.info("Creating Event");
			insertEntry = cacheService.getCalService().insert(feedURL, entry);
		} catch (IOException e) {
			logger.error("IO Exception creating event "+e.getMessage());
		} catch (ServiceException e) {
			logger.error("Service Exception creating event "+e.getMessage());
		}
		if (insertEntry == null) {
			return null;
		}
		System.out.println("Id: " + insertEntry.getId() + ", SelfLink: " + insertEntry.getSelfLink().getHref() );
		// The self-link href is the handle GoogleTimer stores and later passes back to update or
		// delete this event.
		return insertEntry.getSelfLink().getHref() ;
	}
	
	/**
	 * The current entry is fetched first so the update sends back a complete entry with the new
	 * title, content and times set on it; a failed fetch returns null before anything is changed.
	 */
	private String updateEvent(URL eventURL, 
							 DateTime start, 
							 DateTime end, 
							 String title, 
							 String content) 
	{		
		CalendarEventEntry entry = null;
		try {
			entry = cacheService.getCalService().getEntry(eventURL, CalendarEventEntry.class );
		} catch (IOException e1) {
			logger.error("IO Exception retrieving entry from calendar "+e1.getMessage());
		} catch (ServiceException e1) {
			logger.error("Service Exception retrieving entry from calendar "+e1.getMessage());
		}
		if (entry == null) {
			return null;
		}
		
		entry.setTitle(new PlainTextConstruct(title));
		entry.setContent(new PlainTextConstruct(content));
		entry.setCanEdit(false);
		
		When eventTimes = new When();
		eventTimes.setStartTime(start);
		eventTimes.setEndTime(end);
		entry.addTime(eventTimes);
		
		CalendarEventEntry updateEntry = null;
		try {
			logger.info("Updating Event");
			updateEntry = cacheService.getCalService().update(eventURL, entry);
		} catch (IOException e) {
			logger.error("IO Exception updating event "+e.getMessage());
		} catch (ServiceException e) {
			logger.error("Service Exception updating event "+e.getMessage());
		}
		if (updateEntry == null) {
			return null;
		}
		System.out.println("Id: " + updateEntry.getId() + ", SelfLink: " + updateEntry.getSelfLink().getHref() );
		return updateEntry.getSelfLink().getHref() ;
	}
	
	
	/**
	 * Null or empty URLs are ignored, so callers can pass a stored id that may never have been
	 * set. The results of connect and getSalesOrderCalendar are not checked here.
	 */
	public void deleteSalesOrderEvent(String urlString) {
		if (urlString == null || urlString.isEmpty()) {
			return;
		}
		connect();
		getSalesOrderCalendar();
		logger.info("Deleting Sales Order event");
		URL deleteURL = null;
		try {
			deleteURL = new URL(urlString);
		} catch (MalformedURLException e) {
			logger.error("Malformed URL during deletion of sales order "+urlString+" "+e.getMessage());
			return;
		}
		try {
			// The "*" version tag matches any version of the entry, so the delete does not depend
			// on the event's current version.
			cacheService.getCalService().delete(deleteURL, "*");
		} catch (IOException e) {
			logger.error("IOException during event delete - "+e.getMessage());
		} catch (ServiceException e) {
			logger.error("Service exception during event delete - "+e.getMessage());
		}
	}
	
	
	@PostConstruct
	private void postConstruct() {
		logger.info("Google Calendar Service Bean Constructed ....................................");
	}
}
