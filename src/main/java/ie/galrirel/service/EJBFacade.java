/*
 * Gives callers one plain Java entry point to a set of EJB session beans covering search,
 * hire-movement documents, signature-capture queues, plant availability, customers, products,
 * counter documents and mobile-device housekeeping. Each bean-backed method builds a fresh
 * InitialContext, looks up one bean by its java:global JNDI name, forwards its arguments to a
 * single bean method and returns that result unchanged. No bean reference or context is kept
 * between calls, so the logger is the only shared state and the methods can be called in any
 * order. A NamingException from the lookup is caught and, everywhere except
 * registerDocsAsRecieved, only logged or printed, so the method returns its starting value (null,
 * false, an empty list, -1) or, if void, nothing. Exceptions thrown by a bean method itself are
 * not caught here and reach the caller.
 */
package ie.galrirel.service;

import ejb.AuditMobileDeviceService;
import ejb.BatchIdService;
import ejb.CanClearDatabaseService;
import ejb.Configuration;
import ejb.CounterDocumentServiceWrapper;
import ejb.CustomerOrderService;
import ejb.CustomerService;
import ejb.DocumentService;
import ejb.GeneralService;
import ejb.GoogleTimer;
import ejb.PDFtoPNG;
import ejb.PickDocumentsService;
import ejb.PlantAvailability;
import ejb.PlantService;
import ejb.ProductService;
import ejb.ReAssignedJobsService;
import ejb.SearchService;
import ejb.SendLog;
import ejb.SigcapQueueService;

import entity.SigcapConfig;

import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

import utils.pdf;

import valueObject.AndroidDeviceVO;
import valueObject.AuditMobileDeviceVO;
import valueObject.AvailSearchVO;
import valueObject.AvailabilityVO;
import valueObject.CheadPKVO;
import valueObject.CustomerContactVO;
import valueObject.CustomerFullVO;
import valueObject.CustomerOrderVO;
import valueObject.CustomerSiteSummaryVO;
import valueObject.CustomerSiteVO;
import valueObject.CustomerVO;
import valueObject.DocumentCreationResult;
import valueObject.DocumentDetailVO;
import valueObject.DocumentSearchVO;
import valueObject.DocumentVO;
import valueObject.HmdetailVO;
import valueObject.HmheadVO;
import valueObject.HratesVO;
import valueObject.LoginComboVO;
import valueObject.LoginVO;
import valueObject.MonthDetailProfitabilityVO;
import valueObject.MonthDetailVO;
import valueObject.MonthProfitabilityVO;
import valueObject.MonthSummaryVO;
import valueObject.OffloadVO;
import valueObject.OperatorVO;
import valueObject.PdfVO;
import valueObject.PlantOnHireVO;
import valueObject.PolicyVO;
import valueObject.ProductPriceVO;
import valueObject.ProductVO;
import valueObject.QueueIdVO;
import valueObject.ResultVO;
import valueObject.RouteVO;
import valueObject.SendLogVO;
import valueObject.SledgerVO;
import valueObject.SyncTrackingVO;
import valueObject.ValuePairVO;

/**
 * Every method works only on its arguments and locals; no method writes a field, so one instance
 * can serve many callers without per-call state leaking between them.
 */
public class EJBFacade {

	/**
	 * Named after the runtime class, so a subclass's lines carry the subclass name. It records
	 * debug traces after successful lookups and errors on NamingException, though the customer,
	 * plant, product and counter-document methods further down print stack traces instead.
	 */
	private Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * Forwards wrd to SearchService.productSearch. A null return means the lookup failed here,
	 * which callers must tell apart from whatever list, possibly empty, the bean returns.
	 */
	public List<ProductVO> searchProduct(String wrd){
		System.out.println("Calling product search");
		List<ProductVO> products = null;
		try{
			// The name follows the portable global form: the segment after java:global is the
			// deployment name Together, then the bean name, and after the ! the fully qualified
			// business interface. Renaming a bean or moving its interface package means editing
			// this string in every method that looks that bean up.
			InitialContext ctx = new InitialContext();
			SearchService search= 
				(SearchService) ctx.lookup(
						"java:global/Together/SearchService!ejb.SearchService");
			// This and the earlier print go to standard output rather than the logger, so they
			// appear whatever level log4j is set to.
			System.out.println("jndi okay");
			products = search.productSearch(wrd);
		}catch(NamingException e2){
			logger.error(
		"Error in JNDI lookup of Customer SearchService in EJBFacade.searchCustomer" +
					e2.getMessage());
		}
		
		return products;  
	}
	
	
/**
 * Same lookup as searchProduct but calls customerSearch; returns null when the lookup fails.
 */
public List<CustomerVO> searchCust(String wrd){
	System.out.println("Calling customer search");
	List<CustomerVO> customers = null;
	try{
		InitialContext ctx = new InitialContext();
		SearchService search= 
			(SearchService) ctx.lookup(
					"java:global/Together/SearchService!ejb.SearchService");
		System.out.println("jndi okay");
		customers = search.customerSearch(wrd);
	}catch(NamingException e2){
		logger.error(
	"Error in JNDI lookup of Customer SearchService in EJBFacade.searchCustomer" +
				e2.getMessage());
	}
	
	return customers;
	
	
}
/**
 * Forwards wrd to SearchService.search and returns its ResultVO list, or null if the lookup fails.
 */
public List<ResultVO> searchPdesc(String wrd){
	List<ResultVO> words = null;
	try{
		InitialContext ctx = new InitialContext();
		SearchService search= 
			(SearchService) ctx.lookup(
					"java:global/Together/SearchService!ejb.SearchService");
		System.out.println("jndi okay");
		
		words = search.search(wrd);
	}
	catch(NamingException e2){
		logger.error(
		"Error in JNDI lookup of SearchService in EJBFacade.searchPdesc" +
				e2.getMessage());
	}
	return words;
}

/**
 * Takes no filter and returns everything pdescAll gives back; null on lookup failure.
 */
public List<ResultVO> searchAll(){
	List<ResultVO> words = null;
	try{
		InitialContext ctx = new InitialContext();
		SearchService search= 
			(SearchService) ctx.lookup(
					"java:global/Together/SearchService!ejb.SearchService");
		words = search.pdescAll();
	}
	catch(NamingException e2){
		logger.error(
		"Error in JNDI lookup of SearchService in EJBFacade.searchAll" +
				e2.getMessage());
	}
	return words;
}
/**
 * Returns the HmheadVO headers DocumentService holds for the given device id, passed through
 * unchanged, or null if the lookup fails.
 */
public List<HmheadVO> getDocsForDevice(Integer deviceId) {
	List<HmheadVO> docsForDevice = null;
	  try{
			InitialContext ctx = new InitialContext();
		 DocumentService docsrv = 
				 (DocumentService)ctx.lookup(
						 "java:global/Together/DocumentService!ejb.DocumentService");
		 logger.debug("jndi okay for OffHireList - getDocsForDevice");
		 docsForDevice = docsrv.getDocsForDevice(deviceId);
		 }catch(NamingException e2){
		logger.error("Error in JNDI Lookup for DocumentService in EJBFacade.getDocsForDevice" +
			e2.getMessage());
			}
	  
	  return docsForDevice;
}
/**
 * Returns the queue ids DocumentService reports for a device. They are QueueIdVO values, the same
 * type taken by getDocForSigcapQueueId, getDeviceNameForQueueId, registerDocsAsRecieved and
 * pickDocuments, so a caller can feed them straight into those methods.
 */
public List<QueueIdVO> getSigcapQueueIdsForDevice(Integer deviceId) {
	List<QueueIdVO> sigcapQueueIdsForDevice = null;
	  try{
			InitialContext ctx = new InitialContext();
		 DocumentService docsrv = 
				 (DocumentService)ctx.lookup(
						 "java:global/Together/DocumentService!ejb.DocumentService");
		 logger.debug("jndi okay for getSigcapQueueIdsForDevice - getDocsForDevice");
		 
		 sigcapQueueIdsForDevice = docsrv.getSigcapQueueIdsForDevice(deviceId);
	  }
	  catch(NamingException e2){
		logger.error("Error in JNDI Lookup for DocumentService in EJBFacade.getSigcapQueueIdsForDevice" +
			e2.getMessage());
			}
	  
	  return sigcapQueueIdsForDevice;
}

/**
 * Resolves one queue id to its HmheadVO through DocumentService; null if the lookup fails.
 */
public HmheadVO getDocForSigcapQueueId(QueueIdVO sigcapQueueId) {
	HmheadVO docForDevice = null;
	  try{
			InitialContext ctx = new InitialContext();
		 DocumentService docsrv = 
				 (DocumentService)ctx.lookup(
						 "java:global/Together/DocumentService!ejb.DocumentService");
		 logger.debug("jndi okay for getDocForSigcapQueueId - getDocsForDevice");
		 docForDevice = docsrv.getDocForSigcapQueueId(sigcapQueueId);
		 }catch(NamingException e2){
		logger.error("Error in JNDI Lookup for DocumentService in EJBFacade.getDocForSigcapQueueId" +
			e2.getMessage());
			}
	  
	  return docForDevice;
}

/**
 * Marks a batch of queue ids in a single bean call instead of one setQueueStatus call per id.
 * Unlike the other methods, a lookup failure does not end in a quiet default: it is logged and
 * then rethrown unchecked, so callers learn the documents were not registered.
 */
public void registerDocsAsRecieved(int device_id, List<QueueIdVO> receivedDocs){
	  try{
		InitialContext ctx = new InitialContext();
	 SigcapQueueService sigcapQueueService = 
			 (SigcapQueueService)ctx.lookup(
					 "java:global/Together/SigcapQueueService!ejb.SigcapQueueService");
	 logger.debug("jndi okay SigcapQueueService for  - getDocsForDevice");
	 
	 // The status 1 is applied to every id in receivedDocs at once; the single-id counterpart is
	 // setQueueStatus, which also takes a db value.
	 sigcapQueueService.setQueueStatusBulk(receivedDocs, 1);
	 }catch(NamingException e2){
		
	logger.error("Error in JNDI Lookup for DocumentService in EJBFacade.getDocsForDevice" +
		e2.getMessage());
	// Wrapping keeps the NamingException as the cause, so the caller's stack trace still shows the
	// original lookup error.
	throw new IllegalStateException(e2);
		}
}

/**
 * Asks DocumentService which device name belongs to a queue id; null means either the lookup
 * failed or the bean returned null.
 */
public String getDeviceNameForQueueId(QueueIdVO queueId) {
	String deviceNameForQueueId = null;
	  try{
			InitialContext ctx = new InitialContext();
		 DocumentService docsrv = 
				 (DocumentService)ctx.lookup(
						 "java:global/Together/DocumentService!ejb.DocumentService");
		 logger.debug("jndi okay for OffHireList - getDocsForDevice");
		 deviceNameForQueueId = docsrv.getDeviceNameForQueueId(queueId);
		 }catch(NamingException e2){
		logger.error("Error in JNDI Lookup for DocumentService in EJBFacade.getDocsForQueueId" +
			e2.getMessage());
			}
	  
	  return deviceNameForQueueId;
}

/**
 * The result starts as an empty list, so a failed lookup yields an empty list, not null. Callers
 * can iterate without a null check but cannot tell a lookup failure from "nothing reassigned". On
 * success the bean's list replaces it as returned.
 */
public List<QueueIdVO> getJobsWhichHaveBeenReAssigned(int device_id, List<QueueIdVO> jobs){
	List<QueueIdVO> reAssignedJobs = new ArrayList<QueueIdVO>();
	  try{
			InitialContext ctx = new InitialContext();
		 ReAssignedJobsService reAssignedJobsService = 
				 (ReAssignedJobsService)ctx.lookup(
						 "java:global/Together/ReAssignedJobsService!ejb.ReAssignedJobsService");
		 logger.debug("jndi okay for reAssignedJobsService- getReAssignedJobs");
		 reAssignedJobs = reAssignedJobsService.getReAssignedJobs(device_id, jobs);
		 }catch(NamingException e2){
		logger.error("Error in JNDI Lookup for DocumentService in EJBFacade.getDocsForQueueId" +
			e2.getMessage());
			}
	  
	  return reAssignedJobs;
	  
}
/**
 * Starts at false, so a lookup failure reads the same as a pick the bean refused. sigcapId,
 * deviceId and db are passed through unchanged.
 */
public Boolean pickDocument(Integer sigcapId, Integer deviceId, Integer db) {
	Boolean pickResult = false;
    try{
		InitialContext ctx = new InitialContext();
		DocumentService ds = 
				(DocumentService) ctx.lookup("java:global/Together/DocumentService!ejb.DocumentService");
		logger.debug("jndi okay for DocumentService in EJBFacade.pickDocument");
		pickResult = ds.pickDocument(sigcapId, deviceId, db);
	}catch(NamingException e2){
		logger.error("Error in JNDI lookup for DocumentService in EJBFacade.pickDocument, " +
				e2.getMessage());
	}
	return pickResult;
}
/**
 * Forwards the file name to PDFtoPNG.convert and returns its bytes; a null array means the lookup
 * failed or the bean produced none.
 */
public byte[] convertImageToPNG(String filename){
	byte[] png = null;
	try{
		InitialContext ctx = new InitialContext();
		PDFtoPNG pdfToPng = 
				(PDFtoPNG) ctx.lookup(
						"java:global/Together/PDFtoPNG!ejb.PDFtoPNG");
		logger.debug("jndi okay for PDFtoPNG");
		png = pdfToPng.convert(filename);
		
	}catch(NamingException e2){
		logger.error("Error in JNDI lookup of PDFtoPNG in EJBFacade.convertImageToPNG" +
				e2.getMessage());
	}
	
	return png;

}

/**
 * Returns the AvailabilityVO list PlantAvailability.get gives for the Integer pdesc; null if the
 * lookup fails.
 */
public List<AvailabilityVO> getAvailability(Integer pdesc){
	List<AvailabilityVO> availByDepot = null;
	try{
		InitialContext ctx = new InitialContext();
		PlantAvailability avail = 
				(PlantAvailability) ctx.lookup(
						 "java:global/Together/PlantAvailability!ejb.PlantAvailability");
		logger.debug("jndi okay for PlantAvailability");
		availByDepot = avail.get(pdesc);
	}catch(NamingException e2){
		logger.error("Error in JNDI lookup of PlantAvailability in EJBFacade.getAvailability" +
				e2.getMessage());
	}
	return availByDepot;	
}
/**
 * Builds the matrix from a String pdesc, not the Integer id used by getAvailability. The element
 * types of the Object array are whatever buildAvailabilityMatrix puts in it, so callers must cast.
 */
public Object[] availabilityMatrix(String pdesc){
	Object[] matrix = null;
	try{
		InitialContext ctx = new InitialContext();
		PlantAvailability avail = 
				(PlantAvailability) ctx.lookup(
						 "java:global/Together/PlantAvailability!ejb.PlantAvailability");
		logger.debug("jndi okay for PlantAvailability");
		matrix = avail.buildAvailabilityMatrix(pdesc);
	}catch(NamingException e2){
		logger.error("Error in JNDI lookup of PlantAvailability in EJBFacade.getAvailability" +
				e2.getMessage());
	}
	return matrix;
}
/**
 * Void call through PlantAvailability; a lookup failure is only logged, so the caller has no way
 * to see that nothing ran.
 */
public void setupTestOrders(){
	try{
		InitialContext ctx = new InitialContext();
		PlantAvailability avail = 
				(PlantAvailability) ctx.lookup(
						 "java:global/Together/PlantAvailability!ejb.PlantAvailability");
		logger.debug("jndi okay for PlantAvailability");
		avail.setupTestOrders();
	}catch(NamingException e2){
		logger.error("Error in JNDI lookup of PlantAvailability in EJBFacade.getAvailability" +
				e2.getMessage());
	}
}



/**
 * Hands one hire-movement header to DocumentService.sync and returns its verdict, or false if the
 * lookup fails.
 */
public Boolean syncHireMovement(HmheadVO hmhead){
	Boolean synchResult = false;
	DocumentService docsvc = null;
	try{
		InitialContext ctx = new InitialContext();
		docsvc = (DocumentService) ctx.lookup("java:global/Together/DocumentService!ejb.DocumentService");
		logger.debug("JNDI okay for DocumentService");
		synchResult = docsvc.sync(hmhead);
	}
	catch(NamingException e2){
		logger.error("Error in JNDI lookup for DocumentService, " + e2.getMessage());
	}
	return synchResult;
}

/**
 * Returns whatever GeneralService.ComeInMoscow answers. When the lookup fails, answer keeps its
 * initial value rather than becoming null.
 */
public String ping(){
	String answer = "";
	GeneralService comms = null;
	try{
		InitialContext ctx = new InitialContext();
		comms = (GeneralService)ctx.lookup(
				"java:global/Together/GeneralService!ejb.GeneralService");
	logger.debug("JNDI Lookup okay for GeneralService in EJBFacade.ping");
	answer = comms.ComeInMoscow();
	}catch(NamingException e2){
		logger.error("Error in JNDI lookup of GeneralService in EJBFacade.ping" +
						e2.getMessage());
	}
	return answer;
}

/**
 * Forwards the sequence name to getNextDocumentNumber. Returns a boxed Integer that is null on
 * lookup failure, so unboxing it to int without a check would throw NullPointerException.
 */
public Integer getNextDocNo(String seqname){
	Integer answer = null;
	GeneralService comms = null;
	try{
		InitialContext ctx = new InitialContext();
		comms = (GeneralService)ctx.lookup(
				"java:global/Together/GeneralService!ejb.GeneralService");
	logger.debug("JNDI Lookup okay for GeneralService in EJBFacade.ping");
	answer = comms.getNextDocumentNumber(seqname);
	}catch(NamingException e2){
		logger.error("Error in JNDI lookup of GeneralService in EJBFacade.ping" +
						e2.getMessage());
	}
	return answer;
}

/**
 * Returns the AndroidDeviceVO that isDeviceNameValid gives for the name; null covers both a failed
 * lookup and any null the bean returns.
 */
public AndroidDeviceVO verifyDeviceName(String devname) {
	AndroidDeviceVO answer = null;
	GeneralService comms = null;
	try{
		InitialContext ctx = new InitialContext();
	 comms = (GeneralService) ctx.lookup(
				"java:global/Together/GeneralService!ejb.GeneralService");
	logger.debug("jndi okay for GeneralService -- verifying the device name");
	answer = comms.isDeviceNameValid(devname);
	}catch(NamingException e2){
		logger.error("JNDI Lookup failure for GeneralService in EJBFacade.verifyDeviceName" +
						e2.getMessage());
	}
	return answer;
}
/**
 * Fetches the SigcapConfig entity from GeneralService; null if the lookup fails.
 */
public SigcapConfig getSigcapConfig() {
	SigcapConfig answer = null;
	GeneralService comms = null;
	try{
		InitialContext ctx = new InitialContext();
		comms = (GeneralService)ctx.lookup(
				"java:global/Together/GeneralService!ejb.GeneralService");
	logger.debug("jndi okay for GeneralService");
	answer = comms.getSigcapConfig();
	}
	catch(NamingException e2){
		logger.error("JNDI lookup error for GeneralService in EJBFacade.getSigcapConfig" +
						e2.getMessage());
	}
	return answer;
}

/**
 * Passes the truck's contents to DocumentService.physicalReturns; as a void method, a lookup
 * failure is only logged.
 */
public void physicalReturns(OffloadVO contentsOfTruck) {
	DocumentService docsrv = null;
	try{
		InitialContext ctx = new InitialContext();
		docsrv = (DocumentService)ctx.lookup(
				"java:global/Together/DocumentService!ejb.DocumentService");
		logger.debug("JNDI okay for DocumentService");
		docsrv.physicalReturns(contentsOfTruck);
	}
	catch(NamingException e2){
		logger.error("Error in JNDI lookup for DocumentService, " + 
					e2.getMessage());
	}
}

	
/**
 * Asks GeneralService to start its PDF queue; the caller gets no signal when the lookup fails.
 */
public void startPDFQueue(){
	GeneralService comms = null;
	try{
		InitialContext ctx = new InitialContext();
		comms = (GeneralService)ctx.lookup(
				"java:global/Together/GeneralService!ejb.GeneralService");
		logger.debug("jndi okay for GeneralService");
		comms.startPdfQueue();
	}catch(NamingException e2){
			logger.error("Error in JNDI lookup for GeneralService\t , " + 
				e2.getMessage());
	}
}

/**
 * Single-id form of the status update; qid, stat and db go to the bean unchanged, and a lookup
 * failure is only logged.
 */
public void setQueueStatus(int qid, int stat, int db){
	DocumentService ds = null;
	
	try{
			
		InitialContext ctx = new InitialContext();
		ds = 
			(DocumentService) ctx.lookup("java:global/Together/DocumentService!ejb.DocumentService");
		logger.debug("jndi okay for DocumentService");
		ds.setQueueStatus(qid, stat, db);
			
	}catch(NamingException e2){
		logger.error("Error in JNDI lookup for DocumentService, " + 
				e2.getMessage());
	}
}

/**
 * Returns the HmdetailVO rows from availableSingles for a numeric product id, depot and db; null
 * on lookup failure.
 */
public List<HmdetailVO> availableSingles(int pdesc_id, int depot, int db){
	DocumentService ds = null;
	List<HmdetailVO> pick = null;
	try{
		InitialContext ctx = new InitialContext();
		ds = 
				(DocumentService) ctx.lookup(
						"java:global/Together/DocumentService!ejb.DocumentService");
		logger.debug("jndi okay for DocumentService");
		pick = ds.availableSingles(pdesc_id, depot, db);
	}catch(NamingException e2){
		logger.error("Error in JNDI lookup for DocumentService, " + 
				e2.getMessage());
	}
	return pick;
}
/**
 * Same as availableSingles but keyed by a String code; Java picks the bean's String overload of
 * availableSingles from the static type of pdesc.
 */
public List<HmdetailVO> availableSinglesByPdescCode(String pdesc, int depot, int db){
	DocumentService ds = null;
	List<HmdetailVO> pick = null;
	try{
		InitialContext ctx = new InitialContext();
		ds = 
				(DocumentService) ctx.lookup(
						"java:global/Together/DocumentService!ejb.DocumentService");
		logger.debug("jndi okay for DocumentService");
		pick = ds.availableSingles(pdesc, depot, db);
	}catch(NamingException e2){
		logger.error("Error in JNDI lookup for DocumentService, " + 
				e2.getMessage());
	}
	return pick;
}

/**
 * Calls specifySingleItem with the three ids and db; false on lookup failure, otherwise the bean's
 * Boolean as returned.
 */
public Boolean specifySingle(int singleId, int chdetailId, int hmdetailId, int db){
	DocumentService ds = null;
	Boolean res = false;
	try{
		InitialContext ctx = new InitialContext();
		ds = 
				(DocumentService) ctx.lookup(
						"java:global/Together/DocumentService!ejb.DocumentService");
		logger.debug("jndi okay for DocumentService");
		res = ds.specifySingleItem(singleId, chdetailId, hmdetailId, db);
	}catch(NamingException e2){
		logger.error("Error in JNDI lookup for DocumentService, " + 
			e2.getMessage());
	}
	return res;
}
/**
 * Calls DocumentService.setUpTest for the given db; a lookup failure is only logged.
 */
public void setupTest(int db){
	
	DocumentService ds = null;
	
	
	try{
		
		InitialContext ctx = new InitialContext();
		ds = (DocumentService) 
				ctx.lookup("java:global/Together/DocumentService!ejb.DocumentService");
		logger.debug("jndi okay for DocumentService");
		ds.setUpTest(db);
		
	}catch(NamingException e2){
		logger.error("Error in JNDI lookup for DocumentService, " + 
				e2.getMessage());
	}
}

/**
 * Returns the ProductVO that ProductService.scan finds for the barcode; null when the lookup fails
 * or the bean finds none.
 */
public ProductVO scanBarcode(String barcode){
	ProductService ps = null;
	ProductVO pvo = null;
	try{
		InitialContext ctx = new InitialContext();
		ps = (ProductService) 
				ctx.lookup("java:global/Together/ProductService!ejb.ProductService");
		logger.debug("jndi okay for ProductService");
		pvo = ps.scan(barcode);
		
	}catch(NamingException e2){
		logger.error("Error in JNDI lookup for ProductService, " + 
				e2.getMessage());
	}
	return pvo;
}


/**
 * Does no JNDI lookup: it builds a utils.pdf object directly and calls offloadList. It catches
 * every Exception, not just NamingException, so even runtime failures stop here and leave only a
 * stack trace on standard error.
 */
public void offloadListTest(){
	
	pdf x = new pdf();
		
		try{
		
		x.offloadList();

	}catch(Exception e){
		e.printStackTrace();
	}
	
}

/**
 * From here on, most customer, plant, product, order and counter-document methods report lookup
 * failure with printStackTrace to standard error instead of the logger, so those failures never
 * reach log4j output. This one returns the contact list for a customer id, or null.
 */
public List<CustomerContactVO> getContacts(Integer customerId) {
	List<CustomerContactVO> contacts = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
				(CustomerService) ctx.lookup(
						"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		contacts = svc.contactList(customerId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	return contacts;
}
/**
 * Returns CustomerService.siteList for the customer id; null on lookup failure.
 */
public List<CustomerSiteVO> getCustomerSites(Integer customerId) {
	List<CustomerSiteVO> sites = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
				(CustomerService) ctx.lookup(
						"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		sites = svc.siteList(customerId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	return sites;
}
/**
 * Returns the ioSummaryByMonth rows for the customer as MonthSummaryVO; null on lookup failure.
 */
public  List<MonthSummaryVO> getIoSummaryByMonth(Integer customerId){
	List<MonthSummaryVO> months = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		 svc = 
						(CustomerService) ctx.lookup(
								"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		months = svc.ioSummaryByMonth(customerId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	return months;
}
/**
 * Detail counterpart of getIoSummaryByMonth, returning MonthDetailVO rows from ioDetailByMonth.
 */
public List<MonthDetailVO> getIoDetailByMonth(Integer customerId){
	List<MonthDetailVO> months = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		 svc = 
						(CustomerService) ctx.lookup(
								"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		months = svc.ioDetailByMonth(customerId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	return months;
	
}
/**
 * Same shape as getIoSummaryByMonth but calls ihSummaryByMonth.
 */
public List<MonthSummaryVO> getIhSummaryByMonth(Integer customerId) {
	List<MonthSummaryVO> months = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
				(CustomerService) ctx.lookup(
						"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		months = svc.ihSummaryByMonth(customerId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	return months;
}
/**
 * Detail counterpart of getIhSummaryByMonth, calling ihDetailByMonth.
 */
public List<MonthDetailVO> getIhDetailByMonth(Integer customerId){
	List<MonthDetailVO> months = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		 svc = 
						(CustomerService) ctx.lookup(
								"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		months = svc.ihDetailByMonth(customerId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	return months;
	
}
/**
 * Returns the per-month profitability list from CustomerService; null on lookup failure.
 */
public List<MonthProfitabilityVO> ioProfitabilityByMonth(Integer customerId){
	List<MonthProfitabilityVO> months = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		 svc = 
						(CustomerService) ctx.lookup(
								"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		months = svc.ioProfitabilityByMonth(customerId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	return months;
}
/**
 * stringDate is passed to the bean as a string and not parsed here, so its format is whatever
 * ioDetailProfitabilityByMonth expects.
 */
public List<MonthDetailProfitabilityVO> ioDetailProfitabilityByMonth(Integer customerId, String stringDate){
	List<MonthDetailProfitabilityVO> months = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		 svc = 
						(CustomerService) ctx.lookup(
								"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		months = svc.ioDetailProfitabilityByMonth(customerId, stringDate);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	return months;
}
/**
 * Always asks PlantService for the rates of the fixed tender "STANDARD"; other tenders need a
 * direct call to getRatesByTender.
 */
public HratesVO getStandardRates(Integer pdescId){
	HratesVO hrates = null;
	PlantService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
				(PlantService) ctx.lookup(
						"java:global/Together/PlantService!ejb.PlantService");
		logger.debug("jndi okay for PlantService");
		hrates = svc.getRatesByTender(pdescId, "STANDARD");
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	return hrates;
}
/**
 * Forwards login, document, search words and the allLocations flag unchanged, including a null
 * flag, to PlantService.getAvailability.
 */
public List<AvailSearchVO> plantAvailability(LoginVO login, DocumentVO document, String words, Boolean allLocations){
	
	List<AvailSearchVO> results = null;
	PlantService svc = null;
	
	try{
		InitialContext ctx = new InitialContext();
		svc = (PlantService) ctx.lookup("java:global/Together/PlantService!ejb.PlantService");
	
		logger.debug("jndi okay for PlantService");
		results = svc.getAvailability(login, document, words, allLocations);
		
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return results;
	
}
/**
 * Like plantAvailability but without the allLocations flag, calling getPriceIgnoreAvailability.
 */
public List<AvailSearchVO> getPriceIgnoreAvailability(LoginVO login, DocumentVO document, String words){
	
	List<AvailSearchVO> results = null;
	PlantService svc = null;
	
	try{
		InitialContext ctx = new InitialContext();
		svc = (PlantService) ctx.lookup("java:global/Together/PlantService!ejb.PlantService");
	
		logger.debug("jndi okay for PlantService");
		results = svc.getPriceIgnoreAvailability(login, document, words);
		
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return results;
	
}
/**
 * Product counterpart of plantAvailability, returning ProductPriceVO rows from
 * ProductService.getProducts.
 */
public List<ProductPriceVO> productAvailability(LoginVO login, DocumentVO document, String words){
	
	List<ProductPriceVO> results = null;
	ProductService svc = null;
	
	try{
		InitialContext ctx = new InitialContext();
		svc = (ProductService) ctx.lookup("java:global/Together/ProductService!ejb.ProductService");
	
		logger.debug("jndi okay for ProductService");
		
		results = svc.getProducts(login, document, words);
		
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return results;
	
}
/**
 * res starts as null, not false, so a failed lookup returns null; callers must check before
 * unboxing.
 */
public Boolean createCustomerOrder(CustomerOrderVO orderVO){
	CustomerOrderService svc = null;
	Boolean res = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(CustomerOrderService)  ctx.lookup(
				"java:global/Together/CustomerOrderService!ejb.CustomerOrderService");
		logger.debug("jndi okay for CustomerOrderService");
		
		res = svc.createOrder(orderVO);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	return res;
}

/**
 * Runs checkGoogleCalendars and reports completion. The result is null if the lookup fails and
 * true only when the bean call returns normally.
 */
public Boolean testGcal(){
	GoogleTimer svc = null;
	Boolean res = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(GoogleTimer)  ctx.lookup(
				"java:global/Together/GoogleTimer!ejb.GoogleTimer");
		logger.debug("jndi okay for GoogleTimerService");
		
		svc.checkGoogleCalendars();
		// Set only after checkGoogleCalendars returns; if that call throws, the exception
		// propagates and nothing is returned.
		res = true;
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	return res;
	
}

/**
 * Asks CounterDocumentServiceWrapper to create a document for the customer account code at the
 * given depot; null on lookup failure.
 */
public DocumentVO createDocumentForCustomer(LoginVO login, Integer depot, String customerAccountCode){
	
	CounterDocumentServiceWrapper svc = null;
	DocumentVO doc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(CounterDocumentServiceWrapper)  ctx.lookup(
				"java:global/Together/CounterDocumentServiceWrapper!ejb.CounterDocumentServiceWrapper");
		logger.debug("jndi okay for CounterDocumentServiceWrapper");
		doc = svc.createDocumentForCustomer(login, depot, customerAccountCode);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return doc;
}

/**
 * Returns the DocumentCreationResult from createNewDocument, or null if the lookup fails.
 */
public DocumentCreationResult createNewDocument(LoginVO login, DocumentVO document){
	
	CounterDocumentServiceWrapper svc = null;
	DocumentCreationResult result = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(CounterDocumentServiceWrapper)  ctx.lookup(
				"java:global/Together/CounterDocumentServiceWrapper!ejb.CounterDocumentServiceWrapper");
		logger.debug("jndi okay for CounterDocumentServiceWrapper");
		result = svc.createNewDocument(login, document);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return result;
}

/**
 * Delegates to the wrapper's stampAndEmailPdf; the Boolean is null on lookup failure, otherwise
 * the bean's answer.
 */
public Boolean stampAndSendPdf(PdfVO pdfStuff){
	CounterDocumentServiceWrapper svc = null;
	Boolean result = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(CounterDocumentServiceWrapper)  ctx.lookup(
				"java:global/Together/CounterDocumentServiceWrapper!ejb.CounterDocumentServiceWrapper");
		logger.debug("jndi okay for CounterDocumentServiceWrapper");
		result = svc.stampAndEmailPdf(pdfStuff);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return result;
}

/**
 * Returns the SledgerVO transactions for the customer as seen by the given login; null on lookup
 * failure.
 */
public List<SledgerVO> customerTransactions(LoginVO login, Integer customerId){
	List<SledgerVO> transactions = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(CustomerService)  ctx.lookup(
				"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		transactions = svc.getLedgerTransactions(login, customerId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return transactions;
}

/**
 * Returns all returns for the customer wrapped in a single DocumentVO rather than a list; null on
 * lookup failure.
 */
public DocumentVO getAllReturns(LoginVO login, Integer customerId){
	DocumentVO returns = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(CustomerService)  ctx.lookup(
				"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		returns = svc.getAllReturns(login, customerId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return returns;

}

/**
 * First of a family of search methods that each return DocumentSearchVO rows for one customer and
 * one document kind; this one calls getCustomerContractSearch.
 */
public List<DocumentSearchVO> getCustomerContractSearch(LoginVO login, Integer customerId){
	List<DocumentSearchVO> returns = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(CustomerService)  ctx.lookup(
				"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		returns = svc.getCustomerContractSearch(login, customerId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return returns;

}

/**
 * Reloads one document by type, id and location through the wrapper; null on lookup failure.
 */
public DocumentVO reloadDocument(LoginVO login, Integer counterDocumentType, Integer documentId, Integer location){
	
	CounterDocumentServiceWrapper svc = null;
	DocumentVO doc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(CounterDocumentServiceWrapper)  ctx.lookup(
				"java:global/Together/CounterDocumentServiceWrapper!ejb.CounterDocumentServiceWrapper");
		logger.debug("jndi okay for CounterDocumentServiceWrapper");
		doc = svc.reloadDocument(login, counterDocumentType, documentId, location);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return doc;
}

/**
 * Reloads several documents, given as CheadPKVO keys, into one DocumentVO; the list goes to the
 * bean unchanged.
 */
public DocumentVO reloadMultipleDocuments(LoginVO login, Integer counterDocumentType, List<CheadPKVO> documentIds){
	
	CounterDocumentServiceWrapper svc = null;
	DocumentVO doc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(CounterDocumentServiceWrapper)  ctx.lookup(
				"java:global/Together/CounterDocumentServiceWrapper!ejb.CounterDocumentServiceWrapper");
		logger.debug("jndi okay for CounterDocumentServiceWrapper");
		doc = svc.reloadMultipleDocuments(login, counterDocumentType, documentIds);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return doc;
}

/**
 * Narrows the document search to one site of the customer by also passing siteId.
 */
public List<DocumentSearchVO> getCustomerSiteSearch(LoginVO login, Integer customerId, Integer siteId){
	List<DocumentSearchVO> returns = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(CustomerService)  ctx.lookup(
				"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		returns = svc.getCustomerSiteSearch(login, customerId, siteId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return returns;

}

/**
 * Order-document variant of the customer search family.
 */
public  List<DocumentSearchVO> getCustomerOrderSearch(LoginVO login, Integer customerId){
	List<DocumentSearchVO> returns = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(CustomerService)  ctx.lookup(
				"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		returns = svc.getCustomerOrderSearch(login, customerId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return returns;

}


/**
 * Quotation variant of the customer search family.
 */
public List<DocumentSearchVO> getCustomerQuotationSearch(LoginVO login, Integer customerId){
	List<DocumentSearchVO> returns = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(CustomerService)  ctx.lookup(
				"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		returns = svc.getCustomerQuotationSearch(login, customerId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return returns;

}

/**
 * Invoice variant of the customer search family; null on lookup failure.
 */
public List<DocumentSearchVO> getCustomerInvoiceSearch(LoginVO login, Integer customerId){
	 List<DocumentSearchVO> invoices = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(CustomerService)  ctx.lookup(
				"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		invoices = svc.getCustomerInvoiceSearch(login, customerId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return invoices;
}

/**
 * Credit-note variant of the customer search family.
 */
public List<DocumentSearchVO> getCustomerCreditNoteSearch(LoginVO login, Integer customerId){
	List<DocumentSearchVO> creditNotes = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(CustomerService)  ctx.lookup(
				"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		creditNotes = svc.getCustomerCreditNoteSearch(login, customerId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return creditNotes;
}

/**
 * Returns CustomerSiteSummaryVO rows, one summary list per call, from CustomerService.
 */
public List<CustomerSiteSummaryVO> getCustomerSiteSummary(LoginVO login, Integer customerId){
	List<CustomerSiteSummaryVO> returns = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(CustomerService)  ctx.lookup(
				"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		returns = svc.getCustomerSiteSummary(login, customerId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return returns;

}
/**
 * Returns the login combo data from GeneralService; null on lookup failure.
 */
public LoginComboVO getLoginComboVO(){
	LoginComboVO comboData = null;
	GeneralService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(GeneralService)  ctx.lookup(
				"java:global/Together/GeneralService!ejb.GeneralService");
		logger.debug("jndi okay for GeneralService");
		comboData = svc.getLoginComboData();
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	return comboData;
}

/**
 * Returns the OperatorVO that GeneralService matches to the pin; null covers both a failed lookup
 * and any null the bean returns.
 */
public OperatorVO validatePin(String pinNumber){
	OperatorVO operator = null;
	GeneralService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(GeneralService)  ctx.lookup(
				"java:global/Together/GeneralService!ejb.GeneralService");
		logger.debug("jndi okay for GeneralService");
		operator = svc.validatePin(pinNumber);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	return operator;
}

/**
 * Looks up a chargeout policy by name through GeneralService; null on lookup failure.
 */
public PolicyVO getChargeoutPolicy(String policyName){
	PolicyVO policyVO = null;
	GeneralService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(GeneralService)  ctx.lookup(
				"java:global/Together/GeneralService!ejb.GeneralService");
		logger.debug("jndi okay for GeneralService");
		policyVO = svc.getChargeoutPolicy(policyName);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	return policyVO;
	
}

/**
 * Returns the calendar ValuePairVO list from getCalendarComboData; null on lookup failure.
 */
public List<ValuePairVO> getCalendarList(){
	List<ValuePairVO> calendarList = null;
	GeneralService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(GeneralService)  ctx.lookup(
				"java:global/Together/GeneralService!ejb.GeneralService");
		logger.debug("jndi okay for GeneralService");
		calendarList = svc.getCalendarComboData();
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	return calendarList;
}

/**
 * Returns the CustomerFullVO for the customer as seen by the login; null on lookup failure.
 */
public CustomerFullVO getFullCustomerDetails(LoginVO login, Integer customerId){
	CustomerFullVO detail = null;
	CustomerService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = 
		(CustomerService)  ctx.lookup(
				"java:global/Together/CustomerService!ejb.CustomerService");
		logger.debug("jndi okay for CustomerService");
		detail = svc.getFullCustomerDetails(login, customerId);
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	return detail;
}

/**
 * Returns PlantOnHireVO search results for the words; null on lookup failure.
 */
public List<PlantOnHireVO> plantOnHire(LoginVO login, String words){
	List<PlantOnHireVO> results = null;
	PlantService svc = null;
	try{
		InitialContext ctx = new InitialContext();
		svc = (PlantService) ctx.lookup("java:global/Together/PlantService!ejb.PlantService");
	
		logger.debug("jndi okay for PlantService");
		results = svc.getPlantOnHireSearch(login, words);
		
	}catch(NamingException e2){
		e2.printStackTrace();
	}
	
	return results;
	
}

/**
 * Does no lookup: each call returns a new empty ArrayList, so callers may add to it without
 * affecting other callers.
 */
public List<DocumentDetailVO> detailsForm(){
	return new ArrayList<DocumentDetailVO>();
	
}
/**
 * Starts with an empty list, so a failed lookup returns empty rather than null; on success the
 * Configuration bean's list replaces it.
 */
public List<ValuePairVO> getConfigurationForMobileDevice() {
	List<ValuePairVO> valuePairs = new ArrayList<ValuePairVO>();
	 try{
		InitialContext ctx = new InitialContext();
		 Configuration configuration = 
				 (Configuration)ctx.lookup(
						 "java:global/Together/Configuration!ejb.Configuration");
		 logger.debug("jndi okay for OffHireList - getDocsForDevice");
		 valuePairs = configuration.getValuePairs();
		 }catch(NamingException e2){
		logger.error("Error in JNDI Lookup for Configuration in EJBFacade.getConfigurationForMobileDevice" +
			e2.getMessage());
			}
	  
	return valuePairs;
}
/**
 * Returns -1 when the lookup fails, otherwise the int from BatchIdService.getBatchId. Callers that
 * test for -1 treat it as no batch id obtained here.
 */
public int getBatch_id() {
	int batchId = -1;
	 try{
		InitialContext ctx = new InitialContext();
		 BatchIdService batchIdService = 
				 (BatchIdService)ctx.lookup(
						 "java:global/Together/BatchIdService!ejb.BatchIdService");
		 logger.debug("jndi okay for BatchIdService - getBatchId");
		 batchId = batchIdService.getBatchId();
		 }catch(NamingException e2){
		logger.error("Error in JNDI Lookup for BatchIdService in EJBFacade.getBatchId() " +
			e2.getMessage());
			}
	  
	return batchId;
}
/**
 * Sends the whole audit list to AuditMobileDeviceService.log in one call; false if the lookup
 * fails.
 */
public Boolean logAuditMobileDevice(List<AuditMobileDeviceVO> auditMobileDeviceVOs) {
	Boolean logResult = false;
	AuditMobileDeviceService auditMobileDeviceService = null;
	try{
		InitialContext ctx = new InitialContext();
		auditMobileDeviceService = (AuditMobileDeviceService)ctx.lookup(
				"java:global/Together/AuditMobileDeviceService!ejb.AuditMobileDeviceService");
		logger.debug("JNDI okay for DocumentService");
		logResult = auditMobileDeviceService.log(auditMobileDeviceVOs);
	}catch(NamingException e2){
		logger.error("Error in JNDI lookup for DocumentService, " + 
		e2.getMessage());
	}
	return logResult;
}
/**
 * Hands a list of queue ids to PickDocumentsService for one device in a single call; returns a
 * primitive false, never null, when the lookup fails.
 */
public boolean pickDocuments(List<QueueIdVO> jobsToAssign, Integer deviceId) {

	boolean success = false;
	try{
			InitialContext ctx = new InitialContext();
			PickDocumentsService pickDocumentsService = (PickDocumentsService)ctx.lookup(
					"java:global/Together/PickDocumentsService!ejb.PickDocumentsService");
			logger.debug("JNDI okay for DocumentService");
			success = pickDocumentsService.pickDocuments(jobsToAssign, deviceId);
		}catch(NamingException e2){
			logger.error("Error in JNDI lookup for DocumentService, " + 
			e2.getMessage());
		}
	return success;
}

/**
 * Returns the bean's primitive boolean for the device name; a failed lookup yields false, the same
 * as a refusal.
 */
public boolean verifyCanClearDatabase(String devname) {
	boolean canClearDatabase = false;
	CanClearDatabaseService service = null;
	try{
		InitialContext ctx = new InitialContext();
		service = (CanClearDatabaseService) ctx.lookup(
				"java:global/Together/CanClearDatabaseService!ejb.CanClearDatabaseService");
	logger.debug("jndi okay for CanClearDatabaseService -- checking");
	canClearDatabase = service.verifyCanClearDatabase(devname);
	}catch(NamingException e2){
		logger.error("JNDI Lookup failure for CanClearDatabaseService in EJBFacade.verifyCanClearDatabase" +
						e2.getMessage());
	}
	return canClearDatabase;
	
}
/**
 * Forwards one tracking event to DocumentService.syncTracking; false if the lookup fails.
 */
public boolean synchronize_tracking_event(SyncTrackingVO tvo) {
	boolean synced = false;
	DocumentService service = null;
	try{
		InitialContext ctx = new InitialContext();
		service = (DocumentService) ctx.lookup(
				"java:global/Together/DocumentService!ejb.DocumentService");
	logger.debug("jndi okay for DocumentService");
	synced = service.syncTracking(tvo);
	}catch(NamingException e2){
		logger.error("JNDI Lookup failure for DocumentService in EJBFacade.DocumentService" +
						e2.getMessage());
	}
	return synced;
}
/**
 * forDate goes to the bean as a string without parsing; the result is the route list for that
 * device, or null on lookup failure.
 */
public List<RouteVO> getRouteForDeviceAndDate(Integer id, String forDate) {
	List<RouteVO> route = null;
	DocumentService service = null;
	try{
		InitialContext ctx = new InitialContext();
		service = (DocumentService) ctx.lookup(
				"java:global/Together/DocumentService!ejb.DocumentService");
	logger.debug("jndi okay for DocumentService");
	route = service.getRouteForDeviceAndDate(id,forDate);
	}catch(NamingException e2){
		logger.error("JNDI Lookup failure for DocumentService in EJBFacade.DocumentService" +
						e2.getMessage());
	}
	return route;
}
/**
 * Forwards the log payload to the SendLog bean and returns its boolean; false on lookup failure.
 */
public boolean sendLog(SendLogVO sendLogVO) {
	boolean logged = false;
	SendLog service = null;
	try{
		InitialContext ctx = new InitialContext();
		service = (SendLog) ctx.lookup(
				"java:global/Together/SendLog!ejb.SendLog");
	logger.debug("jndi okay for SendLog -- checking");
	logged = service.log(sendLogVO);
	}catch(NamingException e2){
		logger.error("JNDI Lookup failure for SendLog in EJBFacade.sendLog" +
						e2.getMessage());
	}
	return logged;
}
}
