/*
 * Read-only lookups for one customer or one contract. Each method loads the Cust or contract
 * header through a new DAO bound to the cache's entity manager, wraps the entity in its service
 * class, and converts the results into value objects. These are ledger lines, returnable contract
 * details, search rows, site summaries or the full customer record. Return lookups gather the
 * detail lines of the chosen live contracts into one DocumentVO, and two of them pair it with the
 * customer's value object.
 */
package process;

import entity.Chead;
import entity.CheadPK;
import entity.Cust;
import entity.CustOrder;
import entity.Ihead;
import entity.Quote;
import entity.dao.CheadDao;
import entity.dao.CustDao;
import entity.dao.JpaCheadDao;
import entity.dao.JpaCustDao;
import entity.service.CheadService;
import entity.service.CustOrderService;
import entity.service.CustomerService;
import entity.service.IheadService;
import entity.service.QuoteService;

import ie.galrirel.jpoint.web.DCSCache;

import java.util.ArrayList;
import java.util.List;

import valueObject.CustomerAndDocumentVO;
import valueObject.CustomerFullVO;
import valueObject.CustomerSiteSummaryVO;
import valueObject.DocumentDetailVO;
import valueObject.DocumentSearchVO;
import valueObject.DocumentVO;
import valueObject.SledgerVO;

public class CustomerProcess
{

	/**
	 * Get the ledger transactions for a customer
	 * 
	 * @param customerId
	 */
	public List<SledgerVO> getTransactions(DCSCache cache, Integer customerId) {
		// Loads the customer by id and lets CustomerService build the ledger transaction value
		// objects; nothing is written.
		CustDao dao = new JpaCustDao();
		dao.setEntityManager(cache.getEntityManager());
		Cust customer = dao.findById(customerId);
		CustomerService svc = new CustomerService(customer, cache);
		return svc.getTransactions();
	}
	

	/**
	 * Get all returns for a customer.
	 * Returns all returnable documents for a customer - ie contracts. 
	 *	This could be horrendously slow but it does the job
	 * @param customerId
	 */
	public DocumentVO getAllReturns(DCSCache cache, Integer customerId) {
		// Builds one DocumentVO holding the detail lines of every live contract of the customer,
		// in the order the contracts are returned. With no live contracts the document has an
		// empty detail list. The document being filled is handed to each contract service, which
		// uses it when making the detail value objects.
		DocumentVO doc = new DocumentVO(cache);

		//fetch all live contracts
		List<Chead> contracts = new CheadService(new Chead(), cache).getLiveContracts(customerId);
		
		for (Chead item : contracts)
		{
			CheadService contractService = new CheadService(item, cache);
			for (DocumentDetailVO docDetail : contractService.getDocumentDetailValueObjects(doc))
				doc.getDocumentDetails().add(docDetail);
		}	
		return doc;
	}
	
	/**
	 * Get all returns for a specific contract - including the customer
	 * Also finds the appropriate customer for the contract
	 * @param cache
	 * @param location
	 * @param contractNumber
	 * @return
	 */
	public CustomerAndDocumentVO getReturnsForContract(DCSCache cache, Integer location, Integer contractNumber) {
		DocumentVO doc = new DocumentVO(cache);
		CustomerAndDocumentVO customerAndDocument = new CustomerAndDocumentVO();
		
		//get the specified contract
		CheadDao contractDao = new JpaCheadDao();
		contractDao.setEntityManager(cache.getEntityManager());
		CheadPK contractKey = new CheadPK();
		contractKey.setContract(contractNumber);
		contractKey.setLocation(location);
		// Contracts are keyed by location and contract number together. The customer is then taken
		// from this header rather than passed in, so the caller learns whose contract it is.
		Chead header = contractDao.findById(contractKey);

		CheadService contractService = new CheadService(header, cache);
		// The detail list is set outright instead of appended to, because only one contract
		// contributes lines here.
		doc.setDocumentDetails(contractService.getDocumentDetailValueObjects(doc));
		
		Cust customerEntity = header.getCustomerBean();
		CustomerService svc = new CustomerService(customerEntity, cache);
		customerAndDocument.setCustomer(svc.getValueObject());
		customerAndDocument.setDocument(doc);
		
		return customerAndDocument;
	}

	/**
	 * Get all returns for a customer site 
	 * @param cache
	 * @param customerId
	 * @param siteId
	 * @return
	 */
	public CustomerAndDocumentVO getReturnsForSite(DCSCache cache, Integer customerId, Integer siteId) {
		DocumentVO doc = new DocumentVO(cache);
		CustomerAndDocumentVO customerAndDocument = new CustomerAndDocumentVO();
		
		CustDao customerDao = new JpaCustDao();
		customerDao.setEntityManager(cache.getEntityManager());
		Cust customer = customerDao.findById(customerId);
		
		CustomerService customerService = new CustomerService(customer, cache);
		// Gathers lines the same way as getAllReturns, but only from the customer's live contracts
		// on one site. The customer's value object is returned alongside the document.
		List<Chead> contracts = customerService.getLiveContractsForSite(siteId);
		
		for (Chead item : contracts)
		{
			CheadService contractService = new CheadService(item, cache);
			for (DocumentDetailVO docDetail : contractService.getDocumentDetailValueObjects(doc))
				doc.getDocumentDetails().add(docDetail);
		}

		customerAndDocument.setCustomer(customerService.getValueObject());
		customerAndDocument.setDocument(doc);
		
		return customerAndDocument;
	}	
	
	public List<DocumentSearchVO> getCustomerQuotationSearch(DCSCache cache, Integer customerId)
	{
		List<DocumentSearchVO> searchList = new ArrayList<DocumentSearchVO>();
		
		CustDao customerDao = new JpaCustDao();
		customerDao.setEntityManager(cache.getEntityManager());
		Cust customer = customerDao.findById(customerId);
	
		// One search row per quotation on the customer entity, in the order the entity returns
		// them; no status filter is applied in this method.
		for (Quote quote : customer.getQuotations())
		{
			QuoteService qService = new QuoteService(quote, cache);
			searchList.add(qService.getDocumentSearchValueObject());
		}
			
		return searchList;
	}

	public List<DocumentSearchVO> getCustomerOrderSearch(DCSCache cache, Integer customerId)
	{
		List<DocumentSearchVO> searchList = new ArrayList<DocumentSearchVO>();
		
		CustDao customerDao = new JpaCustDao();
		customerDao.setEntityManager(cache.getEntityManager());
		Cust customer = customerDao.findById(customerId);
				
		// One search row per sales order on the customer entity, each built through
		// CustOrderService.
		for (CustOrder order : customer.getSalesOrders())
		{
			CustOrderService oService = new CustOrderService(order, cache);
			searchList.add(oService.getDocumentSearchValueObject());
		}
			
		return searchList;
	}
	

	/**
	 * Get a list of all live sites for a customer.
	 * @param customerId
	 */
	public List<CustomerSiteSummaryVO> getCustomerSiteSummary(DCSCache cache, Integer customerId)
	{
		CustDao customerDao = new JpaCustDao();
		customerDao.setEntityManager(cache.getEntityManager());
		Cust customer = customerDao.findById(customerId);
		CustomerService svc = new CustomerService(customer, cache);
		// Which sites count as live is decided by CustomerService; this method only loads the
		// customer and passes the list through.
		return svc.getLiveSiteSummary();
	}

	/**
	 * Get a list of all live contracts for a customer.
	 * @param customerId
	 */
	public List<DocumentSearchVO> getCustomerContractSearch(DCSCache cache, Integer customerId)
	{
		List<DocumentSearchVO> searchList = new ArrayList<DocumentSearchVO>();
		
		CustDao customerDao = new JpaCustDao();
		customerDao.setEntityManager(cache.getEntityManager());
		Cust customer = customerDao.findById(customerId);
		CustomerService svc = new CustomerService(customer, cache);
		
		// Only the customer's live contracts are listed, one search row each.
		for (Chead contract : svc.getLiveContracts())
		{
			CheadService contractService = new CheadService(contract, cache);
			searchList.add(contractService.getDocumentSearchValueObject());
		}
			
		return searchList;
	}	
	

	/**
	 * Get a list of all live contracts for a customer, and site
	 * @param customerId
	 * @param siteId -1 selects the contracts without a site
	 */
	//TODO MAKE SURE THE LIVE CONTRACTS FOR SITE DOESN'T INCLUDE NULL SITES 
	public List<DocumentSearchVO> getCustomerSiteSearch(DCSCache cache, Integer customerId, Integer siteId)
	{
		List<DocumentSearchVO> searchList = new ArrayList<DocumentSearchVO>();
		
		CustDao customerDao = new JpaCustDao();
		customerDao.setEntityManager(cache.getEntityManager());
		Cust customer = customerDao.findById(customerId);
		CustomerService customerService = new CustomerService(customer, cache);
		
		// -1 is a sentinel that selects contracts with no site through the null-site query; any
		// other value is treated as a site id for the per-site query.
		if (siteId==-1)
		{
			for (Chead contract : customerService.getLiveContractsForNullSite())
			{
				CheadService contractService = new CheadService(contract, cache);
				searchList.add(contractService.getDocumentSearchValueObject());
			}
		}
		else
		{
			for (Chead contract : customerService.getLiveContractsForSite(siteId))
			{
				CheadService contractService = new CheadService(contract, cache);
				searchList.add(contractService.getDocumentSearchValueObject());
			}
		}	
		return searchList;
	}	

	
	
	/**
	 * Get a list of all invoices for a customer
	 * @param customerId
	 */
	public List<DocumentSearchVO> getCustomerInvoiceSearch(DCSCache cache, Integer customerId)
	{
		List<DocumentSearchVO> searchList = new ArrayList<DocumentSearchVO>();
		
		CustDao customerDao = new JpaCustDao();
		customerDao.setEntityManager(cache.getEntityManager());
		Cust customer = customerDao.findById(customerId);
		CustomerService customerService = new CustomerService(customer, cache);
		
		// Invoices and credit notes are both Ihead rows. This list comes from getInvoices, and the
		// credit note search below uses getCreditNotes with the same IheadService conversion.
		for (Ihead invoice : customerService.getInvoices()) {
			IheadService invoiceService = new IheadService(invoice, cache);
			searchList.add(invoiceService.getDocumentSearchValueObject());
		}

		return searchList;
	}
	
	/**
	 * Get a list of all credit notes for a customer
	 * @param customerId
	 */
	public List<DocumentSearchVO> getCustomerCreditNoteSearch(DCSCache cache, Integer customerId)
	{
		List<DocumentSearchVO> searchList = new ArrayList<DocumentSearchVO>();
		
		
		CustDao customerDao = new JpaCustDao();
		customerDao.setEntityManager(cache.getEntityManager());
		Cust customer = customerDao.findById(customerId);
		CustomerService customerService = new CustomerService(customer, cache);
			
		// Credit notes go through IheadService just as invoices do, so each search row has the
		// same shape as an invoice row.
		for (Ihead creditNote : customerService.getCreditNotes()) {
			IheadService invoiceService = new IheadService(creditNote, cache);
			searchList.add(invoiceService.getDocumentSearchValueObject());
		}

		return searchList;
	}
	
	public CustomerFullVO getFullCustomerDetails(DCSCache cache, Integer customerId) {
		CustDao customerDao = new JpaCustDao();
		customerDao.setEntityManager(cache.getEntityManager());
		Cust customer = customerDao.findById(customerId);
		CustomerService svc = new CustomerService(customer, cache);
		// Returns the full customer value object, not the shorter one that the return lookups pair
		// with their documents.
		return svc.getFullValueObject();
	}
	
}
