/*
 * Integration tests for the facade's customer enquiry methods, run through ContainerTest's
 * container and entity manager. Each test seeds rows for a new customer in one transaction through
 * setUp, which then evicts the shared cache. It then compares what the facade returns with
 * expected lists, after rows has flattened both sides to sorted strings. The cust field and the
 * numbers recorded while seeding are shared between the helpers and the assertions, so customer()
 * must run before site, ihead or contract, which all read cust. Codes come from a counter seeded
 * from the clock, so repeated runs against one database do not reuse them.
 */
package ie.galrirel.service;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import entity.Chdetail;
import entity.Chead;
import entity.CheadPK;
import entity.Codetail;
import entity.Contact;
import entity.Cust;
import entity.CustOrder;
import entity.Custsite;
import entity.CustsiteExt;
import entity.Ihdetail;
import entity.Ihead;
import entity.Iodetail;
import entity.Pdesc;
import entity.Product;
import entity.ProductType;
import entity.Quote;
import entity.Sledger;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;

import valueObject.DocumentSearchVO;
import valueObject.LoginVO;

public class CustomerEnquiryTest extends ContainerTest {

	private final LoginVO login = new LoginVO();
	private Cust cust;
	/**
	 * a, b and d receive contract numbers and quote, order, invoice and credit the document
	 * numbers written by documents(); the search assertions read them after it returns.
	 */
	private int a, b, d, quote, order, invoice, credit;

	{
		// Every facade call that takes a login gets location 1 and operator 1; the seeded
		// documents are also written with location 1.
		login.setLocation(1);
		login.setOperator(1);
	}

	/**
	 * The start value is the clock in hundredths of a second, reduced to eight digits: a clock of
	 * 1700000000123 ms gives 170000000012 % 100000000 = 12, so the first unique() returns 13.
	 */
	private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() / 10 % 100000000));

	private static int unique() {
		// The remainder keeps each result below 100000000, so a code such as "CE" plus the number
		// stays at most ten characters.
		return SEQ.incrementAndGet() % 100000000;
	}

	private static Date date(String s) throws Exception {
		// The result is midnight of that day in the JVM's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").parse(s);
	}

	private static String plain(BigDecimal n) {
		// Null prints as "-" so a missing value still yields a comparable row; stripping zeros and
		// printing plainly turns both 10.00 and 1E+1 into "10", so the checks do not depend on the
		// scale the database returns.
		return n == null ? "-" : n.stripTrailingZeros().toPlainString();
	}

	private static <T> List<String> rows(List<T> list, Function<T, String> row) {
		// Sorting makes each comparison independent of the order in which the facade returns its
		// rows.
		return list.stream().map(row).sorted().collect(Collectors.toList());
	}

	/** Data is written with its key columns only; the shared cache is dropped so the program reads it back. */
	private <T> T setUp(Callable<T> work) throws Exception {
		T result = inTx(work);
		em.getEntityManagerFactory().getCache().evictAll();
		return result;
	}

	/**
	 * Seeded rows point to the customer by depot and code, while the facade calls receive
	 * cust.getId().
	 */
	private Cust customer() {
		Cust x = new Cust();
		x.setDepot(1);
		x.setCod("CE" + unique());
		x.setNam("Enquiry " + x.getCod());
		em.persist(x);
		return x;
	}

	/**
	 * A null nav leaves the site without coordinates, which the full details show as "-".
	 */
	private Custsite site(int number, String description, CustsiteExt nav) {
		Custsite s = new Custsite();
		s.setDepot(cust.getDepot());
		s.setCust(cust.getCod());
		s.setSite(number);
		s.setDescription(description);
		s.setSiteNav(nav);
		em.persist(s);
		return s;
	}

	/**
	 * The total is built from a string, so a figure such as "24.6" keeps its exact decimal value
	 * for the amount checks.
	 */
	private Ihead ihead(String typ, String dat, int number, String tot) throws Exception {
		Ihead h = new Ihead();
		h.setLocation(1);
		h.setTyp(typ);
		h.setDepot(cust.getDepot());
		h.setCust(cust.getCod());
		h.setDat(date(dat));
		h.setDocNumber(number);
		h.setTot(new BigDecimal(tot));
		em.persist(h);
		return h;
	}

	private void io(Ihead h, String product, String descr, String qty, String goods, String cost) {
		Iodetail l = new Iodetail();
		l.setIhead(h);
		l.setProduct(product);
		l.setDescr(descr);
		l.setQty(new BigDecimal(qty));
		l.setGoods(new BigDecimal(goods));
		l.setUnitCost(new BigDecimal(cost));
		em.persist(l);
	}

	private void ih(Ihead h, String descr, int qty, String goods) {
		Ihdetail l = new Ihdetail();
		l.setIhead(h);
		l.setDescr(descr);
		l.setQty(qty);
		l.setGoods(new BigDecimal(goods));
		em.persist(l);
	}

	/**
	 * The contract number comes from unique() under location 1. With a null pdesc no hire line is
	 * written; otherwise one line, numbered 1, hires hireQty of that pdesc.
	 */
	private int contract(Integer site, Pdesc pdesc, int hireQty) {
		Chead h = new Chead();
		h.setId(new CheadPK(1, unique()));
		h.setDepot(cust.getDepot());
		h.setCust(cust.getCod());
		h.setSite(site);
		em.persist(h);
		if (pdesc != null) {
			Chdetail l = new Chdetail();
			l.setLocation(1);
			l.setContract(h.getId().getContract());
			l.setLin(1);
			l.setDepot(cust.getDepot());
			l.setCust(cust.getCod());
			l.setPdesc(pdesc.getCod());
			l.setQty(hireQty);
			em.persist(l);
		}
		return h.getId().getContract();
	}

	@Test
	public void contactsSitesAndFullDetails() throws Exception {
		setUp(() -> {
			cust = customer();
			for (String name : asList("Ann", "Bob")) {
				Contact contact = new Contact();
				contact.setDepot(cust.getDepot());
				contact.setCod(cust.getCod());
				contact.setNam(name);
				em.persist(contact);
			}
			CustsiteExt nav = new CustsiteExt();
			nav.setLat(new BigDecimal("53.1"));
			nav.setLng(new BigDecimal("-6.2"));
			em.persist(nav);
			site(1, "Quarry", nav);
			return site(2, "Yard", null);
		});
		// Id -1 belongs to no customer, so both lookups below are expected to return empty lists
		// rather than null.
		assertEquals(asList("Ann", "Bob"), rows(facade.getContacts(cust.getId()), x -> x.getNam()));
		assertEquals(asList("1 Quarry", "2 Yard"), rows(facade.getCustomerSites(cust.getId()), x -> x.getSiteNumber() + " " + x.getDescription()));
		assertEquals(emptyList(), facade.getContacts(-1));
		assertEquals(emptyList(), facade.getCustomerSites(-1));

		valueObject.CustomerFullVO full = facade.getFullCustomerDetails(login, cust.getId());
		assertEquals(cust.getNam(), full.getCustomer().getName());
		assertEquals(asList("Ann", "Bob"), rows(full.getContacts(), x -> x.getNam()));
		// Yard was stored without a CustsiteExt, so its latitude is null and plain prints "-".
		assertEquals(asList("Quarry 53.1", "Yard -"), rows(full.getSites(), x -> x.getDescription() + " " + plain(x.getLat())));
	}

	@Test
	public void monthlyFigures() throws Exception {
		setUp(() -> {
			cust = customer();
			Ihead jan = ihead("I", "2023-01-15", unique(), "55"), feb = ihead("I", "2023-02-03", unique(), "80");
			io(jan, "P1", "Bolts", "2", "10", "3");
			io(jan, "P2", "Nuts", "1", "5", "1.5");
			io(feb, "P1", "Bolts", "4", "20", "3");
			ih(jan, "Mixer", 1, "40");
			ih(feb, "Mixer", 2, "60");
			// a credit note's lines are stored positive and count against January
			Ihead credit = ihead("C", "2023-01-20", unique(), "20");
			io(credit, "P1", "Bolts", "1", "5", "3");
			ih(credit, "Mixer", 1, "15");
			return null;
		});
		Integer id = cust.getId();
		// Goods are summed per month, with credit lines subtracted: January is 10 + 5 - 5 = 10 and
		// February is 20.
		assertEquals(asList("2023-1 10", "2023-2 20"), rows(facade.getIoSummaryByMonth(id), x -> x.getYear() + "-" + x.getMonth() + " " + plain(x.getTotal())));
		// Per description and month: January Bolts is 10 - 5 = 5 with quantity 2 - 1 = 1, Nuts is
		// 5 with 1, and February Bolts is 20 with 4.
		assertEquals(asList("2023-1 Bolts 5 1", "2023-1 Nuts 5 1", "2023-2 Bolts 20 4"), rows(facade.getIoDetailByMonth(id),
				x -> x.getYear() + "-" + x.getMonth() + " " + x.getDescription() + " " + plain(x.getTotalGoods()) + " " + plain(x.getTotalQty())));
		// January hire lines give 40 - 15 = 25 and February gives 60.
		assertEquals(asList("2023-1 25", "2023-2 60"), rows(facade.getIhSummaryByMonth(id), x -> x.getYear() + "-" + x.getMonth() + " " + plain(x.getTotal())));
		// The January credit returns the one Mixer invoiced, so its quantity nets to 1 - 1 = 0.
		assertEquals(asList("2023-1 Mixer 25 0", "2023-2 Mixer 60 2"), rows(facade.getIhDetailByMonth(id),
				x -> x.getYear() + "-" + x.getMonth() + " " + x.getDescription() + " " + plain(x.getTotalGoods()) + " " + plain(x.getTotalQty())));
		// cost is quantity times unit cost: January 2 x 3 + 1 x 1.5 - 1 x 3
		assertEquals(asList("2023-01 10.0 4.5", "2023-02 20.0 12.0"), rows(facade.ioProfitabilityByMonth(id),
				x -> x.getPeriod() + " " + x.getTotalSales() + " " + x.getTotalCost()));
		// The date 2023-01-20 yields January's figures per product. For P1 these are sales 10 - 5
		// = 5, cost 2 x 3 - 1 x 3 = 3 and quantity 1. For P2 they are 5, 1.5 and 1.
		assertEquals(asList("P1 Bolts 5.0 3.0 1.0", "P2 Nuts 5.0 1.5 1.0"), rows(facade.ioDetailProfitabilityByMonth(id, "2023-01-20"),
				x -> x.getCode() + " " + x.getDescription() + " " + x.getTotalSales() + " " + x.getTotalCost() + " " + x.getQty()));
	}

	@Test
	public void ledger() throws Exception {
		setUp(() -> {
			cust = customer();
			// The March credit is written before the February invoice; the assertion below expects
			// the invoice first, the reverse of insertion order and the oldest date first.
			for (String[] t : new String[][] { { "2023-03-01", "C", "CN7", "-5", "-5" }, { "2023-02-01", "I", "INV9", "18.45", "10" } }) {
				Sledger s = new Sledger();
				s.setCustomer(cust.getId());
				s.setDat(date(t[0]));
				s.setTyp(t[1]);
				s.setRef(t[2]);
				s.setAmount(new BigDecimal(t[3]));
				s.setOutstanding(new BigDecimal(t[4]));
				em.persist(s);
			}
			return null;
		});
		assertEquals(asList("I INV9 18.45 10.0", "C CN7 -5.0 -5.0"), facade.customerTransactions(login, cust.getId()).stream()
				.map(x -> x.getTransactionType() + " " + x.getReference() + " " + x.getAmount() + " " + x.getOutstanding()).collect(Collectors.toList()));
	}

	/** Live contracts a (site 1: hire 3 and sales 2), b (no site: hire 2), d (site 1: hire 1); c (site 2) has no lines. */
	private void documents() throws Exception {
		setUp(() -> {
			cust = customer();
			site(1, "Quarry", null);
			site(2, "Yard", null);
			Pdesc pdesc = new Pdesc();
			pdesc.setCod("PD" + unique());
			pdesc.setTyp("M");
			em.persist(pdesc);
			Product product = new Product();
			product.setCod("PR" + unique());
			em.persist(product);
			ProductType type = new ProductType();
			type.setProductBean(product);
			em.persist(type);
			a = contract(1, pdesc, 3);
			b = contract(null, pdesc, 2);
			// This contract on site 2 gets no lines, so it appears neither among the returns nor
			// in the site summary or contract search.
			contract(2, null, 0);
			d = contract(1, pdesc, 1);
			Codetail sale = new Codetail();
			sale.setLocation(1);
			sale.setContract(a);
			sale.setLin(2);
			sale.setProductType(type.getNsuk());
			sale.setQty(new BigDecimal("2"));
			em.persist(sale);
			Quote q = new Quote();
			q.setLocation(1);
			q.setNumber(quote = unique());
			q.setDepot(cust.getDepot());
			q.setCust(cust.getCod());
			em.persist(q);
			CustOrder o = new CustOrder();
			o.setLocation(1);
			o.setNumber(order = unique());
			o.setDepot(cust.getDepot());
			o.setAccountCode(cust.getCod());
			o.setOrderNo("PO-1");
			em.persist(o);
			ihead("I", "2023-01-15", invoice = unique(), "24.6");
			ihead("C", "2023-01-16", credit = unique(), "12.3");
			return null;
		});
	}

	@Test
	public void returnsAndSiteSummary() throws Exception {
		documents();
		// Each hire line gives an H row with its quantity and each sale line an S row; contract c
		// contributes nothing.
		assertEquals(asList("H" + a + " 3.0", "H" + b + " 2.0", "H" + d + " 1.0", "S" + a + " 2.0"),
				rows(facade.getAllReturns(login, cust.getId()).getDocumentDetails(), x -> x.getDetailLineType() + x.getContractNumber() + " " + x.getQty()));
		// Only Quarry is listed: its contracts a and d give 2, and items on hire are 3 + 1 = 4, so
		// a's two sold items are not counted.
		assertEquals(asList("1 Quarry 2 4"), rows(facade.getCustomerSiteSummary(login, cust.getId()),
				x -> x.getSiteNumber() + " " + x.getDescription() + " " + x.getContracts() + " " + x.getItemsOnHire()));
	}

	@Test
	public void documentSearches() throws Exception {
		documents();
		Integer id = cust.getId();
		Function<DocumentSearchVO, String> row = x -> x.getDocumentType() + " " + x.getReference();
		// References are location 1, a slash and the contract number; c is absent from the
		// expected list.
		assertEquals(rows(asList(a, b, d), x -> "1 1/" + x), rows(facade.getCustomerContractSearch(login, id), row));
		// The summary has the single Quarry row, so entry 0 gives that site's id.
		Integer quarry = facade.getCustomerSiteSummary(login, id).get(0).getSiteId();
		assertEquals(rows(asList(a, d), x -> "1 1/" + x + " Quarry"), rows(facade.getCustomerSiteSearch(login, id, quarry), x -> row.apply(x) + " " + x.getSiteName()));
		// Site id -1 selects contracts with no site, which here is only b.
		assertEquals(asList("1 1/" + b), rows(facade.getCustomerSiteSearch(login, id, -1), row));
		// The site at index 1 of getCustomerSites is expected to match no contracts.
		assertEquals(emptyList(), facade.getCustomerSiteSearch(login, id, facade.getCustomerSites(id).get(1).getId()));
		assertEquals(asList("9 " + order + " PO-1"), rows(facade.getCustomerOrderSearch(login, id), x -> row.apply(x) + " " + x.getOrderNumber()));
		assertEquals(asList("8 " + quote), rows(facade.getCustomerQuotationSearch(login, id), row));
		assertEquals(asList("10 " + invoice + " 24.6"), rows(facade.getCustomerInvoiceSearch(login, id), x -> row.apply(x) + " " + x.getAmount()));
		assertEquals(asList("11 " + credit + " 12.3"), rows(facade.getCustomerCreditNoteSearch(login, id), x -> row.apply(x) + " " + x.getAmount()));
	}
}
