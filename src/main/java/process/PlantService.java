/*
 * Gathers availability for every accessory of a package. Hire accessories are listed through
 * PlantAvailability, priced under the package code. Each product type of every sales accessory
 * adds its stock by location. All rows go into one list, with hire rows first.
 */
package process;

import entity.Haccess;
import entity.ProductType;
import entity.Saccess;
import entity.dao.JpaPdescDao;
import entity.dao.PdescDao;
import entity.service.PdescService;
import entity.service.ProductTypeService;

import ie.galrirel.jpoint.web.DCSCache;

import java.util.ArrayList;
import java.util.List;

import valueObject.AvailSearchVO;

public class PlantService {
	private DCSCache myCache;
	
	public PlantService(DCSCache cache) {
		myCache = cache;
	}
	
	public List<AvailSearchVO> getPackageAvailability(Integer customerId, String packageName) {
		PdescService pdescService = getPdescService(packageName);
		PlantAvailability availability;
		List<AvailSearchVO> hireList;
		List<AvailSearchVO> salesList;
		ArrayList<AvailSearchVO> returnList = new ArrayList<AvailSearchVO>();
		for (Haccess hire : pdescService.getEntity().getHireAccessories()) {
			availability = PlantAvailability.createPackage(hire.getPdescBean(), myCache, packageName);
			availability.setCustomer(customerId);
			hireList = availability.getAvailability();
			returnList.addAll(hireList);
		}
		for (Saccess sales : pdescService.getEntity().getSalesAccessories()) {
			for (ProductType productType : sales.getProductBean().getProductTypes()) {
				ProductTypeService productTypeService = new ProductTypeService(productType, myCache);
				salesList = productTypeService.stockByLocation(customerId);
				returnList.addAll(salesList);
			}
		}

		return returnList;
	}

	/**
	 * Finds the description by code through a JPA DAO bound to the cache's entity manager, then
	 * wraps it in a service that uses the same cache.
	 */
	private PdescService getPdescService(String pdescCode) {
		PdescDao dao = new JpaPdescDao();
		dao.setEntityManager(myCache.getEntityManager());
		return new PdescService(dao.findByPdescCode(pdescCode), myCache);
	}
	
}
