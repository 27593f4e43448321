/*
 * Turns an incoming counter document value object into saved documents. createNewDocument cleans
 * the value object and adds any new contact or site. processDocument then builds a header through
 * DocumentFactory, saves it, and builds, saves and links each detail line, running hire, stock and
 * return updates for each line and nominal postings when the header asks for them. Each saved
 * document adds a summary to the cache's created-documents list. A type 21 document is followed by
 * a second pass as type 3, whose docket number is written onto the invoice recorded in the cache;
 * the static methods only build or reload value objects.
 */
package process;

import entity.Chead;
import entity.CheadPK;
import entity.Contact;
import entity.Cust;
import entity.Custsite;
import entity.Hmhead;
import entity.Ihdetail;
import entity.Ihead;
import entity.Nlbatch;
import entity.Nltran;
import entity.Pmove;
import entity.Single;
import entity.StockMovement;
import entity.dao.ChdetailDao;
import entity.dao.CheadDao;
import entity.dao.CodetailDao;
import entity.dao.CustDao;
import entity.dao.CustOrderDao;
import entity.dao.IhdetailDao;
import entity.dao.IheadDao;
import entity.dao.JpaChdetailDao;
import entity.dao.JpaCheadDao;
import entity.dao.JpaCodetailDao;
import entity.dao.JpaCustDao;
import entity.dao.JpaCustOrderDao;
import entity.dao.JpaIhdetailDao;
import entity.dao.JpaIheadDao;
import entity.dao.JpaQuoteDao;
import entity.dao.JpaSingleDao;
import entity.dao.QuoteDao;
import entity.dao.SingleDao;
import entity.service.ChdetailService;
import entity.service.CheadService;
import entity.service.CodetailService;
import entity.service.CustOrderService;
import entity.service.CustomerService;
import entity.service.HmdetailService;
import entity.service.HmheadService;
import entity.service.HmsaleService;
import entity.service.IheadService;
import entity.service.NlbatchService;
import entity.service.NltranService;
import entity.service.PmoveService;
import entity.service.QuoteService;
import entity.service.StockMovementService;

import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.Document;
import ie.galrirel.jpoint.web.DocumentDetail;
import ie.galrirel.jpoint.web.DocumentDetailFactory;
import ie.galrirel.jpoint.web.DocumentFactory;
import ie.galrirel.jpoint.web.HireDocumentDetail;
import ie.galrirel.jpoint.web.InvoiceHead;
import ie.galrirel.jpoint.web.InvoiceLine;
import ie.galrirel.jpoint.web.Reloadable;
import ie.galrirel.jpoint.web.SalesDocumentDetail;
import ie.galrirel.jpoint.web.hire.CounterDocumentType;

import java.math.BigDecimal;

import valueObject.DocumentCreationSummaryVO;
import valueObject.DocumentDetailVO;
import valueObject.DocumentVO;

public class CounterDocumentService
{
	/**
	 * Set by each createNewDocument call and read by the private helpers that take no cache
	 * argument, so those helpers only work once createNewDocument has stored it.
	 */
	private DCSCache myCache;

	/**
	 * Create a new document
	 */
	public Boolean createNewDocument(DCSCache cache, DocumentVO counterDocument)
	{
		myCache = cache;

		filterOutCrapFromTheIncomingDocument(counterDocument);

		createNewSiteAndContactIfNecessary(cache, counterDocument);

		// Process the document
		Document firstDocument = processDocument(cache, counterDocument, true);

		// Document type 21 also needs a return movement, processed as counter document type 3
		if (firstDocument.getDocumentType()==21)
		{
			// The same value object is reused, so its type is changed in place to 3 and the
			// caller's object keeps type 3 afterwards. The second pass disallows type conversion,
			// and its header entity must be an Hmhead for the cast below.
			counterDocument.setCounterDocumentType(3);
			Document returnMovement = processDocument(cache, counterDocument, false);
			updateReturnDocketNumber(((Hmhead)returnMovement.getEntity()).getDocNumber(),cache);
		}
		return true;
	}

	private void filterOutCrapFromTheIncomingDocument(DocumentVO doc)
	{
		// Zero means not chosen for the driver, contact and site ids, so each zero becomes null;
		// for example a site id of 0 becomes null unless a new site replaces it in the next step.
		if (doc.getDriverId()==0)
			doc.setDriverId(null);
		
		if (doc.getCustomerContactId()==0)
			doc.setCustomerContactId(null);
		
		if (doc.getSiteId()==0)
			doc.setSiteId(null);
	}

	private void createNewSiteAndContactIfNecessary(DCSCache cache,
			DocumentVO counterDocument)
	{
		
		// Each new contact or site is added through its own CustomerService on a freshly loaded
		// customer. The created row's key then replaces the id in the value object, so the header
		// built later points at the new row.
		if (counterDocument.getNewContact()!=null)
		{
			Contact newContact = new CustomerService(getCustomerEntity(cache, counterDocument), cache).addContact(counterDocument.getNewContact());
			counterDocument.setCustomerContactId(newContact.getNsuk());
		}
		
		if (counterDocument.getNewSite()!=null)
		{
			Custsite newSite = new CustomerService(getCustomerEntity(cache, counterDocument), cache).addSite(counterDocument.getNewSite());
			counterDocument.setSiteId(newSite.getId());
			
		}
		
	}

	private Cust getCustomerEntity(DCSCache cache, DocumentVO counterDocument)
	{
		CustDao custDao = new JpaCustDao();
		custDao.setEntityManager(cache.getEntityManager());
		return custDao.findById(counterDocument.getCustomerId());
	}

	/**
	 * Process the entire document and details chain
	 * @param cache
	 * @param counterDocument
	 * @param allowTypeConversion
	 * @return the saved document
	 */
	private Document processDocument(DCSCache cache, DocumentVO counterDocument, boolean allowTypeConversion)
	{
		// Create the document
		Document doc = DocumentFactory.createCounterDocument(cache, counterDocument, allowTypeConversion);
		
		// Hire headers get a source contract: counter type 2 builds a new contract from the value
		// object, and any other type loads an existing one.
		if (doc instanceof HmheadService)
		{
			if (counterDocument.getCounterDocumentType()== 2)
				((HmheadService)doc).setSourceContract(DocumentFactory.createContract(cache, counterDocument));
			else
				((HmheadService)doc).setSourceContract(DocumentFactory.loadExistingContract(cache, counterDocument));
		}
		
				
		// Initialise the document header
		doc.loadFromVO(counterDocument);

		// Get a sequence number
		doc.getNextAutomaticSequence();

		// Save the document and refresh (to get the document PK)
		doc.saveAndRefresh();
		
		
		// Runs after the header is saved, so every detail can take the header entity as its
		// parent. Each line is saved before it is added to the header and before its movements
		// run.
		for (DocumentDetailVO detailLine : counterDocument.getDocumentDetails())
		{

			// Create the document detail
			DocumentDetail docDetail = DocumentDetailFactory.createAndFillDocumentDetail(cache,
																				 counterDocument.getCounterDocumentType(),
																				 detailLine);

			// Hire and hire-sale lines follow the header's rule. Type 2 creates a contract detail
			// under the new contract entity, while other types load the existing detail the line
			// refers to; the line is then connected to that source.
			if (docDetail instanceof HmdetailService || docDetail instanceof HmsaleService)
			{
				if (counterDocument.getCounterDocumentType()== 2)
					docDetail.setSourceContractDetail(DocumentDetailFactory.createContractDetail(cache, counterDocument.getCounterDocumentType(), detailLine, doc.getSourceContract().getEntity()));
				else
					docDetail.setSourceContractDetail(DocumentDetailFactory.loadExistingDocumentDetail(cache, counterDocument.getCounterDocumentType(), detailLine));
				
				// Do the contract return stuff TODO - this should be done at the detail level really
				docDetail.connectToSourceContract();
			}

			// Set the parent header
			docDetail.setParent(doc.getEntity());

			// Save and Refresh
			docDetail.saveAndRefresh();
			
			//add the child to the parent
			doc.addDetailLine(docDetail);
			
			//do any deliveries & returns
			processDetailLine(docDetail);
		}
		
		
		// Nominal posting waits until every detail exists, because one transaction is posted per
		// detail; the batch header is then passed to addInvoice with the header cast to
		// InvoiceHead.
		if (doc.nominalUpdateRequired())
		{
			//create the nominal entries required 
			
			Nlbatch batchHeader = updateNominal(doc);
			
			CustomerService customerService = new CustomerService(doc.getCustomerBean(), cache);
			customerService.addInvoice((InvoiceHead) doc, batchHeader);
		}		

		//add a reference to the created document to add some feedback to the caller
		addDocumentDetailsToSummary(doc);
		
		return doc;
	}
	
	/**
	 * Return some summary information about the document created
	 * @param doc
	 */
	private void addDocumentDetailsToSummary(Document doc)
	{
		// The amount is filled only for invoice heads, from the entity total. Appending to the
		// cache list lets the caller see every document made in one request, so a type 21 request
		// yields two entries.
		DocumentCreationSummaryVO summary = new DocumentCreationSummaryVO();
		summary.setDocument(CounterDocumentType.documentDescription(doc.getDocumentType()));
		summary.setDocumentReference(doc.getReference());
		if (doc instanceof InvoiceHead)
			summary.setAmount(((InvoiceHead) doc).getEntity().getTot().doubleValue());
		summary.setPdf(doc.getDocumentImage());
		
		//add this to the collection created
		myCache.getDocumentsCreated().add(summary);
		
	}

	private void updateReturnDocketNumber(Integer returnNumber, DCSCache cache)
	{
		//update the corresponding invoice with the return docket
		IheadDao headerDao = new JpaIheadDao();
		headerDao.setEntityManager(cache.getEntityManager());
		// The invoice header id and the detail ids must already be in the cache. The header
		// receives the docket number as an Integer, and each listed detail receives it as a
		// string.
		Ihead header = headerDao.findById(cache.getInvoiceHeaderId());
		header.setReturnDocket(returnNumber);
		headerDao.merge(header);
		headerDao.flush();
		
		//update the invoice details
		IhdetailDao detailDao = new JpaIhdetailDao();
		detailDao.setEntityManager(cache.getEntityManager());
		for (Integer ihdetailId : cache.getInvoiceDetailIds())
		{
			Ihdetail detail = detailDao.findById(ihdetailId);
			detail.setReturnDocket(returnNumber.toString());
			detailDao.merge(detail);
		}
		
		// Both cache entries are cleared after use so a later return movement does not stamp the
		// same invoice again.
		cache.setInvoiceHeaderId(null);
		cache.getInvoiceDetailIds().clear();
		
		detailDao.flush();
	}

	private Nlbatch updateNominal(Document doc)
	{
		//create a temporary batch header and pass it back so the invoice can be linked to it
		Nlbatch batchHeader = new Nlbatch();
		// Casts doc to InvoiceHead, so it is only reached through nominalUpdateRequired. The batch
		// header returned by createTemporaryBatchHeader replaces the empty one built above.
		NlbatchService headerService = new NlbatchService(batchHeader, myCache); 
		batchHeader = headerService.createTemporaryBatchHeader((InvoiceHead) doc);
		
		Nltran nltran = new Nltran();
		NltranService nltranService = new NltranService(nltran, myCache);
		// Control and VAT are posted once for the header, then one Nltran is posted per detail,
		// each cast to InvoiceLine, all against the same batch service.
		nltranService.postControlAndVat(headerService, (InvoiceHead) doc);

		//post each of the detail lines
		for (DocumentDetail detail : doc.getDetails())
		{
			Nltran detailTrans = new Nltran();
			NltranService detailService = new NltranService(detailTrans, myCache);
			detailService.postInvoiceDetail(headerService, (InvoiceLine) detail);		
		}
		
		return batchHeader;
	}

	private void processDetailLine(DocumentDetail docDetail)
	{
		// Hire and stock movements are exclusive and tried in that order, while the two return
		// checks run independently, so one line can both move and close its source line. Each
		// branch casts the detail to the type its helper needs.
		if (docDetail.isHireMovement())
		{
			generateHireMovement((HireDocumentDetail) docDetail);
			updatePlantStatus((HireDocumentDetail) docDetail);
		}
		else if (docDetail.isStockMovement())
		{
			generateStockMovement((SalesDocumentDetail) docDetail);
		}
		
		if (docDetail.isReturn())
		{
			handleReturn((HireDocumentDetail) docDetail);
		}
		
		if (docDetail.isConsumableReturn())
			handleConsumableReturn((HmsaleService) docDetail);
	}

	private void handleConsumableReturn(HmsaleService detail)
	{
		CodetailService sourceContractDetailService = (CodetailService) detail.getSourceDocumentDetail();
		CodetailDao dao = new JpaCodetailDao();
		dao.setEntityManager(myCache.getEntityManager());
		
		//if the quantities are the same, remove the line
		BigDecimal orig = sourceContractDetailService.getQty();
		// Only a return smaller than the contract quantity reduces the line; an equal or larger
		// return deletes it. For example, an original of 5 with 2 returned leaves 3, while 5 or 7
		// returned removes the line.
		int compareIt = detail.getQty().compareTo(orig);
		if (compareIt==-1) //orig > detail
		{
			sourceContractDetailService.getEntity().setQty(orig.subtract(detail.getQty()));
			dao.merge(sourceContractDetailService.getEntity());
		}
		else
		{
			dao.remove(sourceContractDetailService.getEntity());
		}
		dao.flush();
	}

	private void handleReturn(HireDocumentDetail detail)
	{
		ChdetailService sourceContractDetailService = (ChdetailService) detail.getSourceDocumentDetail();
		ChdetailDao dao = new JpaChdetailDao();
		dao.setEntityManager(myCache.getEntityManager());
		
		// Single items always delete the contract line. Other quantities are compared as ints: a
		// line of 4 with 1 returned becomes 3, and 4 or more returned removes it.
		if (!detail.isSingleItem() && detail.getQty().intValue() < sourceContractDetailService.getQty().intValue())
		{
			sourceContractDetailService.getEntity().setQty(sourceContractDetailService.getQty().intValue() - detail.getQty().intValue());
			dao.merge(sourceContractDetailService.getEntity());
		}
		else
		{
			dao.remove(sourceContractDetailService.getEntity());
		}
		
		dao.flush();
	}

	/**
	 * Generate a stock movement
	 * @param docDetail
	 */
	private void generateStockMovement(SalesDocumentDetail docDetail)
	{
		StockMovementService stockMovements = new StockMovementService(new StockMovement(), myCache);
		
		stockMovements.invoiceLineMovement(docDetail);
		
	}

	private void generateHireMovement(HireDocumentDetail docDetail)
	{
		PmoveService movementService = new PmoveService(new Pmove(), myCache);
		
		movementService.hireMovement(docDetail);
	}

	
	
	private void updatePlantStatus(HireDocumentDetail docDetail)
	{
		// Only single plant items carry a status. The item's stat is set to the status the
		// movement leads to, and other items are left unchanged.
		if (docDetail.isSingleItem())
		{
			SingleDao singleDao = new JpaSingleDao();
			singleDao.setEntityManager(myCache.getEntityManager());
			Single single = docDetail.getSinglePlantItem();
			single.setStat(docDetail.getMovementToPlantStatus());
			singleDao.persist(single);
		}
	}

	public static DocumentVO createDocumentForCustomer(DCSCache cache,
			Integer depot, String customerAccountCode)
	{
		// Builds an unsaved value object from the customer found by depot and account code. It
		// copies calendar, pricelists, discounts, policy and tender name, so a new document starts
		// from the customer's defaults.
		CustDao dao = new JpaCustDao();
		dao.setEntityManager(cache.getEntityManager());
		Cust customer = dao.findByLocationCust(depot, customerAccountCode);
		CustomerService custService = new CustomerService(customer, cache);
		
		DocumentVO doc = new DocumentVO(cache);
		doc.setCustomerId(customer.getId());
		doc.setAccountDepot(depot);
		doc.setAccountCode(customerAccountCode);
		
		//customer details for calendar and pricing
		doc.setHireCalendar(customer.getCalendar());
		
		// The sales pricelist and discount structure are set only when present; the hire pricelist
		// is read with no such check.
		if (custService.hasSalesPricelist())
			doc.setSalesPricelistId(custService.getSalesPricelist().getNsuk());
		
		doc.setRentalPricelistId(custService.getHirePricelist().getNsuk());
		
		if (custService.hasDiscountStructure())
			doc.setDiscountStructureId(custService.getDiscountStructure().getNsuk());
		
		doc.setChargeoutPolicy(customer.getPolicy());
		doc.setHireDiscountRate(customer.getHireDisc().doubleValue());
		doc.setSalesDiscountRate(customer.getSalesDisc().doubleValue());
		doc.setTenderName(customer.getTender());
		return doc;
	}

	public static DocumentVO reloadDocument(DCSCache cache, Integer counterDocumentType, Integer documentId, Integer location)
	{
		//keep reloadable counter separate from value object counterpart
		DocumentVO valueObject = null;
		Reloadable document = null;
				
		// Type 1 loads a contract by location and number, 8 a quote, 9 a customer order, and both
		// 10 and 11 load an Ihead. Any other type leaves the document null when it is handed to
		// the factory.
		switch (counterDocumentType)
		{
		case 1:
		{
			CheadPK contractPK = new CheadPK();
			contractPK.setLocation(location);
			contractPK.setContract(documentId);
			CheadDao contractDao = new JpaCheadDao();
			contractDao.setEntityManager(cache.getEntityManager());
			Chead contract = contractDao.findById(contractPK);
			document = new CheadService(contract, cache);
			break;
		}
		case 8:
		{
			QuoteDao quoteDao = new JpaQuoteDao();
			quoteDao.setEntityManager(cache.getEntityManager());
			document = new QuoteService(quoteDao.findById(documentId), cache);
			break;
		}
		case 9:
		{
			CustOrderDao orderDao = new JpaCustOrderDao();
			orderDao.setEntityManager(cache.getEntityManager());
			document = new CustOrderService(orderDao.findById(documentId), cache);
			break;
		}
		case 10:
		{
			IheadDao invoiceDao = new JpaIheadDao();
			invoiceDao.setEntityManager(cache.getEntityManager());
			document = new IheadService(invoiceDao.findById(documentId), cache);
			break;
		}
		case 11:
		{
			IheadDao crNoteDao = new JpaIheadDao();
			crNoteDao.setEntityManager(cache.getEntityManager());
			document = new IheadService(crNoteDao.findById(documentId), cache);
			break;
		}
		default:
			break;
		
		}
		
		//convert the document to a value object
		valueObject = DocumentFactory.createDocumentValueObjectFromExistingDocument(cache, document);
		return valueObject;
	}
}
