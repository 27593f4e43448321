/*
 * Lists stock rows for one plant description. Each row carries a location, counts, and daily and
 * weekly rates that are customer-specific once a customer is set. Single-unit plant gives one row
 * per unit, multiple plant gives one row per location built from availability records, and any
 * other type yields null. The session cache is set before the description service is built and
 * supplies the entity manager for the customer lookup.
 */
package process;

import entity.Cust;
import entity.Pavail;
import entity.Pdesc;
import entity.Single;
import entity.service.DocumentLineService;
import entity.service.PdescService;

import ie.galrirel.jpoint.web.AbstractSessionCache;
import ie.galrirel.jpoint.web.DCSCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import valueObject.AvailSearchVO;
import valueObject.HratesVO;

public class PlantAvailability extends AbstractSessionCache {
	private Pdesc pdescEntity;
	private PdescService pdescEntityService;
	private Boolean firstTime;
	private Cust customerEntity = null;
	/**
	 * Null means rows are priced without a package.
	 */
	private String hirePackage = null;
	
	public static PlantAvailability createNonPackage(Pdesc pdesc, DCSCache cache) {
		return new PlantAvailability(pdesc,cache);
	}
	
	public static PlantAvailability createPackage(Pdesc pdesc, DCSCache cache, String hPackage) {
		return new PlantAvailability(pdesc,cache,hPackage);
	}
	
	private PlantAvailability(Pdesc pdesc, DCSCache cache) {
		pdescEntity = pdesc;
		setSessionCache(cache);
		pdescEntityService = new PdescService(pdesc, cache);
		hirePackage = null;
	}

	private PlantAvailability(Pdesc pdesc, DCSCache cache, String hPackage) {
		pdescEntity = pdesc;
		setSessionCache(cache);
		pdescEntityService = new PdescService(pdesc, cache);
		hirePackage = hPackage;
	}

	/**
	 * Loads the customer by id through the cache's entity manager. Until this is called, rates
	 * come from a newly built HratesVO.
	 */
	public void setCustomer(Integer customerId) {
		customerEntity = getEntityManager().find(Cust.class, customerId);
		
	}
	
	public List<AvailSearchVO> getAvailability() {
		if (pdescEntity.getTyp().equals("S")) {
			return getSinglesAvailability();
		} else if (pdescEntity.getTyp().equals("M")) {
			return getMultiplesAvailability();
		} else {
			return null;
		}
	}
	
	/**
	 * Gives one row per single unit, so a description with no singles returns an empty list.
	 */
	private List<AvailSearchVO> getSinglesAvailability() {
		ArrayList<AvailSearchVO> returnList = new ArrayList<AvailSearchVO>();
		AvailSearchVO result;
		
		for (Single sing : pdescEntity.getSingles()) {
			result = fillResultFromSingles(sing);
			returnList.add(result);
			result = null;
		}
		
		return returnList;
	}
	
	private AvailSearchVO fillResultFromAvailability(Pavail avail) {
		AvailSearchVO result = new AvailSearchVO();
		
		result.setPlantType(pdescEntity.getTyp());
		result.setLocation(avail.getLocation());
		result.setLocationDescription(avail.getDepot().getDescr());
		result.setPdesc(pdescEntity.getCod());
		result.setPdescId(pdescEntity.getId());
		result.setPlantDescription(pdescEntity.getDesc1());
		result.setQtyAvailable(0);
		result.setQtyOnHire(0);
		result.setQtyOther(0);
		result.setSingleId(null);
		// Pricing is recomputed for every row that is built.
		HratesVO rates = getRates();
		result.setDailyRate(new BigDecimal(rates.getDay1().doubleValue()));
		result.setWeeklyRate(new BigDecimal(rates.getWeek().doubleValue()));
		
		rates = null;
		
		return result;
	}
	
	/**
	 * When a package code is set, the package is priced explicitly. Otherwise the factory decides
	 * from the description itself whether it is a package.
	 */
	private HratesVO getRates() {
		if (customerEntity != null) {
			HirePriceService priceService = null;
			if (hirePackage != null) {
				priceService = HirePriceServiceFactory.packagePriceService(customerEntity, pdescEntityService, hirePackage);
			} else {
				priceService = HirePriceServiceFactory.getHirePriceService(customerEntity, pdescEntityService);
			}
			return priceService.getPrice();
		}
		else {
			return new HratesVO();
		}		
	}
	
	private AvailSearchVO fillResultFromSingles(Single single) {
		AvailSearchVO result = new AvailSearchVO();
		
		result.setPlantType(pdescEntity.getTyp());
		result.setLocation(single.getDepot());
		result.setLocationDescription(single.getDepotBean().getDescr());
		result.setPdesc(pdescEntity.getCod());
		result.setPdescId(pdescEntity.getId());
		result.setPlantDescription(pdescEntity.getDesc1());
		result.setQtyAvailable(0);
		result.setQtyOnHire(0);
		result.setQtyOther(0);
		result.setSingleId(single.getId());
		// Exactly one of the three counts becomes 1: available, on hire, or other for any
		// remaining status.
		switch (single.getPlantStatus().getNsuk()) {
			case DocumentLineService.PLANT_AVAILABLE: {
				result.setQtyAvailable(1);
				break;
			}
			case DocumentLineService.PLANT_ON_HIRE: {
				result.setQtyOnHire(1);
				break;
			}
			default: {
				result.setQtyOther(1);
			}
		}
		HratesVO rates = getRates();
		result.setDailyRate(new BigDecimal(rates.getDay1().doubleValue()));
		result.setWeeklyRate(new BigDecimal(rates.getWeek().doubleValue()));
		
		rates = null;
		
		return result;
	}
	
	/**
	 * Records are grouped by runs of equal location, so one location's records must be adjacent or
	 * that location appears more than once. Available and on-hire quantities replace the current
	 * value, while other statuses add up. For example, (D1 available 3), (D1 on hire 2), (D2 other
	 * 1) and (D2 other 4) give D1 3/2/0 and D2 0/0/5.
	 */
	private List<AvailSearchVO> getMultiplesAvailability() {
		AvailSearchVO result = null;
		firstTime = true;

		ArrayList<AvailSearchVO> returnList = new ArrayList<AvailSearchVO>();
		
		// one result per location; locations with no stock at all are left out
		for (Pavail avail : pdescEntity.getAvailabilty()) {
			// The first record seeds the current row so that the location comparison below has a
			// row to compare against.
			if (firstTime){
				result = fillResultFromAvailability(avail);
				firstTime = false;
			}
			
			if (!avail.getLocation().equals(result.getLocation())) {
				if (!result.getQtyAvailable().equals(0) || !result.getQtyOnHire().equals(0) || !result.getQtyOther().equals(0)) {
					returnList.add(result);
				}
				result = null;
				result = fillResultFromAvailability(avail);
			} 
			
			switch (avail.getStat()) {
				case DocumentLineService.PLANT_AVAILABLE: {
					result.setQtyAvailable(avail.getQty());
					break;
				}
				case DocumentLineService.PLANT_ON_HIRE: {
					result.setQtyOnHire(avail.getQty());
					break;
				}
				default: {
					result.setQtyOther(result.getQtyOther().intValue() + avail.getQty().intValue());
				}
			}
			
		}
		
		// If firstTime is still true, no records were read and result is null, so the last row is
		// only flushed after at least one record.
		if (!firstTime) {
			if (!result.getQtyAvailable().equals(0) || !result.getQtyOnHire().equals(0) || !result.getQtyOther().equals(0)) {
				returnList.add(result);
				result = null;
			}
		}
		return returnList;
	}
}
