/*
 * Drives counter documents end to end through EJBFacade and checks what each numeric document type
 * leaves in the database. Before each test, data() commits a depot, two VAT codes, plant
 * descriptions of type M and S, one single item, a stock product, a pricelist and a customer, all
 * tagged with a random suffix so rows from other runs do not match. It also writes a sample PDF
 * for the login. Helpers build document and line objects and create them with success checks.
 * Other helpers read results back through JPQL, and the tests assert contracts, plant movements,
 * stock, nominal postings, ledger rows and reloads.
 */
package ie.galrirel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import entity.ChargeLine;
import entity.Chead;
import entity.CheadPK;
import entity.Contact;
import entity.Cust;
import entity.CustOrder;
import entity.Custsite;
import entity.Depot;
import entity.DiscStruct;
import entity.Hmdetail;
import entity.Hmhead;
import entity.Hrate;
import entity.Ihdetail;
import entity.Ihead;
import entity.Nlbatch;
import entity.Nltran;
import entity.ORental;
import entity.OSale;
import entity.Pdesc;
import entity.Pmove;
import entity.Pricelist;
import entity.Product;
import entity.ProductType;
import entity.Quote;
import entity.Single;
import entity.Sledger;
import entity.StockMovement;
import entity.Vat;
import entity.service.IhdetailService;
import entity.service.IheadService;

import ie.galrirel.common.DocumentVatDetail;
import ie.galrirel.jpoint.web.AbstractDocument;
import ie.galrirel.jpoint.web.DCSCache;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import valueObject.AndroidDeviceVO;
import valueObject.CheadPKVO;
import valueObject.CustOrderHireVO;
import valueObject.CustOrderSalesVO;
import valueObject.CustomerContactVO;
import valueObject.CustomerOrderVO;
import valueObject.CustomerSiteVO;
import valueObject.CustomerVO;
import valueObject.DocumentCreationResult;
import valueObject.DocumentDetailVO;
import valueObject.DocumentSearchVO;
import valueObject.DocumentVO;
import valueObject.LoginVO;
import valueObject.ProductVO;
import valueObject.ResultVO;

public class CounterDocumentTest extends ContainerTest {

	/**
	 * Suffix appended to every code and name a test creates. Queries filter on it to ignore rows
	 * left by earlier runs.
	 */
	private String sfx;
	/**
	 * Depot code generated when the depot is persisted. It is used as the login location and as
	 * the location of every line.
	 */
	private Integer loc;
	private Vat vatA, vatB;
	private Pdesc multi, singlePd;
	private Single single;
	private ProductType product;
	private Cust cust;
	private Pricelist pricelist;
	private LoginVO login;

	@Before
	public void data() throws Exception {
		// The remainder by 36^7 = 78364164096 keeps the suffix to at most seven base-36 digits.
		sfx = Long.toString(System.nanoTime() % 78364164096L, 36);
		inTx(() -> {
			Depot depot = new Depot();
			depot.setDescr("Depot " + sfx);
			em.persist(depot);
			// Flush so the generated depot code can be read on the next line.
			em.flush();
			loc = depot.getCod();
			// VAT codes are created before the plant descriptions because pdesc() reads vatA's
			// generated code.
			vatA = vat("23.00", "VA" + sfx);
			vatB = vat("13.50", "VB" + sfx);
			multi = pdesc("M", "M" + sfx);
			singlePd = pdesc("S", "S" + sfx);
			single = new Single();
			single.setCod("R1");
			single.setPdescBean(singlePd);
			single.setDepot(loc);
			// Stat 1 is the starting state. The tests expect 2 while the item is out on a contract
			// and 1 again after a return or deletion.
			single.setStat(1);
			em.persist(single);
			Product p = new Product();
			p.setCod("P" + sfx);
			p.setDescription("Gloves");
			// The product carries VAT code B and nominal SN, so sale lines post there and hire
			// lines post to A and HN.
			p.setVcode(vatB.getVcode());
			p.setSalesNominal("SN" + sfx);
			p.setInvoiceWhen("I");
			em.persist(p);
			product = new ProductType();
			product.setProductBean(p);
			product.setDescr("Gloves large");
			product.setCurrSellPrice(new BigDecimal("10.00"));
			product.setCurrCostPrice(new BigDecimal("6.00"));
			// Stock of 100. Each test works out expected levels from it, for example 100 - 4 sold
			// = 96.
			product.setStockLevel(new BigDecimal("100"));
			em.persist(product);
			pricelist = new Pricelist();
			pricelist.setNam("T" + sfx);
			em.persist(pricelist);
			cust = new Cust();
			cust.setDepot(loc);
			cust.setCod("C" + sfx);
			cust.setNam("Builder " + sfx);
			// Calendar, policy and tender use the same values that doc() sends, and
			// newDocumentForCustomer expects them back.
			cust.setCalendar("CAL" + sfx);
			cust.setPolicy("POL" + sfx);
			cust.setTender("T" + sfx);
			// Hire discount 5 and sales discount 2.5, which newDocumentForCustomer reads back as
			// 5.0 and 2.5.
			cust.setHireDisc(new BigDecimal("5.00"));
			cust.setSalesDisc(new BigDecimal("2.50"));
			cust.setBalance(BigDecimal.ZERO);
			em.persist(cust);
			return null;
		});
		// A one-page PDF in a temp file. Its path becomes the login's sample PDF filename.
		File pdf = File.createTempFile("sample", ".pdf");
		com.itextpdf.text.Document d = new com.itextpdf.text.Document();
		PdfWriter.getInstance(d, new FileOutputStream(pdf));
		d.open();
		d.add(new Paragraph("Sample"));
		d.close();
		login = new LoginVO();
		// Operator 7 matches the operator id that hire() and sale() put on every line.
		login.setOperator(7);
		login.setLocation(loc);
		// The cash nominal is the control account that assertPostings checks first.
		login.setCashNominal("CASH" + sfx);
		login.setOperatingDate(new Date());
		login.setSamplePdfFilename(pdf.getPath());
	}

	/**
	 * Flushes so the generated vcode is there for callers that read it at once.
	 */
	private Vat vat(String rate, String nominal) {
		Vat v = new Vat();
		v.setDescr(nominal);
		v.setRate(new BigDecimal(rate));
		v.setNominal(nominal);
		em.persist(v);
		em.flush();
		return v;
	}

	private Pdesc pdesc(String typ, String cod) {
		Pdesc p = new Pdesc();
		p.setCod(cod);
		p.setDesc1("Plant " + cod);
		p.setTyp(typ);
		p.setHireperiod("D");
		p.setVcode(vatA.getVcode());
		p.setNominal("HN" + sfx);
		em.persist(p);
		return p;
	}

	/**
	 * Builds a document of the given type for the test customer with driver, contact and site ids
	 * of 0. Tests that need a site set it afterwards.
	 */
	private DocumentVO doc(int type, DocumentDetailVO... lines) {
		DocumentVO vo = new DocumentVO();
		vo.setCounterDocumentType(type);
		vo.setCustomerId(cust.getId());
		vo.setDriverId(0);
		vo.setCustomerContactId(0);
		vo.setSiteId(0);
		vo.setTenderName("T" + sfx);
		vo.setHireCalendar("CAL" + sfx);
		vo.setChargeoutPolicy("POL" + sfx);
		// Copies into an ArrayList so the list can grow or shrink; a list from Arrays.asList alone
		// has a fixed size.
		vo.setDocumentDetails(new ArrayList<DocumentDetailVO>(Arrays.asList(lines)));
		return vo;
	}

	/**
	 * Hire line. Contract and line are null for new plant going out, and are set to point at an
	 * existing contract line for a return, movement, deletion or invoice against a contract.
	 */
	private DocumentDetailVO hire(Pdesc pd, String reg, double qty, Integer contract, Integer line) {
		DocumentDetailVO d = new DocumentDetailVO();
		d.setDetailLineType("H");
		d.setPlantDescriptionCode(pd.getCod());
		d.setPlantRegisterCode(reg);
		d.setQty(qty);
		d.setOperatorId(7);
		d.setLocation(loc);
		d.setVatCode(vatA.getVcode());
		d.setNominalLedgerCode("HN" + sfx);
		d.setContractNumber(contract);
		d.setContractLineNumber(line);
		return d;
	}

	/**
	 * Sale line, on the same contract rules as hire().
	 */
	private DocumentDetailVO sale(double qty, Integer contract, Integer line) {
		DocumentDetailVO d = new DocumentDetailVO();
		d.setDetailLineType("S");
		d.setProductTypeId(product.getNsuk());
		d.setProductCode("P" + sfx);
		d.setQty(qty);
		d.setOperatorId(7);
		d.setLocation(loc);
		d.setVatCode(vatB.getVcode());
		d.setNominalLedgerCode("SN" + sfx);
		d.setContractNumber(contract);
		d.setContractLineNumber(line);
		return d;
	}

	/**
	 * Adds goods and VAT amounts and returns the same object, so money(...) can wrap a line
	 * inline.
	 */
	private static DocumentDetailVO money(DocumentDetailVO d, double goods, double vat) {
		d.setGoodsAmount(goods);
		d.setVatAmount(vat);
		return d;
	}

	private DocumentCreationResult create(DocumentVO vo) {
		DocumentCreationResult r = facade.createNewDocument(login, vo);
		// Every document creation must succeed and return PDF bytes for each document produced,
		// because each test relies on this check.
		assertTrue(r.getOkay());
		for (int i = 0; i < r.getDocumentsCreated().size(); i++)
			assertNotNull(r.getDocumentsCreated().get(i).getPdf());
		return r;
	}

	private <T> List<T> rows(Class<T> type, String where, Object... params) {
		// The entity name is the class's simple name. ORDER BY x.id is added unless the clause
		// already has ORDER, so rows come out in creation order; the contact query passes its own
		// ordering instead.
		javax.persistence.TypedQuery<T> q = em.createQuery("SELECT x FROM " + type.getSimpleName() + " x WHERE " + where + (where.contains("ORDER") ? "" : " ORDER BY x.id"), type);
		for (int i = 0; i < params.length; i++)
			q.setParameter(i + 1, params[i]);
		return q.getResultList();
	}

	private Chead contract(int number) {
		CheadPK pk = new CheadPK();
		pk.setLocation(loc);
		pk.setContract(number);
		// Contract key is location plus number, so the same number at another depot is a different
		// contract.
		return em.find(Chead.class, pk);
	}

	private int newContract(DocumentDetailVO... lines) {
		return newContract(doc(1, lines));
	}

	private int newContract(DocumentVO vo) {
		return contractNumber(create(vo));
	}

	private static int contractNumber(DocumentCreationResult r) {
		String ref = r.getDocumentsCreated().get(0).getDocumentReference();
		// The reference is read as location/number and only the part after the first slash is
		// parsed, for example "12/345" gives 345. Without a slash, indexOf returns -1 and the
		// whole string is parsed.
		return Integer.parseInt(ref.substring(ref.indexOf('/') + 1));
	}

	private Hmhead movement(Object docNumber) {
		// The reference string is parsed to the integer docNumber. The customer code limits the
		// match to this run, and the first row is taken.
		return rows(Hmhead.class, "x.docNumber = ?1 AND x.cust = ?2", Integer.valueOf(docNumber.toString()), "C" + sfx).get(0);
	}

	private BigDecimal stock() {
		return em.find(ProductType.class, product.getNsuk()).getStockLevel();
	}

	private void assertMoney(String expected, BigDecimal actual) {
		// BigDecimal.equals also compares scale, so both sides are stripped: "96" then equals
		// 96.00.
		assertEquals(new BigDecimal(expected).stripTrailingZeros(), actual.stripTrailingZeros());
	}

	@Test
	public void newDocumentForCustomer() throws Exception {
		// Gives the customer a discount structure and a sales pricelist in a committed
		// transaction, so the facade sees them when it prefills the document.
		DiscStruct ds = inTx(() -> {
			DiscStruct s = new DiscStruct();
			s.setNam("DS" + sfx);
			em.persist(s);
			Pricelist sales = new Pricelist();
			sales.setNam("SALES" + sfx);
			em.persist(sales);
			em.flush();
			Cust c = em.find(Cust.class, cust.getId());
			c.setDiscStruct(s.getNsuk());
			c.setSalesPricelist(sales.getNsuk());
			return s;
		});
		DocumentVO vo = facade.createDocumentForCustomer(login, loc, "C" + sfx);
		assertEquals(cust.getId(), vo.getCustomerId());
		assertEquals(loc, vo.getAccountDepot());
		assertEquals("C" + sfx, vo.getAccountCode());
		assertEquals(loc, vo.getLocation());
		assertEquals("CAL" + sfx, vo.getHireCalendar());
		assertEquals("POL" + sfx, vo.getChargeoutPolicy());
		assertEquals(pricelist.getNsuk(), vo.getRentalPricelistId());
		assertEquals("SALES" + sfx, em.find(Pricelist.class, vo.getSalesPricelistId()).getNam());
		assertEquals(ds.getNsuk(), vo.getDiscountStructureId());
		assertEquals(5.0, vo.getHireDiscountRate(), 0);
		assertEquals(2.5, vo.getSalesDiscountRate(), 0);
		assertEquals("T" + sfx, vo.getTenderName());
	}

	/** Type 1 puts plant and stock out; type 3 returns part of one line (reduced) and the whole of others (removed). */
	@Test
	public void contractThenReturns() {
		// A new contract with 3 of plant M, single R1, and 4 of the product sold.
		DocumentCreationResult r = create(doc(1, hire(multi, null, 3, null, null), hire(singlePd, "R1", 1, null, null), sale(4, null, null)));
		assertEquals("Contract", r.getDocumentsCreated().get(0).getDocument());
		int no = contractNumber(r);
		Chead c = contract(no);
		assertEquals(cust.getId(), c.getCustomerBean().getId());
		// Hire lines go to chdetails and the sale line to codetails.
		assertEquals(2, c.getChdetails().size());
		assertEquals(1, c.getCodetails().size());
		List<Pmove> out = rows(Pmove.class, "x.contract = ?1 AND x.location = ?2", no, loc);
		// Two outgoing plant movements ordered by id: the M line with qty 3, then the single,
		// which carries stat 2.
		assertEquals(2, out.size());
		assertEquals("O", out.get(0).getTyp());
		assertEquals(Integer.valueOf(3), out.get(0).getQty());
		assertEquals(Integer.valueOf(2), out.get(1).getStat());
		assertEquals(Integer.valueOf(2), em.find(Single.class, single.getId()).getStat());
		// 100 - 4 sold = 96, logged as a stock movement of -4.
		assertMoney("96", stock());
		assertMoney("-4", rows(StockMovement.class, "x.productType = ?1", product.getNsuk()).get(0).getQty());

		r = create(doc(3, hire(multi, null, 1, no, 1), hire(singlePd, "R1", 1, no, 2), sale(4, no, 1)));
		assertEquals("Return", r.getDocumentsCreated().get(0).getDocument());
		Hmhead ret = movement(r.getDocumentsCreated().get(0).getDocumentReference());
		assertEquals(Integer.valueOf(2), ret.getDocType());
		// The return movement holds two detail rows, one per hire line. The sale line adds none.
		assertEquals(2, rows(Hmdetail.class, "x.hmhead = ?1", ret).size());
		c = contract(no);
		assertEquals(1, c.getChdetails().size());
		assertEquals(Integer.valueOf(2), c.getChdetails().get(0).getQty());
		assertEquals(0, c.getCodetails().size());
		List<Pmove> in = rows(Pmove.class, "x.docNumber = ?1 AND x.typ = 'I'", ret.getDocNumber());
		assertEquals(2, in.size());
		assertEquals(Integer.valueOf(1), in.get(1).getStat());
		assertEquals(Integer.valueOf(1), em.find(Single.class, single.getId()).getStat());
		// The 4 returned units bring stock back to 100.
		assertMoney("100", stock());
	}

	/** Type 2 makes the contract and delivers; 4, 5, 7 only record a movement; 6 deletes the line. */
	@Test
	public void deliveryAndOtherMovements() {
		// Type 2 makes a contract and delivers 1 R1 and 5 of the product in one call.
		DocumentCreationResult r = create(doc(2, hire(singlePd, "R1", 1, null, null), sale(5, null, null)));
		assertEquals("Delivery", r.getDocumentsCreated().get(0).getDocument());
		Hmhead delivery = movement(r.getDocumentsCreated().get(0).getDocumentReference());
		assertEquals(Integer.valueOf(3), delivery.getDocType());
		Hmdetail line = rows(Hmdetail.class, "x.hmhead = ?1", delivery).get(0);
		// The returned reference is the movement's number, so the contract number is read from the
		// movement's detail line.
		int no = line.getContract();
		Chead c = contract(no);
		assertEquals(Integer.valueOf(1), c.getChdetails().get(0).getLin());
		// The movement line points at the contract line's row id.
		assertEquals(line.getChdetail(), c.getChdetails().get(0).getId());
		assertMoney("5", c.getCodetails().get(0).getQty());
		assertEquals(Integer.valueOf(2), em.find(Single.class, single.getId()).getStat());
		assertEquals("O", rows(Pmove.class, "x.docNumber = ?1 AND x.contract = ?2", delivery.getDocNumber(), no).get(0).getTyp());
		// 100 - 5 = 95.
		assertMoney("95", stock());

		// Each of types 4, 5 and 7 writes a movement with its own type, linked to the same
		// contract line, and no plant movement for the contract.
		for (int type : new int[] { 4, 5, 7 }) {
			r = create(doc(type, hire(singlePd, "R1", 1, no, 1)));
			Hmhead h = movement(r.getDocumentsCreated().get(0).getDocumentReference());
			assertEquals(Integer.valueOf(type), h.getDocType());
			assertEquals(line.getChdetail(), rows(Hmdetail.class, "x.hmhead = ?1", h).get(0).getChdetail());
			assertEquals(0, rows(Pmove.class, "x.docNumber = ?1 AND x.contract = ?2", h.getDocNumber(), no).size());
		}
		// After those three movements the contract keeps its line and R1 stays out.
		assertEquals(1, contract(no).getChdetails().size());
		assertEquals(Integer.valueOf(2), em.find(Single.class, single.getId()).getStat());

		// Type 6 removes the contract line and puts R1 back to stat 1.
		r = create(doc(6, hire(singlePd, "R1", 1, no, 1)));
		assertEquals("Deletion", r.getDocumentsCreated().get(0).getDocument());
		assertEquals(0, contract(no).getChdetails().size());
		assertEquals(Integer.valueOf(1), em.find(Single.class, single.getId()).getStat());
	}

	/** Invoice and credit note: lines, stock, nominal batch and postings, ledger and balance; then both reloaded. */
	@Test
	public void invoiceAndCreditNote() {
		// Goods 100 + 50 + 20 = 170 and VAT 23 + 11.5 + 2.7 = 37.2, so the total is 207.2.
		DocumentCreationResult r = create(doc(10, money(hire(multi, null, 1, null, null), 100, 23), money(hire(multi, null, 2, null, null), 50, 11.5),
				money(sale(2, null, null), 20, 2.7)));
		assertEquals("Invoice", r.getDocumentsCreated().get(0).getDocument());
		String ref = r.getDocumentsCreated().get(0).getDocumentReference();
		assertEquals(207.2, r.getDocumentsCreated().get(0).getAmount(), 1e-9);
		Ihead inv = rows(Ihead.class, "x.customerBean = ?1 AND x.typ = 'I'", em.find(Cust.class, cust.getId())).get(0);
		assertEquals(ref, inv.getDocNumber().toString());
		assertMoney("207.20", inv.getTot());
		// The invoice has two detail rows for the three lines sent.
		assertEquals(2, rows(Ihdetail.class, "x.ihead = ?1", inv).size());
		// The 2 sold leave 98.
		assertMoney("98", stock());
		Nlbatch batch = rows(Nlbatch.class, "x.ref = ?1 AND x.typ = 'I' AND x.descr = ?2", ref, cust.getNam()).get(0);
		assertMoney("207.20", batch.getTotal());
		assertEquals("N", batch.getPosted());
		// Control +207.20 balances VAT A -34.50 (23 + 11.5), VAT B -2.70, hire goods -150 and
		// sales goods -20.
		assertPostings(batch, "207.20", "-34.50", "-2.70", "-150", "-20");

		// Credit note for the 2 sold: 20 + 2.7 = 22.7.
		r = create(doc(11, money(sale(2, null, null), 20, 2.7)));
		assertEquals("Credit Note", r.getDocumentsCreated().get(0).getDocument());
		String crRef = r.getDocumentsCreated().get(0).getDocumentReference();
		assertEquals(22.7, r.getDocumentsCreated().get(0).getAmount(), 1e-9);
		Ihead cr = rows(Ihead.class, "x.customerBean = ?1 AND x.typ = 'C'", em.find(Cust.class, cust.getId())).get(0);
		assertMoney("22.70", cr.getTot());
		// Stock returns to 100, and the second stock movement has type I.
		assertMoney("100", stock());
		assertEquals("I", rows(StockMovement.class, "x.productType = ?1", product.getNsuk()).get(1).getTyp());
		// The credit reverses the sale side only: control -22.70, VAT B +2.70, sales +20, with
		// nothing on VAT A or hire.
		assertPostings(rows(Nlbatch.class, "x.ref = ?1 AND x.typ = 'C' AND x.descr = ?2", crRef, cust.getNam()).get(0), "-22.70", "0", "2.70", "0", "20");

		List<Sledger> ledger = rows(Sledger.class, "x.customer = ?1", cust.getId());
		assertEquals(2, ledger.size());
		assertMoney("207.20", ledger.get(0).getAmount());
		// The invoice's ledger row points at its nominal batch.
		assertEquals(batch.getId(), ledger.get(0).getNlbatch());
		assertEquals("C", ledger.get(1).getTyp());
		assertMoney("-22.70", ledger.get(1).getOutstanding());
		// Starting from zero: 207.20 - 22.70 = 184.50.
		assertMoney("184.50", em.find(Cust.class, cust.getId()).getBalance());

		// Reloads the invoice by its Ihead row id, expecting three lines with the first line's
		// goods of 100.
		DocumentVO back = facade.reloadDocument(login, 10, inv.getId(), loc);
		assertEquals(Integer.valueOf(10), back.getCounterDocumentType());
		assertEquals(3, back.getDocumentDetails().size());
		assertEquals(100.0, back.getDocumentDetails().get(0).getGoodsAmount(), 0);
		// Reloads the credit note with its single sale line of qty 2.
		back = facade.reloadDocument(login, 11, cr.getId(), loc);
		assertEquals(Integer.valueOf(11), back.getCounterDocumentType());
		assertEquals("S", back.getDocumentDetails().get(0).getDetailLineType());
		assertEquals(2.0, back.getDocumentDetails().get(0).getQty(), 0);
	}

	/** Postings of one batch: control, VAT of code A, VAT of code B, hire goods, sales goods ("0" = none). */
	private void assertPostings(Nlbatch batch, String control, String vatOfA, String vatOfB, String hire, String sales) {
		// Order of nominals matches the parameters: cash control, VAT A, VAT B, hire goods, sales
		// goods.
		String[] nominals = { "CASH" + sfx, "VA" + sfx, "VB" + sfx, "HN" + sfx, "SN" + sfx };
		String[] expected = { control, vatOfA, vatOfB, hire, sales };
		BigDecimal balance = BigDecimal.ZERO;
		for (int i = 0; i < nominals.length; i++) {
			BigDecimal sum = BigDecimal.ZERO;
			List<Nltran> posted = rows(Nltran.class, "x.nlbatchBean = ?1 AND x.nominal = ?2", batch, nominals[i]);
			for (Nltran t : posted)
				sum = sum.add(t.getAmount());
			// VAT nominals must hold exactly one posting, or none when "0" is expected. Other
			// nominals may hold several, which are summed.
			if (i == 1 || i == 2)
				assertEquals(nominals[i], "0".equals(expected[i]) ? 0 : 1, posted.size());
			assertMoney(expected[i], sum);
			balance = balance.add(sum);
		}
		// Every batch balances, for example 207.20 - 34.50 - 2.70 - 150 - 20 = 0.
		assertMoney("0", balance);
	}

	/** Type 21: an invoice and a return movement; the return docket goes on the invoice and its lines. */
	@Test
	public void invoiceWithReturn() {
		int no = newContract(hire(multi, null, 2, null, null), hire(singlePd, "R1", 1, null, null));
		// Goods 40 + 30 = 70 and VAT 9.2 + 6.9 = 16.1, total 86.1.
		DocumentCreationResult r = create(doc(21, money(hire(multi, null, 2, no, 1), 40, 9.2), money(hire(singlePd, "R1", 1, no, 2), 30, 6.9)));
		assertEquals(2, r.getDocumentsCreated().size());
		assertEquals("Invoice with Return", r.getDocumentsCreated().get(0).getDocument());
		assertEquals(86.1, r.getDocumentsCreated().get(0).getAmount(), 1e-9);
		assertEquals("Return", r.getDocumentsCreated().get(1).getDocument());
		// The return document has a null amount and a plain number as its reference, the docket.
		assertNull(r.getDocumentsCreated().get(1).getAmount());
		Integer docket = Integer.valueOf(r.getDocumentsCreated().get(1).getDocumentReference());
		Ihead inv = rows(Ihead.class, "x.docNumber = ?1 AND x.customerBean = ?2", Integer.valueOf(r.getDocumentsCreated().get(0).getDocumentReference()),
				em.find(Cust.class, cust.getId())).get(0);
		assertEquals("I", inv.getTyp());
		assertMoney("86.10", inv.getTot());
		// The docket number is kept as an Integer on the header and as text on each detail line.
		assertEquals(docket, inv.getReturnDocket());
		for (Ihdetail d : rows(Ihdetail.class, "x.ihead = ?1", inv))
			assertEquals(docket.toString(), d.getReturnDocket());
		Hmhead ret = movement(docket);
		assertEquals(Integer.valueOf(2), ret.getDocType());
		// Both lines were returned whole, so the contract has no lines left and R1 is back to stat
		// 1.
		assertEquals(0, contract(no).getChdetails().size());
		assertEquals(Integer.valueOf(1), em.find(Single.class, single.getId()).getStat());
		// Only the invoice reaches the sales ledger. The return adds no row.
		assertEquals(1, rows(Sledger.class, "x.customer = ?1", cust.getId()).size());
	}

	/** Types 8 and 9 are saved with their lines and reload; two contracts reload as one document. */
	@Test
	public void quotationOrderAndContractsReloaded() {
		DocumentVO q = doc(8, money(hire(multi, null, 2, null, null), 60, 13.8), money(sale(3, null, null), 30, 4.05));
		// Charge rate 30 on the hire line and unit sell 10 on the sale line, both expected back
		// after reload.
		q.getDocumentDetails().get(0).setCalculatedChargeRate(30.0);
		q.getDocumentDetails().get(1).setUnitSell(10.0);
		DocumentCreationResult r = create(q);
		assertEquals("Quotation", r.getDocumentsCreated().get(0).getDocument());
		Quote quote = rows(Quote.class, "x.number = ?1", Integer.valueOf(r.getDocumentsCreated().get(0).getDocumentReference())).get(0);
		DocumentVO back = facade.reloadDocument(login, 8, quote.getId(), loc);
		assertEquals(Integer.valueOf(8), back.getCounterDocumentType());
		assertEquals(cust.getId(), back.getCustomerId());
		assertEquals(2, back.getDocumentDetails().size());
		assertEquals(multi.getCod(), back.getDocumentDetails().get(0).getPlantDescriptionCode());
		assertEquals(30.0, back.getDocumentDetails().get(0).getCalculatedChargeRate(), 0);
		assertEquals(3.0, back.getDocumentDetails().get(1).getQty(), 0);
		assertEquals(10.0, back.getDocumentDetails().get(1).getUnitSell(), 0);

		// Type 9 order with 1 of M and 6 of the product.
		r = create(doc(9, hire(multi, null, 1, null, null), sale(6, null, null)));
		assertEquals("Order", r.getDocumentsCreated().get(0).getDocument());
		CustOrder order = rows(CustOrder.class, "x.number = ?1 AND x.accountCode = ?2", Integer.valueOf(r.getDocumentsCreated().get(0).getDocumentReference()), "C" + sfx).get(0);
		assertEquals("C" + sfx, order.getAccountCode());
		back = facade.reloadDocument(login, 9, order.getId(), loc);
		assertEquals(Integer.valueOf(9), back.getCounterDocumentType());
		assertEquals(2, back.getDocumentDetails().size());
		assertEquals("H", back.getDocumentDetails().get(0).getDetailLineType());
		assertEquals(6.0, back.getDocumentDetails().get(1).getQty(), 0);
		// Neither the quotation nor the order moves stock, so it stays at 100.
		assertMoney("100", stock());

		int first = newContract(hire(multi, null, 2, null, null), sale(1, null, null));
		int second = newContract(hire(singlePd, "R1", 1, null, null));
		// Type 1 reload takes the contract number as its id and returns both lines of the first
		// contract.
		back = facade.reloadDocument(login, 1, first, loc);
		assertEquals(Integer.valueOf(1), back.getCounterDocumentType());
		assertEquals("T" + sfx, back.getTenderName());
		assertEquals(2, back.getDocumentDetails().size());
		CheadPKVO a = new CheadPKVO(), b = new CheadPKVO();
		a.setLocation(loc);
		a.setContractNumber(first);
		b.setLocation(loc);
		b.setContractNumber(second);
		// Two contracts reload as one document: 2 lines from the first and 1 from the second, so
		// the third line belongs to the second contract.
		back = facade.reloadMultipleDocuments(login, 1, Arrays.asList(a, b));
		assertEquals(3, back.getDocumentDetails().size());
		DocumentDetailVO s = back.getDocumentDetails().get(2);
		assertEquals(Integer.valueOf(second), s.getContractNumber());
		// The full plant code joins the description code and register with a slash.
		assertEquals(singlePd.getCod() + "/R1", s.getFullPlantCode());
		assertEquals(single.getId(), s.getSingleId());
	}

	/** Two sessions numbering quotations at once get different numbers. */
	@Test
	public void concurrentQuotationsTakeDifferentNumbers() throws Exception {
		// A quotation made before the contention starts, so a number already exists.
		create(doc(8, sale(1, null, null)));
		// One-element array so the lambda can hand its result back to the test thread.
		DocumentCreationResult[] other = new DocumentCreationResult[1];
		// Created here and started only inside the open transaction below.
		Thread second = new Thread(() -> other[0] = facade.createNewDocument(login, doc(8, sale(1, null, null))));
		String first = inTx(() -> {
			// The first quotation is made while the test's own transaction is open. The second
			// thread then runs during the 2-second sleep, before that transaction commits.
			String ref = create(doc(8, sale(1, null, null))).getDocumentsCreated().get(0).getDocumentReference();
			second.start();
			Thread.sleep(2000);
			return ref;
		});
		// Join before reading other[0], so the second thread's result is visible.
		second.join();
		assertTrue(other[0].getOkay());
		assertNotEquals(first, other[0].getDocumentsCreated().get(0).getDocumentReference());
	}

	/** A document carries the site's row id; the contract keeps the site number, reloads the row id and names the site in the search. */
	@Test
	public void contractsWithExistingAndNewSite() throws Exception {
		// Site number 1, committed before any contract uses it.
		Custsite yard = inTx(() -> {
			Custsite s = new Custsite();
			s.setDepot(loc);
			s.setCust("C" + sfx);
			s.setSite(1);
			s.setDescription("Yard");
			em.persist(s);
			return s;
		});
		DocumentVO vo = doc(1, hire(multi, null, 1, null, null));
		// The document carries the site's row id, not its number.
		vo.setSiteId(yard.getId());
		int atYard = newContract(vo);
		vo = doc(1, hire(multi, null, 1, null, null));
		CustomerSiteVO school = new CustomerSiteVO();
		school.setDescription("School");
		// A new site with no row id. The contract check expects it to be stored as site 2, the
		// next number after Yard's 1.
		vo.setNewSite(school);
		int atSchool = newContract(vo);
		Custsite made = rows(Custsite.class, "x.depot = ?1 AND x.cust = ?2 AND x.site = 2", loc, "C" + sfx).get(0);
		// Contracts keep site numbers 1 and 2, while the reloads below return the row ids.
		assertEquals(Integer.valueOf(1), contract(atYard).getSite());
		assertEquals(Integer.valueOf(2), contract(atSchool).getSite());
		assertEquals(yard.getId(), facade.reloadDocument(login, 1, atYard, loc).getSiteId());
		assertEquals(made.getId(), facade.reloadDocument(login, 1, atSchool, loc).getSiteId());
		List<String> search = new ArrayList<String>();
		for (DocumentSearchVO x : facade.getCustomerContractSearch(login, cust.getId()))
			search.add(x.getReference() + " " + x.getSiteName());
		// Sorted so the check does not depend on the search's order. Each entry is
		// location/contract followed by the site name.
		search.sort(null);
		assertEquals(Arrays.asList(loc + "/" + atYard + " Yard", loc + "/" + atSchool + " School"), search);
	}

	/** Lines with two VAT codes: one summary per code with summed goods and VAT. */
	@Test
	@SuppressWarnings("unchecked")
	public void vatSummaryPerCode() throws Exception {
		// Builds the invoice through the service classes directly, without the facade and without
		// persisting anything.
		DCSCache cache = new DCSCache(em);
		cache.setLogin(login);
		IheadService invoice = new IheadService(new Ihead(), cache);
		invoice.addDetailLine(line(cache, vatA, "100.00", "23.00"));
		invoice.addDetailLine(line(cache, vatB, "20.00", "2.70"));
		invoice.addDetailLine(line(cache, vatA, "50.00", "11.50"));
		// Reads the private vatSummary field of AbstractDocument by reflection.
		Field f = AbstractDocument.class.getDeclaredField("vatSummary");
		f.setAccessible(true);
		List<DocumentVatDetail> summary = (List<DocumentVatDetail>) f.get(invoice);
		assertEquals(2, summary.size());
		// One summary per code, with B's entry first. A sums to 100 + 50 = 150 goods and 23 + 11.5
		// = 34.5 VAT.
		DocumentVatDetail b = summary.get(0), a = summary.get(1);
		assertEquals(vatB.getVcode(), b.getVatCode());
		assertMoney("20.00", b.getGoodsAmount());
		assertEquals(vatA.getVcode(), a.getVatCode());
		assertMoney("150.00", a.getGoodsAmount());
		assertMoney("34.50", a.getVatAmount());
		// 150 + 20 + 34.5 + 2.7 = 207.2.
		assertMoney("207.20", invoice.getEntity().getTot());
	}

	private IhdetailService line(DCSCache cache, Vat vat, String goods, String vatAmount) {
		Ihdetail d = new Ihdetail();
		d.setVcode(vat.getVcode());
		d.setGoods(new BigDecimal(goods));
		d.setVat(new BigDecimal(vatAmount));
		return new IhdetailService(d, cache);
	}

	@Test
	public void customerOrderFromDevice() throws Exception {
		inTx(() -> {
			Hrate h = new Hrate();
			h.setPdesc(multi.getCod());
			h.setTender("T" + sfx);
			for (String v : new String[] { "Hr", "HalfDay", "Same", "Day1", "Day2", "Day3", "Day4", "Day5", "Day6", "Week", "MinCharge" })
				Hrate.class.getMethod("set" + v, BigDecimal.class).invoke(h, new BigDecimal("10.00"));
			h.setDay2(new BigDecimal("18.00"));
			h.setWeek(new BigDecimal("45.00"));
			em.persist(h);
			return null;
		});
		CustomerOrderVO o = new CustomerOrderVO();
		AndroidDeviceVO dev = new AndroidDeviceVO();
		dev.setDepot(loc);
		o.setDevice(dev);
		o.setOrderNumber("PO" + sfx);
		// A period of two days: 2 × 86400000 ms.
		Date from = new Date(), to = new Date(from.getTime() + 2 * 86400000L);
		o.setFromdate(from);
		o.setFromTime(from);
		o.setToDate(to);
		o.setToTime(to);
		CustomerVO c = new CustomerVO();
		c.setId(cust.getId());
		c.setCust("C" + sfx);
		c.setName(cust.getNam());
		o.setCustomer(c);
		CustomerContactVO contact = new CustomerContactVO();
		// Contact number 0, so the order creates a new contact.
		contact.setNsuk(0);
		contact.setNam("Site foreman");
		contact.setPhone("0871234567");
		o.setContact(contact);
		CustomerSiteVO site = new CustomerSiteVO();
		// Row id 0 here creates a site, and its lat is stored as 53.35.
		site.setId(0);
		site.setDescription("New school");
		site.setAdd1("Main St");
		site.setPhone("011234");
		site.setLat(new BigDecimal("53.350000"));
		site.setLng(new BigDecimal("-6.260000"));
		o.setSite(site);
		CustOrderHireVO h = new CustOrderHireVO();
		h.setQty(2);
		ResultVO pd = new ResultVO();
		pd.setId(multi.getId());
		pd.setPdesc(multi.getCod());
		h.setPdesc(pd);
		o.setHires(Arrays.asList(h));
		CustOrderSalesVO s = new CustOrderSalesVO();
		s.setQty(3);
		ProductVO p = new ProductVO();
		p.setId(product.getNsuk());
		p.setSellingPrice(new BigDecimal("10.00"));
		p.setCostPrice(new BigDecimal("6.00"));
		s.setProduct(p);
		o.setSales(Arrays.asList(s));

		assertTrue(facade.createCustomerOrder(o));
		CustOrder order = rows(CustOrder.class, "x.orderNo = ?1", "PO" + sfx).get(0);
		// The first contact for this customer by nsuk, which must be the one just made.
		Contact made = rows(Contact.class, "x.depot = ?1 AND x.cod = ?2 ORDER BY x.nsuk", loc, "C" + sfx).get(0);
		assertEquals("Site foreman", made.getNam());
		assertEquals(made.getNsuk(), order.getCustomerContact());
		Custsite newSite = rows(Custsite.class, "x.depot = ?1 AND x.cust = ?2", loc, "C" + sfx).get(0);
		assertEquals("New school", newSite.getDescription());
		assertEquals("011234", newSite.getPhone());
		assertMoney("53.35", newSite.getSiteNav().getLat());
		// The new site is the customer's first, so the order gets site number 1, with status 0 at
		// the device's depot.
		assertEquals(Integer.valueOf(1), order.getSite());
		assertEquals(loc, order.getDepot());
		assertEquals(Integer.valueOf(0), order.getStatus());
		ORental rental = rows(ORental.class, "x.custOrder = ?1", order).get(0);
		assertEquals(Integer.valueOf(1), rental.getLineNumber());
		assertEquals(Integer.valueOf(2), rental.getQty());
		// Rental VAT and charge period D come from plant M. Sale VAT comes from the product.
		assertEquals(vatA.getVcode(), rental.getVcode());
		assertEquals("D", rental.getChargePeriod());
		ChargeLine cl = em.find(ChargeLine.class, rental.getChargeLine());
		// The charge line copies the rates set above: Day2 18 and Week 45.
		assertMoney("18", cl.getDay2());
		assertMoney("45", cl.getWeek());
		assertEquals(multi.getCod(), cl.getPdesc());
		OSale sale = rows(OSale.class, "x.custOrder = ?1", order).get(0);
		assertEquals(Integer.valueOf(2), sale.getLineNumber());
		assertMoney("3", sale.getQty());
		assertMoney("10", sale.getUnitSell());
		assertEquals(vatB.getVcode(), sale.getVcode());

		// existing site and contact are used as they are
		o.setOrderNumber("PQ" + sfx);
		// Second order with an existing site id, site number 1, a lat of 0 and the contact made
		// above.
		site.setId(newSite.getId());
		site.setSiteNumber(1);
		site.setLat(new BigDecimal("0.00"));
		contact.setNsuk(made.getNsuk());
		assertTrue(facade.createCustomerOrder(o));
		order = rows(CustOrder.class, "x.orderNo = ?1", "PQ" + sfx).get(0);
		assertEquals(made.getNsuk(), order.getCustomerContact());
		assertEquals(Integer.valueOf(1), order.getSite());
		// No second contact is created.
		assertEquals(1, rows(Contact.class, "x.depot = ?1 AND x.cod = ?2 ORDER BY x.nsuk", loc, "C" + sfx).size());
		// Lat is still 53.35, so the existing site was not updated from the order.
		assertMoney("53.35", em.find(Custsite.class, newSite.getId()).getSiteNav().getLat());

		// a counter order takes the next number after the device order
		DocumentCreationResult r = create(doc(9, sale(1, null, null)));
		// A counter order takes the number right after the device order's number.
		assertEquals(String.valueOf(order.getNumber() + 1), r.getDocumentsCreated().get(0).getDocumentReference());

		// an order sent without a device is made at the customer's depot
		o.setDevice(null);
		o.setOrderNumber("PN" + sfx);
		assertTrue(facade.createCustomerOrder(o));
		order = rows(CustOrder.class, "x.orderNo = ?1", "PN" + sfx).get(0);
		assertEquals(loc, order.getDepot());
		assertEquals(1, rows(ORental.class, "x.custOrder = ?1", order).size());
	}
}
