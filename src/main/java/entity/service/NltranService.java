/*
 * Posts ledger transactions (Nltran rows) into a batch for an invoice: one control posting for the
 * invoice total, one posting per VAT code, and one per invoice line through postInvoiceDetail.
 * Every posting goes through post, which takes date and description from the batch and depot and
 * operator from the session cache, then persists and flushes.
 */
package entity.service;

import entity.Nltran;
import entity.Vat;

import ie.galrirel.jpoint.web.AbstractSessionCache;
import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.DocumentDetail;
import ie.galrirel.jpoint.web.InvoiceHead;
import ie.galrirel.jpoint.web.InvoiceLine;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class NltranService extends AbstractSessionCache {

	/**
	 * The constructor's entity is reused for the control posting and for postInvoiceDetail; VAT
	 * postings get fresh Nltran instances.
	 */
	private Nltran entity;

	public NltranService(Nltran entity, DCSCache cache) {
		this.entity = entity;
		setSessionCache(cache);
	}

	/**
	 * Debits the control account with the invoice total and credits VAT per VAT code (signs reversed for a credit note)
	 */
	public void postControlAndVat(NlbatchService batch, InvoiceHead invoice) {
		// An invoice with goods 100 and VAT 23 posts +123 to the control nominal; a credit note
		// with the same totals posts -123.
		BigDecimal sign = invoice.isCreditNote() ? BigDecimal.ONE.negate() : BigDecimal.ONE;
		post(entity, batch, DCSCache.getCashNominal(getSessionCache()), invoice.getReference(),
				invoice.getGoodsTotal().add(invoice.getVatTotal()).multiply(sign));

		// LinkedHashMap keeps VAT codes in the order they first appear on the lines, so VAT
		// postings follow that order. Every detail must be an InvoiceLine, or the cast fails.
		Map<Integer, BigDecimal> vatByCode = new LinkedHashMap<Integer, BigDecimal>();
		for (DocumentDetail detail : invoice.getDetails()) {
			InvoiceLine line = (InvoiceLine) detail;
			BigDecimal vat = vatByCode.get(line.getVatCode());
			vatByCode.put(line.getVatCode(), vat == null ? line.getVatTotal() : vat.add(line.getVatTotal()));
		}
		for (Map.Entry<Integer, BigDecimal> vat : vatByCode.entrySet()) {
			String nominal = getEntityManager().find(Vat.class, vat.getKey()).getNominal();
			// Negated against the control side: two lines with VAT 15 and 8 on one code post -23
			// for an invoice and +23 for a credit note. Each VAT code needs a Vat row for its
			// nominal.
			post(new Nltran(), batch, nominal, invoice.getReference(), vat.getValue().multiply(sign).negate());
		}
	}

	/**
	 * Credits the line's sales or hire nominal with its goods value
	 */
	public void postInvoiceDetail(NlbatchService batch, InvoiceLine line) {
		// Batch typ "C" posts the goods value as positive and any other typ as negative, so goods
		// 50 gives +50 or -50. typ must not be null.
		BigDecimal sign = batch.getEntity().getTyp().equals("C") ? BigDecimal.ONE : BigDecimal.ONE.negate();
		post(entity, batch, line.getNominalCode(), line.getRef(), line.getGoodsTotal().multiply(sign));
	}

	private void post(Nltran tran, NlbatchService batch, String nominal, String ref, BigDecimal amount) {
		tran.setNlbatchBean(batch.getEntity());
		tran.setDat(batch.getEntity().getDat());
		tran.setNominal(nominal);
		tran.setRef(ref);
		tran.setDescr(batch.getEntity().getDescr());
		tran.setAmount(amount);
		tran.setDepot(getLocationNumber());
		tran.setOperator(getOperatorNumber());
		// Flushing right after persist sends the insert now, so a failure shows at this call
		// rather than at commit.
		getEntityManager().persist(tran);
		getEntityManager().flush();
	}
}
