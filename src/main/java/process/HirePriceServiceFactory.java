/*
 * Chooses the HirePriceService constructor. A package description is priced as a package under its
 * own code, other descriptions use the plain lookup, and packagePriceService takes an explicit
 * package code.
 */
package process;

import entity.Cust;
import entity.service.PdescService;

public class HirePriceServiceFactory {
	
	public static HirePriceService getHirePriceService(Cust cust, PdescService pdescEntityService) {
		if (pdescEntityService.isPackage()) {
			return new HirePriceService(cust, pdescEntityService, pdescEntityService.getEntity().getCod());
		} else {
			return new HirePriceService(cust, pdescEntityService);
		}		
	}

	public static HirePriceService packagePriceService(Cust cust, PdescService pdescEntityService, String hirePackage) {
		return new HirePriceService(cust, pdescEntityService, hirePackage);
	}

}
