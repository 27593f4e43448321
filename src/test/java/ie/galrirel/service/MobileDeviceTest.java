/*
 * Exercises the mobile-device calls of the facade inside the container that ContainerTest
 * provides: single-item lookup and registration, audit logging, the clear-database permission, GPS
 * tracking and routes, log files, PDF-to-PNG conversion, signature stamping with mail, and the PDF
 * queue that pushes documents over JMS. Each test builds its own rows, either as entities inside
 * inTx or as native SQL through sql, then calls the facade or a bean found by JNDI. It checks the
 * outcome by reading the database back with one. The per-instance key is appended to codes,
 * subjects and descriptions, so rows left by other tests or runs do not match the assertions.
 */
package ie.galrirel.service;

import static org.junit.Assert.*;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import ejb.DocumentService;
import entity.Cust;
import entity.Hmhead;
import entity.Pdesc;
import entity.Single;
import entity.Chdetail;
import entity.Hmdetail;
import flex.messaging.MessageBroker;
import flex.messaging.MessageException;
import flex.messaging.config.ChannelSettings;
import flex.messaging.config.LocalFileResolver;
import flex.messaging.config.MessagingConfiguration;
import flex.messaging.config.XPathServerConfigurationParser;
import flex.messaging.endpoints.AMFEndpoint;
import flex.messaging.io.amf.Amf3Output;
import rest.AndroidDevicesResource;
import utils.pdfQueue;
import valueObject.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.jms.*;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;

import org.junit.Test;

public class MobileDeviceTest extends ContainerTest {

	/**
	 * Nanosecond clock modulo 100,000,000, written in base 36 and upper-cased, so at most six
	 * characters (36^5 is about 60 million); a remainder of 35, for example, becomes Z.
	 */
	private final String key = Long.toString(System.nanoTime() % 100000000L, 36).toUpperCase();

	/**
	 * Runs a native update in its own transaction through inTx and returns the affected row count;
	 * JPA numbers positional parameters from 1, hence i + 1 when binding args in order.
	 */
	private int sql(String q, Object... args) throws Exception {
		return inTx(() -> {
			javax.persistence.Query n = em.createNativeQuery(q);
			for (int i = 0; i < args.length; i++)
				n.setParameter(i + 1, args[i]);
			return n.executeUpdate();
		});
	}

	/**
	 * Reads one value with a native query outside a transaction, binding args as sql does;
	 * getSingleResult throws when there is no row or more than one, so callers look up by id or
	 * keyed text, and a multi-column select comes back as Object[].
	 */
	private Object one(String q, Object... args) {
		javax.persistence.Query n = em.createNativeQuery(q);
		for (int i = 0; i < args.length; i++)
			n.setParameter(i + 1, args[i]);
		return n.getSingleResult();
	}

	// a device of its own type, with a clear-database row when allowed is not null
	private int device(String name, int mobile, Boolean allowed) throws Exception {
		// One above the highest existing type id, and at least 2, so each device gets a fresh
		// type; on an empty table greatest(0, 1) + 1 gives 2.
		int type = ((Number) one("select greatest(coalesce(max(id), 0), 1) + 1 from android_device_type")).intValue();
		sql("insert into android_device_type (id, signature_scale_percent, signature_rotation_degrees, signature_absolute_x, signature_absolute_y) values (?, 50, 0, 10, 20)", type);
		// Device ids follow the same pattern with a floor of 3, so the first id on an empty table
		// is 4.
		int id = ((Number) one("select greatest(coalesce(max(id), 0), 3) + 1 from android_device")).intValue();
		sql("insert into android_device (id, device_name, person_name, depot, mobile, android_device_type_id) values (?, ?, 'Pat Driver', 1, ?, ?)", id, name, mobile, type);
		// The permission row's id is computed inside the insert as one above the current maximum.
		if (allowed != null)
			sql("insert into mobile_device_clear_database (id, device_id, allowed_clear_database) values ((select coalesce(max(id), 0) + 1 from mobile_device_clear_database), ?, ?)", id, allowed);
		return id;
	}

	/**
	 * Writes an iText PDF with the given number of pages to dir/name, each page 420 by 300 points
	 * and holding the text Page n; pdfToPng checks the rendered image against these dimensions,
	 * and the file is complete once close returns.
	 */
	private static Path pdf(Path dir, String name, int pages) throws Exception {
		Path f = dir.resolve(name);
		Document d = new Document(new Rectangle(420, 300));
		PdfWriter.getInstance(d, Files.newOutputStream(f));
		d.open();
		for (int i = 1; i <= pages; i++) {
			// iText ignores newPage while the current page is still empty, so the first pass adds
			// no blank page and the file has exactly the requested page count.
			d.newPage();
			d.add(new Paragraph("Page " + i));
		}
		d.close();
		return f;
	}

	/**
	 * A freshly made TYPE_INT_RGB image is all black; it is encoded as PNG bytes and used as
	 * signature or photo data.
	 */
	private static byte[] png(int w, int h) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/**
	 * Persists one single-item plant (typ S) and four singles in one transaction: A and B at the
	 * depot with stat 1, C at the depot with stat 2, and D at the next depot with stat 1. Only A
	 * and B meet both the depot test and the status-1 test. The list is also set on the returned
	 * Pdesc in the order A, B, C, D, so callers can reach the singles by index without reloading.
	 */
	private Pdesc plantWithSingles(int depot) throws Exception {
		return inTx(() -> {
			Pdesc p = new Pdesc();
			p.setCod("S" + key);
			p.setDesc1("Breaker " + key);
			p.setTyp("S");
			em.persist(p);
			List<Single> singles = new ArrayList<>();
			Object[][] rows = { { "A", depot, 1 }, { "B", depot, 1 }, { "C", depot, 2 }, { "D", depot + 1, 1 } };
			for (Object[] r : rows) {
				Single s = new Single();
				// Gives codes such as A plus the key and serials such as SNA plus the key, which
				// the assertions rebuild from getReg.
				s.setCod(r[0] + key);
				s.setSerialNo("SN" + r[0] + key);
				s.setDepot((Integer) r[1]);
				s.setStat((Integer) r[2]);
				s.setPdescBean(p);
				em.persist(s);
				singles.add(s);
			}
			p.setSingles(singles);
			return p;
		});
	}

	@Test
	public void availableSinglesOfDepotAndStatusOne() throws Exception {
		Pdesc p = plantWithSingles(7);
		// The lookup by plant id and the lookup by plant code must return the same two singles
		// with the same mapped fields.
		for (List<HmdetailVO> list : Arrays.asList(facade.availableSingles(p.getId(), 7, 0), facade.availableSinglesByPdescCode(p.getCod(), 7, 0))) {
			assertEquals(new HashSet<>(Arrays.asList("A" + key, "B" + key)), list.stream().map(HmdetailVO::getReg).collect(Collectors.toSet()));
			for (HmdetailVO d : list) {
				assertEquals("SN" + d.getReg(), d.getSerialNo());
				assertEquals(p.getCod(), d.getPlantCode());
				assertEquals(p.getDesc1(), d.getPdesc());
				// compareTo rather than equals, because BigDecimal equals also compares scale, so
				// 1.00 would not equal 1.
				assertEquals(0, BigDecimal.ONE.compareTo(d.getQty()));
				// singlesId must point at the singles row whose cod is the reported reg.
				assertEquals(d.getReg(), one("select cod from singles where id = ?", d.getSinglesId()));
			}
		}
		// A depot with no singles gives an empty list, not null.
		assertTrue(facade.availableSingles(p.getId(), 99, 0).isEmpty());
	}

	@Test
	public void specifySingleRegistersCodeAndPutsItOnHire() throws Exception {
		Pdesc p = plantWithSingles(8);
		Single a = p.getSingles().get(0);
		// Creates a contract line and a hire-document line for the same plant in one transaction;
		// their generated ids come back as lines[0] and lines[1].
		Integer[] lines = inTx(() -> {
			Chdetail c = new Chdetail();
			c.setPdesc(p.getCod());
			c.setQty(1);
			em.persist(c);
			Hmdetail h = new Hmdetail();
			h.setPdesc(p.getCod());
			h.setQty(BigDecimal.ONE);
			em.persist(h);
			return new Integer[] { c.getId(), h.getId() };
		});
		// An unknown single id returns false and must leave the contract line's reg unset.
		assertFalse(facade.specifySingle(-1, lines[0], lines[1], 0));
		assertNull(one("select reg from chdetail where id = ?", lines[0]));
		assertTrue(facade.specifySingle(a.getId(), lines[0], lines[1], 0));
		assertEquals(a.getCod(), one("select reg from chdetail where id = ?", lines[0]));
		assertEquals(a.getCod(), one("select reg from hmdetail where id = ?", lines[1]));
		// Putting A on hire changes its stat from 1 to 2, which drops it from the available list
		// checked next and leaves only B.
		assertEquals(2, ((Number) one("select stat from singles where id = ?", a.getId())).intValue());
		assertEquals(Arrays.asList("B" + key), facade.availableSingles(p.getId(), 8, 0).stream().map(HmdetailVO::getReg).collect(Collectors.toList()));
	}

	@Test
	public void auditLogStoresEachEntry() throws Exception {
		List<AuditMobileDeviceVO> list = new ArrayList<>();
		for (int i = 1; i <= 2; i++) {
			AuditMobileDeviceVO vo = new AuditMobileDeviceVO();
			// Batch ids 41 and 42 and queue ids 501 and 502, with descriptions ending in the key
			// and index, so each row can be read back on its own.
			vo.setBatchId(40 + i);
			vo.setDeviceId(3);
			vo.setSigcapQueueId(500 + i);
			vo.setDescription("Opened " + key + " " + i);
			list.add(vo);
		}
		assertTrue(facade.logAuditMobileDevice(list));
		for (int i = 1; i <= 2; i++) {
			Object[] row = (Object[]) one("select batch_id, device_id, sigcap_queue_id from audit_mobile_device where description = ?", "Opened " + key + " " + i);
			// Native queries may return integer columns as Integer, Long or BigDecimal, so each
			// value goes through Number.intValue before the arrays are compared.
			assertArrayEquals(new Object[] { 40 + i, 3, 500 + i }, Arrays.stream(row).map(o -> ((Number) o).intValue()).toArray());
		}
	}

	/** A fault is sent to the caller as the AMF channel of services-config.xml serialises it; later reads still work. */
	@Test
	public void faultWithDatabaseErrorLeavesLaterReadsWorking() throws Exception {
		// Sets up the AMF endpoint of the my-amf channel from the parsed configuration, so the
		// serialisation below uses that channel's settings.
		ChannelSettings channel = flexConfiguration().getChannelSettings("my-amf");
		AMFEndpoint amf = new AMFEndpoint();
		amf.setUrl(channel.getUri());
		amf.initialize(channel.getId(), channel.getProperties());
		AuditMobileDeviceVO tooLong = new AuditMobileDeviceVO();
		// %1001s left-pads the key with spaces to 1001 characters, so the call is expected to
		// throw.
		tooLong.setDescription(String.format("%1001s", key));
		try {
			facade.logAuditMobileDevice(Arrays.asList(tooLong));
			fail("a description longer than its column");
		} catch (RuntimeException fault) {
			// Wraps the fault in a MessageException with its root cause and writes the resulting
			// error message through Amf3Output into a discarded buffer; the test fails if that
			// serialisation throws.
			MessageException sent = new MessageException(fault.getMessage());
			sent.setRootCause(fault);
			Amf3Output out = new Amf3Output(amf.getSerializationContext());
			out.setOutputStream(new ByteArrayOutputStream());
			out.writeObject(sent.createErrorMessage());
		}
		// After the failed write, a later facade read of the NORMAL policy must still succeed.
		assertEquals("NORMAL", facade.getChargeoutPolicy("NORMAL").getNam());
	}

	private static MessagingConfiguration flexConfiguration() {
		MessagingConfiguration config = new MessagingConfiguration();
		// The relative path resolves against the working directory, so the parse needs the tests
		// to run from the module root.
		new XPathServerConfigurationParser().parse(new File("src/main/webapp/WEB-INF/flex/services-config.xml").getAbsolutePath(), new LocalFileResolver(), config);
		return config;
	}

	@Test
	public void clearDatabasePermissionIsUsedUp() throws Exception {
		String name = "CLR" + key;
		// Three devices: one allowed to clear, one with no permission row and one denied.
		int id = device(name, 1, true);
		device("NOPERM" + key, 1, null);
		device("DENIED" + key, 1, false);
		// The first check returns true and stores false, so a second check on the same device
		// returns false.
		assertTrue(facade.verifyCanClearDatabase(name));
		assertEquals(Boolean.FALSE, one("select allowed_clear_database from mobile_device_clear_database where device_id = ?", id));
		assertFalse(facade.verifyCanClearDatabase(name));
		assertFalse(facade.verifyCanClearDatabase("NOPERM" + key));
		assertFalse(facade.verifyCanClearDatabase("DENIED" + key));
		// A device name that matches no row gives false rather than an exception.
		assertFalse(facade.verifyCanClearDatabase("UNKNOWN" + key));
	}

	@Test
	public void trackingRouteThroughFacadeAndRest() throws Exception {
		int id = device("TRK" + key, 1, null);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Points are out of time order: 17:30 and 08:15 on one day, and 00:10 on the next day.
		String[][] points = { { "2021-03-04 17:30", "53.3", "-6.2" }, { "2021-03-04 08:15", "53.1", "-6.1" }, { "2021-03-05 00:10", "53.5", "-6.5" } };
		for (String[] p : points) {
			SyncTrackingVO t = new SyncTrackingVO();
			t.setDevice_id(id);
			t.setLat(new BigDecimal(p[1]));
			t.setLng(new BigDecimal(p[2]));
			t.setTracking_timestamp(f.parse(p[0]).getTime());
			assertTrue(facade.synchronize_tracking_event(t));
		}
		SyncTrackingVO unknown = new SyncTrackingVO();
		// Device id -5 matches no device, so the tracking event is refused.
		unknown.setDevice_id(-5);
		assertFalse(facade.synchronize_tracking_event(unknown));

		// The day's route holds only the two same-day points, sorted by time: the 08:15 point
		// first with latitude 53.1, then the 17:30 point with longitude -6.2.
		List<RouteVO> day = facade.getRouteForDeviceAndDate(id, "2021-03-04");
		assertEquals(2, day.size());
		assertEquals(f.parse("2021-03-04 08:15"), new Date(day.get(0).getStamp().getTime()));
		assertEquals(0, new BigDecimal("53.1").compareTo(day.get(0).getLat()));
		assertEquals(0, new BigDecimal("-6.2").compareTo(day.get(1).getLng()));

		// The REST resource is looked up as a global JNDI bean and must agree with the facade: two
		// points for the day and three for the device overall.
		AndroidDevicesResource rest = (AndroidDevicesResource) new InitialContext().lookup("java:global/Together/AndroidDevicesResource");
		assertEquals(2, rest.getRouteForDeviceAndDate(id, "2021-03-04").size());
		assertEquals(3, rest.getRouteForDevice(id).size());
		assertEquals(3, rest.getAndroidDevices().stream().filter(r -> r.getAndroidDeviceId() == id).count());
	}

	@Test
	public void restCompanyName() throws Exception {
		DocumentService ds = (DocumentService) new InitialContext().lookup("java:global/Together/DocumentService!ejb.DocumentService");
		// testMultiple(0) must return the name stored for company 1.
		assertEquals(one("select nam from company where id = 1"), ds.testMultiple(0));
	}

	@Test
	public void sendLogWritesWorkFiles() throws Exception {
		// The files go to docroot one level above the working directory; the directory is created
		// if missing and removed afterwards only if this test made it.
		File dir = new File("../docroot");
		boolean made = dir.mkdirs();
		try {
			SendLogVO log = new SendLogVO();
			List<WorkVO> work = new ArrayList<>();
			List<WorkDetailVO> details = new ArrayList<>();
			for (int i = 1; i <= 2; i++) {
				WorkVO w = new WorkVO();
				w.setId(i);
				w.setQueueId(10 + i);
				w.setCust("C" + i);
				w.setFilename("doc" + i + ".pdf");
				work.add(w);
				WorkDetailVO d = new WorkDetailVO();
				d.setWorkId(i);
				d.setHmdetailId(100 + i);
				details.add(d);
			}
			log.setWorkVO(work);
			log.setWorkDetailVO(details);
			assertTrue(facade.sendLog(log));
			List<String> lines = Files.readAllLines(new File(dir, "work.txt").toPath());
			// Each file has a header line and then one line per item, so two work rows give three
			// lines.
			assertEquals(3, lines.size());
			assertTrue(lines.get(0).startsWith("ID|QueueID|SiteID|"));
			// Work 2 is written as id 2, queue id 12, three zero fields for values left unset,
			// customer C2, and the file name as the last field.
			assertTrue(lines.get(2).startsWith("2|12|0|0|0|C2|"));
			assertTrue(lines.get(2).endsWith("|doc2.pdf"));
			assertEquals(Arrays.asList("WorkId|HmDetailId", "1|101", "2|102"), Files.readAllLines(new File(dir, "workDetail.txt").toPath()));
		} finally {
			new File(dir, "work.txt").delete();
			new File(dir, "workDetail.txt").delete();
			if (made)
				dir.delete();
		}
	}

	@Test
	public void pdfToPng() throws Exception {
		// A one-page PDF of 420 by 300 points must render to a PNG of exactly 420 by 300 pixels,
		// so the conversion works at one pixel per point.
		Path f = pdf(Files.createTempDirectory("png"), "doc.pdf", 1);
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(facade.convertImageToPNG(f.toString())));
		assertEquals(420, img.getWidth());
		assertEquals(300, img.getHeight());
		// A path with no file behind it returns null instead of throwing.
		assertNull(facade.convertImageToPNG(f.resolveSibling("missing.pdf").toString()));
	}

	@Test
	public void offloadListPdf() throws Exception {
		// offloadListTest writes to a fixed folder; the test creates it when absent and, in that
		// case only, removes it and its two parent folders afterwards.
		File dir = new File("/Users/sampleuser/Desktop"), out = new File(dir, "offload.pdf");
		boolean made = dir.mkdirs();
		try {
			facade.offloadListTest();
			PdfReader r = new PdfReader(out.getPath());
			assertEquals(1, r.getNumberOfPages());
			// 842 points is the long side of an A4 page, so the single page must be landscape.
			assertEquals(842f, r.getPageSizeWithRotation(1).getWidth(), 0.5f);
			String text = PdfTextExtractor.getTextFromPage(r, 1);
			assertTrue(text.contains("Mobile Returns For Device: MOBILE01"));
			assertTrue(text.contains("Acme Builders Inc (AB 0001)") && text.contains("400110"));
			r.close();
		} finally {
			out.delete();
			if (made) {
				dir.delete();
				dir.getParentFile().delete();
				dir.getParentFile().getParentFile().delete();
			}
		}
	}

	@Test
	public void stampAndSendPdf() throws Exception {
		// Each source goes in its own temp directory, so the doc-signed.pdf written beside it
		// cannot clash with another test's file.
		Path doc = pdf(Files.createTempDirectory("stamp"), "doc.pdf", 2);
		PdfVO vo = new PdfVO();
		vo.setFileName(doc.toString());
		vo.setSignature(png(40, 20));
		vo.setSigTime(System.currentTimeMillis());
		vo.setLat(new BigDecimal("53.27"));
		vo.setLng(new BigDecimal("-9.05"));
		SynchReturnImageVO photo = new SynchReturnImageVO();
		photo.setPhoto(png(10, 10));
		photo.setPhotoTime(System.currentTimeMillis());
		photo.setLat(new BigDecimal("53.28"));
		photo.setLng(new BigDecimal("-9.06"));
		vo.setPicArray(new SynchReturnImageVO[] { photo });
		SynchReturnTextVO note = new SynchReturnTextVO();
		note.setNote("Left at gate");
		vo.setNoteArray(new SynchReturnTextVO[] { note });
		vo.setContact("Mary");
		vo.setEmailTo("site@mail.example");
		vo.setSubject("Delivery " + key);
		assertTrue(facade.stampAndSendPdf(vo));

		Path signed = doc.resolveSibling("doc-signed.pdf");
		PdfReader r = new PdfReader(signed.toString());
		// Two original pages plus one for the photo and one for the note give four pages, and the
		// note's text is on the last.
		assertEquals(2 + 1 + 1, r.getNumberOfPages());
		assertTrue(PdfTextExtractor.getTextFromPage(r, 4).contains("Left at gate"));
		r.close();
		// awaitMail polls for the message by its keyed subject.
		MimeMessage m = awaitMail("Delivery " + key);
		// The subject is the leader stored in sigcap_config row 2, then a comma and a space, then
		// the requested subject.
		assertEquals(one("select email_subject_leader from sigcap_config where id = 2") + ", Delivery " + key, m.getSubject());
		assertEquals("site@mail.example", m.getRecipients(javax.mail.Message.RecipientType.TO)[0].toString());
		Multipart parts = (Multipart) m.getContent();
		// Body part 0 holds the text and part 1 the signed PDF as an attachment.
		assertEquals("doc-signed.pdf", parts.getBodyPart(1).getFileName());
		String body = parts.getBodyPart(0).getContent().toString();
		// The body states the signature location with its latitude and refers to the photographs
		// with the photo's latitude.
		assertTrue(body.contains("recorded at the following location") && body.contains("53.27"));
		assertTrue(body.contains("Photographs in the attached document") && body.contains("53.28"));
	}

	@Test
	public void stampAndSendPdfOfMissingFileFails() throws Exception {
		PdfVO vo = new PdfVO();
		// The file is named inside a new, empty temp directory, so it cannot exist, and the call
		// must return false rather than throw.
		vo.setFileName(Files.createTempDirectory("stamp").resolve("gone.pdf").toString());
		vo.setSignature(png(40, 20));
		vo.setSigTime(System.currentTimeMillis());
		vo.setPicArray(new SynchReturnImageVO[0]);
		vo.setNoteArray(new SynchReturnTextVO[0]);
		vo.setEmailTo("site@mail.example");
		vo.setSubject("Gone " + key);
		assertFalse(facade.stampAndSendPdf(vo));
	}

	/**
	 * Scans every received message for a subject containing subjectPart, sleeping 100 ms between
	 * rounds for at most 100 rounds (about ten seconds), then fails; messages with no subject are
	 * skipped.
	 */
	private MimeMessage awaitMail(String subjectPart) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (MimeMessage m : mail.getReceivedMessages())
				if (m.getSubject() != null && m.getSubject().contains(subjectPart))
					return m;
			Thread.sleep(100);
		}
		throw new AssertionError("no mail for " + subjectPart);
	}

	@Test
	public void pdfQueuePushesReadyDocumentsToTablets() throws Exception {
		// ActiveMQ will not deserialise ObjectMessage payloads from packages outside this list;
		// the wildcard lets getObject return the HmheadVO sent by the queue.
		System.setProperty("org.apache.activemq.SERIALIZABLE_PACKAGES", "*");
		int dev = device("TAB" + key, 1, null);
		Path doc = pdf(Files.createTempDirectory("queue"), "queue.pdf", 1);
		// Creates a customer, a hire document of type 3 with number 4711, and a sigcap_queue row
		// with status 0 for the tablet. The flush gives the Hmhead its id before the native insert
		// uses it, and the queue id comes from the sequence and is returned as qid.
		int qid = inTx(() -> {
			Cust c = new Cust();
			c.setDepot(1);
			c.setCod("Q" + key);
			c.setNam("Queue Customer " + key);
			c.setAdd1("1 Main St");
			em.persist(c);
			Hmhead h = new Hmhead();
			h.setDepot(1);
			h.setCust(c.getCod());
			h.setDocType(3);
			h.setDocNumber(4711);
			em.persist(h);
			em.flush();
			int id = ((Number) em.createNativeQuery("select nextval('sigcap_queue_id_seq')").getSingleResult()).intValue();
			em.createNativeQuery("insert into sigcap_queue (id, hmhead_id, filename, status, device_id) values (?, ?, ?, 0, ?)")
					.setParameter(1, id).setParameter(2, h.getId()).setParameter(3, doc.toString()).setParameter(4, dev).executeUpdate();
			return id;
		});
		// the BlazeDS broker MessageBrokerServlet makes from services-config.xml (its JMS destination bridges to jms/MyTopic)
		MessagingConfiguration config = flexConfiguration();
		config.getSecuritySettings().setServerInfo("Payara Server");
		// The broker is created, configured and started before the subscriber exists, and it is
		// stopped in finally.
		MessageBroker broker = config.createBroker(null, getClass().getClassLoader());
		config.configureBroker(broker);
		broker.start();

		InitialContext ctx = new InitialContext();
		TopicConnection con = ((TopicConnectionFactory) ctx.lookup("jms/MyCF")).createTopicConnection();
		// Messages arrive on the JMS listener thread, so they are collected in a synchronized list
		// and only iterated while its lock is held.
		List<Message> seen = Collections.synchronizedList(new ArrayList<>());
		con.createTopicSession(false, Session.AUTO_ACKNOWLEDGE).createSubscriber((Topic) ctx.lookup("jms/MyTopic")).setMessageListener(seen::add);
		con.start();
		try {
			facade.startPDFQueue();
			HmheadVO pushed = null;
			// Polls up to 100 times, 100 ms apart, for an ObjectMessage whose HmheadVO carries
			// this test's queue id, skipping documents queued by others.
			for (int i = 0; i < 100 && pushed == null; i++) {
				Thread.sleep(100);
				synchronized (seen) {
					for (Message m : seen)
						if (m instanceof ObjectMessage && ((ObjectMessage) m).getObject() instanceof HmheadVO
								&& ((HmheadVO) ((ObjectMessage) m).getObject()).getQueueId() == qid)
							pushed = (HmheadVO) ((ObjectMessage) m).getObject();
				}
			}
			// At least one TextMessage must have been published as well.
			assertTrue(seen.stream().anyMatch(m -> m instanceof TextMessage));
			assertNotNull("document pushed to messaging_JMS_Topic", pushed);
			assertEquals("TAB" + key, pushed.getDeviceName());
			// The document reference is the hire document number as text.
			assertEquals("4711", pushed.getDocumentRef());
			assertNotNull(pushed.getPdf());
			// The status change to 1 may come after the push, so it is polled for up to five more
			// seconds.
			for (int i = 0; i < 50 && ((Number) one("select status from sigcap_queue where id = ?", qid)).intValue() != 1; i++)
				Thread.sleep(100);
			assertEquals(1, ((Number) one("select status from sigcap_queue where id = ?", qid)).intValue());
		} finally {
			// The queue singleton's worker, the JMS connection and the broker are stopped even
			// when an assertion fails.
			pdfQueue.getInstance().stop();
			con.close();
			broker.stop();
		}
	}

	@Test
	public void stampInPdfFolderWithoutLocation() throws Exception {
		Path dir = Files.createTempDirectory("pdfs");
		PdfVO vo = new PdfVO();
		vo.setFileName(pdf(dir, "doc.pdf", 1).toString());
		vo.setSignature(png(40, 20));
		vo.setSigTime(System.currentTimeMillis());
		// 0E-8 is zero with scale 8. The stamp must treat it as no location, so the page shows
		// Signed on without the signature location text, and the mail leaves out the location
		// sentence.
		vo.setLat(new BigDecimal("0E-8"));
		vo.setLng(new BigDecimal("0E-8"));
		vo.setPicArray(new SynchReturnImageVO[0]);
		vo.setNoteArray(new SynchReturnTextVO[0]);
		vo.setContact("Mary");
		vo.setEmailTo("site@mail.example");
		vo.setSubject("No location " + key);
		assertTrue(facade.stampAndSendPdf(vo));
		PdfReader r = new PdfReader(dir.resolve("doc-signed.pdf").toString());
		String text = PdfTextExtractor.getTextFromPage(r, 1);
		r.close();
		assertTrue(text.contains("Signed on") && !text.contains("signature  location"));
		Multipart parts = (Multipart) awaitMail("No location " + key).getContent();
		assertFalse(parts.getBodyPart(0).getContent().toString().contains("recorded at the following location"));
		String two = pdf(dir, "two.pdf", 1).toString();
		// Called directly, the stamp utility returns the path of the signed copy, which is named
		// by putting -signed before .pdf in the same folder.
		assertEquals(dir.resolve("two-signed.pdf").toString(), utils.pdf.stamp(two, null, png(40, 20), BigDecimal.ONE, BigDecimal.ONE, 0L, "portrait"));
		assertTrue(Files.exists(dir.resolve("two-signed.pdf")));
	}

	@Test
	public void pdfQueueThreadOutlivesFailedLookup() throws Exception {
		// The context class loader has no URLs and no parent, so JNDI lookups inside the thread
		// fail. The thread must still be alive after one second; it is then ended by clearing
		// running and interrupting it, with up to five seconds to finish.
		pdfQueue.pdfQueueThread t = new pdfQueue.pdfQueueThread();
		t.setContextClassLoader(new java.net.URLClassLoader(new java.net.URL[0], null)); // no naming provider: lookups fail
		t.start();
		Thread.sleep(1000);
		boolean alive = t.isAlive();
		t.running = false;
		t.interrupt();
		t.join(5000);
		assertTrue(alive);
	}
}
