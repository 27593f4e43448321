/*
 * An invoice or credit note header as a Document, with its Ihead and its goods and VAT totals.
 */
package ie.galrirel.jpoint.web;

import entity.Ihead;

import java.math.BigDecimal;

public interface InvoiceHead extends Document {

	public Ihead getEntity();

	public boolean isCreditNote();

	public BigDecimal getGoodsTotal();

	public BigDecimal getVatTotal();
}
