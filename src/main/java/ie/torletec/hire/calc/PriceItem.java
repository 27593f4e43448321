/*
 * Prices one line: from cost, list price, discount percentage, quantity and a VAT code it derives
 * the discount, unit selling price, margin and quantity totals. Selling prices live as base values
 * of two lazily built Money objects that share one VatService. setDiscountPercentage runs
 * calcDiscount, setSellPriceExVat and setTotals in that order, and the last two notify Observable
 * observers.
 */
package ie.torletec.hire.calc;

import entity.service.VatService;

import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.Helper;
import ie.galrirel.jpoint.web.Money;

import java.math.BigDecimal;
import java.util.Observable;

/**
 * The price of one line: unit cost, list and selling prices (selling = list less discount),
 * and totals for the quantity with VAT at the line's VAT rate. Observers hear of every change.
 */
public class PriceItem extends Observable implements Cloneable {

	protected static final BigDecimal ZERO = Helper.ZERO;

	protected DCSCache myCache;

	protected BigDecimal costPrice = ZERO;
	protected BigDecimal listPrice = ZERO;
	protected BigDecimal discPercent = ZERO;
	protected BigDecimal discount = ZERO;
	protected BigDecimal quantity = BigDecimal.ONE;
	protected BigDecimal margin = ZERO;
	protected BigDecimal totalCostPrice = ZERO;
	protected BigDecimal totalListPrice = ZERO;
	protected BigDecimal totalMargin = ZERO;

	protected Money selling;
	protected Money totalSelling;
	protected VatService sellingVat;
	protected VatService totalSellingVat;

	public PriceItem() {
	}

	/**
	 * myCache must be set before setVatRate, and listPrice and quantity before
	 * setDiscountPercentage. setVatRate builds both Money objects while discount is still ZERO,
	 * then setDiscountPercentage overwrites their base values.
	 */
	public PriceItem(BigDecimal theCostPrice, BigDecimal theListPrice, BigDecimal theDiscPercent, int vatCode,
			BigDecimal theQuantity, DCSCache cache) {
		myCache = cache;
		costPrice = theCostPrice;
		listPrice = theListPrice;
		quantity = theQuantity;
		setVatRate(vatCode);
		setDiscountPercentage(theDiscPercent);
	}

	public void setVatRate(int vatCode) {
		sellingVat = VatService.vatRateFactory(vatCode, myCache);
		totalSellingVat = sellingVat;
		getSelling().setVat(sellingVat);
		getTotalSelling().setVat(totalSellingVat);
	}

	/**
	 * The discount is the list price times the percentage over 100; the selling price is what is left.
	 */
	public void setDiscountPercentage(BigDecimal percent) {
		// Example with cost 120, list 200, 15 percent and quantity 3: discount 30.00000000,
		// selling 170.00000000, margin 50.00000000, total selling 510.00000000, total margin
		// 150.00000000.
		discPercent = percent;
		calcDiscount();
		setSellPriceExVat(listPrice.subtract(discount), false);
		setTotals();
	}

	public BigDecimal getDiscountPercentage() {
		return discPercent;
	}

	protected void calcDiscount() {
		// The quotient is rounded half up at eight decimals, so list 0.00000001 at 50 percent
		// gives 0.000000005, kept as 0.00000001.
		discount = listPrice.multiply(discPercent).divide(Helper.ONE_HUNDRED, 8, BigDecimal.ROUND_HALF_UP);
	}

	public void setSellPriceExVat(BigDecimal value) {
		setSellPriceExVat(value, false);
	}

	/**
	 * Sets the unit selling price; with zeroDiscounts the discount is dropped and the list price becomes the selling price.
	 */
	public void setSellPriceExVat(BigDecimal value, boolean zeroDiscounts) {
		getSelling().setBaseValue(value);
		// With zeroDiscounts, setting 180 on a line listed at 200 with 15 percent leaves list 180
		// and no discount. Totals stay as they were until setTotals runs.
		margin = value.subtract(costPrice);
		if (zeroDiscounts) {
			discount = ZERO;
			discPercent = ZERO;
			listPrice = value;
		}
		announce();
	}

	public BigDecimal getSellPriceExVat() {
		return getSelling().getBaseValue();
	}

	public void setTotals() {
		totalCostPrice = costPrice.multiply(quantity);
		totalListPrice = listPrice.multiply(quantity);
		getTotalSelling().setBaseValue(getSellPriceExVat().multiply(quantity));
		totalMargin = getTotalSelling().getBaseValue().subtract(totalCostPrice);
		announce();
	}

	protected void announce() {
		// notifyObservers does nothing unless the changed flag is set, and it clears the flag
		// afterwards.
		setChanged();
		notifyObservers();
	}

	public BigDecimal getCostPrice() {
		return costPrice;
	}

	public BigDecimal getListPrice() {
		return listPrice;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public BigDecimal getTotalCostPrice() {
		return totalCostPrice;
	}

	public void setTotalListPrice(BigDecimal value) {
		totalListPrice = value;
	}

	public Money getSelling() {
		// Built on first use from list minus discount, with whatever sellingVat is set at that
		// moment, which is null before setVatRate.
		if (selling == null) {
			selling = new Money(listPrice.subtract(discount));
			selling.setVat(sellingVat);
		}
		return selling;
	}

	public void setSelling(Money aSelling) {
		selling = aSelling;
	}

	public Money getTotalSelling() {
		if (totalSelling == null) {
			totalSelling = new Money(getSellPriceExVat().multiply(quantity));
			totalSelling.setVat(totalSellingVat);
		}
		return totalSelling;
	}

	public void setTotalSelling(Money aTotalSelling) {
		totalSelling = aTotalSelling;
	}

	public BigDecimal getTotalVatValue2() {
		return getTotalSelling().getVatValue2();
	}

	public PriceItem getCopy() {
		try {
			// Object.clone is shallow, so without new Money objects the copy and the original
			// would share selling prices. BigDecimal fields, myCache and the VatService instances
			// stay shared.
			PriceItem copy = (PriceItem) clone();
			Money aSelling = new Money(getSelling().getBaseValue());
			aSelling.setVat(sellingVat);
			copy.setSelling(aSelling);
			Money aTotalSelling = new Money(getTotalSelling().getBaseValue());
			aTotalSelling.setVat(totalSellingVat);
			copy.setTotalSelling(aTotalSelling);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException("Error cloning PriceItem", e);
		}
	}
}
