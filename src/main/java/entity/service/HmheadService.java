/*
 * Wraps a hire movement header. It fills the header from a counter value object, numbers it from
 * the hire movement sequence, and classifies document types for the line services. The static type
 * tests are used by HmdetailService and HmsaleService to decide whether their lines are movements
 * or returns.
 */
package entity.service;

import entity.Cust;
import entity.Hmhead;

import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.DocumentFactory;

import java.util.Date;

import valueObject.DocumentVO;

public class HmheadService extends DocumentHeaderService<Hmhead> {

	// hire movement document types as numbered on Hmhead (and the mobile devices): 2 return, 3 delivery
	public static final int RETURN = 2;
	public static final int DELIVERY = 3;
	/**
	 * Deletion counts as a return kind in isReturnType.
	 */
	public static final int DELETION = 6;

	public HmheadService(Hmhead entity, DCSCache cache) {
		super(entity, cache);
	}

	/**
	 * Counter document types 2 (delivery) and 3 (return) are swapped on Hmhead; 4..7 are the same
	 */
	public void loadFromVO(DocumentVO vo) {
		Cust customer = getEntityManager().find(Cust.class, vo.getCustomerId());
		entity.setCustBean(customer);
		entity.setDepot(customer.getDepot());
		entity.setCust(customer.getCod());
		// Location and operator come from the session, and the date is the moment of loading.
		entity.setLocation(getLocationNumber());
		entity.setOperator(getOperatorNumber());
		entity.setDat(new Date());
		int type = vo.getCounterDocumentType();
		// Example: counter type 2 is stored as 3, 3 as 2, and 6 stays 6 (DELETION).
		entity.setDocType(type == 2 ? DELIVERY : type == 3 ? RETURN : type);
	}

	public static boolean isReturnType(Hmhead head) {
		// Both return and deletion documents count as returns.
		return head.getDocType() == RETURN || head.getDocType() == DELETION;
	}

	public static boolean isMovementType(Hmhead head) {
		return head.getDocType() == DELIVERY || isReturnType(head);
	}

	public void getNextAutomaticSequence() {
		entity.setDocNumber(DocumentFactory.nextSequenceNumber(getSessionCache(), "HIRE_MOVEMENT"));
	}

	public Integer getDocumentId() {
		return entity.getId();
	}

	public Cust getCustomerBean() {
		return entity.getCustBean();
	}

	public String getReference() {
		// Needs the document number to be assigned first, for example by getNextAutomaticSequence.
		return entity.getDocNumber().toString();
	}
}
