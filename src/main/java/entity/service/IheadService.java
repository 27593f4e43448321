/*
 * Wraps an invoice or credit note header. It fills the header from a counter value object and
 * numbers it from the invoice or credit note sequence. Its total is kept as goods plus VAT over
 * its detail lines, recomputed each time a line is added. After a save, the header id goes into
 * the session cache. It also builds search and detail value objects, hire lines before sales
 * lines.
 */
package entity.service;

import entity.Cust;
import entity.Ihdetail;
import entity.Ihead;
import entity.Iodetail;

import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.DocumentDetail;
import ie.galrirel.jpoint.web.DocumentFactory;
import ie.galrirel.jpoint.web.InvoiceHead;
import ie.galrirel.jpoint.web.InvoiceLine;
import ie.galrirel.jpoint.web.Reloadable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import valueObject.DocumentDetailVO;
import valueObject.DocumentSearchVO;
import valueObject.DocumentVO;

public class IheadService extends DocumentHeaderService<Ihead> implements InvoiceHead, Reloadable {

	public IheadService(Ihead entity, DCSCache cache) {
		super(entity, cache);
	}

	public void loadFromVO(DocumentVO vo) {
		Cust customer = getEntityManager().find(Cust.class, vo.getCustomerId());
		entity.setCustomerBean(customer);
		entity.setDepot(customer.getDepot());
		entity.setCust(customer.getCod());
		// Counter document type 11 gives a credit note "C"; every other type gives an invoice "I".
		entity.setTyp(getDocumentType() == 11 ? "C" : "I");
		entity.setLocation(getLocationNumber());
		entity.setOperator(getOperatorNumber());
		entity.setDat(new Date());
		// The total starts at zero and is rebuilt by addDetailLine.
		entity.setTot(BigDecimal.ZERO);
	}

	public void getNextAutomaticSequence() {
		// Credit notes and invoices draw numbers from separate sequences.
		entity.setDocNumber(DocumentFactory.nextSequenceNumber(getSessionCache(), isCreditNote() ? "CREDIT_NOTE" : "INVOICE"));
	}

	public void saveAndRefresh() {
		super.saveAndRefresh();
		getSessionCache().setInvoiceHeaderId(entity.getId());
	}

	public void addDetailLine(DocumentDetail detail) {
		super.addDetailLine(detail);
		// Recomputed from all lines so far: goods 100 and 50 with VAT 23 and 11.50 give a total of
		// 184.50.
		entity.setTot(getGoodsTotal().add(getVatTotal()));
	}

	public boolean isInvoiceTypeDocument() {
		return true;
	}

	public boolean nominalUpdateRequired() {
		return true;
	}

	public boolean isCreditNote() {
		return "C".equals(entity.getTyp());
	}

	public BigDecimal getGoodsTotal() {
		BigDecimal total = BigDecimal.ZERO;
		// Each detail must be an InvoiceLine for this cast to succeed.
		for (DocumentDetail line : getDetails())
			total = total.add(((InvoiceLine) line).getGoodsTotal());
		return total;
	}

	public BigDecimal getVatTotal() {
		BigDecimal total = BigDecimal.ZERO;
		for (DocumentDetail line : getDetails())
			total = total.add(((InvoiceLine) line).getVatTotal());
		return total;
	}

	public Integer getDocumentId() {
		return entity.getId();
	}

	public Cust getCustomerBean() {
		return entity.getCustomerBean();
	}

	public String getReference() {
		return entity.getDocNumber().toString();
	}

	public DocumentSearchVO getDocumentSearchValueObject() {
		DocumentSearchVO vo = new DocumentSearchVO();
		// Reports type 11 for credit notes and 10 for invoices, matching the types loadFromVO
		// reads.
		vo.setDocumentType(isCreditNote() ? 11 : 10);
		vo.setDocumentId(entity.getId());
		vo.setLocation(entity.getLocation());
		vo.setReference(getReference());
		vo.setDocumentDate(entity.getDat());
		vo.setAmount(entity.getTot().doubleValue());
		return vo;
	}

	public void fillValueObject(DocumentVO doc) {
		doc.setCounterDocumentType(isCreditNote() ? 11 : 10);
		doc.setCustomerId(entity.getCustomerBean().getId());
		doc.setAccountDepot(entity.getDepot());
		doc.setAccountCode(entity.getCust());
	}

	/**
	 * Hire lines come first, then sales lines; the doc argument is not used.
	 */
	public List<DocumentDetailVO> getDocumentDetailValueObjects(DocumentVO doc) {
		List<DocumentDetailVO> lines = new ArrayList<DocumentDetailVO>();
		for (Ihdetail line : entity.getIhdetails())
			lines.add(new IhdetailService(line, getSessionCache()).getValueObject());
		for (Iodetail line : entity.getIodetails())
			lines.add(new IodetailService(line, getSessionCache()).getValueObject());
		return lines;
	}
}
