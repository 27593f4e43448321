/*
 * Serializable holder for one VAT analysis row of a document: the VAT code and rate, with the
 * goods and VAT amounts under them. Code, goods and VAT amount have getters; the rate can only be
 * set.
 */
package ie.galrirel.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class DocumentVatDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer vatCode;
	private BigDecimal vatRate;
	private BigDecimal goodsAmount;
	private BigDecimal vatAmount;

	public Integer getVatCode() {
		return vatCode;
	}

	public void setVatCode(Integer vatCode) {
		this.vatCode = vatCode;
	}

	public void setVatRate(BigDecimal vatRate) {
		this.vatRate = vatRate;
	}

	public BigDecimal getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(BigDecimal goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public BigDecimal getVatAmount() {
		return vatAmount;
	}

	public void setVatAmount(BigDecimal vatAmount) {
		this.vatAmount = vatAmount;
	}
}
