// Replacement backend server: stands in for the app's remote web services (the SOAP endpoints
// servicesList.asmx, Services/MultimediaBookService.asmx and CommonService.asmx, the /Api/Class/
// calls, book file lists and packages, covers, avatars, message pages and the APK).
// A plain JVM program on com.sun.net.httpserver, listening on 127.0.0.1. The app's addresses reach it
// through http.proxyHost/http.proxyPort (useAsProxy), so requests arrive with absolute URIs; it
// answers by path. Data: stubs/backend-data/data.json and the package files beside it.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.syviria.easylesson.util.CipherUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BackendServer implements HttpHandler {

	private final HttpServer server;
	private final Services services;
	/** Bytes a second at which files are sent; 0 sends them at once. */
	private volatile int lineSpeed;

	private BackendServer(HttpServer server, Store store) {
		this.server = server;
		this.services = new Services(store);
	}

	/** Starts on 127.0.0.1 at the port (0 = a free one) with the data under stubs/backend-data. */
	public static BackendServer start(int port) throws IOException {
		return start(port, new File(System.getProperty("backend.data", "stubs/backend-data")));
	}

	public static BackendServer start(int port, File dataDir) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		BackendServer backend = new BackendServer(http, new Store(dataDir));
		http.createContext("/", backend);
		http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "backend");
				t.setDaemon(true);
				return t;
			}
		}));
		http.start();
		return backend;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Sends every plain-HTTP connection of this JVM to the server. */
	public BackendServer useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** Sends files at this many bytes a second (0: at once), as a slow line would. */
	public BackendServer setLineSpeed(int bytesPerSecond) {
		lineSpeed = bytesPerSecond;
		return this;
	}

	/** What the server was sent only to keep (feedback, pay logs, orders, synchronised records). */
	public List<Object> records() {
		return services.records();
	}

	/** Arguments: the port (default 0) and the data folder (default stubs/backend-data). */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		BackendServer backend = args.length > 1 ? start(port, new File(args[1])) : start(port);
		System.out.println("backend listening on 127.0.0.1:" + backend.getPort());
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			// through a proxy the request line holds the absolute URL; getPath() is the same either way
			String path = ex.getRequestURI().getPath();
			String answer;
			if (path.endsWith(".asmx")) {
				soap(ex);
			} else if (path.startsWith("/Api/Class/")) {
				rest(ex, path.substring("/Api/Class/".length()).replace("/", ""));
			} else if (path.startsWith("/Books/") && path.endsWith("/files.json")
					&& (answer = services.fileList(path.split("/")[2])) != null) {
				// BookStorage drops the first character it reads: the byte-order mark the file starts with
				send(ex, 200, "text/plain; charset=utf-8", "\uFEFF" + seal(answer));
			} else if (path.startsWith("/Msg/") && path.endsWith(".html")
					&& (answer = services.page(path.substring(5, path.length() - 5))) != null) {
				send(ex, 200, "text/html; charset=utf-8", answer);
			} else if (services.file(path) != null) {
				file(ex, services.file(path));
			} else {
				send(ex, 404, "text/plain", "not found: " + path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	/** A SOAP 1.1 call: the Body's first element names the method, its children the parameters. */
	private void soap(HttpExchange ex) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(ex.getRequestBody());
		Element call = firstElement(doc.getElementsByTagNameNS("*", "Body").item(0));
		String method = call.getLocalName();
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				fields.put(n.getLocalName(), n.getTextContent());
			}
		}
		String json;
		if (method.equals("PartnerValidation")) {
			// the licence check always refuses
			json = Json.write(Json.obj("HResult", -1, "ResultMessage", "-1", "ResultData", new ArrayList<Object>()));
		} else {
			json = services.call(method, paras(fields.get("para")));
		}
		if (json == null) {
			send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode>"
					+ "<faultstring>Unknown method " + method + "</faultstring></soap:Fault>"));
		} else {
			send(ex, 200, "text/xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"http://tempuri.org/\"><"
					+ method + "Result>" + seal(json) + "</" + method + "Result></" + method + "Response>"));
		}
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("empty SOAP body");
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
				+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
	}

	/** Para1, Para2, ... of the decrypted para; an empty list when there is none. */
	private static List<Object> paras(String para) {
		List<Object> list = new ArrayList<Object>();
		String text = para == null || para.trim().isEmpty() ? "" : open(para).trim();
		if (text.startsWith("{")) {
			Map<?, ?> map = (Map<?, ?>) Json.parse(text);
			for (int i = 1; map.containsKey("Para" + i); i++) {
				list.add(map.get("Para" + i));
			}
		}
		return list;
	}

	/** An /Api/Class/ call: query and body values, each plain or encrypted, under lower-case names. */
	private void rest(HttpExchange ex, String name) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		form(ex.getRequestURI().getRawQuery(), params);
		String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
		if (isFrame(body)) {
			body = open(body).trim();
		}
		if (body.startsWith("{")) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) Json.parse(body)).entrySet()) {
				params.put(String.valueOf(e.getKey()).toLowerCase(), value(String.valueOf(e.getValue())));
			}
		} else {
			form(body, params);
		}
		String answer = services.rest(name, params);
		if (answer == null) {
			send(ex, 404, "text/plain", "not found: " + name);
		} else {
			send(ex, 200, "application/json; charset=utf-8", Json.write(Json.obj("Header",
					Json.obj("ErrCode", 0, "ErrMsg", ""), "Body", seal(answer))));
		}
	}

	/** Reads URL-encoded name=value pairs. */
	private static void form(String text, Map<String, String> params) throws IOException {
		if (text == null) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String v = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				params.put(pair.substring(0, eq).toLowerCase(), value(v));
			}
		}
	}

	private static String value(String v) {
		return isFrame(v) ? open(v) : v;
	}

	private static byte[] decode(String base64) {
		return Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
	}

	/** Whether the text is the app's Base64 cipher frame: its header holds the frame's own length. */
	private static boolean isFrame(String text) {
		try {
			byte[] b = decode(text);
			return b.length >= 5 && ((b[1] & 0xff) | (b[2] & 0xff) << 8) == b.length && b[3] == 0 && b[4] == 0;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/** Decrypts a frame with the app's CipherUtil; a frame whose key byte is 0 holds plain text. */
	static String open(String base64) {
		byte[] b = decode(base64);
		if (b.length > 0 && b[0] == 0) {
			return new String(b, 5, b.length - 5, StandardCharsets.UTF_8);
		}
		return CipherUtil.decrypt(base64.replaceAll("\\s", ""));
	}

	/** Encrypts with the app's CipherUtil under a non-zero key (the app reads a 0 key as empty). */
	static String seal(String text) {
		byte[] b;
		do {
			b = CipherUtil.encrypt(text, true);
		} while (b[0] == 0);
		return Base64.getEncoder().encodeToString(b);
	}

	/** Serves stored bytes with Content-Length, honouring "Range: bytes=N-" and "bytes=N-M". */
	private void file(HttpExchange ex, byte[] bytes) throws IOException, InterruptedException {
		int start = 0, end = bytes.length - 1, status = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.trim().startsWith("bytes=")) {
			String[] bounds = range.trim().substring(6).split("-", 2);
			start = Integer.parseInt(bounds[0].trim());
			if (bounds.length > 1 && !bounds[1].trim().isEmpty()) {
				end = Math.min(end, Integer.parseInt(bounds[1].trim()));
			}
			if (start >= bytes.length) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
		}
		String path = ex.getRequestURI().getPath();
		String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
				: path.endsWith(".zip") ? "application/zip" : path.endsWith(".apk")
						? "application/vnd.android.package-archive" : "application/octet-stream";
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(end - start + 1));
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, end - start + 1);
		OutputStream out = ex.getResponseBody();
		// on a slow line, a tenth of a second's bytes at a time
		int step = lineSpeed > 0 ? Math.max(1, lineSpeed / 10) : end - start + 1;
		for (int at = start; at <= end; at += step) {
			out.write(bytes, at, Math.min(step, end + 1 - at));
			out.flush();
			if (lineSpeed > 0) {
				Thread.sleep(100);
			}
		}
		out.close();
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
