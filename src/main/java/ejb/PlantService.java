package ejb;

import entity.Chdetail;
import entity.Cust;
import entity.Hrate;
import entity.Pavail;
import entity.Pdesc;
import entity.Pdsearch;
import entity.Single;
import entity.dao.CustDao;
import entity.dao.JpaCustDao;
import entity.service.DocumentLineService;
import entity.service.PdescService;

import ie.galrirel.jpoint.web.DocumentDetailFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.log4j.Logger;

import utils.JPAUtils;

import valueObject.AvailSearchVO;
import valueObject.DocumentDetailVO;
import valueObject.DocumentVO;
import valueObject.HratesVO;
import valueObject.LoginVO;
import valueObject.PlantOnHireVO;

/**
 * Service to get availability and prices for plant
 *
 *
 */

@Stateless
@LocalBean
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class PlantService
{

	@PersistenceContext(unitName="Together")    
	private EntityManager em;

	private Logger logger = Logger.getLogger(this.getClass());
	
	@EJB
	private HirePriceWrapper hirePriceEjb;


	/**
	 * Returns one row per hire line of every plant description matching the search words.
	 * Descriptions with no hire lines add nothing, and no matches give an empty list.
	 */
	public List<PlantOnHireVO> getPlantOnHireSearch(LoginVO login, String words)
	{
		ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
		cache.setLogin(login);

		List<PlantOnHireVO> plantList = new ArrayList<PlantOnHireVO>();

		// build a list of pdesc id's from the search words
		List<Pdsearch> searchResult = JPAUtils.buildPlantSearchQuery(em, words);
		
		for (Pdsearch item : searchResult)
		{
			for (Chdetail hireLine : item.getPdescBean().getHireLines())
			{
				PlantOnHireVO onHire = new PlantOnHireVO();
				onHire.setAccountCode(hireLine.getCust());
				onHire.setContractNumber(hireLine.getContract());
				onHire.setContractDate(hireLine.getChead().getDat());
				onHire.setCustomerName(hireLine.getCustBean().getNam());
				onHire.setDepot(hireLine.getDepot());
				// Combined key in the form depot/customer, e.g. depot D1 and customer C9 give
				// D1/C9.
				onHire.setDepotAndCust(hireLine.getDepot() + "/" + hireLine.getCust());
				onHire.setLocationId(hireLine.getLocation());
				onHire.setLocationName(hireLine.getLocationBean().getDescr());
				onHire.setPlantDescAndRegCode(hireLine.getPdesc() + "/" + hireLine.getReg());
				onHire.setPlantDescription(hireLine.getPdescBean().getDesc1());
				onHire.setPlantDescriptionCode(hireLine.getPdesc());
				onHire.setPlantRegisterCode(hireLine.getReg());
				onHire.setPlantType(hireLine.getPdescBean().getTyp());
				onHire.setQty(hireLine.getQty());
				
				// The site name is looked up only when the contract head has a site; otherwise it
				// stays unset.
				if(hireLine.getChead().getSite() != null)
				{
					System.out.println(hireLine.getChead().getSite());
					onHire.setSiteName(hireLine.getChead().getCustomerSiteBean().getDescription());
				}
				plantList.add(onHire);
			} // for hire lines
		} // next item from search results
		
		return plantList;
	}
	

	/**
	 * This method has two purposes.
	 * 
	 * 1. To return a list of availability at the login location or at all locations for any plant classification.
	 * 2. To return a Document Detail Line for any plant classification.
	 * 
	 * @param login
	 * @param document
	 * @param words
	 * @param allLocations
	 * @return
	 */
	public List<AvailSearchVO> getAvailability(LoginVO login, DocumentVO document, String words, Boolean allLocations)
	{
		ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
		cache.setLogin(login);
		
		// get the customer
		CustDao dao = new JpaCustDao();
		dao.setEntityManager(em);
		// The customer comes from the document's account depot and code and is used to price every
		// row below.
		Cust customerEntity = dao.findByLocationCust(document.getAccountDepot(), document.getAccountCode());

		ArrayList<AvailSearchVO> returnList = new ArrayList<AvailSearchVO>();

		// build a list of pdesc id's from the search words
		List<Pdsearch> searchResult = JPAUtils.buildPlantSearchQuery(em, words);

		for (Pdsearch item : searchResult)
		{
			String typ = item.getPdescBean().getTyp();
			
			PdescService pdescEntityService = new PdescService(item.getPdescBean(), cache);


			// ###################################### MODELS ###############################################

			if (typ.equals("M"))
			{
				// Records are merged into one row per run of consecutive records sharing a
				// location. A location whose records are not adjacent in the list therefore yields
				// more than one row.
				AvailSearchVO result = new AvailSearchVO();

				// for each model display availability by location
				
				// this flag is to determine when current location is different than previous to prevent 
				// doing any expensive calculations for prices more than once.
				Boolean firstTime = true;

				// get availability records for models for one location or all
				List<Pavail> availability = null;
				// allLocations must not be null: unboxing a null Boolean here throws a
				// NullPointerException.
				if (!allLocations)
				{
					availability = pdescEntityService.getAvailabilityListForLocation(login.getLocation());
				}
				else
				{
					availability = pdescEntityService.getEntity().getAvailabilty();
				}
				
				// loop availability for the same pdesc at different locations
				for (Pavail avail : availability)
				{
					// use this flag to tell if we are on the first item or not so we well not perform any calculations.
					if (firstTime)
					{
						// The first record opens the first row. The location check below then
						// matches, so this row is not rebuilt.
						result.setPlantType(typ);
						result.setLocation(avail.getLocation());
						result.setLocationDescription(avail.getDepot().getDescr());
						result.setPdesc(avail.getPdesc());
						result.setPdescId(avail.getPdescBean().getId());
						result.setPlantDescription(avail.getPdescBean().getDesc1());
						result.setQtyAvailable(0);
						result.setQtyOnHire(0);
						result.setQtyOther(0);
						result.setSingleId(null);

						// Rates and the detail line are built once per location row, not once per
						// availability record.
						HratesVO rates = hirePriceEjb.getPrice(customerEntity, pdescEntityService);
						result.setDailyRate(BigDecimal.valueOf(rates.getDay1()));
						result.setWeeklyRate(BigDecimal.valueOf(rates.getWeek()));

						// now get documentDetail entity for quick adding to job on client side
						result.setDocumentDetail(DocumentDetailFactory.createNewPlantDetailLine(cache, customerEntity, item.getPdescBean(), null, rates, document));
						firstTime = false;
					}

					// this new location - create new or add to existing
					if (!avail.getLocation().equals(result.getLocation()))
					{
						// only return a location if there are availabilities to show
						if (!result.getQtyAvailable().equals(0) || !result.getQtyOnHire().equals(0) || !result.getQtyOther().equals(0))
						{
							// A finished row is returned only if at least one of its three
							// quantities is non-zero.
							returnList.add(result);
						}
						result = null;

						// Starts the row for the new location with the same fields as the
						// first-record branch above; keep both in step.
						result = new AvailSearchVO();
						result.setPlantType(typ);
						result.setLocation(avail.getLocation());
						result.setLocationDescription(avail.getDepot().getDescr());
						result.setPdesc(avail.getPdesc());
						result.setPdescId(avail.getPdescBean().getId());
						result.setPlantDescription(avail.getPdescBean().getDesc1());
						result.setQtyAvailable(0);
						result.setQtyOnHire(0);
						result.setQtyOther(0);
						result.setSingleId(null);

						HratesVO rates = hirePriceEjb.getPrice(customerEntity, pdescEntityService);
						result.setDailyRate(BigDecimal.valueOf(rates.getDay1()));
						result.setWeeklyRate(BigDecimal.valueOf(rates.getWeek()));

						// now get documentDetail entity for quick adding to job on client side
						result.setDocumentDetail(DocumentDetailFactory.createNewPlantDetailLine(cache, customerEntity, item.getPdescBean(), null, rates, document));
						
					}
					// Available and on-hire quantities replace any earlier value at the location,
					// while other statuses add up. For example, two other records of 2 and 3 give
					// qtyOther 5, but two available records keep only the later quantity.
					switch (avail.getStat())
					{
						case DocumentLineService.PLANT_AVAILABLE:
							result.setQtyAvailable(avail.getQty());
							break;
						case DocumentLineService.PLANT_ON_HIRE:
							result.setQtyOnHire(avail.getQty());
							break;
						default:
							result.setQtyOther(result.getQtyOther()+avail.getQty());
							break;
					}
				}

				// The last row is still open after the loop. If firstTime is still true there were
				// no records and no row exists.
				if (!firstTime)
				{
					// only return a location if there are availabilities to show
					if (!(result.getQtyAvailable().equals(0) && result.getQtyOnHire().equals(0) && result.getQtyOther().equals(0)))
					{
						returnList.add(result);
					}
					result = null;
				}

			} // if typ "M"


			// ###################################### SINGLES ###############################################

			else if (typ.equals("S"))
			{

				List<Single> singles = null;

				if (!allLocations)
				{
					singles = pdescEntityService.getSinglesForLocation(login.getLocation());
				}
				else
				{
					singles = pdescEntityService.getEntity().getSingles();
				}

				// Each single is one row counting exactly one unit, in the column chosen by its
				// plant status. Rows are returned whatever the status.
				for (Single sing : singles)
				{

					AvailSearchVO result = new AvailSearchVO();
					result.setPlantType(typ);
					result.setLocation(sing.getDepot());
					result.setLocationDescription(sing.getDepotBean().getDescr());
					result.setPdesc(sing.getPdescBean().getCod());
					result.setPdescId(sing.getPdescBean().getId());
					result.setPlantDescription(sing.getPdescBean().getDesc1());
					result.setPlantNumber(sing.getCod());
					result.setSingleId(sing.getId());

					
					switch (sing.getPlantStatus().getNsuk())
					{
						case DocumentLineService.PLANT_AVAILABLE:
							// available
							result.setQtyAvailable(1);
							result.setQtyOnHire(0);
							result.setQtyOther(0);
							break;
						case DocumentLineService.PLANT_ON_HIRE:
							// on hire
							result.setQtyAvailable(0);
							result.setQtyOnHire(1);
							result.setQtyOther(0);
							break;
						default:
							// other
							result.setQtyAvailable(0);
							result.setQtyOnHire(0);
							result.setQtyOther(1);
							break;
					}
					
					HratesVO rates = hirePriceEjb.getPrice(customerEntity, pdescEntityService);
					result.setDailyRate(BigDecimal.valueOf(rates.getDay1()));
					result.setWeeklyRate(BigDecimal.valueOf(rates.getWeek()));

					
					// now get documentDetail entity for quick adding to job on client side
					DocumentDetailVO detailVO = DocumentDetailFactory.createNewPlantDetailLine(cache, customerEntity, item.getPdescBean(), sing.getId(), rates, document);
					// The detail line carries the single's id and register code so it points at
					// this exact unit.
					detailVO.setPlantRegisterCode(sing.getCod());
					result.setDocumentDetail(detailVO);

					returnList.add(result);
					
					result = null;
				}
			} // if typ "S"


			// ###################################### PACKAGE ###############################################

			else
			{
				// this is a package so create some Quick Job nodes but price is all on the 
				// 'location' node
				AvailSearchVO result = new AvailSearchVO();
				result.setPlantType(typ);
				result.setLocation(null);
				result.setLocationDescription("N/A");
				result.setPdesc(item.getPdescBean().getCod());
				result.setPdescId(item.getPdescBean().getId());
				result.setPlantDescription(item.getPdescBean().getDesc1());
				result.setPlantNumber("");
				// Package quantities are null rather than zero, so readers of these fields must
				// allow null.
				result.setQtyAvailable(null);
				result.setQtyOnHire(null);
				result.setQtyOther(null);
				result.setSingleId(null);
				
				// Packages are priced through the package lookup keyed by the pdesc code, not the
				// per-plant price used for models and singles.
				HratesVO rates = hirePriceEjb.getPackagePrice(customerEntity, pdescEntityService, item.getPdescBean().getCod());
				result.setDailyRate(BigDecimal.valueOf(rates.getDay1()));
				result.setWeeklyRate(BigDecimal.valueOf(rates.getWeek()));

				// now get documentdetail entity for quick adding to job on client side
				result.setDocumentDetail(DocumentDetailFactory.createNewPlantDetailLine(cache, customerEntity, item.getPdescBean(), null, rates, document));

				returnList.add(result);
			} // package

		}

		return returnList;
	}

	/**
	 * This method returns the quantity available of each matching item at the login location and calculates
	 * the rate without filtering out items that are not available.
	 * 
	 * @param login
	 * @param document
	 * @param words
	 * @return
	 */
	public List<AvailSearchVO> getPriceIgnoreAvailability(LoginVO login, DocumentVO document, String words)
	{
		ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
		cache.setLogin(login);
		
		// get the customer
		CustDao dao = new JpaCustDao();
		dao.setEntityManager(em);
		Cust customerEntity = dao.findByLocationCust(document.getAccountDepot(), document.getAccountCode());

		ArrayList<AvailSearchVO> returnList = new ArrayList<AvailSearchVO>();

		// build a list of pdesc id's from the search words
		List<Pdsearch> searchResult = JPAUtils.buildPlantSearchQuery(em, words);

		for (Pdsearch item : searchResult)
		{
			String typ = item.getPdescBean().getTyp();
			
			PdescService pdescEntityService = new PdescService(item.getPdescBean(), cache);

			AvailSearchVO result = new AvailSearchVO();

			{
						result = new AvailSearchVO();
						result.setPlantType(typ);
						result.setPdesc(pdescEntityService.getEntity().getCod());
						result.setPdescId(pdescEntityService.getEntity().getId());
						result.setPlantDescription(pdescEntityService.getEntity().getDesc1());

						// Quantity is taken at the login location whatever its value. On-hire and
						// other are always zero, and every match is returned.
						result.setQtyAvailable(pdescEntityService.getAvailabilityForLocation(cache.getLogin().getLocation()));
						result.setQtyOnHire(0);
						result.setQtyOther(0);
						result.setSingleId(null);

						HratesVO rates = hirePriceEjb.getPrice(customerEntity, pdescEntityService);
						result.setDailyRate(BigDecimal.valueOf(rates.getDay1()));
						result.setWeeklyRate(BigDecimal.valueOf(rates.getWeek()));

						// now get documentDetail entity for quick adding to job on client side
						result.setDocumentDetail(DocumentDetailFactory.createNewPlantDetailLine(cache, customerEntity, item.getPdescBean(), null, rates, document));
							
						returnList.add(result);


				}

		}

		return returnList;
	}


	/**
	 * Returns the hire rates for a plant description and tender code, falling back to
	 * the STANDARD rates when no rates exist for the given tender.
	 *  
	 * @param pdescId - id of the pdesc of the asset required
	 * @param tender - tender type code eg; STANDARD
	 * @return rates and rates type object 
	 */
	public HratesVO getRatesByTender(Integer pdescId, String tender)
	{
		HratesVO hvo = null;
		// pdescId must name an existing Pdesc; find returns null otherwise and the loop below
		// throws.
		Pdesc pdesc = em.find(Pdesc.class, pdescId);
		
		// The first rate with this tender and no hire package is used, so package-specific rates
		// are never returned here. Every rate field must be non-null for the conversion to double.
		for (Iterator<Hrate> iter = pdesc.getHireRates().iterator(); iter.hasNext();) {
			Hrate hr = iter.next();
			if (hr.getTender().equals(tender) && (hr.getHirePackage() == null)) {
				// Match!
				hvo = new HratesVO();

				hvo.setDay1( hr.getDay1().doubleValue() );
				hvo.setDay2( hr.getDay2().doubleValue() );
				hvo.setDay3( hr.getDay3().doubleValue() );
				hvo.setDay4( hr.getDay4().doubleValue() );
				hvo.setDay5( hr.getDay5().doubleValue() );
				hvo.setDay6( hr.getDay6().doubleValue() );
				hvo.setHalfDay( hr.getHalfDay().doubleValue() );
				hvo.setHr( hr.getHr().doubleValue() );
				hvo.setMinCharge( hr.getMinCharge().doubleValue() );
				hvo.setNsuk(hr.getNsuk());
				hvo.setPdesc( hr.getPdesc() );
				hvo.setSame( hr.getSame().doubleValue() );
				hvo.setTender( hr.getTender() );
				hvo.setWeek( hr.getWeek().doubleValue() );
				hvo.set_package( hr.getHirePackage() );
				
				return hvo;
			}
		} // end for

		// If here then no direct match for tender code found, fall back to STANDARD (if appropriate)
		if ( (hvo == null) && (!tender.equals("STANDARD")) ) {
			
			// Falls back to the first STANDARD rate without a package. This is reached only when
			// the tender is not STANDARD.
			for (Iterator<Hrate> iter = pdesc.getHireRates().iterator(); iter.hasNext();) {
				Hrate hr = iter.next();
				// find 'base' standard rates
				if (hr.getTender().equals("STANDARD") && (hr.getHirePackage() == null)) {
					// Match! - fall back to 'base' standard rates
					hvo = new HratesVO();

					hvo.setDay1( hr.getDay1().doubleValue() );
					hvo.setDay2( hr.getDay2().doubleValue() );
					hvo.setDay3( hr.getDay3().doubleValue() );
					hvo.setDay4( hr.getDay4().doubleValue() );
					hvo.setDay5( hr.getDay5().doubleValue() );
					hvo.setDay6( hr.getDay6().doubleValue() );
					hvo.setHalfDay( hr.getHalfDay().doubleValue() );
					hvo.setHr( hr.getHr().doubleValue() );
					hvo.setMinCharge( hr.getMinCharge().doubleValue() );
					hvo.setNsuk(hr.getNsuk());
					hvo.setPdesc( hr.getPdesc() );
					hvo.setSame( hr.getSame().doubleValue() );
					hvo.setTender( hr.getTender() );
					hvo.setWeek( hr.getWeek().doubleValue() );
					hvo.set_package( hr.getHirePackage() );
					
					return hvo;
				}
			} // end for
	
		}// endif
		
		// Null when neither the tender nor STANDARD has a rate without a package.
		return hvo;
	}


}
