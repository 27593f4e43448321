/*
 * Wraps one Nlbatch row with a session cache and fills it as an unposted batch header for an
 * invoice or credit note, then saves it through DocumentFactory. The instance passed to the
 * constructor is changed in place and returned, so the caller holds the saved state.
 */
package entity.service;

import entity.Nlbatch;

import ie.galrirel.jpoint.web.AbstractSessionCache;
import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.DocumentFactory;
import ie.galrirel.jpoint.web.InvoiceHead;

import java.util.Date;

public class NlbatchService extends AbstractSessionCache {

	private Nlbatch entity;

	public NlbatchService(Nlbatch entity, DCSCache cache) {
		this.entity = entity;
		setSessionCache(cache);
	}

	public Nlbatch getEntity() {
		return entity;
	}

	/**
	 * An unposted batch holding the nominal postings of one invoice or credit note
	 */
	public Nlbatch createTemporaryBatchHeader(InvoiceHead invoice) {
		entity.setDat(new Date());
		entity.setTyp(invoice.isCreditNote() ? "C" : "I");
		entity.setRef(invoice.getReference());
		entity.setDescr(invoice.getCustomerBean().getNam());
		// The total is goods plus VAT, so 100.00 goods with 23.00 VAT gives 123.00.
		entity.setTotal(invoice.getGoodsTotal().add(invoice.getVatTotal()));
		entity.setDepot(getLocationNumber());
		entity.setOperator(getOperatorNumber());
		entity.setPosted("N");
		DocumentFactory.saveAndRefresh(getEntityManager(), entity);
		return entity;
	}
}
