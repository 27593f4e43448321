/*
 * Checks the search and general calls on the inherited facade against a live container. Each test
 * first persists its own rows inside inTx, then calls the facade and asserts on the value objects
 * it returns. The word searches must match every word given. Descriptions and search words carry
 * the run suffix s, so rows left by earlier runs or other tests do not match. Other tests cover
 * barcode lookup, document and batch sequences, login combo data, operator PIN checks, chargeout
 * policies, calendars and mobile configuration.
 */
package ie.galrirel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ejb.SearchService;
import entity.Barcode;
import entity.CalendarDay;
import entity.Csearch;
import entity.Cust;
import entity.Depot;
import entity.Nominal;
import entity.Operator;
import entity.Pdesc;
import entity.Pdsearch;
import entity.Policy;
import entity.Printer;
import entity.ProductType;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.naming.InitialContext;

import org.junit.Test;

import valueObject.CustomerVO;
import valueObject.DepotVO;
import valueObject.LoginComboVO;
import valueObject.OperatorVO;
import valueObject.PolicyVO;
import valueObject.ProductVO;
import valueObject.ResultVO;
import valueObject.ValuePairVO;

public class SearchAndGeneralTest extends ContainerTest {

	/**
	 * The suffix is nanoTime modulo 2,000,000,000, written in base 36 and uppercased. That gives
	 * at most six characters, because 2,000,000,000 is below 36^6. Stored text is uppercase while
	 * the searches pass lowercase words, so the tests also show that searching ignores case.
	 */
	private final String s = Long.toString(System.nanoTime() % 2000000000L, 36).toUpperCase();

	/**
	 * Converts a list element by element into a new list. The tests use it to pull one field out
	 * of each value object.
	 */
	private static <T, R> List<R> map(List<T> list, Function<T, R> f) {
		return list.stream().map(f).collect(Collectors.toList());
	}

	/**
	 * Persists through em, so it must run inside inTx. Cost price and stock level are fixed, and
	 * the product test checks the stock level of 7.
	 */
	private ProductType productType(String descr, String sell) {
		ProductType pt = new ProductType();
		pt.setDescr(descr);
		pt.setCurrSellPrice(new BigDecimal(sell));
		pt.setCurrCostPrice(new BigDecimal("1.50"));
		pt.setStockLevel(new BigDecimal("7"));
		em.persist(pt);
		return pt;
	}

	/**
	 * Persists the customer plus one Csearch row per word, each tied to the customer by cod and by
	 * entity. The search tests rely on these rows. Depot 1 and suspend "N" are fixed, which is why
	 * the test expects depot 1 and isSuspended false.
	 */
	private Cust cust(String cod, String name, String badDebt, String... words) {
		Cust c = new Cust();
		c.setDepot(1);
		c.setCod(cod);
		c.setNam(name);
		c.setBadDebt(badDebt);
		c.setSuspend("N");
		em.persist(c);
		for (String w : words) {
			Csearch cs = new Csearch();
			cs.setWord(w);
			cs.setDepot(1);
			cs.setCod(cod);
			cs.setCustBean(c);
			em.persist(cs);
		}
		return c;
	}

	/**
	 * Persists a plant description of type "H" plus one Pdsearch row per word. The plant test
	 * asserts the "H".
	 */
	private Pdesc pdesc(String cod, String desc1, String... words) {
		Pdesc p = new Pdesc();
		p.setCod(cod);
		p.setDesc1(desc1);
		p.setTyp("H");
		em.persist(p);
		for (String w : words) {
			Pdsearch ps = new Pdsearch();
			ps.setWord(w);
			ps.setPdescBean(p);
			em.persist(ps);
		}
		return p;
	}

	/**
	 * Builds a calendar day without persisting it, so the caller decides whether to persist.
	 */
	private CalendarDay calendarDay(String nam, Date dat) {
		CalendarDay c = new CalendarDay();
		c.setNam(nam);
		c.setDat(dat);
		return c;
	}

	@Test
	public void productSearchNeedsEveryWord() throws Exception {
		// Both descriptions contain the token "WIDGET"+s, but only the second also contains "RED".
		// So "widget"+s finds two products and "red widget"+s finds only the one returned here.
		ProductType red = inTx(() -> { productType("BLUE WIDGET" + s, "9.00"); return productType("WIDGET" + s + " RED", "12.50"); });
		List<ProductVO> both = facade.searchProduct("widget" + s);
		assertEquals(2, both.size());
		// The test expects the BLUE product first in the result list.
		assertEquals("BLUE WIDGET" + s, both.get(0).getProductDescription());
		List<ProductVO> one = facade.searchProduct("red widget" + s);
		assertEquals(1, one.size());
		assertEquals(red.getNsuk(), one.get(0).getId());
		// compareTo is used rather than equals, so a returned value with a different scale, such
		// as 12.5, still passes.
		assertEquals(0, new BigDecimal("12.50").compareTo(one.get(0).getSellingPrice()));
		assertEquals(0, new BigDecimal("7").compareTo(one.get(0).getStockLevel()));
		// An empty query must return nothing rather than every product.
		assertTrue(facade.searchProduct("").isEmpty());
	}

	@Test
	public void customerSearchNeedsEveryWord() throws Exception {
		// Beta has only ALPHA as a word, while Alpha has ALPHA and BRAVO. The two-word search
		// therefore returns Alpha alone, and its badDebt "Y" must come back as isBadDebt true.
		Cust both = inTx(() -> { cust("B" + s, "Beta Ltd", "N", "ALPHA" + s); return cust("A" + s, "Alpha Ltd", "Y", "ALPHA" + s, "BRAVO" + s); });
		assertEquals(2, facade.searchCust("alpha" + s).size());
		List<CustomerVO> found = facade.searchCust("alpha" + s + " bravo" + s);
		assertEquals(1, found.size());
		CustomerVO c = found.get(0);
		assertEquals(both.getId(), c.getId());
		assertEquals("A" + s, c.getCust());
		assertEquals(Integer.valueOf(1), c.getDepot());
		assertEquals("Alpha Ltd", c.getName());
		assertTrue(c.isBadDebt());
		assertFalse(c.isSuspended());
		assertTrue(facade.searchCust("").isEmpty());
	}

	@Test
	public void plantSearchAndAllDescriptions() throws Exception {
		Pdesc drill = inTx(() -> { pdesc("S" + s, "Breaker", "BREAKER" + s); return pdesc("D" + s, "Drill", "DRILL" + s, "HAMMER" + s); });
		List<ResultVO> found = facade.searchPdesc("hammer" + s + " drill" + s);
		assertEquals(1, found.size());
		assertEquals(drill.getId(), found.get(0).getId());
		assertEquals("D" + s, found.get(0).getPdesc());
		assertEquals("Drill", found.get(0).getDesc1());
		assertEquals("H", found.get(0).getTyp());
		assertTrue(facade.searchPdesc("").isEmpty());
		// Looks up the SearchService bean directly through JNDI. pdescSearch is given the exact
		// uppercase word, which only the Breaker row carries.
		SearchService search = (SearchService) new InitialContext().lookup("java:global/Together/SearchService!ejb.SearchService");
		assertEquals(List.of("S" + s), map(search.pdescSearch("BREAKER" + s), ResultVO::getPdesc));
		List<String> all = map(facade.searchAll(), ResultVO::getPdesc);
		// Drill has two search words but must appear exactly once in searchAll, not once per word.
		assertEquals(1, all.stream().filter(("D" + s)::equals).count());
		assertTrue(all.contains("S" + s));
	}

	@Test
	public void barcodeScan() throws Exception {
		ProductType pt = inTx(() -> {
			ProductType p = productType("SCANNED" + s, "4.20");
			Barcode b = new Barcode();
			b.setBarcode("BC" + s);
			b.setProductTypeBean(p);
			em.persist(b);
			return p;
		});
		ProductVO vo = facade.scanBarcode("BC" + s);
		assertEquals(pt.getNsuk(), vo.getId());
		assertEquals("SCANNED" + s, vo.getProductTypeDescription());
		assertEquals(0, new BigDecimal("4.20").compareTo(vo.getSellingPrice()));
		// An unknown barcode yields a value object with a marker description and a null id, not a
		// null result.
		ProductVO none = facade.scanBarcode("NONE" + s);
		assertEquals("Barcode Not Found", none.getProductTypeDescription());
		assertNull(none.getId());
	}

	@Test
	public void pingAndSequences() {
		assertEquals("Greetings Comrade", facade.ping());
		// Each name has its own counter, starting at 1 and rising by one on every call. A fresh
		// name starts again at 1.
		assertEquals(List.of(1, 2, 3), List.of(facade.getNextDocNo("SEQ" + s), facade.getNextDocNo("SEQ" + s), facade.getNextDocNo("SEQ" + s)));
		assertEquals(Integer.valueOf(1), facade.getNextDocNo("OTHER" + s));
		// Successive batch ids must be positive and consecutive.
		int batch = facade.getBatch_id();
		assertTrue(batch > 0);
		assertEquals(batch + 1, facade.getBatch_id());
	}

	@Test
	public void loginComboData() throws Exception {
		// The date is fixed and carries no suffix, so the NORMAL calendar row is inserted only if
		// it is missing. This keeps repeated runs from adding duplicates.
		Date christmas = new SimpleDateFormat("yyyy-MM-dd").parse("2001-12-25");
		Depot depot = inTx(() -> {
			if (em.createQuery("SELECT c FROM CalendarDay c WHERE c.nam = 'NORMAL' AND c.dat = :d").setParameter("d", christmas).getResultList().isEmpty())
				em.persist(calendarDay("NORMAL", christmas));
			// Creates one nominal of type B and one of type P. Only the B nominal should appear
			// among the balance-sheet nominals.
			for (String typ : new String[] { "B", "P" }) {
				Nominal n = new Nominal();
				n.setCod(typ + s);
				n.setDescr("Nominal " + typ);
				n.setTyp(typ);
				em.persist(n);
			}
			Printer pr = new Printer();
			pr.setNam("PR" + s);
			pr.setDescr("Laser");
			em.persist(pr);
			Depot d = new Depot();
			d.setDescr("Depot " + s);
			d.setCostCentre("CC" + s);
			em.persist(d);
			return d;
		});
		LoginComboVO combo = facade.getLoginComboVO();
		List<String> nominals = map(combo.getBalanceSheetNominals(), ValuePairVO::getData);
		assertTrue(nominals.contains("B" + s));
		assertFalse(nominals.contains("P" + s));
		// Finds the new depot in the combo by the cod it was given when persisted.
		DepotVO dvo = combo.getDepots().stream().filter(d -> d.getDepotNumber() == depot.getCod()).findFirst().get();
		assertEquals("CC" + s, dvo.getCostCentre());
		assertTrue(map(combo.getPrinters(), ValuePairVO::getLabel).contains("Laser"));
		assertEquals("NORMAL", combo.getNormalPolicy().getNam());
		// The NORMAL policy is not created here; this line relies on a Policy row named NORMAL
		// already existing.
		assertEquals(em.find(Policy.class, "NORMAL").getMaxCharge().intValue(), combo.getNormalPolicy().getMaxCharge());
		// Dates are compared by their getTime values, so only the instant has to match.
		assertTrue(combo.getNonChargeableDaysOnNormalCalendar().stream().anyMatch(d -> d.getTime() == christmas.getTime()));
	}

	@Test
	public void operatorPin() throws Exception {
		Operator op = inTx(() -> {
			Operator o = new Operator();
			o.setUsername("Pat");
			o.setPassword("PIN" + s);
			o.setAuthority(3);
			o.setEmail("pat@example.com");
			em.persist(o);
			return o;
		});
		OperatorVO vo = facade.validatePin("PIN" + s);
		assertEquals(op.getCod(), vo.getId());
		assertEquals("Pat", vo.getName());
		assertEquals("pat@example.com", vo.getEmail());
		assertEquals(Integer.valueOf(3), vo.getAuthority());
		// An unknown PIN returns a value object with id -1 rather than null.
		assertEquals(Integer.valueOf(-1), facade.validatePin("NOPE" + s).getId());
	}

	@Test
	public void chargeoutPolicyAndCalendars() throws Exception {
		inTx(() -> {
			Policy p = new Policy();
			p.setNam("P" + s);
			p.setSat("Y");
			p.setMaxCharge(6);
			p.setRatio(0.5);
			p.setInvoiceWeeks(4);
			em.persist(p);
			// CALA is persisted twice and CALB once.
			for (String nam : new String[] { "CALA" + s, "CALA" + s, "CALB" + s })
				em.persist(calendarDay(nam, new Date()));
			return p;
		});
		PolicyVO vo = facade.getChargeoutPolicy("P" + s);
		assertEquals("P" + s, vo.getNam());
		assertEquals("Y", vo.getSat());
		assertEquals(6, vo.getMaxCharge());
		assertEquals(4, vo.getInvoiceWeeks());
		// The invoice day is never set, so the value object reports 0.
		assertEquals(0, vo.getInvoiceDay());
		assertEquals(Double.valueOf(0.5), vo.getRatio());
		// Unlike the barcode and PIN lookups, an unknown policy name gives null.
		assertNull(facade.getChargeoutPolicy("NONE" + s));
		List<String> names = new ArrayList<>(map(facade.getCalendarList(), ValuePairVO::getLabel));
		// retainAll drops calendars made by other tests. The expected list then shows that
		// duplicate names are collapsed and that CALA comes before CALB.
		names.retainAll(List.of("CALA" + s, "CALB" + s));
		assertEquals(List.of("CALA" + s, "CALB" + s), names);
	}

	@Test
	public void mobileConfiguration() {
		List<ValuePairVO> pairs = facade.getConfigurationForMobileDevice();
		// Exactly three pairs are expected, and the databases-count entry must be "1".
		assertEquals(3, pairs.size());
		ValuePairVO count = pairs.stream().filter(p -> "mobile.databases.count".equals(p.getLabel())).findFirst().get();
		assertEquals("1", count.getData());
	}
}
