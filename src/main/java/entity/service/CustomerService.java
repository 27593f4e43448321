/*
 * Keeps one customer row and answers questions about it, built with that row and the session
 * cache. It builds value objects for contacts and sites, adds contacts and sites, and posts
 * invoices to the sales ledger. It also lists the customer's ledger entries, invoices and credit
 * notes, and the live contracts fetched through CheadService, which the site filters and the site
 * summary reuse. Pricing terms are looked up by name or by key through the cache's entity manager.
 * Only addInvoice changes the customer row itself, by adding the invoice amount to its balance.
 */
package entity.service;

import entity.Chdetail;
import entity.Chead;
import entity.Contact;
import entity.Cust;
import entity.Custsite;
import entity.CustsiteExt;
import entity.DiscStruct;
import entity.Ihead;
import entity.Nlbatch;
import entity.Pricelist;
import entity.Sledger;

import ie.galrirel.jpoint.web.AbstractSessionCache;
import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.InvoiceHead;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import valueObject.CustomerContactVO;
import valueObject.CustomerFullVO;
import valueObject.CustomerSiteSummaryVO;
import valueObject.CustomerSiteVO;
import valueObject.CustomerVO;
import valueObject.SledgerVO;

/**
 * A customer: contacts, sites, live contracts, invoices and ledger, and pricing terms. The hire pricelist is
 * the pricelist named after the customer's tender (STANDARD when none); the sales pricelist and the discount
 * structure are optional.
 */
public class CustomerService extends AbstractSessionCache {

	/**
	 * The customer row every method reads; addInvoice updates its balance and merges it back.
	 */
	private Cust entity;

	public CustomerService(Cust customer, DCSCache cache) {
		entity = customer;
		setSessionCache(cache);
	}

	public CustomerVO getValueObject() {
		CustomerVO vo = new CustomerVO();
		vo.setId(entity.getId());
		vo.setDepot(entity.getDepot());
		vo.setCust(entity.getCod());
		vo.setName(entity.getNam());
		vo.setAdd1(entity.getAdd1());
		vo.setAdd2(entity.getAdd2());
		vo.setAdd3(entity.getAdd3());
		vo.setAdd4(entity.getAdd4());
		// Only the exact flag "Y" counts as true; any other value, null included, gives false.
		vo.setBadDebt("Y".equals(entity.getBadDebt()));
		vo.setSuspended("Y".equals(entity.getSuspend()));
		vo.setBalance(entity.getBalance());
		vo.setLastPaidAmount(entity.getLastPay());
		vo.setLastPaidDate(entity.getLastPaid());
		return vo;
	}

	/**
	 * Contacts and sites keep the order their collections return; a site without navigation data
	 * is left with no lat and lng.
	 */
	public CustomerFullVO getFullValueObject() {
		CustomerFullVO vo = new CustomerFullVO();
		vo.setCustomer(getValueObject());
		List<CustomerContactVO> contacts = new ArrayList<CustomerContactVO>();
		for (Contact contact : entity.getContacts()) {
			CustomerContactVO cvo = new CustomerContactVO();
			cvo.setNsuk(contact.getNsuk());
			cvo.setNam(contact.getNam());
			cvo.setEmail(contact.getEmail());
			cvo.setPhone(contact.getPhone());
			cvo.setFax(contact.getFax());
			cvo.setGreeting(contact.getGreeting());
			contacts.add(cvo);
		}
		vo.setContacts(contacts);
		List<CustomerSiteVO> sites = new ArrayList<CustomerSiteVO>();
		for (Custsite site : entity.getSites()) {
			CustomerSiteVO svo = new CustomerSiteVO();
			svo.setId(site.getId());
			svo.setSiteNumber(site.getSite());
			svo.setDescription(site.getDescription());
			svo.setAdd1(site.getAdd1());
			svo.setAdd2(site.getAdd2());
			svo.setAdd3(site.getAdd3());
			svo.setAdd4(site.getAdd4());
			svo.setPhone(site.getPhone());
			svo.setFax(site.getFax());
			svo.setActive(site.getActive());
			svo.setCalendar(site.getCalendar());
			svo.setDistance(site.getDistance());
			if (site.getSiteNav() != null) {
				svo.setLat(site.getSiteNav().getLat());
				svo.setLng(site.getSiteNav().getLng());
			}
			sites.add(svo);
		}
		vo.setSites(sites);
		return vo;
	}

	public Contact addContact(CustomerContactVO contactVO) {
		Contact contact = new Contact();
		contact.setDepot(entity.getDepot());
		contact.setCod(entity.getCod());
		contact.setNam(contactVO.getNam());
		contact.setEmail(contactVO.getEmail());
		contact.setPhone(contactVO.getPhone());
		contact.setFax(contactVO.getFax());
		contact.setGreeting(contactVO.getGreeting());
		// Contacts added here are always given type "P".
		contact.setTyp("P");
		getEntityManager().persist(contact);
		// Flushing writes the insert inside the current transaction, so a database failure
		// surfaces from this call rather than at commit.
		getEntityManager().flush();
		return contact;
	}

	/** A new active site numbered after the customer's highest site, with coordinates (0 when not given). */
	public Custsite addSite(CustomerSiteVO siteVO) {
		EntityManager em = getEntityManager();
		// The query returns null when the customer has no sites yet, which the numbering below
		// handles.
		Integer maxSite = (Integer) em.createNamedQuery("Custsite.MaxId")
				.setParameter("depot", entity.getDepot()).setParameter("cust", entity.getCod()).getSingleResult();
		CustsiteExt nav = new CustsiteExt();
		nav.setLat(siteVO.getLat() == null ? BigDecimal.ZERO : siteVO.getLat());
		nav.setLng(siteVO.getLng() == null ? BigDecimal.ZERO : siteVO.getLng());
		// The navigation row is persisted first because the new site refers to it.
		em.persist(nav);
		Custsite site = new Custsite();
		site.setDepot(entity.getDepot());
		site.setCust(entity.getCod());
		// Numbers follow the highest existing one: with sites up to 4 the new site is 5; with none
		// it is 1.
		site.setSite(maxSite == null ? 1 : maxSite + 1);
		site.setDescription(siteVO.getDescription());
		site.setAdd1(siteVO.getAdd1());
		site.setAdd2(siteVO.getAdd2());
		site.setAdd3(siteVO.getAdd3());
		site.setAdd4(siteVO.getAdd4());
		site.setPhone(siteVO.getPhone());
		site.setFax(siteVO.getFax());
		site.setCalendar(siteVO.getCalendar());
		site.setDistance(siteVO.getDistance());
		site.setActive("Y");
		site.setSiteNav(nav);
		em.persist(site);
		em.flush();
		return site;
	}

	/** Posts an invoice (credit notes negative) to the ledger and the customer's balance. */
	public void addInvoice(InvoiceHead invoice, Nlbatch batch) {
		// Example: goods 100 plus VAT 23 gives 123; a credit note posts -123 with type "C".
		BigDecimal amount = invoice.getGoodsTotal().add(invoice.getVatTotal());
		if (invoice.isCreditNote())
			amount = amount.negate();
		Sledger transaction = new Sledger();
		transaction.setCustomer(entity.getId());
		transaction.setDat(invoice.getEntity().getDat());
		transaction.setTyp(invoice.isCreditNote() ? "C" : "I");
		transaction.setRef(invoice.getReference());
		transaction.setAmount(amount);
		// A new entry starts fully outstanding.
		transaction.setOutstanding(amount);
		transaction.setNlbatch(batch == null ? null : batch.getId());
		getEntityManager().persist(transaction);
		// A null balance counts as zero, so the first invoice of 123 leaves a balance of 123.
		entity.setBalance((entity.getBalance() == null ? BigDecimal.ZERO : entity.getBalance()).add(amount));
		getEntityManager().merge(entity);
	}

	public List<SledgerVO> getTransactions() {
		List<SledgerVO> list = new ArrayList<SledgerVO>();
		// Ties on date are ordered by id.
		List<Sledger> transactions = getEntityManager()
				.createQuery("SELECT s FROM Sledger s WHERE s.customer = :cust ORDER BY s.dat, s.id", Sledger.class)
				.setParameter("cust", entity.getId()).getResultList();
		for (Sledger transaction : transactions) {
			SledgerVO vo = new SledgerVO();
			vo.setId(transaction.getId());
			vo.setTransactionDate(transaction.getDat());
			vo.setTransactionType(transaction.getTyp());
			vo.setReference(transaction.getRef());
			vo.setAmount(transaction.getAmount().doubleValue());
			vo.setOutstanding(transaction.getOutstanding().doubleValue());
			list.add(vo);
		}
		return list;
	}

	public List<Chead> getLiveContracts() {
		// A blank Chead is enough to reach CheadService's lookup, which filters by the customer
		// id.
		return new CheadService(new Chead(), getSessionCache()).getLiveContracts(entity.getId());
	}

	public List<Chead> getLiveContractsForSite(Integer siteId) {
		List<Chead> contracts = new ArrayList<Chead>();
		for (Chead contract : getLiveContracts()) {
			// Contracts with no site bean are skipped; siteId must not be null because equals is
			// called on it.
			if (contract.getCustomerSiteBean() != null && siteId.equals(contract.getCustomerSiteBean().getId()))
				contracts.add(contract);
		}
		return contracts;
	}

	public List<Chead> getLiveContractsForNullSite() {
		List<Chead> contracts = new ArrayList<Chead>();
		for (Chead contract : getLiveContracts()) {
			// Tests the contract's own site field, not the site bean used by the other filters.
			if (contract.getSite() == null)
				contracts.add(contract);
		}
		return contracts;
	}

	/** Sites with live contracts: how many contracts and how many items on hire. */
	public List<CustomerSiteSummaryVO> getLiveSiteSummary() {
		// Insertion order is kept, so sites appear in the order their first live contract is met.
		Map<Integer, CustomerSiteSummaryVO> summaries = new LinkedHashMap<Integer, CustomerSiteSummaryVO>();
		for (Chead contract : getLiveContracts()) {
			Custsite site = contract.getCustomerSiteBean();
			// Contracts with no site bean do not appear in the summary.
			if (site == null)
				continue;
			CustomerSiteSummaryVO vo = summaries.get(site.getId());
			if (vo == null) {
				vo = new CustomerSiteSummaryVO();
				vo.setSiteId(site.getId());
				vo.setSiteNumber(site.getSite());
				vo.setDescription(site.getDescription());
				vo.setContracts(0);
				vo.setItemsOnHire(0);
				summaries.put(site.getId(), vo);
			}
			vo.setContracts(vo.getContracts() + 1);
			// Example: two contracts at one site, one with lines of qty 2 and 3 and one with qty
			// 1, give contracts 2 and items on hire 6.
			for (Chdetail line : contract.getChdetails())
				vo.setItemsOnHire(vo.getItemsOnHire() + line.getQty());
		}
		return new ArrayList<CustomerSiteSummaryVO>(summaries.values());
	}

	public List<Ihead> getInvoices() {
		return getEntityManager().createQuery(
				"SELECT i FROM Ihead i WHERE i.customerBean = :cust AND (i.typ IS NULL OR i.typ <> 'C') ORDER BY i.dat", Ihead.class)
				.setParameter("cust", entity).getResultList();
	}

	public List<Ihead> getCreditNotes() {
		return getEntityManager().createQuery(
				"SELECT i FROM Ihead i WHERE i.customerBean = :cust AND i.typ = 'C' ORDER BY i.dat", Ihead.class)
				.setParameter("cust", entity).getResultList();
	}

	public Pricelist getHirePricelist() {
		// A tender with no pricelist of that name falls through to STANDARD; the result is null
		// only if STANDARD is missing too.
		Pricelist pricelist = entity.getTender() == null ? null : pricelistNamed(entity.getTender());
		return pricelist != null ? pricelist : pricelistNamed(PdescService.STANDARD);
	}

	private Pricelist pricelistNamed(String name) {
		List<Pricelist> found = getEntityManager()
				.createQuery("SELECT p FROM Pricelist p WHERE p.nam = :nam", Pricelist.class)
				.setParameter("nam", name).getResultList();
		// When several pricelists share the name, the query sets no order, so which one is first
		// is not fixed.
		return found.isEmpty() ? null : found.get(0);
	}

	public boolean hasSalesPricelist() {
		// Runs the full lookup, so a stored key with no matching row counts as having none.
		return getSalesPricelist() != null;
	}

	public Pricelist getSalesPricelist() {
		return entity.getSalesPricelist() == null ? null : getEntityManager().find(Pricelist.class, entity.getSalesPricelist());
	}

	public boolean hasDiscountStructure() {
		return getDiscountStructure() != null;
	}

	public DiscStruct getDiscountStructure() {
		// The stored key is looked up directly; a null key gives null without querying.
		return entity.getDiscStruct() == null ? null : getEntityManager().find(DiscStruct.class, entity.getDiscStruct());
	}
}
