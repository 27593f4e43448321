/*
 * Service around a Chead that fills it from a DocumentVO, assigns its location-plus-contract key
 * from the CONTRACT sequence, and converts it back into search, header and line value objects.
 * Line conversion goes through ChdetailService and CodetailService, one per attached line, sharing
 * this session cache. loadFromVO takes the contract date from the session login's operating date,
 * so the cache must hold a login.
 */
package entity.service;

import entity.Chdetail;
import entity.Chead;
import entity.CheadPK;
import entity.Codetail;
import entity.Cust;

import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.DocumentFactory;
import ie.galrirel.jpoint.web.HireHeader;
import ie.galrirel.jpoint.web.Reloadable;

import java.util.ArrayList;
import java.util.List;

import valueObject.DocumentDetailVO;
import valueObject.DocumentSearchVO;
import valueObject.DocumentVO;

public class CheadService extends DocumentHeaderService<Chead> implements HireHeader, Reloadable {

	public CheadService(Chead entity, DCSCache cache) {
		super(entity, cache);
	}

	/**
	 * An unsaved contract header carrying the customer's calendar and policy, used to price lines
	 */
	public static Chead createHeaderFromCustomer(DCSCache cache, Cust customer) {
		Chead header = new Chead();
		header.setCustomerBean(customer);
		header.setCalendar(customer.getCalendar());
		header.setPolicy(customer.getPolicy());
		return header;
	}

	public void loadFromVO(DocumentVO vo) {
		// Depot and account code are copied from the Cust found by the VO's customer id, so they
		// match that customer; the contract date is the login's operating date, not the clock.
		Cust customer = getEntityManager().find(Cust.class, vo.getCustomerId());
		entity.setCustomerBean(customer);
		entity.setDepot(customer.getDepot());
		entity.setCust(customer.getCod());
		entity.setSite(siteNumber(vo.getSiteId()));
		entity.setContactId(vo.getCustomerContactId());
		entity.setDat(getSessionCache().getLogin().getOperatingDate());
		entity.setCalendar(vo.getHireCalendar());
		entity.setPolicy(vo.getChargeoutPolicy());
		entity.setTender(vo.getTenderName());
		entity.setOperator(getOperatorNumber());
	}

	/**
	 * This is how a new Chead gets its id; a line's setParent reads that id, so this must run
	 * before lines are attached.
	 */
	public void getNextAutomaticSequence() {
		CheadPK key = new CheadPK();
		key.setLocation(getLocationNumber());
		key.setContract(DocumentFactory.nextSequenceNumber(getSessionCache(), "CONTRACT"));
		entity.setId(key);
	}

	public Integer getDocumentId() {
		return entity.getId().getContract();
	}

	public Cust getCustomerBean() {
		return entity.getCustomerBean();
	}

	public String getReference() {
		// The reference has the form location/contract, for example 2/1500.
		return entity.getId().getLocation() + "/" + entity.getId().getContract();
	}

	public String getCalendar() {
		return entity.getCalendar();
	}

	public String getPolicy() {
		return entity.getPolicy();
	}

	public List<Chead> getLiveContracts(Integer customerId) {
		// A contract counts as live when at least one Chdetail or Codetail line is still attached;
		// customerId is the Cust id, not the account code.
		return getEntityManager().createQuery("SELECT c FROM Chead c WHERE c.customerBean.id = :cust AND (c.chdetails IS NOT EMPTY OR c.codetails IS NOT EMPTY)", Chead.class)
				.setParameter("cust", customerId).getResultList();
	}

	public DocumentSearchVO getDocumentSearchValueObject() {
		DocumentSearchVO vo = new DocumentSearchVO();
		// Fixed document type 1 for these headers; CustOrderService uses 9.
		vo.setDocumentType(1);
		vo.setDocumentId(entity.getId().getContract());
		vo.setLocation(entity.getId().getLocation());
		vo.setReference(getReference());
		vo.setDocumentDate(entity.getDat());
		// The site name stays unset when the Chead has no customer site.
		if (entity.getCustomerSiteBean() != null)
			vo.setSiteName(entity.getCustomerSiteBean().getDescription());
		return vo;
	}

	public void fillValueObject(DocumentVO doc) {
		doc.setCounterDocumentType(1);
		doc.setCustomerId(entity.getCustomerBean().getId());
		doc.setAccountDepot(entity.getDepot());
		doc.setAccountCode(entity.getCust());
		doc.setSiteId(entity.getCustomerSiteBean() == null ? null : entity.getCustomerSiteBean().getId());
		doc.setCustomerContactId(entity.getContactId());
		doc.setHireCalendar(entity.getCalendar());
		doc.setChargeoutPolicy(entity.getPolicy());
		doc.setTenderName(entity.getTender());
	}

	/**
	 * One line per hire and sales line still on the contract, ready to be returned
	 */
	public List<DocumentDetailVO> getDocumentDetailValueObjects(DocumentVO doc) {
		// Chdetail lines come first, then Codetail lines, each converted by a fresh line service;
		// afterwards every line gets the header's depot, account code and tender, which the line
		// services do not set.
		List<DocumentDetailVO> lines = new ArrayList<DocumentDetailVO>();
		for (Chdetail line : entity.getChdetails())
			lines.add(new ChdetailService(line, getSessionCache()).getValueObject());
		for (Codetail line : entity.getCodetails())
			lines.add(new CodetailService(line, getSessionCache()).getValueObject());
		for (DocumentDetailVO line : lines) {
			line.setAccountDepot(entity.getDepot());
			line.setAccountCode(entity.getCust());
			line.setTenderName(entity.getTender());
		}
		return lines;
	}
}
