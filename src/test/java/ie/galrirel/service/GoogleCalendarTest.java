/*
 * Integration tests for the facade's posting of customer orders to Google Calendar, run in
 * ContainerTest's container. Before they run, standin.GoogleStandIn is started once, and a
 * CalendarService client reads events back. Each test queues CustOrderGcal rows with stat 1 in a
 * transaction and calls facade.testGcal. It then expects stat 4 on each row and checks the title,
 * content and times of the events whose links the row holds. The second test switches the calendar
 * login in GcalControl row 1 and resets CacheService state. It restores the original login in a
 * finally block.
 */
package ie.galrirel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.google.gdata.client.calendar.CalendarService;
import com.google.gdata.data.calendar.CalendarEventEntry;
import com.google.gdata.data.extensions.When;
import com.google.gdata.util.ResourceNotFoundException;

import ejb.CacheService;

import entity.Cust;
import entity.CustOrder;
import entity.CustOrderGcal;
import entity.GcalControl;
import entity.ORental;
import entity.OSale;
import entity.Pdesc;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.sql.Time;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

public class GoogleCalendarTest extends ContainerTest {

	private static CalendarService google;
	/**
	 * nanoTime reduced to at most eight digits; it is parsed back to an int for order numbers, and
	 * adding up to 2 stays within int range.
	 */
	private final String sfx = String.valueOf(System.nanoTime() % 100000000);

	@BeforeClass
	public static void standIn() throws Exception {
		// The static client doubles as a flag, so GoogleStandIn.start runs only while google is
		// still null.
		if (google == null) {
			standin.GoogleStandIn.start();
			google = new CalendarService("test");
		}
	}

	@Test
	public void postsReplacesAndDeletesOrderEvents() throws Exception {
		GcalControl gcc = em.find(GcalControl.class, 1);
		// The client signs in with the same login and password that GcalControl row 1 holds for
		// the facade.
		google.setUserCredentials(gcc.getLoginName(), gcc.getPasswd());
		CustOrderGcal[] q = inTx(() -> {
			Cust c = new Cust();
			c.setDepot(1);
			c.setCod("G" + sfx);
			c.setNam("Gcal Cust " + sfx);
			em.persist(c);
			Pdesc p = new Pdesc();
			p.setCod("G" + sfx);
			p.setDesc1("Mixer " + sfx);
			em.persist(p);
			// Three orders run from June 10 + i 09:30 to June 20 + i 17:00 in 2030,
			// GregorianCalendar months counting from 0.
			CustOrderGcal[] rows = new CustOrderGcal[3];
			for (int i = 0; i < 3; i++) {
				CustOrder o = new CustOrder();
				o.setDepot(1);
				o.setAccountCode(c.getCod());
				o.setNumber(Integer.parseInt(sfx) + i);
				o.setOrderNo("PO" + i);
				o.setDateFrom(new GregorianCalendar(2030, 5, 10 + i).getTime());
				o.setTimeFrom(Time.valueOf("09:30:00"));
				o.setDateTo(new GregorianCalendar(2030, 5, 20 + i).getTime());
				o.setTimeTo(Time.valueOf("17:00:00"));
				ORental r = new ORental();
				r.setLineNumber(1);
				r.setPdesc(p.getCod());
				r.setQty(2);
				o.addORental(r);
				OSale s = new OSale();
				s.setCustOrder(o);
				s.setLineNumber(2);
				s.setProductType(7);
				s.setQty(new BigDecimal("3"));
				o.getOsales().add(s);
				em.persist(o);
				rows[i] = new CustOrderGcal();
				rows[i].setCustOrderId(o.getId());
				rows[i].setStat(1);
				em.persist(rows[i]);
			}
			return rows;
		});
		String delivery = gcc.getCustordDeliveryPrefix() + "Gcal Cust " + sfx;
		String collection = gcc.getCustordCollectionPrefix() + "Gcal Cust " + sfx;
		// The expected event content lists hire lines as quantity x pdesc desc1 and sale lines as
		// the quantity at four decimals x product type number.
		String mixer = "\nHire: 2 x Mixer " + sfx + "\nSale: 3.0000 x product type 7";

		facade.testGcal();
		CustOrderGcal[] posted = new CustOrderGcal[3];
		for (int i = 0; i < 3; i++) {
			posted[i] = em.find(CustOrderGcal.class, q[i].getId());
			assertEquals(Integer.valueOf(4), posted[i].getStat());
			String summary = "Order " + (Integer.parseInt(sfx) + i) + " (PO" + i + ")" + mixer;
			// The delivery event spans the order's from and to times; the collection event starts
			// and ends at the to time, e.g. June 20 17:00 for order 0.
			assertEvent(posted[i].getEventId(), delivery, summary, at(10 + i, 9, 30), at(20 + i, 17, 0));
			assertEvent(posted[i].getCollectionId(), collection, summary, at(20 + i, 17, 0), at(20 + i, 17, 0));
		}

		// order 1 changes and is queued for replacement, order 2 for deletion; order 0's entry is already done
		inTx(() -> {
			CustOrder o = em.find(CustOrder.class, q[1].getCustOrderId());
			o.setOrderNo("PO1b");
			o.setTimeFrom(Time.valueOf("08:15:00"));
			em.find(CustOrderGcal.class, q[1].getId()).setStat(2);
			em.find(CustOrderGcal.class, q[2].getId()).setStat(3);
			return null;
		});
		facade.testGcal();
		// Order 0's row, left at stat 4, must keep the same event link after the second run.
		CustOrderGcal kept = em.find(CustOrderGcal.class, q[0].getId());
		assertEquals(posted[0].getEventId(), kept.getEventId());
		assertEvent(kept.getEventId(), delivery, "Order " + sfx + " (PO0)" + mixer, at(10, 9, 30), at(20, 17, 0));

		CustOrderGcal replaced = em.find(CustOrderGcal.class, q[1].getId());
		assertEquals(Integer.valueOf(4), replaced.getStat());
		// Replacing posts a new event with a new link rather than editing the old one.
		assertNotEquals(posted[1].getEventId(), replaced.getEventId());
		String summary = "Order " + (Integer.parseInt(sfx) + 1) + " (PO1b)" + mixer;
		assertEvent(replaced.getEventId(), delivery, summary, at(11, 8, 15), at(21, 17, 0));
		assertEvent(replaced.getCollectionId(), collection, summary, at(21, 17, 0), at(21, 17, 0));

		CustOrderGcal deleted = em.find(CustOrderGcal.class, q[2].getId());
		assertEquals(Integer.valueOf(4), deleted.getStat());
		// Every old link of orders 1 and 2 must make getEntry throw ResourceNotFoundException; any
		// other exception fails the test.
		for (String gone : new String[] { posted[1].getEventId(), posted[1].getCollectionId(),
				posted[2].getEventId(), posted[2].getCollectionId() }) {
			try {
				google.getEntry(new URL(gone), CalendarEventEntry.class);
				fail("event still held: " + gone);
			} catch (ResourceNotFoundException expected) {
			}
		}
	}

	@Test
	public void makesOrFindsTheCalendarAndKeepsWhatIsNotPostedQueued() throws Exception {
		// The CacheService bean is fetched through JNDI so the test can reset its login flag and
		// stored sales order URL.
		CacheService cache = (CacheService) new InitialContext().lookup("java:global/Together/CacheService!ejb.CacheService");
		GcalControl gcc = em.find(GcalControl.class, 1);
		String login = gcc.getLoginName(), account = "sales" + sfx + "@localhost";
		try {
			// a new account, as at a first start: the calendar is made and its event feed kept
			signIn(cache, account);
			CustOrderGcal made = queue("M" + sfx, true);
			facade.testGcal();
			CalendarService owner = new CalendarService("test");
			owner.setUserCredentials(account, gcc.getPasswd());
			assertPosted(owner, made.getId(), gcc.getCustordDeliveryPrefix() + "Gcal Cust M" + sfx);
			// after a restart the calendar is found again, and reached over https
			cache.setSalesOrderURL(null);
			CustOrderGcal found = queue("F" + sfx, true);
			facade.testGcal();
			assertPosted(owner, found.getId(), gcc.getCustordDeliveryPrefix() + "Gcal Cust F" + sfx);
			// an order without a customer is posted under its account code; an entry whose order is gone is passed over
			CustOrderGcal none = queue("N" + sfx, false), gone = inTx(() -> {
				CustOrderGcal q = new CustOrderGcal();
				q.setCustOrderId(-Integer.parseInt(sfx));
				q.setStat(1);
				em.persist(q);
				return q;
			});
			facade.testGcal();
			assertPosted(owner, none.getId(), gcc.getCustordDeliveryPrefix() + "N" + sfx);
			inTx(() -> {
				// The orphan row is removed so it does not stay queued for later calls of
				// testGcal.
				em.remove(em.find(CustOrderGcal.class, gone.getId()));
				return null;
			});
			// while Google cannot be reached the entry stays queued, and is posted once it can
			CustOrderGcal held = queue("H" + sfx, true);
			String port = System.getProperty("https.proxyPort");
			// Port 0 picks a free port. The thread accepts and closes every connection on it until
			// the socket closes at the end of the try, so https through this proxy port fails.
			try (ServerSocket down = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
				new Thread(() -> {
					while (true) {
						try {
							down.accept().close();
						} catch (IOException e) {
							return;
						}
					}
				}).start();
				System.setProperty("https.proxyPort", String.valueOf(down.getLocalPort()));
				facade.testGcal();
				// The cleared URL makes the second failing call find the calendar anew as well.
				cache.setSalesOrderURL(null);
				facade.testGcal();
			} finally {
				System.setProperty("https.proxyPort", port);
			}
			// Stat still 1 shows that neither failed call dropped or marked the entry.
			assertEquals(Integer.valueOf(1), em.find(CustOrderGcal.class, held.getId()).getStat());
			facade.testGcal();
			assertPosted(owner, held.getId(), gcc.getCustordDeliveryPrefix() + "Gcal Cust H" + sfx);
		} finally {
			signIn(cache, login);
		}
	}

	/**
	 * The login name is committed first; the cache flags are then cleared so the next testGcal
	 * signs in again and looks the calendar up.
	 */
	private void signIn(CacheService cache, String login) throws Exception {
		inTx(() -> {
			em.find(GcalControl.class, 1).setLoginName(login);
			return null;
		});
		cache.setLoggedIn(false);
		cache.setSalesOrderURL(null);
	}

	/**
	 * Every queued order uses the number sfx; with withCustomer false no Cust has the account
	 * code, so the title uses the code itself.
	 */
	private CustOrderGcal queue(String account, boolean withCustomer) throws Exception {
		return inTx(() -> {
			if (withCustomer) {
				Cust c = new Cust();
				c.setDepot(1);
				c.setCod(account);
				c.setNam("Gcal Cust " + account);
				em.persist(c);
			}
			CustOrder o = new CustOrder();
			o.setDepot(1);
			o.setAccountCode(account);
			o.setNumber(Integer.parseInt(sfx));
			o.setDateFrom(new GregorianCalendar(2030, 6, 1).getTime());
			o.setTimeFrom(Time.valueOf("09:00:00"));
			o.setDateTo(new GregorianCalendar(2030, 6, 2).getTime());
			o.setTimeTo(Time.valueOf("17:00:00"));
			em.persist(o);
			CustOrderGcal q = new CustOrderGcal();
			q.setCustOrderId(o.getId());
			q.setStat(1);
			em.persist(q);
			return q;
		});
	}

	private static void assertPosted(CalendarService owner, Integer id, String title) throws Exception {
		CustOrderGcal q = em.find(CustOrderGcal.class, id);
		assertEquals(Integer.valueOf(4), q.getStat());
		// The event is read with the account owner's credentials, since it lives in that account's
		// calendar.
		assertEquals(title, owner.getEntry(new URL(q.getEventId()), CalendarEventEntry.class).getTitle().getPlainText());
	}

	/**
	 * Month 5 is June, since GregorianCalendar counts months from 0.
	 */
	private static Date at(int day, int hour, int minute) {
		return new GregorianCalendar(2030, 5, day, hour, minute).getTime();
	}

	private static void assertEvent(String link, String title, String content, Date from, Date to) throws Exception {
		CalendarEventEntry e = google.getEntry(new URL(link), CalendarEventEntry.class);
		assertEquals(title, e.getTitle().getPlainText());
		assertEquals(content, e.getPlainTextContent());
		When when = e.getTimes().get(0);
		// Instants are compared as epoch milliseconds, so the check holds whatever time zone each
		// side prints.
		assertEquals(from.getTime(), when.getStartTime().getValue());
		assertEquals(to.getTime(), when.getEndTime().getValue());
	}
}
