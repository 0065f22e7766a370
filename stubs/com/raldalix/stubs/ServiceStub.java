package com.raldalix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the REST service behind services.example, which can't be had here: a small working
 * replacement, JDK only, on 127.0.0.1 over HTTPS with the self-signed certificate in stubs/services.jks.
 * Port 443 serves the domain's /rest/ paths, port 8443 serves GET /report. Reports are kept in memory,
 * uploaded images are saved under target/uploads. Alone: java stubs/com/raldalix/stubs/ServiceStub.java
 */
public class ServiceStub {

	public static final File UPLOADS = new File("target/uploads");
	private static final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();

	public static void main(String[] args) throws Exception {
		start();
	}

	/**
	 * Starts both listeners once per JVM: Robolectric's sandboxes may each load this class, so the
	 * mark is a system property.
	 */
	public static synchronized void start() throws Exception {
		if (System.getProperty("servicestub.started") != null)
			return;
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream("stubs/services.jks")) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		for (int port : new int[] { 443, 8443 }) {
			HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server.createContext("/", ServiceStub::handle);
			server.start();
		}
		System.setProperty("servicestub.started", "true");
	}

	private static void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath();
		String type = x.getRequestHeaders().getFirst("Content-Type");
		int port = x.getLocalAddress().getPort();
		boolean rest = port == 443 && x.getRequestMethod().equals("POST");
		byte[] body = x.getRequestBody().readAllBytes();

		if (port == 8443 && path.equals("/report") && x.getRequestMethod().equals("GET")) {
			StringBuilder list = new StringBuilder("[");
			synchronized (reports) {
				for (Map<String, String> r : reports)
					list.append(list.length() > 1 ? "," : "").append(json(r));
			}
			reply(x, 200, list.append("]").toString());
		} else if (rest && type != null && type.startsWith("multipart/form-data")) {
			upload(x, type, body);
		} else if (rest && path.equals("/rest/report")) {
			Map<String, String> form = form(body);
			form.putIfAbsent("priority", "0");
			synchronized (reports) {
				reports.add(form);
			}
			reply(x, 200, "{\"report\":" + json(form) + "}");
		} else if (rest && (path.equals("/rest/status") || path.equals("/rest/userlocation"))) {
			Map<String, String> form = form(body);
			if (form.containsKey("userid"))
				reply(x, 200, "{\"" + path.substring(6) + "\":" + json(form) + "}");
			else
				reply(x, 400, "{\"error\":\"userid is missing\"}");
		} else {
			reply(x, 404, "not found");
		}
	}

	/** Saves the part named uploadedfile under its filename. */
	private static void upload(HttpExchange x, String type, byte[] body) throws IOException {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		String text = new String(body, StandardCharsets.ISO_8859_1);
		Matcher part = Pattern.compile("name=\"uploadedfile\";\\s*filename=\"([^\"]+)\"[^\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n").matcher(text);
		int end = part.find() ? text.indexOf("\r\n" + boundary, part.end()) : -1;
		if (end < 0) {
			reply(x, 400, "no uploadedfile part");
			return;
		}
		UPLOADS.mkdirs();
		Files.write(new File(UPLOADS, new File(part.group(1)).getName()).toPath(), text.substring(part.end(), end).getBytes(StandardCharsets.ISO_8859_1));
		reply(x, 200, "saved " + part.group(1));
	}

	private static Map<String, String> form(byte[] body) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return form;
	}

	/** Numbers stay numbers, everything else becomes a string. */
	private static String json(Map<String, String> fields) {
		StringBuilder o = new StringBuilder("{");
		for (Map.Entry<String, String> f : fields.entrySet()) {
			String v = f.getValue();
			if (!v.matches("-?\\d+(\\.\\d+)?(E-?\\d+)?"))
				v = "\"" + v.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\"";
			o.append(o.length() > 1 ? "," : "").append('"').append(f.getKey()).append("\":").append(v);
		}
		return o.append("}").toString();
	}

	private static void reply(HttpExchange x, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		x.sendResponseHeaders(code, bytes.length);
		x.getResponseBody().write(bytes);
		x.close();
	}
}
