/*
 * Checks the signature-capture calls on the inherited facade. Shared fixture rows are created
 * once, by native SQL, and the temp directory doubles as the marker that this has been done. Each
 * test then adds its own devices and sigcap_queue rows and writes real PDF files into that
 * directory. Those rows drive document listing, picking, reassignment and status changes.
 * syncHireMovement takes a signed HmheadVO and is checked through the mobile_return tables, the
 * files written beside the PDF, site coordinates, queue flags and sent mail. The add, newId, sql,
 * one and params helpers run positional native queries through em.
 */
package ie.galrirel.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import entity.SigcapConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.imageio.ImageIO;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.persistence.Query;

import org.junit.Before;
import org.junit.Test;

import valueObject.AndroidDeviceVO;
import valueObject.HmdetailVO;
import valueObject.HmheadVO;
import valueObject.OffloadVO;
import valueObject.QueueIdVO;
import valueObject.SynchReturnImageVO;
import valueObject.SynchReturnTextVO;

public class SignatureCaptureTest extends ContainerTest {

	/**
	 * Taken modulo 36^6, so the suffix has at most six lowercase base-36 digits. It is static so
	 * that it matches the one-time fixture shared by every test.
	 */
	private static final String S = Long.toString(System.nanoTime() % 2176782336L, 36);
	private static final String CUST = "S2" + S, OP_MAIL = "op" + S + "@mail.example";
	private static File dir;
	/**
	 * Ids filled in by data() and read by every test. They must be static because JUnit 4 builds a
	 * new instance for each test.
	 */
	private static int typeId, hmhead1, hmhead2, hmhead3, hmdet1, hmsale1, chdet1, contract3, single, site, siteExt, docNo;

	@Before
	public void data() throws Exception {
		// After the first test has run, the fixture already exists, so later tests skip creating
		// it.
		if (dir != null)
			return;
		dir = Files.createTempDirectory("sigcap").toFile();
		inTx(() -> {
			// on conflict do nothing leaves an existing config row untouched.
			sql("insert into sys_config (nam, val) values ('PHOTOS_WITH_SIGCAP', 'Y') on conflict do nothing");
			// Scale 50 and rotation 90 are set here; verifyDeviceAndConfig asserts the rotation.
			typeId = add("android_device_type", "signature_scale_percent, signature_rotation_degrees, signature_absolute_x, signature_absolute_y", 50f, 90f, 10f, 10f);
			// The operator key column is cod, so newId is called with that column instead of going
			// through add.
			int op = newId("operator", "cod", "operator_id_seq");
			sql("insert into operator (cod, username, email, depot) values (?1, ?2, ?3, 1)", op, "op" + S, OP_MAIL);
			sql("insert into cust (id, depot, cod, nam, add1, add2, add3, add4) values (nextval('cust_id_seq'), 1, ?1, ?2, 'Quay Rd', 'Galway', 'Co Galway', 'IE')", CUST, "Cust " + S);
			int contact = newId("contact", "nsuk", "contact_nsuk_seq");
			sql("insert into contact (nsuk, depot, cod, nam, email, phone, typ) values (?1, 1, ?2, 'Mary Site', 'mary@mail.example', '091 1234', 'A')", contact, CUST);
			siteExt = add("custsite_ext", "lat, lng", new BigDecimal("53.27"), new BigDecimal("-9.05"));
			site = add("custsite", "depot, cust, site, description, add1, add2, add3, add4, phone, custsite_ext_id", 1, CUST, 1, "Yard", "1 Main St", "Town", "Co", "IE", "091 999", siteExt);
			// Gives a contract number from 1 to 900,000,000; for example, a remainder of 41 gives
			// contract 42. The same number is used as the document number, which the tests later
			// expect as the document reference and in the mail subject.
			int contract1 = (int) (System.nanoTime() % 900000000) + 1;
			docNo = contract1;
			// Only this first contract has site 1. The two made in the loop have no site.
			sql("insert into chead (location, contract, depot, cust, site) values (1, ?1, 1, ?2, 1)", contract1, CUST);
			add("chead_ext", "location, contract, contact", 1, contract1, contact);
			chdet1 = add("chdetail", "location, contract, lin, depot, cust, pdesc, qty", 1, contract1, 1, 1, CUST, "P" + S, 1);
			add("pdesc", "cod, desc1, typ, asset_register", "P" + S, "Breaker " + S, "S", "H");
			// The singles row links reg "R"+S to serial "SN"+S. The plant detail line reports that
			// serial and this row's id.
			single = add("singles", "cod, pdesc, depot, stat, serial_no", "R" + S, "P" + S, 1, 2, "SN" + S);
			add("product", "cod, description", "G" + S, "Gloves " + S);
			hmhead1 = add("hmhead", "location, doc_type, doc_number, depot, cust, operator", 1, 2, docNo, 1, CUST, op);
			hmdet1 = add("hmdetail", "hmhead_id, location, contract, chdetail_id, pdesc, reg, qty", hmhead1, 1, contract1, chdet1, "P" + S, "R" + S, 1);
			// two deliveries on contracts without a site: hmhead2 is listed, hmhead3 is synced
			for (int c = contract1 + 1; c <= contract1 + 2; c++) {
				sql("insert into chead (location, contract, depot, cust) values (1, ?1, 1, ?2)", c, CUST);
				int chdet = add("chdetail", "location, contract, lin, depot, cust, pdesc, qty", 1, c, 1, 1, CUST, "P" + S, 1);
				hmhead3 = add("hmhead", "location, doc_type, doc_number, depot, cust, operator", 1, 3, c, 1, CUST, op);
				add("hmdetail", "hmhead_id, location, contract, chdetail_id, pdesc, reg, qty", hmhead3, 1, c, chdet, "P" + S, "R" + S, 1);
				// hmhead2 keeps the id from the first pass. hmhead3 and contract3 end with the
				// second pass's values.
				hmhead2 = hmhead2 == 0 ? hmhead3 : hmhead2;
				contract3 = c;
			}
			// A quantity of 3 is sold; the sync test expects it copied into mobile_sales_detail.
			hmsale1 = add("hmsale", "hmhead_id, location, contract, product, qty", hmhead1, 1, contract1, "G" + S, 3);
			// Queue rows 1 and 2 have fixed ids. The queueStatus test resets them through
			// setupTest, and on conflict keeps rows left by earlier runs.
			for (int id = 1; id <= 2; id++)
				sql("insert into sigcap_queue (id, hmhead_id, filename, status) values (?1, ?2, 'setup.pdf', 3) on conflict do nothing", id, hmhead1);
			// Moves the queue sequence to at least the highest existing id without ever lowering
			// it. This stops later sequence-based inserts from reusing ids 1 and 2.
			one("select setval('sigcap_queue_id_seq', greatest((select max(id) from sigcap_queue), (select last_value from sigcap_queue_id_seq)))");
			return null;
		});
	}

	@Test
	public void verifyDeviceAndConfig() throws Exception {
		int dev = device("Pat", 1);
		AndroidDeviceVO vo = facade.verifyDeviceName("D" + dev);
		assertEquals(dev, vo.getId().intValue());
		assertEquals(typeId, vo.getDeviceTypeId().intValue());
		assertEquals("Pat", vo.getPersonName());
		assertEquals(1, vo.getMobile().intValue());
		assertEquals(90f, vo.getSignatureRotationDegrees(), 0f);
		// Both flags are expected true; the photo flag depends on the PHOTOS_WITH_SIGCAP row set
		// in data().
		assertTrue(vo.getIsHireSystem());
		assertTrue(vo.getUsePhotosWithSigcap());
		assertNull(facade.verifyDeviceName("nobody" + S));
		SigcapConfig cfg = facade.getSigcapConfig();
		assertEquals(1, cfg.getId().intValue());
	}

	@Test
	public void documentsForDevice() throws Exception {
		int dev = device("Pat", 1);
		// Two status-0 rows are listed in id order, while the status-1 row is left out.
		int q1 = queue(hmhead1, dev, 0, pdf("list1")), q2 = queue(hmhead2, dev, 0, pdf("list2"));
		queue(hmhead1, dev, 1, pdf("picked"));
		assertEquals(Arrays.asList(q1, q2), facade.getSigcapQueueIdsForDevice(dev).stream().map(QueueIdVO::getId).collect(Collectors.toList()));
		List<HmheadVO> docs = facade.getDocsForDevice(dev);
		assertEquals(2, docs.size());
		HmheadVO h = docs.get(0), h2 = docs.get(1);
		assertEquals(q1, h.getQueueId().intValue());
		assertEquals(String.valueOf(docNo), h.getDocumentRef());
		assertEquals("Mary Site", h.getContactName());
		// A contract with a site gets the site description and address lines joined by newlines.
		// h2, whose contract has no site, gets site id 0 and the customer address joined by
		// carriage returns.
		assertEquals("Yard\n1 Main St\nTown\nCo\nIE", h.getSiteName());
		assertEquals(site, h.getSiteId().intValue());
		assertEquals("D" + dev, h.getDeviceName());
		assertTrue(h.isAssigned());
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(h.getPdf(), 4));
		// The plant line comes first, then the sale line, which is typed "C".
		HmdetailVO plant = h.getDetails().get(0), sale = h.getDetails().get(1);
		assertEquals(2, h.getDetails().size());
		assertEquals(hmdet1, plant.getHmdetailId().intValue());
		assertEquals("SN" + S, plant.getSerialNo());
		assertEquals(single, plant.getSinglesId().intValue());
		assertEquals(chdet1, plant.getChdetailId().intValue());
		assertEquals("C", sale.getPlantType());
		assertEquals("G" + S, sale.getPlantCode());
		assertEquals(0, sale.getQty().compareTo(new BigDecimal(3)));
		assertEquals(0, h2.getSiteId().intValue());
		assertEquals("Quay Rd\rGalway\rCo Galway\rIE", h2.getSiteName());
		assertEquals(hmhead2, facade.getDocForSigcapQueueId(qid(q2)).getHmheadId().intValue());
		assertEquals("D" + dev, facade.getDeviceNameForQueueId(qid(q2)));
		// An unknown device gives an empty list.
		assertTrue(facade.getDocsForDevice(-1).isEmpty());
	}

	@Test
	public void receivedAndReAssigned() throws Exception {
		int dev = device("Pat", 1), other = device("Joe", 1);
		int q1 = queue(hmhead1, dev, 0, "a.pdf"), q2 = queue(hmhead1, dev, 0, "b.pdf");
		int q3 = queue(hmhead1, other, 1, "c.pdf"), q4 = queue(hmhead1, null, 0, "d.pdf");
		// Marking the documents as received sets their status to 1.
		facade.registerDocsAsRecieved(dev, Arrays.asList(qid(q1), qid(q2)));
		assertEquals(Arrays.asList(1, 1), Arrays.asList(status(q1), status(q2)));
		// Of the ids the device holds, q3 (now on another device) and q4 (no device) are returned.
		// q1 still belongs to this device, and the nonexistent id -5 is ignored.
		List<QueueIdVO> moved = facade.getJobsWhichHaveBeenReAssigned(dev, Arrays.asList(qid(q1), qid(q3), qid(q4), qid(-5)));
		assertEquals(Arrays.asList(q3, q4), moved.stream().map(QueueIdVO::getId).collect(Collectors.toList()));
	}

	@Test
	public void pick() throws Exception {
		int dev = device("Pat", 1);
		int q1 = queue(hmhead1, null, 0, "a.pdf"), q2 = queue(hmhead1, null, 0, "b.pdf"), q3 = queue(hmhead1, null, 0, "c.pdf");
		// A pick on an unassigned row sets status 1 and the device. A second pick by another
		// device fails and leaves the owner unchanged, and a nonexistent id also fails.
		assertTrue(facade.pickDocument(q1, dev, 0));
		assertEquals(Arrays.asList(1, dev), Arrays.asList(status(q1), deviceOf(q1)));
		assertFalse(facade.pickDocument(q1, dev + 1, 0));
		assertEquals(dev, deviceOf(q1));
		assertFalse(facade.pickDocument(-5, dev, 0));
		assertTrue(facade.pickDocuments(Arrays.asList(qid(q2), qid(q3)), dev));
		assertEquals(Arrays.asList(1, dev, 1, dev), Arrays.asList(status(q2), deviceOf(q2), status(q3), deviceOf(q3)));
	}

	@Test
	public void queueStatus() throws Exception {
		int q = queue(hmhead1, null, 0, "a.pdf");
		facade.setQueueStatus(q, 3, 0);
		assertEquals(3, status(q));
		// Resets the fixed rows 1 and 2 to status 0, so no other test should depend on their
		// status.
		facade.setupTest(0);
		assertEquals(Arrays.asList(0, 0), Arrays.asList(status(1), status(2)));
	}

	@Test
	public void syncSignedReturnFromDriver() throws Exception {
		int dev = device("Pat", 1);
		String file = pdf("ret");
		int q = queue(hmhead1, dev, 1, file);
		HmheadVO h = facade.getDocForSigcapQueueId(qid(q));
		byte[] sig = image("png"), photo = image("jpg");
		// The driver device (mobile 1) sends latitude 53.3 against the site's 53.27, and the sync
		// is expected to overwrite the site's latitude.
		sign(h, dev, sig, new BigDecimal("53.30000000"), new BigDecimal("-9.10000000"));
		SynchReturnImageVO img = new SynchReturnImageVO();
		img.setPhoto(photo);
		img.setPhotoTime(1700000000000L);
		img.setLat(BigDecimal.ONE);
		img.setLng(BigDecimal.ONE);
		h.setPhotos(Collections.singletonList(img));
		h.setCustomerNote(note("Left at gate"));
		h.setDriverNote(note("Muddy"));
		assertTrue(facade.syncHireMovement(h));

		// The return row is found by PDF filename and must start at status 0.
		Object[] mr = (Object[]) one("select id, device_id, hmhead_id, status from mobile_return where pdf_filename = ?1", file);
		assertEquals(Arrays.asList(dev, hmhead1, 0), Arrays.asList(num(mr[1]), num(mr[2]), num(mr[3])));
		int id = num(mr[0]);
		assertEquals(Arrays.asList(hmdet1, 1), row("select hmdetail_id, qty from mobile_return_detail where mobile_return_id = ?1", id));
		assertEquals(Arrays.asList(hmsale1, 3), row("select hmsales_id, qty from mobile_sales_detail where mobile_return_id = ?1", id));
		assertEquals("Left at gate", one("select note from mobile_return_text where mobile_return_id = ?1", id));
		assertEquals("Muddy", one("select note from mobile_return_driver_text where mobile_return_id = ?1", id));
		// The first photo is saved beside the PDF as the PDF name with "-P0.jpg" in place of
		// ".pdf".
		String photoFile = file.replace(".pdf", "-P0.jpg");
		assertEquals(photoFile, one("select photo_filename from mobile_return_image where mobile_return_id = ?1", id));
		assertArrayEquals(photo, Files.readAllBytes(new File(photoFile).toPath()));
		assertArrayEquals(sig, (byte[]) one("select signature from mobile_return_signature where mobile_return_id = ?1", id));
		// The signed copy is written beside the original, and the one-page original grows to three
		// pages.
		String signed = file.replace(".pdf", "-signed.pdf");
		assertEquals(3, new PdfReader(signed).getNumberOfPages());
		assertEquals(0, new BigDecimal("53.3").compareTo((BigDecimal) one("select lat from custsite_ext where id = ?1", siteExt)));
		// Both notes are set, so both exception flags are true. syncBranches sends no notes and
		// gets false.
		assertEquals(Arrays.asList(3, true, true), row("select status, customer_exception, driver_exception from sigcap_queue where id = ?1", q));

		// The subject must match exactly: customer name, site lines joined by commas, movement
		// type, then the document number.
		String subject = "Signed: Cust " + S + ", Site: Yard,1 Main St,Town,Co,IE, Return , Document Ref: " + docNo;
		List<MimeMessage> sent = mails(subject, 1);
		// Counting distinct message ids checks that only one mail was sent, however many copies
		// arrive.
		assertEquals(1, sent.stream().map(m -> messageId(m)).distinct().count());
		assertEquals(OP_MAIL, sent.get(0).getRecipients(Message.RecipientType.TO)[0].toString());
		// The signed PDF is the second body part of the mail.
		assertEquals("ret" + S + "-signed.pdf", ((MimeMultipart) sent.get(0).getContent()).getBodyPart(1).getFileName());
	}

	@Test
	public void syncBranches() throws Exception {
		// driver delivery to a contract without a site, unsigned: new site, status 4, no signature or mail
		int driver = device("Pat", 1), counter = device("Sue", 0);
		String file = pdf("del");
		int q = queue(hmhead3, driver, 1, file);
		HmheadVO h = facade.getDocForSigcapQueueId(qid(q));
		// A null signature marks the delivery as unsigned.
		sign(h, driver, null, new BigDecimal("52.5"), new BigDecimal("-8.5"));
		assertTrue(facade.syncHireMovement(h));
		assertEquals(Arrays.asList(4, false, false), row("select status, customer_exception, driver_exception from sigcap_queue where id = ?1", q));
		// The contract had no site, so the sync creates site 2 (the next after site 1). It uses
		// the customer address and the device's coordinates, stored with eight decimals.
		assertEquals(2, num(one("select site from chead where location = 1 and contract = ?1", contract3)));
		assertEquals(Arrays.asList("Quay Rd\rGalway\rCo Galway\rIE", new BigDecimal("52.50000000")),
				row("select s.description, e.lat from custsite s join custsite_ext e on e.id = s.custsite_ext_id where s.depot = 1 and s.cust = ?1 and s.site = 2", CUST));
		assertEquals(0L, ((Number) one("select count(*) from mobile_return_signature s join mobile_return r on r.id = s.mobile_return_id where r.pdf_filename = ?1", file)).longValue());
		assertFalse(new File(file.replace(".pdf", "-signed.pdf")).exists());

		// counter device signing a return: complete at once, site coordinates kept
		file = pdf("ctr");
		q = queue(hmhead1, counter, 1, file);
		h = facade.getDocForSigcapQueueId(qid(q));
		sign(h, counter, image("png"), new BigDecimal("10"), new BigDecimal("10"));
		assertTrue(facade.syncHireMovement(h));
		assertEquals(4, status(q));
		// A counter device (mobile 0) must not move the site to its own coordinates.
		assertTrue(new BigDecimal("10").compareTo((BigDecimal) one("select lat from custsite_ext where id = ?1", siteExt)) != 0);
		assertTrue(new File(file.replace(".pdf", "-signed.pdf")).exists());
	}

	@Test
	public void syncOfMissingPdfFailsAndStoresNothing() throws Exception {
		int counter = device("Sue", 0);
		String file = pdf("gone");
		int q = queue(hmhead1, counter, 1, file);
		HmheadVO h = facade.getDocForSigcapQueueId(qid(q));
		// The PDF is deleted after the document is fetched, so the sync fails when it tries to
		// read the file.
		new File(file).delete();
		sign(h, counter, image("png"), BigDecimal.ONE, BigDecimal.ONE);
		Throwable t = null;
		try {
			facade.syncHireMovement(h);
		} catch (EJBException e) {
			t = e;
		}
		// Walks the cause chain, because the IOException arrives wrapped in an EJBException.
		while (t != null && !(t instanceof IOException))
			t = t.getCause();
		assertNotNull(t);
		// Nothing is kept from the failed sync, and the queue row stays at status 1.
		assertEquals(0L, ((Number) one("select count(*) from mobile_return where pdf_filename = ?1", file)).longValue());
		assertEquals(1, status(q));
	}

	@Test
	public void syncSavesPhotoBesidePdfInPdfsFolder() throws Exception {
		int counter = device("Sue", 0);
		// The photo must follow the PDF into its subfolder, not land at the top of the directory.
		new File(dir, "pdfs").mkdir();
		String file = pdf("pdfs/in");
		HmheadVO h = facade.getDocForSigcapQueueId(qid(queue(hmhead1, counter, 1, file)));
		sign(h, counter, null, BigDecimal.ONE, BigDecimal.ONE);
		SynchReturnImageVO img = new SynchReturnImageVO();
		img.setPhoto(image("jpg"));
		h.setPhotos(Collections.singletonList(img));
		assertTrue(facade.syncHireMovement(h));
		assertTrue(new File(file.replace(".pdf", "-P0.jpg")).isFile());
	}

	@Test
	public void physicalReturns() throws Exception {
		int q1 = queue(hmhead1, null, 3, "a.pdf"), q2 = queue(hmhead2, null, 3, "b.pdf");
		OffloadVO off = new OffloadVO();
		off.setQueueIds(Arrays.asList(qid(q1), qid(q2)));
		off.setEmailString("Truck " + S + " unloaded");
		facade.physicalReturns(off);
		// Physical returns move both status-3 rows to 4. The mails are then filtered by body text
		// so that earlier runs' messages are ignored, and two distinct ids mean one mail per queue
		// row.
		assertEquals(Arrays.asList(4, 4), Arrays.asList(status(q1), status(q2)));
		List<MimeMessage> sent = mails("Physical Returns", 4).stream()
				.filter(m -> body(m).contains("Truck " + S + " unloaded")).collect(Collectors.toList());
		assertEquals(2, sent.stream().map(m -> messageId(m)).distinct().count());
		assertEquals(OP_MAIL, sent.get(0).getRecipients(Message.RecipientType.TO)[0].toString());
	}

	/**
	 * Fills in what a device would send back: device name, signature, a fixed signature time,
	 * coordinates and the contact name.
	 */
	private void sign(HmheadVO h, int dev, byte[] sig, BigDecimal lat, BigDecimal lng) {
		h.setDeviceName("D" + dev);
		h.setSignature(sig);
		h.setSignatureTime(1700000000000L);
		h.setLat(lat);
		h.setLng(lng);
		h.setContactName("Mary Site");
	}

	/**
	 * Device names are "D" plus the new id, which is the form verifyDeviceName and the sync take.
	 */
	private int device(String person, int mobile) throws Exception {
		return inTx(() -> {
			int id = newId("android_device", "id", "android_device_id_seq");
			sql("insert into android_device (id, device_name, person_name, depot, mobile, android_device_type_id) values (?1, ?2, ?3, 1, ?4, ?5)", id, "D" + id, person, mobile, typeId);
			return id;
		});
	}

	/**
	 * A null device leaves device_id out of the insert, so the row is unassigned.
	 */
	private int queue(int hmhead, Integer dev, int status, String file) throws Exception {
		return inTx(() -> dev == null ? add("sigcap_queue", "hmhead_id, filename, status", hmhead, file, status)
				: add("sigcap_queue", "hmhead_id, filename, status, device_id", hmhead, file, status, dev));
	}

	/**
	 * Writes a one-page PDF with iText into the temp directory and returns its path. The name
	 * includes S, so files from different runs stay apart.
	 */
	private String pdf(String name) throws Exception {
		File f = new File(dir, name + S + ".pdf");
		Document doc = new Document();
		PdfWriter.getInstance(doc, new FileOutputStream(f));
		doc.open();
		doc.add(new Paragraph("Hire movement " + name));
		doc.close();
		return f.getPath();
	}

	/**
	 * Encodes a blank 40×20 RGB image in the given ImageIO format.
	 */
	private static byte[] image(String format) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), format, out);
		return out.toByteArray();
	}

	private static SynchReturnTextVO note(String text) {
		SynchReturnTextVO vo = new SynchReturnTextVO();
		vo.setNote(text);
		return vo;
	}

	/**
	 * All queue ids here refer to database 0.
	 */
	private static QueueIdVO qid(int id) {
		QueueIdVO vo = new QueueIdVO();
		vo.setId(id);
		vo.setDb(0);
		return vo;
	}

	/**
	 * Polls up to 100 times, sleeping 100 ms after each pass (about ten seconds), until at least
	 * atLeast messages with the exact subject have arrived. The list is rebuilt on each pass. If
	 * fewer arrive, it returns what it found and the caller's assertions fail.
	 */
	private List<MimeMessage> mails(String subject, int atLeast) throws Exception {
		List<MimeMessage> found = new ArrayList<>();
		for (int i = 0; i < 100 && found.size() < atLeast; i++, Thread.sleep(100)) {
			found.clear();
			for (MimeMessage m : mail.getReceivedMessages())
				if (subject.equals(m.getSubject()))
					found.add(m);
		}
		return found;
	}

	/**
	 * Wraps the checked exception so the call can be used inside lambdas.
	 */
	private static String messageId(MimeMessage m) {
		try {
			return m.getMessageID();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns the first body part as text.
	 */
	private static String body(MimeMessage m) {
		try {
			return ((MimeMultipart) m.getContent()).getBodyPart(0).getContent().toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private int status(int q) {
		return num(one("select status from sigcap_queue where id = ?1", q));
	}

	private int deviceOf(int q) {
		return num(one("select device_id from sigcap_queue where id = ?1", q));
	}

	private static int num(Object o) {
		return ((Number) o).intValue();
	}

	/**
	 * Turns integer-like Numbers into int so that rows compare equal to Arrays.asList of ints.
	 * BigDecimals with a positive scale, such as 52.50000000, stay as they are, and Booleans pass
	 * through unchanged.
	 */
	private static List<Object> row(String sql, Object... args) {
		return Arrays.stream((Object[]) one(sql, args)).map(o -> o instanceof Number && !(o instanceof BigDecimal && ((BigDecimal) o).scale() > 0) ? num(o) : o).collect(Collectors.toList());
	}

	/**
	 * getSingleResult throws if the query returns no row or more than one.
	 */
	private static Object one(String sql, Object... args) {
		return params(em.createNativeQuery(sql), args).getSingleResult();
	}

	private static void sql(String sql, Object... args) {
		params(em.createNativeQuery(sql), args).executeUpdate();
	}

	/**
	 * Binds the arguments to positional parameters starting at 1, matching the ?1, ?2 markers.
	 */
	private static Query params(Query q, Object... args) {
		for (int i = 0; i < args.length; i++)
			q.setParameter(i + 1, args[i]);
		return q;
	}

	// clear of the fixed-id rows other tests make (device type 1, device 3) and of ids they insert without the sequence
	private static int newId(String table, String idCol, String seq) {
		// Sets the sequence to the largest of its own next value, the table's highest id plus one,
		// and 4, and returns that value as the new id. For example, a next value of 2 with a
		// highest id of 10 gives 11.
		return num(one("select setval('" + seq + "', greatest(nextval('" + seq + "'), (select coalesce(max(" + idCol + "), 0) + 1 from " + table + "), 4))"));
	}

	/**
	 * Always uses column id and the sequence named table_id_seq, with the new id bound as ?1. For
	 * two values, the markers are "?1, ?2, ?3".
	 */
	private static int add(String table, String cols, Object... vals) {
		int id = newId(table, "id", table + "_id_seq");
		StringBuilder marks = new StringBuilder("?1");
		for (int i = 2; i <= vals.length + 1; i++)
			marks.append(", ?").append(i);
		Object[] args = new Object[vals.length + 1];
		args[0] = id;
		System.arraycopy(vals, 0, args, 1, vals.length);
		params(em.createNativeQuery("insert into " + table + " (id, " + cols + ") values (" + marks + ")"), args).executeUpdate();
		return id;
	}
}
