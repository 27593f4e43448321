/*
 * Header service for a Quote. It fills the quote from a DocumentVO, numbers it from the QUOTE
 * sequence, and describes it back as search and document value objects. As a Reloadable it refills
 * the header VO fields and builds one detail VO per line, hire lines first and then sale lines,
 * each through its own line service on this session cache.
 */
package entity.service;

import entity.Cust;
import entity.QRental;
import entity.QSale;
import entity.Quote;

import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.DocumentFactory;
import ie.galrirel.jpoint.web.Reloadable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import valueObject.DocumentDetailVO;
import valueObject.DocumentSearchVO;
import valueObject.DocumentVO;

public class QuoteService extends DocumentHeaderService<Quote> implements Reloadable {

	public QuoteService(Quote entity, DCSCache cache) {
		super(entity, cache);
	}

	public void loadFromVO(DocumentVO vo) {
		// Depot and account code are taken from the chosen customer, not from the VO.
		Cust customer = getEntityManager().find(Cust.class, vo.getCustomerId());
		entity.setCustomerBean(customer);
		entity.setDepot(customer.getDepot());
		entity.setCust(customer.getCod());
		entity.setSite(siteNumber(vo.getSiteId()));
		entity.setLocation(getLocationNumber());
		entity.setDat(new Date());
	}

	public void getNextAutomaticSequence() {
		// getReference reads this number, so this must run before it on a new quote.
		entity.setNumber(DocumentFactory.nextSequenceNumber(getSessionCache(), "QUOTE"));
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
		// 8 is the type that CounterDocumentType describes as Quotation.
		vo.setDocumentType(8);
		vo.setDocumentId(entity.getId());
		vo.setLocation(entity.getLocation());
		vo.setReference(getReference());
		vo.setDocumentDate(entity.getDat());
		return vo;
	}

	public void fillValueObject(DocumentVO doc) {
		doc.setCounterDocumentType(8);
		doc.setCustomerId(entity.getCustomerBean().getId());
		doc.setAccountDepot(entity.getDepot());
		doc.setAccountCode(entity.getCust());
		// The site id is resolved from the depot, account code and site number stored on the
		// quote.
		doc.setSiteId(siteId(entity.getDepot(), entity.getCust(), entity.getSite()));
	}

	public List<DocumentDetailVO> getDocumentDetailValueObjects(DocumentVO doc) {
		List<DocumentDetailVO> lines = new ArrayList<DocumentDetailVO>();
		for (QRental line : entity.getQrentals())
			lines.add(new QrentalService(line, getSessionCache()).getValueObject());
		for (QSale line : entity.getQsales())
			lines.add(new QsaleService(line, getSessionCache()).getValueObject());
		return lines;
	}
}
