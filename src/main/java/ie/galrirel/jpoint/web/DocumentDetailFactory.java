/*
 * Turns document line value objects into persisted-entity wrappers, and builds new value objects
 * for sales (product) and hire (plant) lines. The create and load methods pick a service wrapper
 * from the document type and the line type, where "H" is a hire line and other codes are sales
 * lines; existing contract lines are fetched through JPA DAOs that use the cache's entity manager.
 * Product lines start from the login or an existing line, then fillSalesDetails overwrites the
 * pricing fields from the product and the price item. Plant lines are first priced by running
 * LineCalculation over a throwaway contract header and detail built in memory; fillDetails then
 * copies the results into the value object. All methods are static and keep no state; DCSCache
 * supplies the login, the entity manager and lookups.
 */
package ie.galrirel.jpoint.web;

import entity.Chdetail;
import entity.Chead;
import entity.Codetail;
import entity.Cust;
import entity.Hmdetail;
import entity.Hmsale;
import entity.Ihdetail;
import entity.Iodetail;
import entity.ORental;
import entity.OSale;
import entity.Pdesc;
import entity.ProductType;
import entity.QRental;
import entity.QSale;
import entity.Single;
import entity.dao.ChdetailDao;
import entity.dao.CodetailDao;
import entity.dao.JpaChdetailDao;
import entity.dao.JpaCodetailDao;
import entity.dao.JpaSingleDao;
import entity.dao.SingleDao;
import entity.service.ChdetailService;
import entity.service.CheadService;
import entity.service.CodetailService;
import entity.service.DocumentLineService;
import entity.service.HmdetailService;
import entity.service.HmsaleService;
import entity.service.IhdetailService;
import entity.service.IodetailService;
import entity.service.OrentalService;
import entity.service.OsaleService;
import entity.service.PdescService;
import entity.service.PolicyService;
import entity.service.QrentalService;
import entity.service.QsaleService;

import ie.torletec.hire.calc.LineCalculation;
import ie.torletec.hire.calc.PriceItem;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;

import process.GeneralService;

import valueObject.DocumentDetailVO;
import valueObject.DocumentVO;
import valueObject.HratesVO;
import valueObject.LoginVO;

public class DocumentDetailFactory {

	/**
	 * Callers must pass a non-null line type and a document type covered below (1 to 11), and for
	 * type 1 a line type of "H" or "S". Otherwise no wrapper is chosen before loadFromVO is
	 * called.
	 */
	public static DocumentDetail createAndFillDocumentDetail(DCSCache cache, int documentType, DocumentDetailVO detailVO) {

		DocumentDetail docDetail = null;

		// Type 1 is the only branch that checks for "S" explicitly; the other branches treat any
		// code other than "H" as a sales line.
		if (documentType == 1) {
			
			if (detailVO.getDetailLineType().equals("H")) {
				docDetail = new ChdetailService(new Chdetail(), cache);
			} else if (detailVO.getDetailLineType().equals("S")) {
				docDetail = new CodetailService(new Codetail(), cache);
			}
			
		} else if (documentType == 2 || 
					documentType == 3 || 
					documentType == 4 || 
					documentType == 5 ||
					documentType == 6 ||
					documentType == 7) {
			
			if (detailVO.getDetailLineType().equals("H")) {
				docDetail = new HmdetailService(new Hmdetail(), cache);
			} else {
				docDetail = new HmsaleService(new Hmsale(), cache);
			}
		} else if (documentType == 10 || documentType == 11) {
			
			if (detailVO.getDetailLineType().equals("H")) {
				docDetail = new IhdetailService(new Ihdetail(), cache);
			} else {
				docDetail = new IodetailService(new Iodetail(), cache);
			}
		} else if (documentType == 9) {
			
			if (detailVO.getDetailLineType().equals("H")) {
				docDetail = new OrentalService(new ORental(), cache);
			} else {
				docDetail = new OsaleService(new OSale(), cache);
			}
		} else if (documentType == 8) {
			
			if (detailVO.getDetailLineType().equals("H")) {
				docDetail = new QrentalService(new QRental(), cache);
			} else {
				docDetail = new QsaleService(new QSale(), cache);
			}
		}
		

		// The wrapper starts from a fresh empty entity, so every stored value comes from the VO
		// copied here.
		docDetail.loadFromVO(detailVO);
		return docDetail;
	}
	
	/**
	 * documentType is not read; the line type alone picks a hire or sale contract line. The header
	 * is attached before the VO values are loaded.
	 */
	public static DocumentDetail createContractDetail(DCSCache cache, int documentType, DocumentDetailVO detailVO, Chead parent) {

		DocumentDetail docDetail = null;

		if (detailVO.getDetailLineType().equals("H")) {
			docDetail = new ChdetailService(new Chdetail(), cache);
		} else if (detailVO.getDetailLineType().equals("S")) {
			docDetail = new CodetailService(new Codetail(), cache);
		}
	
		
		docDetail.setParent(parent);
		docDetail.loadFromVO(detailVO);
		return docDetail;
	}
	
	/**
	 * Looks up a stored contract line by contract number and line number. Any line type other than
	 * "H" is looked up as a Codetail, and documentType is not consulted.
	 */
	public static DocumentDetail loadExistingDocumentDetail(DCSCache cache, int documentType, DocumentDetailVO detailVO) {

		DocumentDetail docDetail = null;

		if (detailVO.getDetailLineType().equals("H")) {
			ChdetailDao chdetailDao = new JpaChdetailDao();
			// A DAO created here has no entity manager of its own, so it must receive the cache's
			// one before any query.
			chdetailDao.setEntityManager(cache.getEntityManager());
			Chdetail detailLine = chdetailDao.findByContractAndLine(detailVO.getContractNumber(), detailVO.getContractLineNumber());
			
			docDetail = new ChdetailService(detailLine, cache);
		} else {
			CodetailDao codetailDao = new JpaCodetailDao();
			codetailDao.setEntityManager(cache.getEntityManager());
			Codetail detailLine = codetailDao.findByContractAndLine(detailVO.getContractNumber(), detailVO.getContractLineNumber());
			
			docDetail = new CodetailService(detailLine, cache);
		}

		return docDetail;
	}
	

	
	/**
	 * Seeds a new sales line from the login, then lets the product and price item override the
	 * pricing fields.
	 */
	public static DocumentDetailVO createNewProductDetailLine(DCSCache cache, Cust customer, ProductType productType, DocumentVO doc, PriceItem priceItem) {
		
		DocumentDetailVO detail = null;
		/* really should only be called if this is a new line */

	
		/* Set from login ie there is nothing you can get from product */
		detail = initialiseNewSalesDetail(cache.getLogin());
	
		
		/* And override  */
		detail = fillSalesDetails(detail, productType, doc, priceItem);

		return detail;
		
		
	}
	
	
	/**
	 * Quantity and original quantity both take the login quantity, so a new line starts with no
	 * change in quantity.
	 */
	private static DocumentDetailVO initialiseNewSalesDetail(LoginVO login) {
		
		DocumentDetailVO detail = new DocumentDetailVO();
		
		detail.setQty(login.getQty());
		detail.setOperatorId(login.getOperator());
		detail.setLocation(login.getLocation());
		detail.setOriginalQty(login.getQty());
		return detail;
		
	}
	
	/**
	 * Keeps the stored contract and line numbers so the rebuilt VO still points at the same line.
	 * Quantity must be non-null because it is converted to double.
	 */
	private static DocumentDetailVO initialiseExistingSalesDetail(SalesDocumentDetail docDetail) {
		
		DocumentDetailVO detail = new DocumentDetailVO();
		
		detail.setContractNumber(docDetail.getContractNumber());
		detail.setContractLineNumber(docDetail.getContractLineNumber());
		detail.setQty(docDetail.getQty().doubleValue());
		detail.setOperatorId(docDetail.getOperator());
		detail.setLocation(docDetail.getLocation());
		detail.setOriginalQty(docDetail.getQty().doubleValue());
		return detail;
	}
	
	
	/**
	 * The login's new-line flag picks the seed. docDetail is read only when the flag is false, so
	 * it may be null for a new line.
	 */
	public static DocumentDetailVO createProductDetailLine(DCSCache cache, Cust customer, ProductType productType, DocumentVO doc, PriceItem priceItem, SalesDocumentDetail docDetail) {
		
		DocumentDetailVO detail = null;
		if (cache.getLogin().getNewLine()) {
			detail = initialiseNewSalesDetail(cache.getLogin());
		} else {
			detail = initialiseExistingSalesDetail(docDetail);
		}

		detail = fillSalesDetails(detail, productType, doc, priceItem);

		return detail;
		
	}

	/**
	 * Overwrites pricing, VAT and ledger fields on a VO that has already been seeded, and marks it
	 * as a sales line that is not yet updated.
	 */
	private static DocumentDetailVO fillSalesDetails(DocumentDetailVO detail, ProductType productType,
			DocumentVO doc, PriceItem priceItem) {

		/* General fields */
		detail.setDetailLineType("S");
		
		/* Lookups from product bean */
		detail.setVatCode(productType.getProductBean().getVcode());
		// The product bean and its VAT bean must both be present, since the rate is read through
		// them without checks.
		detail.setVatRate(productType.getProductBean().getVatBean().getRate().doubleValue());
		
		/* From price item */
		detail.setGoodsAmount(priceItem.getTotalSelling().getBaseValue2().doubleValue());
		
		
		detail.setNominalLedgerCode(productType.getProductBean().getSalesNominal());
        detail.setDiscountRate(priceItem.getDiscountPercentage().doubleValue());
        detail.setAccountDepot(doc.getAccountDepot());
        detail.setAccountCode(doc.getAccountCode());
        detail.setVatAmount(priceItem.getTotalVatValue2().doubleValue());
        detail.setProductCode(productType.getProductBean().getCod());
        // Unit sell, standard price and list price all take the ex-VAT sell price; a price of
        // 10.00 sets all three to 10.0.
        detail.setUnitSell(priceItem.getSellPriceExVat().doubleValue());
        detail.setUnitCost(priceItem.getCostPrice().doubleValue());
        detail.setInvoiceFirstOrLast(productType.getProductBean().getInvoiceWhen());

        detail.setProductTypeId(productType.getNsuk());
        detail.setStandardPrice(priceItem.getSellPriceExVat().doubleValue());
        detail.setListPrice(priceItem.getSellPriceExVat().doubleValue());
        detail.setAccountingLineType("S");
        detail.setOrderLineType(null);
        detail.setUpdated(false);
        detail.setItemDescription(productType.getDescr());
        
		return detail;
	}
	

	/**
	 * The header and detail built here are only inputs to LineCalculation and are not stored by
	 * this method. The VO is then seeded from the login and filled from the calculation results.
	 * The chargeout policy and calendar are taken from the customer.
	 */
	public static DocumentDetailVO createNewPlantDetailLine(DCSCache cache, Cust customer, Pdesc pdesc, Integer singleId, HratesVO myRates, DocumentVO doc) {

		/*----------------------------------------------------------------
		 * Builds a pseudo ChdetailService bean from the customer, pdesc
		 * and login so that LineCalculation can price the line
		--------------------------------------------------------------*/
		
		DocumentDetailVO detail = null;
		
		/* Fake one up */
		Chead psuedoHeader = CheadService.createHeaderFromCustomer(cache, customer);
		// The ChdetailService wraps a new empty Chdetail, and the setters below fill it with the
		// values the calculation reads.
		ChdetailService psuedoDetailService = new ChdetailService(new Chdetail(), cache);
		psuedoDetailService = initialisePsuedoNew(psuedoDetailService, cache.getLogin(), customer, pdesc);
		
		// The due-back date is the login's to-date, which sets the end of the hire period being
		// priced.
		psuedoDetailService.getEntity().setDateDueBack(cache.getLogin().getToDate());
		psuedoDetailService.getEntity().setChead(psuedoHeader);
		psuedoDetailService.setRatesFromValueObject(myRates);
		psuedoDetailService.getEntity().setVcode(pdesc.getVcode());
		

		/* Fire calculation */
		LineCalculation calc = new LineCalculation(psuedoDetailService, cache);
		// This must run before fillDetails, which reads days charged, amounts, rates and VAT from
		// calc.
		calc.calculateCharge();
	
		/* Set from login */
		detail = initialiseNewDetail(cache.getLogin(), pdesc.getCod(), singleId, cache);
		
		/* And override according to calc */
		detail = fillDetails(cache, pdesc, detail, calc, myRates, doc);
		
		/* Policy stuff */
		detail.setCalendarName(customer.getPolicy());
		// The customer's policy name serves both as the calendar name and as the key for the
		// PolicyService lookup.
		PolicyService policySvc = new PolicyService(customer.getPolicy(), cache);
		detail.setChargeoutPolicy(policySvc.getValueObject());
		GeneralService svc = new GeneralService();
		// Non-chargeable dates are looked up using the calendar name set just above.
		detail.setNonChargeableDays(svc.getNonChargeableDatesForCalendar(detail.getCalendarName(), cache));
		
		return detail;
	}
	
	/**
	 * Sets up the line as a fresh hire that starts at the login's from date and time and has
	 * nothing invoiced or charged. The discount comes from the customer's hire discount and the
	 * charge period from the plant description.
	 */
	private static ChdetailService initialisePsuedoNew(ChdetailService svc, LoginVO login, Cust customer, Pdesc pdesc) {
		
		svc.getEntity().setDateFrom(login.getFromDate());
		svc.getEntity().setDateStarted(login.getFromDate());
		svc.getEntity().setTimeOut(new Time(login.getFromTime().getTime()));
		// intValue drops any fraction, so a login quantity of 2.5 prices as 2.
		svc.getEntity().setQty(login.getQty().intValue());
		svc.getEntity().setAlreadyInvoiced(new BigDecimal("0.00"));
		svc.getEntity().setDiscount(customer.getHireDisc());
		svc.getEntity().setAlreadyCharged(0);
		svc.getEntity().setChargePeriod(pdesc.getHireperiod());
		
		return svc;
	}
	
	/**
	 * Copies dates, quantity, discount and amounts already invoiced and charged from the existing
	 * line, so the charge is worked out again from its stored state.
	 */
	private static ChdetailService initialisePsuedoExisting(ChdetailService svc, HireDocumentDetail docDetail) {
		
		svc.getEntity().setDateFrom(docDetail.getFromDate());
		svc.getEntity().setDateStarted(docDetail.getDateStarted());
		svc.getEntity().setTimeOut(new Time(docDetail.getFromTime().getTime()));
		svc.getEntity().setQty(docDetail.getQty().intValue());
		svc.getEntity().setAlreadyInvoiced(docDetail.getAlreadyInvoiced());
		svc.getEntity().setDiscount(docDetail.getDiscount());
		svc.getEntity().setAlreadyCharged(new Integer(docDetail.getAlreadyCharged()));
		svc.getEntity().setChargePeriod(docDetail.getChargePeriod());
		
		return svc;
	}
	
	
	/**
	 * Seeds a hire VO from the login. Location and availability depend on whether a specific
	 * single item was chosen.
	 */
	private static DocumentDetailVO initialiseNewDetail(LoginVO login, String pdescCode, Integer singleId, DCSCache cache) {
		
		DocumentDetailVO detail = new DocumentDetailVO();
		
		detail.setDateStarted(login.getOperatingDate());
		detail.setFromDate(login.getFromDate());
		detail.setFromTime(login.getFromTime());
		detail.setOperatorId(login.getOperator());
		detail.setQty(login.getQty());
		
		/* Location and plant availibility is needed too */
		if (singleId != null) {
			/* Specific item - get the location and is this item on hire? */
			SingleDao singlesDao = new JpaSingleDao();
			singlesDao.setEntityManager(cache.getEntityManager());
			// For a specific item, its own depot becomes the line location, and availability is 1
			// or 0 depending on whether its status equals PLANT_AVAILABLE.
			Single singleItem = singlesDao.findById(singleId);
			detail.setLocation(singleItem.getDepot());
			if (singleItem.getStat().intValue() == DocumentLineService.PLANT_AVAILABLE) {
				/* Available */
				detail.setQtyAvailable(1);
			} else {
				detail.setQtyAvailable(0);
			}
		} else {
			detail.setLocation(login.getLocation());
			// Without a single item, availability is the stock count for the plant code at the
			// login location.
			detail.setQtyAvailable(PdescService.getAvailabilityForLocation(pdescCode, login.getLocation(), cache));
		}
				
		detail.setAmountAlreadyInvoiced(0.0);
		detail.setSingleId(singleId);
		return detail;
	}
	
	/**
	 * Rebuilds the VO from a stored hire line. It keeps the contract and line numbers, the amount
	 * already invoiced and the calendar and policy, and sets quantity still on hire to 0.
	 */
	private static DocumentDetailVO initialiseExistingDetail(HireDocumentDetail docDetail, DCSCache cache) {
		
		DocumentDetailVO detail = new DocumentDetailVO();
		
		detail.setContractNumber(docDetail.getContract());
		detail.setContractLineNumber(docDetail.getContractLineNumber());
		detail.setDateStarted(docDetail.getDateStarted());
		detail.setFromDate(docDetail.getFromDate());
		detail.setFromTime(docDetail.getFromTime());
		detail.setOperatorId(docDetail.getOperator());
		detail.setLocation(docDetail.getLocation());
		detail.setAmountAlreadyInvoiced(docDetail.getAlreadyInvoiced().doubleValue());
		detail.setQty(docDetail.getQty().doubleValue());
		detail.setQtyStillOnHire(new Integer(0));
		detail.setOriginalQty(docDetail.getQty().doubleValue());

		/* Available ? */
		if (docDetail.getPlantRegisterCode() != null && !docDetail.getPlantRegisterCode().equals("")) {
			if (docDetail.isSingleItem()) {
				detail.setPlantRegisterCode(docDetail.getPlantRegisterCode());
				detail.setSingleId(docDetail.getSingleId());
				
				if (docDetail.getSinglePlantItem().getStat().intValue() == DocumentLineService.PLANT_AVAILABLE) {
					/* Available */
					detail.setQtyAvailable(1);
				} else {
					detail.setQtyAvailable(0);
				}
			} else {
				detail.setQtyAvailable(PdescService.getAvailabilityForLocation(docDetail.getPlantDescription().getCod(), cache.getLogin().getLocation(), cache));
			}
		} else {
			detail.setQtyAvailable(1);
		}
		
		detail.setCalendarName(docDetail.getChargeoutCalendarName());
		detail.setChargeoutPolicy(docDetail.getChargeoutPolicyValueObject());
		detail.setNonChargeableDays(docDetail.getNonChargeableDates());
		return detail;
	}
	
	
	
	/**
	 * docDetail is read in both branches, for the plant code and single id of a new line and for
	 * the policy fields in every case, so it must be non-null. The policy comes from docDetail
	 * rather than from the customer.
	 */
	public static DocumentDetailVO createPlantDetailLine(DCSCache cache, Cust customer, Pdesc pdesc, HratesVO myRates, DocumentVO doc, HireDocumentDetail docDetail) {

		/*----------------------------------------------------------------
		 * Builds a pseudo ChdetailService bean from either the login or
		 * the existing detail so that LineCalculation can price the line
		--------------------------------------------------------------*/
		
		DocumentDetailVO detail = null;
		
		/* Fake one up */
		Chead psuedoHeader = CheadService.createHeaderFromCustomer(cache, customer);
		ChdetailService psuedoDetailService = new ChdetailService(new Chdetail(), cache);
		
		/* Need to do this if and else thing for creating a psuedo entity */
		if (cache.getLogin().getNewLine()) {
			psuedoDetailService = initialisePsuedoNew(psuedoDetailService, cache.getLogin(), customer, pdesc);
		} else {
			// An existing line is priced from its own stored start date, quantity and amounts
			// already charged, but it still takes the login's to-date as due back.
			psuedoDetailService = initialisePsuedoExisting(psuedoDetailService, docDetail);
		}
		
		
		psuedoDetailService.getEntity().setDateDueBack(cache.getLogin().getToDate());
		psuedoDetailService.getEntity().setChead(psuedoHeader);
		psuedoDetailService.setRatesFromValueObject(myRates);
		psuedoDetailService.getEntity().setVcode(pdesc.getVcode());
	

		/* Fire calculation */
		LineCalculation calc = new LineCalculation(psuedoDetailService, cache);
		calc.calculateCharge();
	
		/* If new use login and the detail's plant description and single id */
		/* If existing copy from the existing detail */
		if (cache.getLogin().getNewLine()) {
			// Availability for a new line uses docDetail's plant description code, while
			// fillDetails below uses the pdesc argument.
			detail = initialiseNewDetail(cache.getLogin(), docDetail.getPlantDescription().getCod(), docDetail.getSingleId(), cache);
		} else {
			detail = initialiseExistingDetail(docDetail, cache);
		}
		
				
		
		/* And override according to calc */
		detail = fillDetails(cache, pdesc, detail, calc, myRates, doc);
		
		
		/* Policy stuff */
		/* Gets the policy used for the original calculation */
		detail.setCalendarName(docDetail.getChargeoutCalendarName());
		detail.setChargeoutPolicy(docDetail.getChargeoutPolicyValueObject());
		detail.setNonChargeableDays(docDetail.getNonChargeableDates());
		
		return detail;
	}
	
	/**
	 * Marks the VO as a hire line and copies in the plant description, rates, login return date
	 * and time, and every figure produced by the calculation. pdesc.getTyp() must be non-null; "P"
	 * marks a package, "S" a single item, and any other value is handled like a non-single line.
	 */
	private static DocumentDetailVO fillDetails(DCSCache cache, Pdesc pdesc, DocumentDetailVO detail, LineCalculation calc, HratesVO myRates, DocumentVO doc) {

		  detail.setDetailLineType("H");
		  if (pdesc.getTyp().equals("P"))
		     detail.setPackageName(pdesc.getCod()); 
		  detail.setSingleMultipleOrPackage(pdesc.getTyp());
		  // A line that is not a single item gets a register code of four spaces.
		  if (!pdesc.getTyp().equals("S")) 
		     detail.setPlantRegisterCode("    ");
		  
		  detail.setRates(myRates);
		  detail.setAssetRegister("H");
		  detail.setToDate(cache.getLogin().getToDate());
		  detail.setToTime(cache.getLogin().getToTime());
		  detail.setDateDueBack(cache.getLogin().getToDate());
		  detail.setTimeDueBack(cache.getLogin().getToTime());
		  // Days charged and total days charged both take the same calculated value.
		  detail.setNumberOfDaysCharged( calc.getNumberOfDaysCharged());
		  detail.setTotalNumberOfDaysCharged( calc.getNumberOfDaysCharged());
		  detail.setPlantDescriptionCode(pdesc.getCod());
		  // For a single item the full code joins description and register codes, e.g. "ABC" and
		  // "123" give "ABC/123"; for other types it is the description code alone.
		  if (pdesc.getTyp().equals("S"))
		     detail.setFullPlantCode(detail.getPlantDescriptionCode() + "/" + detail.getPlantRegisterCode());
		  else
		     detail.setFullPlantCode(detail.getPlantDescriptionCode());	    
		  // Movement date and time are both stamped with the current moment at the time the VO is
		  // built.
		  detail.setMovementDate(new Date());
		  detail.setMovementTime(new Date());
		  detail.setChargePeriod( calc.getChargePeriod().toString());
		  detail.setDiscountAmount(calc.getDiscountAmount().doubleValue());
		  detail.setCalculatedChargeRate(calc.getCalculatedChargeRate().doubleValue());
		  detail.setTimePeriodsCharged(calc.getTimePeriodsCharged().doubleValue());
		  detail.setVatCode(pdesc.getVcode());
		  detail.setVatRate(pdesc.getVatBean().getRate().doubleValue());
		  detail.setGoodsAmount( calc.getGoodsAmount().doubleValue());
		  detail.setNominalLedgerCode(pdesc.getNominal());
		  detail.setMinimumApplied( calc.minimumChargeApplied());
		  detail.setDiscountRate( calc.getDiscountRate().doubleValue());
		  // Status and credit start at 0 for every line built here.
		  detail.setStatus(0);
		  detail.setCredit(0);
		  detail.setTenderName(doc.getTenderName());
		  detail.setAccountDepot(doc.getAccountDepot());
		  detail.setAccountCode(doc.getAccountCode());
		  detail.setVatAmount(calc.getVatAmount().doubleValue());
		  StringBuffer descr = new StringBuffer();
		  
		  /* Description is built from the plant description lines */
          descr.append(pdesc.getDesc1());
          if (pdesc.getDesc2() != null) {
        	  descr.append(pdesc.getDesc2());
          }
          if (pdesc.getDesc3() != null) {
        	  descr.append(pdesc.getDesc3());
          }
          detail.setItemDescription(descr.toString());
          descr = null;
	      
	      detail.setLogicallyDeleted(false);
		return detail;
	}
	
}
