/*
 * Service around a CustOrder: loadFromVO fills it from a DocumentVO and the session login,
 * getNextAutomaticSequence numbers it from the CUST_ORDER sequence, and the other methods turn it
 * back into search, header and line value objects. The line value objects are built by
 * OrentalService and OsaleService.
 */
package entity.service;

import entity.Cust;
import entity.CustOrder;
import entity.ORental;
import entity.OSale;

import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.DocumentFactory;
import ie.galrirel.jpoint.web.Reloadable;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import valueObject.DocumentDetailVO;
import valueObject.DocumentSearchVO;
import valueObject.DocumentVO;
import valueObject.LoginVO;

public class CustOrderService extends DocumentHeaderService<CustOrder> implements Reloadable {

	public CustOrderService(CustOrder entity, DCSCache cache) {
		super(entity, cache);
	}

	public void loadFromVO(DocumentVO vo) {
		LoginVO login = getSessionCache().getLogin();
		Cust customer = getEntityManager().find(Cust.class, vo.getCustomerId());
		// A single timestamp feeds both the date and the time entered, so the two cannot straddle
		// a second boundary.
		Date now = new Date();
		entity.setCustomerBean(customer);
		entity.setDepot(customer.getDepot());
		entity.setAccountCode(customer.getCod());
		entity.setCustomerContact(vo.getCustomerContactId());
		entity.setSite(siteNumber(vo.getSiteId()));
		entity.setLocation(getLocationNumber());
		entity.setOperator(getOperatorNumber());
		entity.setDateEntered(now);
		entity.setTimeEntered(new Time(now.getTime()));
		// The from and to period comes from the login, not the VO; null login times stay null, and
		// the others become java.sql.Time.
		entity.setDateFrom(login.getFromDate());
		entity.setTimeFrom(login.getFromTime() == null ? null : new Time(login.getFromTime().getTime()));
		entity.setDateTo(login.getToDate());
		entity.setTimeTo(login.getToTime() == null ? null : new Time(login.getToTime().getTime()));
		// Status is reset to 0 on every load.
		entity.setStatus(0);
	}

	public void getNextAutomaticSequence() {
		// Only the order number is set here; the id returned by getDocumentId is a separate field.
		entity.setNumber(DocumentFactory.nextSequenceNumber(getSessionCache(), "CUST_ORDER"));
	}

	public Integer getDocumentId() {
		return entity.getId();
	}

	public Cust getCustomerBean() {
		return entity.getCustomerBean();
	}

	public String getReference() {
		return entity.getNumber().toString();
	}

	public DocumentSearchVO getDocumentSearchValueObject() {
		DocumentSearchVO vo = new DocumentSearchVO();
		// Document type 9, against 1 for CheadService.
		vo.setDocumentType(9);
		vo.setDocumentId(entity.getId());
		vo.setLocation(entity.getLocation());
		vo.setReference(getReference());
		vo.setDocumentDate(entity.getDateEntered());
		vo.setOrderNumber(entity.getOrderNo());
		return vo;
	}

	public void fillValueObject(DocumentVO doc) {
		doc.setCounterDocumentType(9);
		doc.setCustomerId(entity.getCustomerBean().getId());
		doc.setAccountDepot(entity.getDepot());
		doc.setAccountCode(entity.getAccountCode());
		doc.setCustomerContactId(entity.getCustomerContact());
		// The site id is resolved from depot, account code and site number by the inherited siteId
		// helper, the reverse of siteNumber in loadFromVO.
		doc.setSiteId(siteId(entity.getDepot(), entity.getAccountCode(), entity.getSite()));
	}

	public List<DocumentDetailVO> getDocumentDetailValueObjects(DocumentVO doc) {
		// ORental lines come first, then OSale lines; unlike CheadService, no header fields are
		// copied onto the line value objects.
		List<DocumentDetailVO> lines = new ArrayList<DocumentDetailVO>();
		for (ORental line : entity.getOrentals())
			lines.add(new OrentalService(line, getSessionCache()).getValueObject());
		for (OSale line : entity.getOsales())
			lines.add(new OsaleService(line, getSessionCache()).getValueObject());
		return lines;
	}
}
