/*
 * An invoice line with its VAT code and rate, its goods and VAT totals, and its nominal code.
 */
package ie.galrirel.jpoint.web;

import java.math.BigDecimal;

public interface InvoiceLine extends DocumentDetail {

	public Integer getVatCode();

	public BigDecimal getVatRate();

	public BigDecimal getGoodsTotal();

	public BigDecimal getVatTotal();

	public String getNominalCode();
}
