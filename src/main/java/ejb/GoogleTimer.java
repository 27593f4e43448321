/*
 * Singleton that drains a queue of customer-order calendar changes into the Sales Order calendar
 * through GoogleCalendarService. checkGoogleCalendars reads every CustOrderGcal row whose stat is
 * not 4 and acts on that stat. Status 1 posts new events, status 2 deletes the stored events and
 * posts them again, and status 3 deletes them and finishes the entry. Title prefixes and whether
 * to add a collection event come from GcalControl row 1. The event URLs returned are saved on the
 * queue row, so later runs can find the events to replace or delete.
 */
package ejb;

import com.google.gdata.data.DateTime;

import entity.Cust;
import entity.CustOrder;
import entity.CustOrderGcal;
import entity.GcalControl;

import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.EJB;
import javax.ejb.Singleton;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.apache.log4j.Logger;

import utils.Dates;

@Singleton
public class GoogleTimer {

	@PersistenceContext(unitName="Together") 
	private EntityManager em;
	
	public void persist(Object object) {
		em.persist(object);
	}
	
	Logger logger = Logger.getLogger(getClass());
	
	@EJB 
	GoogleCalendarService calendarService = null;

	
	/**
	 * With no transaction attribute, this runs under the container default REQUIRED, so queue-row
	 * changes are written when the method returns.
	 */
	public void checkGoogleCalendars() {
		
		logger.debug("Check Google Calendar");

		GcalControl gcc = em.find(GcalControl.class, 1);
		if (gcc == null) {
			logger.error("Google Calendar control row not found, please create entry on gcal_control table");
		} else {
			CriteriaBuilder cb = em.getCriteriaBuilder();
			CriteriaQuery<CustOrderGcal> q = cb.createQuery(CustOrderGcal.class);
			Root<CustOrderGcal> root = q.from(CustOrderGcal.class);
			// Status 4 marks queue entries that are already processed
			q.select(root).where(cb.notEqual(root.get("stat"), Integer.valueOf(4)));
			TypedQuery<CustOrderGcal> tq = em.createQuery(q);
			List<CustOrderGcal> data = tq.getResultList();
			logger.debug("List size: "+data.size());
			Iterator<CustOrderGcal> iter = data.iterator();
			while (iter.hasNext()) {
				CustOrderGcal cogcal = iter.next();
				logger.info("Queue Status = "+cogcal.getStat());
				// A queue entry whose order is missing is logged and skipped; its status is
				// unchanged, so it is found again on the next run.
				CustOrder order = em.find(CustOrder.class, cogcal.getCustOrderId());
				if (order == null) {
					logger.error("Order "+cogcal.getCustOrderId()+" of queue entry "+cogcal.getId()+" not found");
					continue;
				}
				// The refresh reloads the order from the database, so the event reflects its
				// current dates and summary.
				em.refresh(order);
				DateTime fromTime = Dates.googleEventTime(order.getDateFrom(), order.getTimeFrom());
				DateTime toTime = Dates.googleEventTime(order.getDateTo(), order.getTimeTo());
				Cust customer = order.getCustomerBean();
				// When the order has no linked customer, the account code is used in the event
				// title.
				String customerName = customer == null ? order.getAccountCode() : customer.getNam();
				if (customer == null) {
					logger.info("Customer in NULL");
				}
				String messageContent = order.getOrderSummary();
				// Status values other than 1, 2 and 3 match no case and leave the entry as it is.
				switch (cogcal.getStat()) {
				case 1:
					String eventURL = calendarService.postSalesOrderEvent(fromTime, toTime, gcc.getCustordDeliveryPrefix()+customerName, messageContent);
					if (eventURL == null) {
						// If the delivery event could not be posted, the entry keeps status 1 and
						// is retried on the next run.
						break;
					}
					String collectionURL = null;
					// The collection event runs from toTime to toTime, so it has zero length at
					// the end of the order.
					if (gcc.getCustordAutoPostCollection().intValue() == 1) {
						collectionURL = calendarService.postSalesOrderEvent(toTime, toTime, gcc.getCustordCollectionPrefix()+customerName, messageContent);
					}
					cogcal.setEventId(eventURL);
					cogcal.setCollectionId(collectionURL);
					// a collection event not posted leaves the entry to be replaced on the next run
					cogcal.setStat(collectionURL == null && gcc.getCustordAutoPostCollection().intValue() == 1 ? 2 : 4);
					em.persist(cogcal);
					break;
				case 2:
					// Status 2 deletes first; deleteSalesOrderEvent ignores a null or empty id, so
					// an entry that never got events is handled too.
					calendarService.deleteSalesOrderEvent(cogcal.getEventId());
					if (cogcal.getCollectionId() != null) {
						calendarService.deleteSalesOrderEvent(cogcal.getCollectionId());
					}
					eventURL = calendarService.postSalesOrderEvent(fromTime, toTime, gcc.getCustordDeliveryPrefix()+customerName, messageContent);
					if (eventURL == null) {
						break;
					}
					collectionURL = null;
					if (gcc.getCustordAutoPostCollection().intValue() == 1) {
						collectionURL = calendarService.postSalesOrderEvent(toTime, toTime, gcc.getCustordCollectionPrefix()+customerName, messageContent);
					}
					cogcal.setEventId(eventURL);
					cogcal.setCollectionId(collectionURL);
					// Example: with auto-post set to 1 and a failed collection post, the status
					// stays 2 and the next run deletes and reposts both events; with auto-post not
					// 1 the status becomes 4.
					cogcal.setStat(collectionURL == null && gcc.getCustordAutoPostCollection().intValue() == 1 ? 2 : 4);
					em.persist(cogcal);
					break;
				case 3:
					calendarService.deleteSalesOrderEvent(cogcal.getEventId());
					if (cogcal.getCollectionId() != null) {
						calendarService.deleteSalesOrderEvent(cogcal.getCollectionId());
					}
					cogcal.setStat(4);
					em.remove(cogcal);
					em.persist(cogcal);
					break;
				}
				// Detaching the order stops any change to it from being written back when the
				// transaction commits.
				em.detach(order);
			}
		}
	}
	
	@PostConstruct
	private void postConstruct() {
		logger.info("Google Timer Constructed ....................................");
		System.out.println("Google Timer Constructed .......");
	}
	
	@PreDestroy
	private void preDestroy() {
		logger.info("Google Timer About To Be Destroyed xxxxxxxxxxxxxxxxxxxxxxxxxxx");
	}
}
