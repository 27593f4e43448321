/*
 * Checks the facade's availability and hire-pricing calls against a fixture built once per JVM:
 * three depots, one VAT code at 20%, a weekday-only policy, a plain customer, and plant A1 with
 * stock rows and two open contract lines. Each test adds its own plants, rates, pricelists,
 * customers and discount structures through small helpers, each persisting inside inTx. It then
 * evicts the shared cache so the facade reads the new rows. Every code carries the suffix S, plus
 * a counter from next, so search words match only this run's data. Most prices come through line,
 * which searches from Monday 10:00 to a chosen return and returns the single priced document line.
 */
package ie.galrirel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import entity.CalendarDay;
import entity.Chdetail;
import entity.Chead;
import entity.CheadPK;
import entity.Cust;
import entity.CustOrder;
import entity.Depot;
import entity.DiscStruct;
import entity.DiscStructDetail;
import entity.Hrate;
import entity.ORental;
import entity.Pavail;
import entity.Pdesc;
import entity.Pdsearch;
import entity.Policy;
import entity.Pricelist;
import entity.Product;
import entity.ProductType;
import entity.SalesPrice;
import entity.Single;
import entity.StockMovement;
import entity.Vat;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;

import valueObject.AvailSearchVO;
import valueObject.AvailabilityVO;
import valueObject.DocumentDetailVO;
import valueObject.DocumentVO;
import valueObject.HratesVO;
import valueObject.LoginVO;
import valueObject.PlantOnHireVO;
import valueObject.ProductPriceVO;

/** Jobs 33-38 (availability and prices) and the hire pricing rules behind them. */
public class PricingTest extends ContainerTest {

	/**
	 * The clock value is folded into the range 1.70e9 to 1.76e9, which is six digits in base 36;
	 * substring(1) drops the first digit and leaves five characters.
	 */
	private static final String S = Long.toString(Math.abs(System.nanoTime()) % 60000000L + 1700000000L, 36).toUpperCase().substring(1);
	/**
	 * Static, because JUnit makes a new instance for each test, so the fixture built by the first
	 * test carries over to later ones; seq feeds next.
	 */
	private static int depot, vat, seq;
	private static Policy weekdays;
	private static Cust plain;
	private static Pdesc av;

	@Before
	public void fixture() throws Exception {
		// A non-null av means an earlier test already built the fixture.
		if (av != null)
			return;
		// floorMod keeps the offset non-negative, so depot codes run from 10,000,000 to
		// 1,009,999,999, and depot + 2 still fits in an int.
		depot = 10000000 + (int) Math.floorMod(System.nanoTime(), 1000000000L);
		// depot % 22000 keeps vat between 10000 and 31999, under the short limit of 32767; for
		// example, depot 10,044,123 gives 10000 + 12123 = 22123.
		vat = 10000 + depot % 22000; // the pricing code carries VAT codes as short
		inTx(() -> {
			for (int i = 0; i < 3; i++) {
				Depot d = new Depot();
				d.setCod(depot + i);
				d.setDescr("Depot " + S + i);
				em.persist(d);
			}
			Vat v = new Vat();
			v.setVcode(vat);
			v.setRate(new BigDecimal("20.00"));
			em.persist(v);
			return null;
		});
		weekdays = policy("N", "N", 5, "N");
		plain = cust(weekdays, null, null, null, null);
		av = plant("A1", "M", "D", null, null);
		rate(av, "STANDARD", null, null, "10", "0", "40", "0");
		inTx(() -> {
			// Rows are {depot offset, status, qty}: depot 0 has 4 at status 1 and 3 at status 2,
			// depot 1 has 2 at status 3 and 0 at status 1, and depot 2 has 0 at status 1. The
			// tests read status 1 as available, 2 as on hire and 3 as in repair.
			int[][] rows = { { 0, 1, 4 }, { 0, 2, 3 }, { 1, 3, 2 }, { 1, 1, 0 }, { 2, 1, 0 } };
			for (int[] r : rows) {
				Pavail p = new Pavail();
				p.setPdesc(av.getCod());
				p.setLocation(depot + r[0]);
				p.setStat(r[1]);
				p.setQty(r[2]);
				em.persist(p);
			}
			// One contract keyed (depot, depot) with two A1 lines of quantity 1 and 2, due back
			// after one and two days, so plantOnHire finds two lines totalling 3.
			Chead c = new Chead();
			c.setId(new CheadPK(depot, depot));
			c.setDepot(depot);
			c.setCust(plain.getCod());
			c.setDat(new Date());
			em.persist(c);
			for (int lin = 1; lin <= 2; lin++) {
				Chdetail d = new Chdetail();
				d.setLocation(depot);
				d.setContract(depot);
				d.setLin(lin);
				d.setDepot(depot);
				d.setCust(plain.getCod());
				d.setPdesc(av.getCod());
				d.setReg("H");
				d.setQty(lin);
				d.setDateFrom(new Date());
				d.setDateDueBack(new LocalDate().plusDays(lin).toDate());
				em.persist(d);
			}
			return null;
		});
		// Clears the second-level cache, so the facade reads the rows just written instead of
		// entities cached earlier.
		evict();
	}

	private static void evict() {
		em.getEntityManagerFactory().getCache().evictAll();
	}

	/**
	 * Appends a rising counter to S, giving each helper call a code that is unique within the run.
	 */
	private static String next() {
		return S + (++seq);
	}

	/**
	 * sat and sun are Y/N flags for charging weekends, maxCharge caps the charged days in a week,
	 * and returnDay Y charges the return day. Flexi time is one hour and a day counts as eight
	 * hours, as the day-count and hourly tests rely on.
	 */
	private Policy policy(String sat, String sun, int maxCharge, String returnDay) throws Exception {
		Policy p = new Policy();
		p.setNam("PZ" + next());
		p.setSat(sat);
		p.setSun(sun);
		p.setMaxCharge(maxCharge);
		p.setReturnDay(returnDay);
		p.setUpToLast("N");
		p.setFlexiTime(Time.valueOf("01:00:00"));
		p.setHrsPerDay(8.0);
		return inTx(() -> { em.persist(p); return p; });
	}

	/**
	 * tender names the pricelist whose rates apply, hireDisc is a percentage taken off hire
	 * prices, and discStruct links a discount structure; each null argument leaves that field
	 * unset.
	 */
	private Cust cust(Policy policy, String calendar, String tender, String hireDisc, Integer discStruct) throws Exception {
		Cust c = new Cust();
		c.setDepot(depot);
		c.setCod("C" + next());
		c.setNam("Customer " + c.getCod());
		c.setPolicy(policy.getNam());
		c.setCalendar(calendar);
		c.setTender(tender);
		c.setHireDisc(hireDisc == null ? null : new BigDecimal(hireDisc));
		c.setDiscStruct(discStruct);
		return inTx(() -> { em.persist(c); return c; });
	}

	/** A plant description found by the search word Q + its code. */
	private Pdesc plant(String code, String typ, String period, String deptGroup, String dept) throws Exception {
		// The code is Q + S + code, and a Pdesc search row holds that whole code as its word, so a
		// search for the full code, or for a shared prefix such as Q + S + K, finds it.
		Pdesc p = new Pdesc();
		p.setCod("Q" + S + code);
		p.setDesc1("Plant " + code);
		p.setTyp(typ);
		p.setHireperiod(period);
		p.setVcode(vat);
		p.setDeptGroup(deptGroup);
		p.setDept(dept);
		return inTx(() -> {
			em.persist(p);
			Pdsearch w = new Pdsearch();
			w.setWord(p.getCod());
			w.setPdescBean(p);
			em.persist(w);
			return p;
		});
	}

	/**
	 * A non-null pricelist or pack narrows the rate to that pricelist or hire package; otherwise
	 * it is a general rate for the tender. When day1 is 10, days two to six taper as 9, 8, 7, 6
	 * and 5 for the day-count tests; otherwise they are zero.
	 */
	private void rate(Pdesc p, String tender, Integer pricelist, String pack, String day1, String hr, String week, String min) throws Exception {
		Hrate r = new Hrate();
		r.setPdesc(p.getCod());
		r.setTender(tender);
		r.setPricelist(pricelist);
		r.setHirePackage(pack);
		BigDecimal zero = BigDecimal.ZERO;
		r.setDay1(new BigDecimal(day1));
		r.setDay2(day1.equals("10") ? new BigDecimal(9) : zero);
		r.setDay3(day1.equals("10") ? new BigDecimal(8) : zero);
		r.setDay4(day1.equals("10") ? new BigDecimal(7) : zero);
		r.setDay5(day1.equals("10") ? new BigDecimal(6) : zero);
		r.setDay6(day1.equals("10") ? new BigDecimal(5) : zero);
		r.setHr(new BigDecimal(hr));
		r.setHalfDay(zero);
		r.setSame(zero);
		r.setWeek(new BigDecimal(week));
		r.setMinCharge(new BigDecimal(min));
		inTx(() -> { em.persist(r); return r; });
	}

	/**
	 * discountable 1 lets the customer's discount reduce this list's rates and 0 stops it; parent
	 * names the list whose rates apply when this one has none.
	 */
	private Pricelist pricelist(Integer parent, int discountable) throws Exception {
		Pricelist p = new Pricelist();
		p.setNam("PL" + next());
		p.setParent(parent);
		p.setDiscountable(discountable);
		return inTx(() -> { em.persist(p); return p; });
	}

	/**
	 * Persists any entity in its own transaction and returns the same object, so generated ids
	 * such as getNsuk can be read from it afterwards.
	 */
	private <T> T save(T entity) throws Exception {
		return inTx(() -> { em.persist(entity); return entity; });
	}

	/** 2030-01-day at hh:mm; 7 January 2030 is a Monday. */
	private static Date jan(int day, int hour, int minute) {
		// clear() zeroes seconds, milliseconds and every other field before set, so equal
		// arguments give equal Dates.
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2030, Calendar.JANUARY, day, hour, minute);
		return c.getTime();
	}

	/**
	 * Each end's date and time come from the same Date, so jan(7, 10, 0) yields a 10:00 start on
	 * day 7.
	 */
	private LoginVO login(Date from, Date to, double qty) {
		LoginVO l = new LoginVO();
		l.setOperator(1);
		l.setLocation(depot);
		l.setOperatingDate(from);
		l.setFromDate(from);
		l.setFromTime(from);
		l.setToDate(to);
		l.setToTime(to);
		l.setQty(qty);
		l.setNewLine(true);
		return l;
	}

	private DocumentVO doc(Cust c) {
		DocumentVO d = new DocumentVO();
		d.setAccountDepot(c.getDepot());
		d.setAccountCode(c.getCod());
		// The customer's tender goes in as the document's tender name, which the pricing tests use
		// to pick a pricelist.
		d.setTenderName(c.getTender());
		return d;
	}

	private List<AvailSearchVO> prices(Cust c, String word, Date from, Date to, double qty) {
		// Prices every plant whose search word starts with Q + S + word, without regard to stock.
		return facade.getPriceIgnoreAvailability(login(from, to, qty), doc(c), "Q" + S + word);
	}

	/** Prices the plant for the customer from Monday 7th 10:00 to the given return. */
	private DocumentDetailVO line(Cust c, String word, Date to, double qty) {
		List<AvailSearchVO> found = prices(c, word, jan(7, 10, 0), to, qty);
		// Exactly one match is required, so word must single out one plant.
		assertEquals(1, found.size());
		return found.get(0).getDocumentDetail();
	}

	private static void assertLine(DocumentDetailVO d, int days, double goods, double vatAmount) {
		// Days are compared as ints and money within 0.001; for example, assertLine(d, 5, 40, 8)
		// means five days, 40 goods and 8 VAT at 20%.
		assertEquals("days", days, d.getNumberOfDaysCharged().intValue());
		assertEquals("goods", goods, d.getGoodsAmount(), 0.001);
		assertEquals("vat", vatAmount, d.getVatAmount(), 0.001);
	}

	@Test
	public void depotAvailability() throws Exception {
		// A1 has stock rows at three depots, but the test expects two entries with the fixture
		// depot first, and none for the third depot, whose only row has quantity 0.
		List<AvailabilityVO> list = facade.getAvailability(av.getId());
		assertEquals(2, list.size());
		AvailabilityVO here = list.get(0), there = list.get(1);
		assertEquals(depot, here.getDepot().intValue());
		assertEquals("Depot " + S + 0, here.getDepotName());
		assertEquals(4, here.getAvailable().intValue());
		assertEquals(3, here.getOnHire().intValue());
		assertEquals(depot + 1, there.getDepot().intValue());
		assertEquals(2, there.getInRepair().intValue());
		assertEquals(0, there.getAvailable().intValue());
		// An unknown plant id gives an empty list.
		assertTrue(facade.getAvailability(-1).isEmpty());

		// singles count by the plant status the program ships
		Pdesc singles = plant("S1", "S", "D", null, null);
		// Two singles at status 1 and one at status 2 must count as 2 available and 1 on hire at
		// the one depot.
		inTx(() -> {
			for (int stat : new int[] { 1, 1, 2 }) {
				Single s = new Single();
				s.setCod("R" + next());
				s.setPdescBean(singles);
				s.setDepot(depot);
				s.setStat(stat);
				em.persist(s);
			}
			return null;
		});
		evict();
		list = facade.getAvailability(singles.getId());
		assertEquals(1, list.size());
		assertEquals(2, list.get(0).getAvailable().intValue());
		assertEquals(1, list.get(0).getOnHire().intValue());
	}

	@Test
	public void availabilityMatrixAndTestOrders() throws Exception {
		facade.availabilityMatrix(av.getCod());
		try {
			// An unknown plant code must throw a RuntimeException.
			facade.availabilityMatrix("NONE" + S);
			fail("unknown plant description");
		} catch (RuntimeException expected) {
		}
		// setupTestOrders is expected to leave exactly one order and one rental in the database:
		// 10 HOSE on a weekly period, from ten to fifteen days ahead.
		facade.setupTestOrders();
		List<ORental> rentals = inTx(() -> em.createQuery("SELECT r FROM ORental r", ORental.class).getResultList());
		List<CustOrder> orders = inTx(() -> em.createQuery("SELECT o FROM CustOrder o", CustOrder.class).getResultList());
		assertEquals(1, orders.size());
		assertEquals("BR 1331", orders.get(0).getAccountCode());
		assertEquals(1, rentals.size());
		ORental r = rentals.get(0);
		assertEquals("HOSE", r.getPdesc());
		assertEquals(10, r.getQty().intValue());
		assertEquals("W", r.getChargePeriod());
		assertEquals(new LocalDate().plusDays(10), new LocalDate(r.getDateFrom()));
		assertEquals(new LocalDate().plusDays(15), new LocalDate(r.getDateDueBack()));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void availabilityMatrixReturnedWithOpenEndedOrders() throws Exception {
		// a list the caller holds stays as it was returned
		List<AvailabilityVO> held = facade.getAvailability(av.getId());
		facade.getAvailability(-1);
		assertEquals(2, held.size());

		Pdesc m = plant("X1", "M", "D", null, null);
		inTx(() -> {
			Pavail p = new Pavail();
			p.setPdesc(m.getCod());
			p.setLocation(depot);
			p.setStat(1);
			p.setQty(5);
			em.persist(p);
			ORental r = new ORental(); // from the day after tomorrow, no due-back date
			r.setPdesc(m.getCod());
			r.setDateFrom(new LocalDate().plusDays(2).toDate());
			r.setQty(2);
			em.persist(r);
			return null;
		});
		evict();
		// matrix[0] holds the dates starting today, matrix[1] the row labels starting with TOTALS,
		// and matrix[2] one int[] per label. In the totals, totals[1] is the full 5, while
		// totals[2] and totals[29] are 3, because the order of 2 that starts two days out has no
		// due-back date.
		Object[] matrix = facade.availabilityMatrix(m.getCod());
		assertEquals(new LocalDate(), ((List<LocalDate>) matrix[0]).get(0));
		assertEquals("TOTALS", ((List<String>) matrix[1]).get(0));
		int[] totals = ((List<int[]>) matrix[2]).get(0);
		assertEquals(5, totals[1]);
		assertEquals(3, totals[2]);
		assertEquals(3, totals[29]);
	}

	@Test
	public void standardRates() throws Exception {
		Pdesc p = plant("R1", "M", "D", null, null);
		Pricelist pl = pricelist(null, 1);
		// Of R1's three rates, one is on a pricelist and one is for a hire package; only the
		// general STANDARD rate qualifies, giving day1 100, week 300 and a minimum charge of 25
		// with no package.
		rate(p, pl.getNam(), pl.getNsuk(), null, "70", "0", "0", "0");
		rate(p, "STANDARD", null, "PK" + S, "500", "0", "0", "0");
		rate(p, "STANDARD", null, null, "100", "4", "300", "25");
		Pdesc none = plant("R2", "M", "D", null, null);
		rate(none, pl.getNam(), pl.getNsuk(), null, "70", "0", "0", "0");
		evict();
		HratesVO r = facade.getStandardRates(p.getId());
		assertEquals("STANDARD", r.getTender());
		assertNull(r.get_package());
		assertEquals(100.0, r.getDay1(), 0.001);
		assertEquals(300.0, r.getWeek(), 0.001);
		assertEquals(25.0, r.getMinCharge(), 0.001);
		// A plant whose only rate is on a pricelist has no standard rates, so the result is null.
		assertNull(facade.getStandardRates(none.getId()));
	}

	@Test
	public void plantAvailabilityWithPrices() {
		String word = "Q" + S + "A1";
		// Monday 10:00 to 16:00 with one item is a same-day hire: one day at day1 10, goods 10 and
		// VAT 2.
		LoginVO login = login(jan(7, 10, 0), jan(7, 16, 0), 1);
		List<AvailSearchVO> here = facade.plantAvailability(login, doc(plain), word, false);
		assertEquals(1, here.size());
		AvailSearchVO a = here.get(0);
		assertEquals(depot, a.getLocation().intValue());
		assertEquals(4, a.getQtyAvailable().intValue());
		assertEquals(3, a.getQtyOnHire().intValue());
		assertEquals(0, a.getQtyOther().intValue());
		assertEquals(0, new BigDecimal(10).compareTo(a.getDailyRate()));
		assertEquals(0, new BigDecimal(40).compareTo(a.getWeeklyRate()));
		assertLine(a.getDocumentDetail(), 1, 10, 2);
		assertEquals(4, a.getDocumentDetail().getQtyAvailable().intValue());

		// true adds other depots; the one with 2 in repair reports them as qtyOther with nothing
		// available, and the third depot still does not appear.
		List<AvailSearchVO> all = facade.plantAvailability(login, doc(plain), word, true);
		assertEquals(2, all.size());
		assertEquals(depot + 1, all.get(1).getLocation().intValue());
		assertEquals(2, all.get(1).getQtyOther().intValue());
		assertEquals(0, all.get(1).getQtyAvailable().intValue());

		// Ignoring availability still gives one entry for the login depot, carrying its stock
		// figure of 4.
		List<AvailSearchVO> ignoring = facade.getPriceIgnoreAvailability(login, doc(plain), word);
		assertEquals(1, ignoring.size());
		assertEquals(4, ignoring.get(0).getQtyAvailable().intValue());
		assertTrue(facade.plantAvailability(login, doc(plain), "NOPLANT" + S, true).isEmpty());
	}

	@Test
	public void packagePricedByItsPackageRates() throws Exception {
		Pdesc pack = plant("P1", "P", "D", null, null);
		rate(pack, "STANDARD", null, null, "100", "0", "0", "0");
		// The rate keyed by the package's own code (day1 30) wins over the general rate of 100:
		// two items for one day give 60 goods and 12 VAT.
		rate(pack, "STANDARD", null, pack.getCod(), "30", "0", "120", "0");
		evict();
		List<AvailSearchVO> found = facade.plantAvailability(login(jan(7, 10, 0), jan(7, 16, 0), 2), doc(plain), "Q" + S + "P1", false);
		assertEquals(1, found.size());
		AvailSearchVO a = found.get(0);
		// A package has no stock location, which shows as N/A.
		assertNull(a.getLocation());
		assertEquals("N/A", a.getLocationDescription());
		assertEquals(0, new BigDecimal(30).compareTo(a.getDailyRate()));
		assertEquals(pack.getCod(), a.getDocumentDetail().getPackageName());
		assertLine(a.getDocumentDetail(), 1, 60, 12);
	}

	@Test
	public void productAvailabilityWithPrices() throws Exception {
		Pricelist salesList = pricelist(null, 1);
		DiscStruct ds = save(new DiscStruct());
		// A sales (typ S) discount of 10% on department group G + S, the group of the product
		// below.
		save(discount(ds, "S", "G" + S, null, "10"));
		Product product = new Product();
		product.setCod("PR" + S);
		product.setDescription("Product " + S);
		product.setVcode(vat);
		product.setDeptGroup("G" + S);
		save(product);
		ProductType[] types = new ProductType[3];
		for (int i = 0; i < 3; i++) {
			ProductType t = new ProductType();
			t.setProductBean(product);
			t.setPlu("PLU" + S + i);
			t.setDescr("Y" + S + "P" + i);
			t.setCurrSellPrice(new BigDecimal("10.00"));
			t.setCurrCostPrice(new BigDecimal("4.00"));
			types[i] = save(t);
		}
		// Type 0 gets a promotion price with no pricelist, type 1 a price on the customer's sales
		// pricelist, and type 2 only its current sell price of 10.
		SalesPrice promo = new SalesPrice();
		promo.setProductType(types[0].getNsuk());
		promo.setSellPrice(new BigDecimal("8.00"));
		save(promo);
		SalesPrice listed = new SalesPrice();
		listed.setPricelist(salesList.getNsuk());
		listed.setProductType(types[1].getNsuk());
		listed.setSellPrice(new BigDecimal("9.00"));
		save(listed);
		// Stock for type 0 only: 5 at the login depot and 3 at the next depot.
		for (int i = 0; i < 2; i++) {
			StockMovement m = new StockMovement();
			m.setProductType(types[0].getNsuk());
			m.setLocation(depot + i);
			m.setQty(new BigDecimal(5 - 2 * i));
			save(m);
		}
		Cust c = cust(weekdays, null, null, null, ds.getNsuk());
		// The sales pricelist is set after the customer is persisted, so it is written back with
		// merge in a second transaction.
		c.setSalesPricelist(salesList.getNsuk());
		inTx(() -> em.merge(c));
		evict();

		LoginVO login = login(jan(7, 10, 0), jan(7, 10, 0), 2);
		List<ProductPriceVO> found = facade.productAvailability(login, doc(c), "Y" + S + "P");
		assertEquals(3, found.size());
		ProductPriceVO a = found.get(0), b = found.get(1), m = found.get(2);
		// promotion: no discount
		assertEquals(1, a.getPriceType().intValue());
		// Two items at 8 give 16 goods and 3.2 VAT; a promotion price takes no discount.
		assertEquals(8.0, a.getSellingPrice(), 0.001);
		assertEquals(0.0, a.getDiscountRate(), 0.001);
		assertEquals(16.0, a.getDocumentDetail().getGoodsAmount(), 0.001);
		assertEquals(3.2, a.getDocumentDetail().getVatAmount(), 0.001);
		assertEquals(5.0, a.getStockLevel(), 0.001);
		assertEquals(3.0, a.getStockLevelOther(), 0.001);
		// customer pricelist less the department group's sales discount
		assertEquals(2, b.getPriceType().intValue());
		// 9 less 10% is 8.1 per item, a discount of 0.9, and 8.1 x 2 = 16.2 goods with 3.24 VAT.
		assertEquals(9.0, b.getSellingPrice(), 0.001);
		assertEquals(10.0, b.getDiscountRate(), 0.001);
		assertEquals(0.9, b.getDiscount(), 0.001);
		assertEquals(16.2, b.getDocumentDetail().getGoodsAmount(), 0.001);
		assertEquals(3.24, b.getDocumentDetail().getVatAmount(), 0.001);
		// master price, still discounted
		assertEquals(3, m.getPriceType().intValue());
		assertEquals(10.0, m.getSellingPrice(), 0.001);
		// 10 less 10% is 9, and 9 x 2 = 18; type 2 has no stock movements, so its stock level is
		// 0.
		assertEquals(18.0, m.getDocumentDetail().getGoodsAmount(), 0.001);
		assertEquals(0.0, m.getStockLevel(), 0.001);
		// An empty search word returns no products.
		assertTrue(facade.productAvailability(login, doc(c), "").isEmpty());
	}

	private static DiscStructDetail discount(DiscStruct ds, String typ, String group, String dept, String pct) {
		// typ S marks a sales discount and H a hire discount, matched on department group or
		// department; pct is a percentage, so 25 means 25%.
		DiscStructDetail d = new DiscStructDetail();
		d.setDiscStruct(ds.getNsuk());
		d.setTyp(typ);
		d.setDeptGroup(group);
		d.setDept(dept);
		d.setDiscount(new BigDecimal(pct));
		return d;
	}

	@Test
	public void plantOnHire() {
		// Finds A1's two open contract lines from the fixture; the contract number equals depot,
		// and the plant code is shown with its reg, H.
		List<PlantOnHireVO> found = facade.plantOnHire(login(jan(7, 10, 0), jan(7, 10, 0), 1), "Q" + S + "A1");
		assertEquals(2, found.size());
		int qty = 0;
		for (PlantOnHireVO o : found) {
			assertEquals(depot, o.getContractNumber().intValue());
			assertEquals(plain.getNam(), o.getCustomerName());
			assertEquals("Depot " + S + 0, o.getLocationName());
			assertEquals(av.getCod() + "/H", o.getPlantDescAndRegCode());
			qty += o.getQty();
		}
		// The line quantities 1 + 2 add up to 3.
		assertEquals(3, qty);
		assertTrue(facade.plantOnHire(login(jan(7, 10, 0), jan(7, 10, 0), 1), "NOPLANT" + S).isEmpty());
	}

	/** Days 1-6 are priced day1..dayN summed (10,9,8,7,6,5), seven or more at day1 a day; VAT 20%. */
	@Test
	public void chargeableDaysFollowPolicyAndCalendar() throws Exception {
		Pdesc p = plant("D1", "M", "D", null, null);
		rate(p, "STANDARD", null, null, "10", "0", "40", "0");
		String calendar = "CAL" + S;
		// The Wednesday of the hire week is a free day in this calendar.
		save(freeDay(calendar, jan(9, 0, 0)));
		Cust free = cust(weekdays, calendar, null, null, null);
		Cust returnDay = cust(policy("N", "N", 5, "Y"), null, null, null, null);
		Cust saturday = cust(policy("Y", "N", 7, "N"), null, null, null, null);
		Cust everyDay = cust(policy("Y", "Y", 7, "N"), null, null, null, null);
		Cust capped = cust(policy("Y", "Y", 5, "N"), null, null, null, null);
		// Traced with day rates 10, 9, 8, 7, 6, 5: five charged days give 40 and 8 VAT, and six
		// give 45 and 9. Four days, with the free Wednesday dropped, give 34 and 6.8. Seven days
		// switch to day1 for each day, so 7 x 10 = 70.
		evict();
		// Mon-Fri; back next Monday within the flexi hour: not charged
		assertLine(line(plain, "D1", jan(14, 10, 30), 1), 5, 40, 8);
		// back after the flexi hour: the return day is charged
		assertLine(line(plain, "D1", jan(14, 11, 30), 1), 6, 45, 9);
		// A policy with returnDay Y charges the return day even inside the flexi hour, giving the
		// same six days as a late return.
		assertLine(line(returnDay, "D1", jan(14, 10, 30), 1), 6, 45, 9);
		// same day is always one day
		assertLine(line(plain, "D1", jan(7, 16, 0), 1), 1, 10, 2);
		// Wednesday is a free day of the calendar
		assertLine(line(free, "D1", jan(14, 10, 30), 1), 4, 34, 6.8);
		// Saturday charged, Sunday not
		assertLine(line(saturday, "D1", jan(14, 10, 30), 1), 6, 45, 9);
		// all seven days: seven days at the day1 rate
		assertLine(line(everyDay, "D1", jan(14, 10, 30), 1), 7, 70, 14);
		// at most five days a week
		assertLine(line(capped, "D1", jan(14, 10, 30), 1), 5, 40, 8);
	}

	private static CalendarDay freeDay(String calendar, Date day) {
		// A CalendarDay row pairs a calendar name with one free date; the customer's calendar
		// field refers to that name.
		CalendarDay d = new CalendarDay();
		d.setNam(calendar);
		d.setDat(day);
		return d;
	}

	@Test
	public void ratesByChargePeriodAndMinimumCharge() throws Exception {
		// W1 charges by the week at 40, H1 by the hour at 3, and M1 by the day with a minimum
		// charge of 50 per item.
		Pdesc weekly = plant("W1", "M", "W", null, null);
		rate(weekly, "STANDARD", null, null, "0", "0", "40", "0");
		Pdesc hourly = plant("H1", "M", "H", null, null);
		rate(hourly, "STANDARD", null, null, "0", "3", "0", "0");
		Pdesc minimum = plant("M1", "M", "D", null, null);
		rate(minimum, "STANDARD", null, null, "10", "0", "40", "50");
		evict();
		// two weeks of five days, two items: 40 x 2 weeks x 2
		DocumentDetailVO w = line(plain, "W1", jan(21, 10, 30), 2);
		assertLine(w, 10, 160, 32);
		// timePeriodsCharged counts weeks for a weekly plant and hours for an hourly one.
		assertEquals(2.0, w.getTimePeriodsCharged(), 0.001);
		// two days of eight hours at 3
		DocumentDetailVO h = line(plain, "H1", jan(9, 10, 30), 1);
		assertLine(h, 2, 48, 9.6);
		assertEquals(16.0, h.getTimePeriodsCharged(), 0.001);
		// one day for two items is 20, below the minimum of 50 each
		DocumentDetailVO m = line(plain, "M1", jan(7, 16, 0), 2);
		// One day at 10 for two items is 20, raised to the minimum of 50 each, so goods are 100
		// and VAT is 20.
		assertLine(m, 1, 100, 20);
		assertTrue(m.getMinimumApplied());
		// ten days for two items is 200, above it
		assertFalse(line(plain, "M1", jan(21, 10, 30), 2).getMinimumApplied());
	}

	/** One day of hire (day1) under each pricelist and discount choice. */
	@Test
	public void pricelistChoiceAndDiscounts() throws Exception {
		// own is discountable. child is discountable but has no rates of its own, so its parent's
		// rates apply, and the parent is not discountable.
		Pricelist own = pricelist(null, 1), parent = pricelist(null, 0), child = pricelist(parent.getNsuk(), 1);
		Pdesc p = plant("L1", "M", "D", null, null);
		rate(p, "STANDARD", null, null, "100", "0", "0", "0");
		rate(p, own.getNam(), own.getNsuk(), null, "80", "0", "0", "0");
		rate(p, parent.getNam(), parent.getNsuk(), null, "60", "0", "0", "0");
		Cust onOwn = cust(weekdays, null, own.getNam(), "10", null);
		Cust onChild = cust(weekdays, null, child.getNam(), "10", null);
		// A tender that names no pricelist falls back to the STANDARD rate.
		Cust noList = cust(weekdays, null, "NONE" + S, "10", null);
		DiscStruct ds = save(new DiscStruct());
		// Hire discounts of 25% on group G and 5% on department T, plus a 50% sales discount on X,
		// which hire pricing does not use.
		save(discount(ds, "H", "G" + S, null, "25"));
		save(discount(ds, "H", null, "T" + S, "5"));
		save(discount(ds, "S", "X" + S, null, "50"));
		Cust structured = cust(weekdays, null, null, "10", ds.getNsuk());
		// K0 is in G and T, K1 in X and T, and K2 in X and U: 25% off 100 gives 75, 5% off gives
		// 95, and K2 matches neither hire rule, so the customer's 10% gives 90.
		String[][] depts = { { "G" + S, "T" + S }, { "X" + S, "T" + S }, { "X" + S, "U" + S } };
		for (int i = 0; i < 3; i++)
			rate(plant("K" + i, "M", "D", depts[i][0], depts[i][1]), "STANDARD", null, null, "100", "0", "0", "0");
		evict();
		Date to = jan(7, 16, 0);
		// own discountable pricelist, less the customer's 10%
		DocumentDetailVO d = line(onOwn, "L1", to, 1);
		// 80 less 10% is 72, with 14.4 VAT and a discount amount of 8.
		assertLine(d, 1, 72, 14.4);
		assertEquals(8.0, d.getDiscountAmount(), 0.001);
		// not on the child pricelist: the parent's rate, not discountable
		assertLine(line(onChild, "L1", to, 1), 1, 60, 12);
		// no pricelist of the tender's name: standard rates less 10%
		assertLine(line(noList, "L1", to, 1), 1, 90, 18);
		// discount structure: department group 25%, else department 5%, else the customer's 10%
		List<AvailSearchVO> k = prices(structured, "K", jan(7, 10, 0), to, 1);
		assertEquals(3, k.size());
		assertEquals(75.0, k.get(0).getDocumentDetail().getGoodsAmount(), 0.001);
		assertEquals(95.0, k.get(1).getDocumentDetail().getGoodsAmount(), 0.001);
		assertEquals(90.0, k.get(2).getDocumentDetail().getGoodsAmount(), 0.001);
		// The daily rate shown is already discounted: 75, not 100.
		assertEquals(0, new BigDecimal("75").compareTo(k.get(0).getDailyRate()));
	}

	@Test
	public void ratiosOfZero() {
		// Cost 8 and sell 10: margin is (10 - 8) / 10 = 20% and markup is (10 - 8) / 8 = 25%; a
		// zero sell price gives a null margin and a zero cost a null markup, instead of a division
		// by zero.
		assertEquals(20.0, utils.Ratios.margin(8d, 10d), 0);
		assertEquals(25.0, utils.Ratios.markup(8d, 10d), 0);
		assertNull(utils.Ratios.margin(8d, 0d));
		assertNull(utils.Ratios.markup(0d, 10d));
	}
}
