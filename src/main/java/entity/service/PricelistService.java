package entity.service;

import entity.Pricelist;

public class PricelistService {

	private Pricelist entity;

	public PricelistService(Pricelist pricelist) {
		entity = pricelist;
	}

	/** Customer discounts apply on top of this pricelist's prices when discountable is non-zero. */
	public Boolean discountable() {
		return entity.getDiscountable() != null && entity.getDiscountable().intValue() != 0;
	}
}
