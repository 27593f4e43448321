/*
 * Stateless bean that prices a hire for a customer by getting a HirePriceService from
 * HirePriceServiceFactory, either the standard one or one for a named package, and returning its
 * price.
 */
package ejb;

import entity.Cust;
import entity.service.PdescService;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import process.HirePriceService;
import process.HirePriceServiceFactory;

import valueObject.HratesVO;

@Stateless
@LocalBean
public class HirePriceWrapper {

	/**
	 * Replaced on every call before use, so no value in it is carried from one call to the next.
	 */
	private HirePriceService priceService;
	
	public HratesVO getPrice(Cust cust, PdescService pdescSvc) {
		priceService = HirePriceServiceFactory.getHirePriceService(cust, pdescSvc);
		return priceService.getPrice();
	}
	
	public HratesVO getPackagePrice(Cust cust, PdescService pdescSvc, String hirePackage) {
		priceService = HirePriceServiceFactory.packagePriceService(cust, pdescSvc, hirePackage);
		return priceService.getPrice();
	}
}
