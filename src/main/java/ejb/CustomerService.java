/*
 * Serves customer data from a JPA persistence context. It reads a customer's contacts and sites
 * into value objects and turns rows from named monthly aggregate queries into month summary,
 * detail and profitability value objects. It also creates sites and contacts and updates a site's
 * coordinates. Each method from the customer lookup onward first calls checkEntityManager, which
 * only prints a warning when no EntityManager is present. The methods taking a LoginVO hold no
 * logic of their own: each wraps the same EntityManager and the login in a fresh cache object and
 * hands it, with the customer id, to a fresh CustomerProcess.
 */
package ejb;

import entity.Contact;
import entity.Cust;
import entity.Custsite;
import entity.CustsiteExt;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.log4j.Logger;

import process.CustomerProcess;

import valueObject.CustomerContactVO;
import valueObject.CustomerFullVO;
import valueObject.CustomerSiteSummaryVO;
import valueObject.CustomerSiteVO;
import valueObject.DocumentSearchVO;
import valueObject.DocumentVO;
import valueObject.LoginVO;
import valueObject.MonthDetailProfitabilityVO;
import valueObject.MonthDetailVO;
import valueObject.MonthProfitabilityVO;
import valueObject.MonthSummaryVO;
import valueObject.SledgerVO;

/**
 * As a stateless session bean with no transaction annotations, each public method runs under the
 * container's default REQUIRED transaction, so persisted entities are committed and any locks
 * taken are released only when the outermost call returns.
 */
@Stateless
@LocalBean
public class CustomerService {

    private Logger logger = Logger.getLogger(this.getClass());

    @PersistenceContext(unitName = "Together")
    private EntityManager em;

    /**
     * Returns whatever container injection or setEm placed last, or null when neither has
     * happened.
     */
    public EntityManager getEm() {
        return em;
    }

    /**
     * Prints a warning if the EntityManager has not been set.
     */
    private void checkEntityManager() {
        // The warning goes to standard output rather than the logger, and the method returns
        // normally either way.
        if (em == null) {
            System.out.println("ejb.CustomerService Entity Manager is NULL, use " +
                    "setEm() to set it.");
        }
    }

    /**
     * Sets the EntityManager.
     *
     * @param em EntityManager to use.
     */
    public void setEm(EntityManager em) {
        this.em = em;
    }

    /**
     * Looks a customer up by its depot and code pair through a named query; getSingleResult throws
     * NoResultException when no row matches and NonUniqueResultException when several do, rather
     * than returning null.
     */
    public Cust getCustomerByCompoundKey(Integer depot, String cod) {
        checkEntityManager();
        Query q = em.createNamedQuery("Cust.findByDepotCust");
        q.setParameter("depot", depot);
        q.setParameter("cust", cod);
        return (Cust) q.getSingleResult();
    }

    public List<CustomerContactVO> contactList(Integer customerId) {
        checkEntityManager();
        ArrayList<CustomerContactVO> al = new ArrayList<CustomerContactVO>();

        // em.find returns null for an unknown id, and that case yields an empty list after
        // printing a notice instead of throwing.
        Cust cust = em.find(Cust.class, customerId);
        if (cust == null) {
            System.out.println("Customer not found");
            return al;
        }

        // Contacts are read through the customer's own association, so they come in whatever order
        // that collection yields; each contact's name is also echoed to standard output.
        Iterator<Contact> iter = cust.getContacts().iterator();
        while (iter.hasNext()) {
            Contact contact = iter.next();
            CustomerContactVO cvo = new CustomerContactVO();
            cvo.setEmail(contact.getEmail());
            cvo.setFax(contact.getFax());
            cvo.setGreeting(contact.getGreeting());
            cvo.setNam(contact.getNam());
            cvo.setNsuk(contact.getNsuk());
            cvo.setPhone(contact.getPhone());
            System.out.println(contact.getNam());
            al.add(cvo);
        }
        return al;
    }

    public List<MonthSummaryVO> ioSummaryByMonth(Integer customerId) {
        checkEntityManager();
        ArrayList<MonthSummaryVO> iosumm = new ArrayList<MonthSummaryVO>();
        // The customer id is bound as positional parameter 1, and each result row is an untyped
        // array of year, month and total.
        List<Object[]> returned = em.createNamedQuery("Cust.ioSummaryByMonth").
                setParameter(1, customerId).
                getResultList();
        Iterator<Object[]> iter = returned.iterator();
        while (iter.hasNext()) {
            Object oa[] = iter.next();
            MonthSummaryVO msVo = new MonthSummaryVO();
            // Year and month arrive as Double values and are truncated to Integer, so 2013.0 and
            // 4.0 become 2013 and 4; a column of another numeric type would make the cast throw
            // ClassCastException.
            msVo.setYear(new Integer(((Double) oa[0]).intValue()));
            msVo.setMonth(new Integer(((Double) oa[1]).intValue()));
            msVo.setTotal((BigDecimal) oa[2]);
            iosumm.add(msVo);
        }
        return iosumm;
    }

    public List<MonthDetailVO> ioDetailByMonth(Integer customerId) {
        checkEntityManager();
        ArrayList<MonthDetailVO> iosumm = new ArrayList<MonthDetailVO>();
        List<Object[]> returned = em.createNamedQuery("Cust.ioDetailByMonth").
                setParameter(1, customerId).
                getResultList();
        Iterator<Object[]> iter = returned.iterator();
        while (iter.hasNext()) {
            Object oa[] = iter.next();
            MonthDetailVO mdVo = new MonthDetailVO();
            mdVo.setYear(new Integer(((Double) oa[0]).intValue()));
            mdVo.setMonth(new Integer(((Double) oa[1]).intValue()));
            // Column 2 becomes the description through toString, and columns 3 and 4 are the goods
            // total and the quantity as BigDecimal.
            mdVo.setDescription(oa[2].toString());
            mdVo.setTotalGoods((BigDecimal) oa[3]);
            mdVo.setTotalQty((BigDecimal) oa[4]);
            iosumm.add(mdVo);
        }
        return iosumm;
    }

    public List<MonthSummaryVO> ihSummaryByMonth(Integer customerId) {
        checkEntityManager();
        ArrayList<MonthSummaryVO> iosumm = new ArrayList<MonthSummaryVO>();
        // Same row shape and conversion as ioSummaryByMonth, but the rows come from the
        // Cust.ihSummaryByMonth query.
        List<Object[]> returned = em.createNamedQuery("Cust.ihSummaryByMonth").
                setParameter(1, customerId).
                getResultList();
        Iterator<Object[]> iter = returned.iterator();
        while (iter.hasNext()) {
            Object oa[] = iter.next();
            MonthSummaryVO msVo = new MonthSummaryVO();
            msVo.setYear(new Integer(((Double) oa[0]).intValue()));
            msVo.setMonth(new Integer(((Double) oa[1]).intValue()));
            msVo.setTotal((BigDecimal) oa[2]);
            iosumm.add(msVo);
        }
        return iosumm;
    }

    public List<MonthDetailVO> ihDetailByMonth(Integer customerId) {
        checkEntityManager();
        ArrayList<MonthDetailVO> iosumm = new ArrayList<MonthDetailVO>();
        // Same row shape and conversion as ioDetailByMonth, but the rows come from the
        // Cust.ihDetailByMonth query.
        List<Object[]> returned = em.createNamedQuery("Cust.ihDetailByMonth").
                setParameter(1, customerId).
                getResultList();
        Iterator<Object[]> iter = returned.iterator();
        while (iter.hasNext()) {
            Object oa[] = iter.next();
            MonthDetailVO mdVo = new MonthDetailVO();
            mdVo.setYear(new Integer(((Double) oa[0]).intValue()));
            mdVo.setMonth(new Integer(((Double) oa[1]).intValue()));
            mdVo.setDescription(oa[2].toString());
            mdVo.setTotalGoods((BigDecimal) oa[3]);
            mdVo.setTotalQty((BigDecimal) oa[4]);
            iosumm.add(mdVo);
        }
        return iosumm;
    }

    public List<MonthProfitabilityVO> ioProfitabilityByMonth(Integer customerId) {
        checkEntityManager();
        ArrayList<MonthProfitabilityVO> iosumm = new ArrayList<MonthProfitabilityVO>();
        // Each row holds a period label in column 0, followed by the sales and cost totals as
        // BigDecimal.
        List<Object[]> returned = em.createNamedQuery("Cust.ioSummaryProfitabilityByMonth").
                setParameter(1, customerId).
                getResultList();
        Iterator<Object[]> iter = returned.iterator();
        while (iter.hasNext()) {
            Object oa[] = iter.next();
            MonthProfitabilityVO mpVo = new MonthProfitabilityVO();
            mpVo.setPeriod(oa[0].toString());
            mpVo.setTotalSales(((BigDecimal) oa[1]).doubleValue());
            // Only the cost is rounded to two places, half up, before conversion to double, so a
            // cost of 10.125 becomes 10.13, while a sales total of 10.125 keeps its full
            // precision.
            mpVo.setTotalCost(((BigDecimal) oa[2]).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            iosumm.add(mpVo);
        }
        return iosumm;
    }

    public List<MonthDetailProfitabilityVO> ioDetailProfitabilityByMonth(Integer customerId, String stringDate) {
        checkEntityManager();
        ArrayList<MonthDetailProfitabilityVO> iodet = new ArrayList<MonthDetailProfitabilityVO>();
        Date dateDate = null;
        // The date must be in yyyy-MM-dd form; SimpleDateFormat is lenient by default, so
        // out-of-range parts roll over, for example 2013-13-01 parses as 2014-01-01. A new
        // formatter is built on each call, so no instance of this non-thread-safe class is shared.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateDate = formatter.parse(stringDate);
        } catch (ParseException e) {
            // Unparseable text such as 01/02/2013 surfaces as an unchecked
            // IllegalArgumentException wrapping the ParseException, before any query runs.
            throw new IllegalArgumentException(e);
        }
        // The customer id and the parsed date are bound as positional parameters 1 and 2.
        List<Object[]> returned = em.createNamedQuery("Cust.ioDetailProfitabilityByMonth").
                setParameter(1, customerId).setParameter(2, dateDate).
                getResultList();
        Iterator<Object[]> iter = returned.iterator();
        while (iter.hasNext()) {
            Object oa[] = iter.next();
            MonthDetailProfitabilityVO mpVo = new MonthDetailProfitabilityVO();
            // Columns 0 to 4 are code, description, sales, cost and quantity; unlike the monthly
            // profitability list, no rounding is applied here.
            mpVo.setCode(oa[0].toString());
            mpVo.setDescription(oa[1].toString());
            mpVo.setTotalSales(((BigDecimal) oa[2]).doubleValue());
            mpVo.setTotalCost(((BigDecimal) oa[3]).doubleValue());
            mpVo.setQty(((BigDecimal) oa[4]).doubleValue());
            iodet.add(mpVo);
        }
        return iodet;
    }

    public List<CustomerSiteVO> siteList(Integer customerId) {
        checkEntityManager();
        ArrayList<CustomerSiteVO> al = new ArrayList<CustomerSiteVO>();

        // An unknown customer id gives an empty list without any notice.
        Cust cust = em.find(Cust.class, customerId);
        if (cust == null) {
            return al;
        }

        Iterator<Custsite> iter = cust.getSites().iterator();
        while (iter.hasNext()) {
            Custsite site = iter.next();
            CustomerSiteVO cvo = new CustomerSiteVO();
            // siteNumber is taken from the site field that createSite numbers per customer, while
            // id is copied separately.
            cvo.setSiteNumber(site.getSite());
            cvo.setActive(site.getActive());
            cvo.setAdd1(site.getAdd1());
            cvo.setAdd2(site.getAdd2());
            cvo.setAdd3(site.getAdd3());
            cvo.setAdd4(site.getAdd4());
            cvo.setCalendar(site.getCalendar());
            cvo.setDescription(site.getDescription());
            cvo.setDistance(site.getDistance());
            cvo.setFax(site.getFax());
            cvo.setId(site.getId());
            cvo.setPhone(site.getPhone());
            al.add(cvo);
        }
        return al;
    }

    public Custsite createSite(Integer customerId, String siteDescription, String siteAddress) {
        checkEntityManager();
        // The customer row is locked with PESSIMISTIC_WRITE until the transaction ends, so
        // concurrent createSite calls for the same customer wait here and cannot read the same
        // maximum site number below. The customer id must exist, because its depot and code are
        // read immediately.
        Cust cust = em.find(Cust.class, customerId, LockModeType.PESSIMISTIC_WRITE);
        Custsite cs = new Custsite();
        cs.setDepot(cust.getDepot());
        cs.setCust(cust.getCod());
        cs.setDescription(siteDescription);
        cs.setAdd1(siteAddress);

        // Custsite.MaxId gives the highest site number for this depot and customer, or null when
        // there are none. The new site takes that maximum plus one, so existing sites 1, 2 and 5
        // give 6, and no sites give 1.
        Query q = em.createNamedQuery("Custsite.MaxId");
        q.setParameter("depot", cust.getDepot());
        q.setParameter("cust", cust.getCod());
        Integer maxId = (Integer) q.getSingleResult();
        if (maxId == null) {
            maxId = new Integer(0);
        }
        maxId = maxId + 1;
        cs.setActive("Y");
        cs.setSite(maxId);
        em.persist(cs);

        // Every new site gets an extension row with coordinates 0.00 and 0.00, which
        // updateSiteCoordinates later overwrites in place.
        CustsiteExt csext = new CustsiteExt();
        csext.setLat(new BigDecimal("0.00"));
        csext.setLng(new BigDecimal("0.00"));
        em.persist(csext);

        // The extension is persisted before it is linked; because cs is already managed, the
        // second persist only keeps it managed, and the link is written with the flush.
        cs.setSiteNav(csext);
        em.persist(cs);
        // Flushing sends the inserts now, so database errors reach the caller inside this call
        // rather than at commit.
        em.flush();
        return cs;
    }

    public Contact createContact(Integer customerId, CustomerContactVO contactVO) {
        checkEntityManager();
        // The customer must exist; its depot and code are copied onto the contact, and the contact
        // type is always set to "P".
        Cust cust = em.find(Cust.class, customerId);
        Contact contact = new Contact();
        contact.setDepot(cust.getDepot());
        contact.setCod(cust.getCod());
        contact.setNam(contactVO.getNam());
        contact.setEmail(contactVO.getEmail());
        contact.setPhone(contactVO.getPhone());
        contact.setTyp("P");

        em.persist(contact);
        // Flushing performs the insert inside this call, so constraint failures surface here
        // rather than at commit.
        em.flush();
        return contact;
    }

    public void updateSiteCoordinates(Integer siteId, BigDecimal myLat, BigDecimal myLng) {
        checkEntityManager();
        // siteId is looked up as the Custsite entity key.
        Custsite cs = em.find(Custsite.class, siteId);
        // A site without an extension gets a new one created and linked. Otherwise the existing
        // extension's latitude and longitude are overwritten, and because the extension is
        // managed, the change is written at commit.
        if (cs.getSiteNav() == null) {
            CustsiteExt cse = new CustsiteExt();
            cse.setLat(myLat);
            cse.setLng(myLng);
            em.persist(cse);
            cs.setSiteNav(cse);
            em.persist(cs);
        } else {
            cs.getSiteNav().setLat(myLat);
            cs.getSiteNav().setLng(myLng);
            em.persist(cs);
        }
    }

    public List<SledgerVO> getLedgerTransactions(LoginVO login, Integer customerId) {
        checkEntityManager();
        // The cache here is the fully qualified web DCSCache class, which is distinct from the
        // ejb.DCSCache singleton. It is built around this bean's EntityManager and, like the
        // CustomerProcess, is created on each call, so nothing carries over between requests.
        ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
        cache.setLogin(login);
        CustomerProcess customerProcess = new CustomerProcess();
        return customerProcess.getTransactions(cache, customerId);
    }

    public DocumentVO getAllReturns(LoginVO login, Integer customerId) {
        checkEntityManager();
        // Same per-call setup as getLedgerTransactions; only the CustomerProcess method that is
        // called differs.
        ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
        cache.setLogin(login);
        CustomerProcess customerProcess = new CustomerProcess();
        return customerProcess.getAllReturns(cache, customerId);
    }

    public List<DocumentSearchVO> getCustomerContractSearch(LoginVO login, Integer customerId) {
        checkEntityManager();
        ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
        cache.setLogin(login);
        CustomerProcess customerProcess = new CustomerProcess();
        return customerProcess.getCustomerContractSearch(cache, customerId);
    }

    public List<DocumentSearchVO> getCustomerSiteSearch(LoginVO login, Integer customerId, Integer siteId) {
        checkEntityManager();
        // siteId is passed through unchanged as a third argument, unlike the other search methods.
        ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
        cache.setLogin(login);
        CustomerProcess customerProcess = new CustomerProcess();
        return customerProcess.getCustomerSiteSearch(cache, customerId, siteId);
    }

    public List<DocumentSearchVO> getCustomerOrderSearch(LoginVO login, Integer customerId) {
        checkEntityManager();
        ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
        cache.setLogin(login);
        CustomerProcess customerProcess = new CustomerProcess();
        return customerProcess.getCustomerOrderSearch(cache, customerId);
    }

    public List<DocumentSearchVO> getCustomerQuotationSearch(LoginVO login, Integer customerId) {
        checkEntityManager();
        ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
        cache.setLogin(login);
        CustomerProcess customerProcess = new CustomerProcess();
        return customerProcess.getCustomerQuotationSearch(cache, customerId);
    }

    public List<CustomerSiteSummaryVO> getCustomerSiteSummary(LoginVO login, Integer customerId) {
        checkEntityManager();
        ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
        cache.setLogin(login);
        CustomerProcess customerProcess = new CustomerProcess();
        return customerProcess.getCustomerSiteSummary(cache, customerId);
    }

    public CustomerFullVO getFullCustomerDetails(LoginVO login, Integer customerId) {
        checkEntityManager();
        ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
        cache.setLogin(login);
        CustomerProcess customerProcess = new CustomerProcess();
        return customerProcess.getFullCustomerDetails(cache, customerId);
    }

    public List<DocumentSearchVO> getCustomerInvoiceSearch(LoginVO login, Integer customerId) {
        checkEntityManager();
        ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
        cache.setLogin(login);
        CustomerProcess customerProcess = new CustomerProcess();
        return customerProcess.getCustomerInvoiceSearch(cache, customerId);
    }

    public List<DocumentSearchVO> getCustomerCreditNoteSearch(LoginVO login, Integer customerId) {
        checkEntityManager();
        ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
        cache.setLogin(login);
        CustomerProcess customerProcess = new CustomerProcess();
        return customerProcess.getCustomerCreditNoteSearch(cache, customerId);
    }
}
