/*
 * Holds an amount excluding VAT and, when a VatService is attached, works out the VAT on it. The
 * getters ending in 2 give each value rounded half up to 2 places.
 */
package ie.galrirel.jpoint.web;

import entity.service.VatService;

import java.math.BigDecimal;

/**
 * An amount excluding VAT together with the VAT rate that applies to it.
 */
public class Money {

	private static String baseCurrency;

	/**
	 * Each instance takes the base currency in force when it is built; later calls to
	 * setBaseCurrency do not change it.
	 */
	private String currency = baseCurrency;
	private BigDecimal baseValue;
	private VatService vat;

	public Money(BigDecimal value) {
		baseValue = value;
	}

	public static void setBaseCurrency(String currencyCode, DCSCache cache) {
		// With no code given, the login's home currency is used.
		baseCurrency = currencyCode != null ? currencyCode : cache.getLogin().getHomeCurrency();
	}

	public String getCurrency() {
		return currency;
	}

	public BigDecimal getBaseValue() {
		return baseValue;
	}

	public void setBaseValue(BigDecimal value) {
		baseValue = value;
	}

	public BigDecimal getBaseValue2() {
		return baseValue.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	public void setVat(VatService vat) {
		this.vat = vat;
	}

	public BigDecimal getVatValue() {
		// With no VAT attached, the VAT is 0.00.
		if (vat == null)
			return Helper.ZERO;
		return vat.vatOn(baseValue);
	}

	public BigDecimal getVatValue2() {
		return getVatValue().setScale(2, BigDecimal.ROUND_HALF_UP);
	}
}
