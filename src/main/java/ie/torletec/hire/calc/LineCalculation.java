/*
 * Prices one contract hire line (a Chdetail). calculateCharge counts chargeable days through
 * HireCalculationSimple and turns them into periods of the line's charge period using the
 * contract's or customer's policy. It then builds a one-line rate table from the line's rates and
 * feeds all of this to a RentalPriceItem. The rate, goods, VAT and minimum-charge getters read
 * that price item, so calculateCharge must run before them. HireCalculationSimple calls back into
 * this object as a HireLineHowManyDays for the dates and to store the days already charged.
 */
package ie.torletec.hire.calc;

import entity.ChargeLine;
import entity.Chdetail;
import entity.Chead;
import entity.Policy;
import entity.service.ChargeLineService;
import entity.service.ChdetailService;
import entity.service.CheadService;
import entity.service.PolicyService;

import ie.galrirel.jpoint.web.ChargePeriodType;
import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.Helper;
import ie.galrirel.jpoint.web.HireLineHowManyDays;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import valueObject.HratesVO;

/**
 * Prices one hire line from its start (date from and time out) to the date due back, as if returned then.
 * The line's rates are net of the line's discount.
 */
public class LineCalculation implements HireLineHowManyDays {

	/**
	 * Used for half days (days times 2) and weekends (days over 2).
	 */
	private static final BigDecimal TWO = new BigDecimal(2);

	private ChdetailService line;
	private Chdetail detail;
	private DCSCache cache;
	private RentalPriceItem priceItem;
	/**
	 * Set by calculateCharge; 0 until it runs.
	 */
	private int numberOfDaysCharged;
	/**
	 * Periods of the line's charge period, 0.00 until calculated.
	 */
	private BigDecimal timePeriodsCharged = Helper.ZERO;

	public LineCalculation(ChdetailService line, DCSCache cache) {
		this.line = line;
		this.detail = line.getEntity();
		this.cache = cache;
	}

	public void calculateCharge() {
		Chead contract = detail.getChead();
		HireCalculationSimple hireCalculation = new HireCalculationSimple(new CheadService(contract, cache), cache);
		hireCalculation.setReturn(true);
		Date from = getDateFrom();
		// A line with no due-back date is priced from start to start, so to equals from.
		Date to = detail.getDateDueBack() == null ? from : detail.getDateDueBack();
		// Passes this object so that the calculation can read the start dates and record the days
		// charged through setAlreadyCharged.
		numberOfDaysCharged = hireCalculation.getDaysCharged(this, getDateStarted(), from, to);

		// The contract's policy wins; the customer's policy is used only when the contract has
		// none.
		String policyName = contract.getPolicy() != null ? contract.getPolicy() : contract.getCustomerBean().getPolicy();
		timePeriodsCharged = periodsFor(new BigDecimal(numberOfDaysCharged), new PolicyService(policyName, cache).getEntity());

		// The line's own rates are wrapped as a single ChargeLine, with month and weekend left at
		// zero.
		ChargeLineService chargeLines = new ChargeLineService(chargeLineFromRates(line.getRates(), getChargePeriod()));
		// The price item starts with zero cost, list and sell, and uses the line's VAT code,
		// quantity and periods.
		priceItem = new RentalPriceItem(Helper.ZERO, Helper.ZERO, Helper.ZERO, detail.getVcode().shortValue(),
				new BigDecimal(detail.getQty()), timePeriodsCharged, chargeLines, cache);
		priceItem.setListPrice();
		priceItem.setReturn(true);
		// Missing already-invoiced and already-charged values count as zero.
		priceItem.setAlreadyInvoiced(detail.getAlreadyInvoiced() == null ? Helper.ZERO : detail.getAlreadyInvoiced());
		priceItem.setAlreadyCharged(detail.getAlreadyCharged() == null ? 0 : detail.getAlreadyCharged().shortValue());
		priceItem.setDays(numberOfDaysCharged);
		priceItem.setTimeCharged(timePeriodsCharged);
	}

	/**
	 * Periods in the chargeable days: hours at the policy's hours a day, half days, days (same day too),
	 * weekends of two days, weeks of the policy's maximum charged days, months of four such weeks.
	 */
	private BigDecimal periodsFor(BigDecimal days, Policy policy) {
		// maxCharge must be set, and for W and M it must be non-zero, since those divide by it.
		BigDecimal week = new BigDecimal(policy.getMaxCharge());
		// Example: 6 days with a max charge of 5 give W = 1.20 weeks and M = 6 / 20 = 0.30 months;
		// E gives 3.00 weekends and F gives 12 half days.
		switch (getChargePeriod().charValue()) {
		case 'H':
			// 3 days at 8 hours a day give 24.00 hours.
			return days.multiply(BigDecimal.valueOf(policy.getHrsPerDay())).setScale(2, BigDecimal.ROUND_HALF_UP);
		case 'F':
			return days.multiply(TWO);
		case 'E':
			return days.divide(TWO, 2, BigDecimal.ROUND_HALF_UP);
		case 'W':
			return days.divide(week, 2, BigDecimal.ROUND_HALF_UP);
		case 'M':
			return days.divide(week.multiply(new BigDecimal(4)), 2, BigDecimal.ROUND_HALF_UP);
		default:
			return days;
		}
	}

	private static ChargeLine chargeLineFromRates(HratesVO rates, Character period) {
		ChargeLine chargeLine = new ChargeLine();
		chargeLine.setPeriod(period.toString());
		chargeLine.setMinCharge(decimal(rates.getMinCharge()));
		chargeLine.setHr(decimal(rates.getHr()));
		chargeLine.setHalfDay(decimal(rates.getHalfDay()));
		chargeLine.setSame(decimal(rates.getSame()));
		chargeLine.setDay1(decimal(rates.getDay1()));
		chargeLine.setDay2(decimal(rates.getDay2()));
		chargeLine.setDay3(decimal(rates.getDay3()));
		chargeLine.setDay4(decimal(rates.getDay4()));
		chargeLine.setDay5(decimal(rates.getDay5()));
		chargeLine.setDay6(decimal(rates.getDay6()));
		chargeLine.setWeek(decimal(rates.getWeek()));
		chargeLine.setMonth(Helper.ZERO);
		chargeLine.setWeekend(Helper.ZERO);
		return chargeLine;
	}

	private static BigDecimal decimal(Double value) {
		// Missing rates become 0.00.
		return value == null ? Helper.ZERO : BigDecimal.valueOf(value);
	}

	public Date getDateStarted() {
		// Falls back to the date from when the line has no start date.
		return detail.getDateStarted() == null ? detail.getDateFrom() : detail.getDateStarted();
	}

	/** The date from with the time out. */
	public Date getDateFrom() {
		Calendar from = Calendar.getInstance();
		from.setTime(detail.getDateFrom());
		// Copies the hours, minutes and seconds of the time out onto the date from. Milliseconds
		// stay as they were on the date from, and with no time out the date's own time is kept.
		if (detail.getTimeOut() != null) {
			Calendar time = Calendar.getInstance();
			time.setTime(detail.getTimeOut());
			from.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
			from.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
			from.set(Calendar.SECOND, time.get(Calendar.SECOND));
		}
		return from.getTime();
	}

	public void setAlreadyCharged(int days) {
		detail.setAlreadyCharged(days);
	}

	public int getNumberOfDaysCharged() {
		return numberOfDaysCharged;
	}

	public Character getChargePeriod() {
		String period = detail.getChargePeriod();
		// A blank or missing charge period means the DAY period; otherwise the first non-blank
		// character is used, so " W " gives 'W'.
		return period == null || period.trim().isEmpty() ? ChargePeriodType.DAY : period.trim().charAt(0);
	}

	public BigDecimal getTimePeriodsCharged() {
		return timePeriodsCharged;
	}

	/** The unit selling rate for the periods charged. */
	public BigDecimal getCalculatedChargeRate() {
		// The price item's sell price ex VAT, rounded half up to 2 places.
		return priceItem.getSellPriceExVat().setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	public BigDecimal getGoodsAmount() {
		return priceItem.getTotalSelling().getBaseValue2();
	}

	public BigDecimal getVatAmount() {
		return priceItem.getTotalVatValue2();
	}

	public boolean minimumChargeApplied() {
		return priceItem.isMinimumApplied();
	}

	public BigDecimal getDiscountRate() {
		return detail.getDiscount() == null ? Helper.ZERO : detail.getDiscount();
	}

	/** The discount held in the net goods amount: goods x rate / (100 - rate). */
	public BigDecimal getDiscountAmount() {
		BigDecimal rate = getDiscountRate();
		// At 100 the division would be by zero, and above it the divisor turns negative, so no
		// amount is derived.
		if (rate.compareTo(Helper.ONE_HUNDRED) >= 0)
			return Helper.ZERO;
		// Example: goods of 90.00 at 10% give 90 x 10 / 90 = 10.00, the discount taken off the
		// 100.00 gross.
		return getGoodsAmount().multiply(rate).divide(Helper.ONE_HUNDRED.subtract(rate), 2, BigDecimal.ROUND_HALF_UP);
	}
}
