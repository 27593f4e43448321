/*
 * Wraps one Vat rate row and works out VAT on amounts. The factories load the row by code and
 * throw a RuntimeException when there is no such row.
 */
package entity.service;

import entity.Vat;

import ie.galrirel.jpoint.web.AbstractSessionCache;
import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.Helper;

import java.math.BigDecimal;

public class VatService extends AbstractSessionCache {

	private Vat entity;

	public VatService(Vat vat, DCSCache cache) {
		entity = vat;
		setSessionCache(cache);
	}

	public static VatService vatRateFactory(int vatCode, DCSCache cache) {
		Vat vat = cache.getEntityManager().find(Vat.class, vatCode);
		if (vat == null)
			throw new RuntimeException("No VAT code " + vatCode);
		return new VatService(vat, cache);
	}

	/** VAT code 1, the standard rate. */
	public static VatService vatRateOneFactory(DCSCache cache) {
		return vatRateFactory(1, cache);
	}

	/** The VAT on an amount: amount times rate over 100. */
	public BigDecimal vatOn(BigDecimal amount) {
		// The result keeps 8 decimals, rounded half up: 200 at rate 23 gives 46.00000000. Money
		// rounds this to 2 places in getVatValue2.
		return amount.multiply(entity.getRate()).divide(Helper.ONE_HUNDRED, 8, BigDecimal.ROUND_HALF_UP);
	}
}
