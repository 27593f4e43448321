/*
 * Works out one customer's hire rates for one plant description and returns them as an HratesVO.
 * getPrice runs its steps in a fixed order. It zeroes the value object, then picks a rate entity
 * from the customer's hire pricelist, that list's parent or the standard rates. It copies that
 * entity's figures into the value object and finally reduces them by a discount percentage when
 * the chosen source allows discounts. ratesEntity and discountable are shared fields: the lookup
 * step writes them and the later steps read them.
 */
package process;

import entity.Cust;
import entity.DiscStruct;
import entity.Hrate;
import entity.Pdesc;
import entity.Pricelist;
import entity.service.CustomerService;
import entity.service.PdescService;
import entity.service.PricelistService;

import java.math.BigDecimal;

import valueObject.HratesVO;

public class HirePriceService {
	private Pdesc pdescEntity;
	private PdescService pdescEntityService;
	/**
	 * The same object is overwritten and returned by every getPrice call on this instance.
	 */
	private HratesVO rates = null;
	private Hrate ratesEntity = null;
	private Cust customer;
	private CustomerService customerService;
	private Pricelist pricelist;
	/**
	 * Null selects the plain rate lookup; any other value is the package code searched for on the
	 * pricelists.
	 */
	private String hirePackage;
	/**
	 * Written by the lookup step and read by the discount step.
	 */
	private Boolean discountable;

	public HirePriceService(Cust cust, PdescService entityService) {
		pdescEntityService = entityService;
		pdescEntity = pdescEntityService.getEntity();
		customer = cust;
		customerService = new CustomerService(cust, entityService.getSessionCache());
		pricelist = customerService.getHirePricelist();
		rates = new HratesVO();
		hirePackage = null;
	}
	
	public HirePriceService(Cust cust, PdescService entityService, String requestedHirePackage) {
		pdescEntityService = entityService;
		pdescEntity = pdescEntityService.getEntity();
		customer = cust;
		customerService = new CustomerService(cust, entityService.getSessionCache());
		pricelist = customerService.getHirePricelist();
		rates = new HratesVO();
		hirePackage = requestedHirePackage;
	}

	
	/**
	 * The copy step dereferences the ratesEntity chosen by loadRates, and the discount step reads
	 * the copied figures and the discountable flag, so the steps cannot be reordered.
	 */
	public HratesVO getPrice() {
		initialiseRates();
		loadRates();
		loadValueObjectFromRates();
		applyDiscountToValueObject();
		return rates;
	}
	
	/**
	 * Every BigDecimal rate on the chosen entity must be non-null, because each one is converted
	 * with doubleValue().
	 */
	private void loadValueObjectFromRates() {
		rates.set_package(ratesEntity.getHirePackage());
		rates.setDay1(ratesEntity.getDay1().doubleValue());
		rates.setDay2(ratesEntity.getDay2().doubleValue());
		rates.setDay3(ratesEntity.getDay3().doubleValue());
		rates.setDay4(ratesEntity.getDay4().doubleValue());
		rates.setDay5(ratesEntity.getDay5().doubleValue());
		rates.setDay6(ratesEntity.getDay6().doubleValue());
		rates.setHalfDay(ratesEntity.getHalfDay().doubleValue());
		rates.setHr(ratesEntity.getHr().doubleValue());
		rates.setMinCharge(ratesEntity.getMinCharge().doubleValue());
		rates.setPdesc(ratesEntity.getPdesc());
		rates.setSame(ratesEntity.getSame().doubleValue());
		rates.setTender(ratesEntity.getTender());
		rates.setWeek(ratesEntity.getWeek().doubleValue());
	}
	
	/**
	 * Each figure starts again from zero or null, so nothing from an earlier call survives. The
	 * pdesc code is always taken from the entity.
	 */
	private void initialiseRates() {
		if (pdescEntity.getTyp().equals("P")) {
			rates.setPdesc(pdescEntity.getCod());
		} else {
			rates.set_package(null);
		}
		rates.setDay1(0.0);
		rates.setDay2(0.0);
		rates.setDay3(0.0);
		rates.setDay4(0.0);
		rates.setDay5(0.0);
		rates.setDay6(0.0);
		rates.setHalfDay(0.0);
		rates.setHr(0.0);
		rates.setMinCharge(0.0);
		rates.setPdesc(pdescEntity.getCod());
		rates.setSame(0.0);
		rates.setTender(null);
		rates.setWeek(0.0);
	}
	
	private void loadRates() {
		if (hirePackage == null) {
			getNonPackageRates();
		} else {
			getPackageRates();
		}
	}
	
	/**
	 * The lookup tries the customer's pricelist, then its parent pricelist, then the standard
	 * rates. discountable follows whichever pricelist supplied the rates and stays true for
	 * standard rates.
	 */
	private void getNonPackageRates() {
		discountable = true;
		if (pdescEntityService.onPricelist(pricelist)) {
			ratesEntity =  pdescEntityService.getPricelistRates(pricelist);
			discountable = new PricelistService(pricelist).discountable();
		} else if (pdescEntityService.onParentPricelist(pricelist)) {
			ratesEntity = pdescEntityService.getParentPricelistRates(pricelist);
			discountable = new PricelistService(pricelist.getParentPricelist()).discountable();
		} else {
			ratesEntity = pdescEntityService.getStandardRates();
		}
	}

	/**
	 * Uses the same order as the plain lookup, keyed by package. If there are no standard package
	 * rates, it falls back to the plain standard rates, which remain discountable.
	 */
	private void getPackageRates() {
		discountable = true;
		if (pdescEntityService.packageOnPricelist(pricelist, hirePackage)) {
			ratesEntity = pdescEntityService.getPackagePricelistRates(pricelist, hirePackage);
			discountable = new PricelistService(pricelist).discountable();
		} else if (pdescEntityService.packageOnParentPricelist(pricelist, hirePackage)) {
			ratesEntity = pdescEntityService.getPackageParentPricelistRates(pricelist, hirePackage);
			discountable = new PricelistService(pricelist.getParentPricelist()).discountable();
		} else {
			ratesEntity = pdescEntityService.getStandardPackageRates(hirePackage);
			if (ratesEntity == null) {
				ratesEntity = pdescEntityService.getStandardRates();
			}
		}
	}
	
	/**
	 * A zero rate at any scale, such as 0 or 0.00, compares equal to 0.00 and leaves the rates
	 * untouched.
	 */
	private void applyDiscountToValueObject() {
		if (discountable) {
			BigDecimal rate = getDiscountRate();
			if (rate.compareTo(new BigDecimal("0.00")) != 0) {
				discountTheRates(rate);
			}
		}
	}
	
	/**
	 * Each figure becomes figure × (100 − discount) / 100, rounded half-up to two places. For
	 * example, 50.00 at 10 gives 45.00, and 33.33 at 15 gives 28.3305, which rounds to 28.33. The
	 * minimum charge keeps its loaded value.
	 */
	private void discountTheRates(BigDecimal discount) {
		BigDecimal oneHundred = new BigDecimal("100.00");
		
		rates.setDay1(new BigDecimal(rates.getDay1()).multiply(oneHundred.subtract(discount)).divide(oneHundred, 2, BigDecimal.ROUND_HALF_UP).doubleValue());
		rates.setDay2(new BigDecimal(rates.getDay2()).multiply(oneHundred.subtract(discount)).divide(oneHundred, 2, BigDecimal.ROUND_HALF_UP).doubleValue());
		rates.setDay3(new BigDecimal(rates.getDay3()).multiply(oneHundred.subtract(discount)).divide(oneHundred, 2, BigDecimal.ROUND_HALF_UP).doubleValue());
		rates.setDay4(new BigDecimal(rates.getDay4()).multiply(oneHundred.subtract(discount)).divide(oneHundred, 2, BigDecimal.ROUND_HALF_UP).doubleValue());
		rates.setDay5(new BigDecimal(rates.getDay5()).multiply(oneHundred.subtract(discount)).divide(oneHundred, 2, BigDecimal.ROUND_HALF_UP).doubleValue());
		rates.setDay6(new BigDecimal(rates.getDay6()).multiply(oneHundred.subtract(discount)).divide(oneHundred, 2, BigDecimal.ROUND_HALF_UP).doubleValue());
		
		rates.setHalfDay(new BigDecimal(rates.getHalfDay()).multiply(oneHundred.subtract(discount)).divide(oneHundred, 2, BigDecimal.ROUND_HALF_UP).doubleValue());
		rates.setHr(new BigDecimal(rates.getHr()).multiply(oneHundred.subtract(discount)).divide(oneHundred, 2, BigDecimal.ROUND_HALF_UP).doubleValue());
		rates.setSame(new BigDecimal(rates.getSame()).multiply(oneHundred.subtract(discount)).divide(oneHundred, 2, BigDecimal.ROUND_HALF_UP).doubleValue());

		rates.setWeek(new BigDecimal(rates.getWeek()).multiply(oneHundred.subtract(discount)).divide(oneHundred, 2, BigDecimal.ROUND_HALF_UP).doubleValue());
		
	}
	
	/**
	 * The department-group detail from the customer's discount structure comes first, then the
	 * department detail, then the customer's own hire discount. Without a structure, the
	 * customer's hire discount is used directly, and a null result becomes 0.00.
	 */
	private BigDecimal getDiscountRate() {
		BigDecimal discountRate;
		DiscStruct discountStructure = customerService.getDiscountStructure();
		
		if (discountStructure != null) {
			if (pdescEntityService.getDeptGroupHireDiscountDetail(discountStructure) == null) {
				if (pdescEntityService.getDepartmentHireDiscountDetail(discountStructure) == null) {
					discountRate = customer.getHireDisc();
				} else {
					discountRate = pdescEntityService.getDepartmentHireDiscountDetail(discountStructure).getDiscount();
				}
				
			} else {
				discountRate = pdescEntityService.getDeptGroupHireDiscountDetail(discountStructure).getDiscount();
			}
		} else {
			discountRate = customer.getHireDisc();
		}
		if (discountRate == null) {
			return new BigDecimal("0.00");
		} else {
			return discountRate;
		}
	}

}
