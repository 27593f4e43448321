// A stand-in for Google's calendar and sign-in servers (ClientLogin and the GData calendar feeds), for tests and local runs.
// It is an HTTP proxy on 127.0.0.1: plain requests arrive with absolute URIs, https ones through CONNECT www.google.com:443,
// whose TLS it ends itself with a self-signed certificate for www.google.com. Calendars and events are kept in memory.
// As Google does, it refuses plain http requests ("403.4 SSL required").
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GoogleStandIn {

	public static final String HOST = "www.google.com";
	public static final String STORE_PASSWORD = "changeit";
	private static final String ATOM = "http://www.w3.org/2005/Atom";
	private static final String GD = "http://schemas.google.com/g/2005";
	private static final String FEEDS = "https://" + HOST + "/calendar/feeds/";

	private final ServerSocket server;
	private final SSLContext tls;
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, String> tokens = new HashMap<>();
	// user -> calendar id -> calendar entry, calendar id -> event id -> event entry
	private final Map<String, Map<String, Element>> calendars = new HashMap<>();
	private final Map<String, Map<String, Element>> events = new HashMap<>();

	private static class Reply {
		final int status;
		final String type;
		final String body;
		final String header;

		Reply(int status, String type, String body, String header) {
			this.status = status;
			this.type = type;
			this.body = body;
			this.header = header;
		}

		static Reply text(int status, String body) {
			return new Reply(status, "text/plain; charset=UTF-8", body, null);
		}
	}

	public GoogleStandIn(int port, Path dir, boolean daemon) throws Exception {
		tls = context(makeStores(dir), true);
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::accept, "google-standin");
		t.setDaemon(daemon);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	// Starts the stand-in in this JVM and points this JVM's HTTP(S) proxies and trust at it; returns its port.
	public static int start() throws Exception {
		Path dir = Files.createTempDirectory("google-standin");
		String port = String.valueOf(new GoogleStandIn(0, dir, true).getPort());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		System.setProperty("javax.net.ssl.trustStore", dir.resolve("truststore.p12").toString());
		System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		// the default SSL context may already exist, so the trust store is also set on https connections directly
		HttpsURLConnection.setDefaultSSLSocketFactory(context(dir.resolve("truststore.p12"), false).getSocketFactory());
		return Integer.parseInt(port);
	}

	// args: port, folder for the key and trust stores (kept between runs)
	public static void main(String[] args) throws Exception {
		Path dir = Paths.get(args.length > 1 ? args[1] : "google-standin");
		GoogleStandIn standIn = new GoogleStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8089, dir, false);
		System.out.println("Google stand-in on 127.0.0.1:" + standIn.getPort() + ", certificate "
				+ dir.resolve(HOST + ".crt").toAbsolutePath() + ", trust store " + dir.resolve("truststore.p12").toAbsolutePath());
	}

	private static Path makeStores(Path dir) throws Exception {
		Path keys = dir.resolve("keystore.p12");
		if (Files.exists(keys)) {
			return keys;
		}
		Files.createDirectories(dir);
		String cert = dir.resolve(HOST + ".crt").toString();
		keytool("-genkeypair", "-alias", HOST, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12", "-keystore", keys + ".tmp",
				"-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
		keytool("-exportcert", "-rfc", "-alias", HOST, "-keystore", keys + ".tmp", "-storepass", STORE_PASSWORD, "-file", cert);
		keytool("-importcert", "-noprompt", "-alias", HOST, "-file", cert, "-storetype", "PKCS12",
				"-keystore", dir.resolve("truststore.p12").toString(), "-storepass", STORE_PASSWORD);
		Files.move(Paths.get(keys + ".tmp"), keys);
		return keys;
	}

	private static void keytool(String... args) throws Exception {
		List<String> cmd = new ArrayList<>();
		cmd.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (p.waitFor() != 0) {
			throw new IOException("keytool failed: " + out);
		}
	}

	private static SSLContext context(Path store, boolean withKeys) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(store)) {
			ks.load(in, STORE_PASSWORD.toCharArray());
		}
		SSLContext ctx = SSLContext.getInstance("TLS");
		if (withKeys) {
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, STORE_PASSWORD.toCharArray());
			ctx.init(kmf.getKeyManagers(), null, null);
		} else {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(ks);
			ctx.init(null, tmf.getTrustManagers(), null);
		}
		return ctx;
	}

	private void accept() {
		while (true) {
			try {
				Socket s = server.accept();
				new Thread(() -> serve(s)).start();
			} catch (IOException e) {
				System.err.println("Google stand-in stopped: " + e);
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			String[] request = readLine(in).split(" ");
			Map<String, String> headers = readHeaders(in);
			if (!request[0].equals("CONNECT")) {
				exchange("", request, headers, in, s.getOutputStream());
			} else if (!request[1].equals(HOST + ":443")) {
				write(s.getOutputStream(), Reply.text(502, "The Google stand-in only serves " + HOST));
			} else {
				s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				s.getOutputStream().flush();
				try (SSLSocket t = (SSLSocket) tls.getSocketFactory().createSocket(s, HOST, 443, true)) {
					t.setUseClientMode(false);
					InputStream tin = new BufferedInputStream(t.getInputStream());
					String[] inner = readLine(tin).split(" ");
					exchange("https://" + HOST, inner, readHeaders(tin), tin, t.getOutputStream());
				}
			}
		} catch (Exception e) {
			System.err.println("Google stand-in: " + e);
		}
	}

	private void exchange(String base, String[] request, Map<String, String> headers, InputStream in, OutputStream out)
			throws Exception {
		URI uri = new URI(base + request[1]);
		String length = headers.get("content-length");
		String body = new String(in.readNBytes(length == null ? 0 : Integer.parseInt(length)), StandardCharsets.UTF_8);
		if (!HOST.equals(uri.getHost())) {
			write(out, Reply.text(502, "The Google stand-in only serves " + HOST));
		} else if (base.isEmpty()) {
			write(out, new Reply(403, "application/vnd.google.gdata.error+xml", "<errors xmlns='" + GD + "'><error><domain>GData</domain>"
					+ "<code>ServiceForbiddenException</code><internalReason>403.4 SSL required</internalReason></error></errors>", null));
		} else {
			// Only the path goes on to handle, so query parameters that Google's feeds honour
			// (such as max-results, start-min or q) are ignored here and have no effect on the
			// reply.
			write(out, handle(request[0], uri.getPath(), headers, body));
		}
	}

	private synchronized Reply handle(String method, String path, Map<String, String> headers, String body) throws Exception {
		if (path.equals("/accounts/ClientLogin") && method.equals("POST")) {
			return signIn(body);
		}
		String auth = headers.getOrDefault("authorization", "");
		// Any token from signIn opens every feed and never expires, unlike Google's ClientLogin
		// tokens, which are issued for the service named in the form and do expire.
		String user = tokens.get(auth.startsWith("GoogleLogin auth=") ? auth.substring(17) : "");
		if (user == null) {
			return new Reply(401, "text/plain; charset=UTF-8", "Token invalid",
					"WWW-Authenticate: GoogleLogin realm=\"https://" + HOST + "/accounts/ClientLogin\", service=\"cl\"");
		}
		String[] p = path.split("/");
		Map<String, Element> owned = calendars.computeIfAbsent(user, u -> new LinkedHashMap<>());
		// Only the literal user "default" is served; a feed path naming the account's email
		// returns 404 here, while Google accepts either form.
		if (path.equals("/calendar/feeds/default/owncalendars/full")) {
			if (method.equals("GET")) {
				return feed(FEEDS + "default/owncalendars/full", user, owned);
			}
			if (method.equals("POST")) {
				String cal = newId() + "@group.calendar.google.com";
				Element entry = stamp(parse(body), FEEDS.replace("https", "http") + "default/calendars/" + enc(cal),
						FEEDS + "default/owncalendars/full/" + enc(cal), FEEDS + enc(cal) + "/private/full");
				link(entry, "alternate", "https://" + HOST + "/calendar/embed?src=" + enc(cal)).setAttribute("type", "text/html");
				owned.put(cal, entry);
				events.put(cal, new LinkedHashMap<>());
				return entry(201, entry);
			}
		} else if (path.startsWith("/calendar/feeds/") && (p.length == 6 || p.length == 7) && p[4].equals("private")
				&& p[5].equals("full")) {
			String cal = p[3];
			if (!owned.containsKey(cal)) {
				return Reply.text(404, "No calendar " + cal);
			}
			Map<String, Element> evs = events.get(cal);
			String feedUrl = FEEDS + enc(cal) + "/private/full";
			if (p.length == 6 && method.equals("GET")) {
				return feed(feedUrl, text(owned.get(cal), "title"), evs);
			}
			if (p.length == 6 && method.equals("POST")) {
				String ev = newId();
				Element entry = stamp(parse(body), FEEDS.replace("https", "http") + enc(cal) + "/events/" + ev,
						feedUrl + "/" + ev, null);
				evs.put(ev, entry);
				return entry(201, entry);
			}
			Element old = p.length == 7 ? evs.get(p[6]) : null;
			if (old == null) {
				return Reply.text(404, "No event " + path);
			}
			String match = headers.get("if-match");
			if (!method.equals("GET") && match != null && !match.equals("*") && !match.equals(old.getAttributeNS(GD, "etag"))) {
				return Reply.text(412, "Mismatch: etags = [" + old.getAttributeNS(GD, "etag") + "]");
			}
			switch (method) {
			case "GET":
				return entry(200, old);
			case "PUT":
				Element entry = stamp(parse(body), text(old, "id"), feedUrl + "/" + p[6], null);
				evs.put(p[6], entry);
				return entry(200, entry);
			case "DELETE":
				evs.remove(p[6]);
				return Reply.text(200, "");
			}
		}
		return Reply.text(404, "Not found: " + method + " " + path);
	}

	private Reply signIn(String body) throws Exception {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			// The service, source and accountType fields are ignored and no CAPTCHA challenge is
			// ever sent, unlike Google's ClientLogin.
			form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String email = form.getOrDefault("Email", "");
		String passwd = form.getOrDefault("Passwd", "");
		// the first sign-in of an account sets its password
		if (email.isEmpty() || passwd.isEmpty() || !passwords.computeIfAbsent(email, e -> passwd).equals(passwd)) {
			return Reply.text(403, "Error=BadAuthentication\n");
		}
		String token = newId() + newId();
		tokens.put(token, email);
		return Reply.text(200, "SID=" + newId() + "\nLSID=" + newId() + "\nAuth=" + token + "\n");
	}

	// Gives a posted entry its id, links, updated time and etag, replacing any the client sent.
	private Element stamp(Element entry, String id, String self, String feed) {
		for (Node n = entry.getFirstChild(); n != null;) {
			Node next = n.getNextSibling();
			if (ATOM.equals(n.getNamespaceURI()) && Arrays.asList("id", "updated", "link").contains(n.getLocalName())) {
				entry.removeChild(n);
			}
			n = next;
		}
		add(entry, "id", id);
		add(entry, "updated", Instant.now().toString());
		link(entry, "self", self);
		link(entry, "edit", self);
		if (feed != null) {
			link(entry, "alternate", feed);
		}
		entry.setAttributeNS(GD, "gd:etag", "\"" + newId() + "\"");
		return entry;
	}

	private static Element add(Element parent, String name, String text) {
		Element e = parent.getOwnerDocument().createElementNS(ATOM, name);
		e.setTextContent(text);
		parent.appendChild(e);
		return e;
	}

	private static Element link(Element parent, String rel, String href) {
		Element e = add(parent, "link", null);
		e.setAttribute("rel", rel);
		e.setAttribute("type", "application/atom+xml");
		e.setAttribute("href", href);
		return e;
	}

	private static String text(Element entry, String name) {
		Node n = entry.getElementsByTagNameNS(ATOM, name).item(0);
		return n == null ? "" : n.getTextContent();
	}

	private Reply entry(int status, Element entry) throws Exception {
		return new Reply(status, "application/atom+xml; charset=UTF-8", xml(entry, false), "ETag: " + entry.getAttributeNS(GD, "etag"));
	}

	private Reply feed(String url, String title, Map<String, Element> entries) throws Exception {
		StringBuilder b = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><feed xmlns='" + ATOM + "'><id>");
		b.append(url).append("</id><updated>").append(Instant.now()).append("</updated><title>")
				.append(title.replace("&", "&amp;").replace("<", "&lt;")).append("</title><link rel='self' type='application/atom+xml' href='")
				.append(url).append("'/><link rel='http://schemas.google.com/g/2005#post' type='application/atom+xml' href='")
				.append(url).append("'/>");
		// Every entry goes into a single feed page with no paging or total-results element,
		// whereas GData caps a page and links to the next one.
		for (Element e : entries.values()) {
			b.append(xml(e, true));
		}
		return new Reply(200, "application/atom+xml; charset=UTF-8", b.append("</feed>").toString(), null);
	}

	private static Element parse(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}

	private static String xml(Element e, boolean fragment) throws Exception {
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, fragment ? "yes" : "no");
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		StringWriter w = new StringWriter();
		t.transform(new DOMSource(e), new StreamResult(w));
		return w.toString();
	}

	private static String enc(String calendarId) {
		return calendarId.replace("@", "%40");
	}

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 26);
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c = in.read(); c != '\n'; c = in.read()) {
			if (c < 0) {
				throw new IOException("connection closed");
			}
			b.write(c);
		}
		return b.toString(StandardCharsets.ISO_8859_1).trim();
	}

	private static Map<String, String> readHeaders(InputStream in) throws IOException {
		Map<String, String> headers = new HashMap<>();
		for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
			int colon = line.indexOf(':');
			headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
		}
		return headers;
	}

	private static void write(OutputStream out, Reply r) throws IOException {
		byte[] body = r.body.getBytes(StandardCharsets.UTF_8);
		// The reason phrase is only ever "OK" or "Error", not the standard one for the status
		// code, and each connection carries a single request and is closed afterwards, with no
		// keep-alive.
		String head = "HTTP/1.1 " + r.status + " " + (r.status < 300 ? "OK" : "Error") + "\r\nContent-Type: " + r.type
				+ "\r\nContent-Length: " + body.length + (r.header != null ? "\r\n" + r.header : "") + "\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}
}
