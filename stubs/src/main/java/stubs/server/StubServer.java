/*
 * Stand-in for the servers the code names, which can't be reached here: api.example (memes and
 * the frame catalogue), xml.scores.example (high scores) and s.scoreview.example (the score page).
 * One small HTTP server on 127.0.0.1:80 answers them all, telling them apart by the Host header,
 * from the data files beside this class (stubs/server/ on the class path). stubs/hosts maps the
 * names to 127.0.0.1 (-Djdk.net.hosts.file).
 *
 *   GET /api/get-meme/v1                                      {"data":[{"id":1,"image":"http://api.example/images/meme/1.jpg"},...]}
 *   GET /api/get-frame/v1?category_id=1&page=1[&type=1|2]     {"page":1,"data":[{"id":1,"type":2,"image":"...","coordinates":"x1#y1#x2#y2","coordinates_type":"w#0"},...]}
 *       PAGE_SIZE frames a page; no type gives both kinds; one-photo frames carry no coordinates;
 *       any other parameter (category_name) is not needed
 *   GET /images/frame/<id>.png, /images/meme/<id>.jpg
 *   POST /high-score-qplay/create-virtual-user, /up, /replace-user   (XML, as QplayHighScoreClient reads it)
 *   GET /index/high-score?id_xml=<product>                     the product's best scores, as text
 *
 * Run alone: java -cp stubs/target/classes stubs.server.StubServer (as root, for port 80).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StubServer implements HttpHandler {

	static final int PAGE_SIZE = 12;
	static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	private static boolean started;
	private static HttpServer server;

	/** id, category_id, type, image[, coordinates, coordinates_type] */
	private final List<String[]> frames = read("frames.txt");
	private final List<String[]> memes = read("memes.txt");
	private final Set<String> virtualUsers = new HashSet<String>();
	/** product id -> user name -> best score */
	private final Map<String, Map<String, Integer>> scores = new HashMap<String, Map<String, Integer>>();
	private int lastUser = 1000;

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("StubServer listening on 127.0.0.1:80");
	}

	/** Starts the server in this JVM once; does nothing if another instance already has port 80. */
	public static synchronized void ensureRunning() {
		if (started)
			return;
		try {
			start();
		} catch (BindException e) {
			// already running
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		started = true;
	}

	/** Stops the server this JVM started, so that a test can see the servers down. */
	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
		started = false;
	}

	static void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", new StubServer());
		server.start();
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":.*", "");
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			if (host.equals("xml.scores.example") && path.startsWith("/high-score-qplay/"))
				send(ex, 200, "text/xml; charset=UTF-8", XML + "<data>" + highScore(path.substring(18), q) + "</data>");
			else if (host.equals("s.scoreview.example") && path.equals("/index/high-score"))
				send(ex, 200, "text/plain; charset=UTF-8", scorePage(q.get("id_xml"), q.get("username")));
			else if (host.equals("api.example") && path.equals("/api/get-meme/v1"))
				send(ex, 200, "application/json; charset=UTF-8", "{\"data\":[" + items(memes, 0, memes.size(), host) + "]}");
			else if (host.equals("api.example") && path.equals("/api/get-frame/v1"))
				send(ex, 200, "application/json; charset=UTF-8", frames(q, host));
			else if (host.equals("api.example") && path.startsWith("/images/") && !path.contains("..")
					&& StubServer.class.getResource(path.substring(1)) != null) {
				InputStream in = StubServer.class.getResourceAsStream(path.substring(1));
				send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", in.readAllBytes());
				in.close();
			} else
				send(ex, 404, "text/plain", "not found");
		} finally {
			ex.close();
		}
	}

	private String highScore(String call, Map<String, String> q) {
		if (call.equals("create-virtual-user")) {
			String name = "guest" + (++lastUser);
			virtualUsers.add(name);
			return "<success>1</success><virtual_user_name>" + name + "</virtual_user_name><token>"
					+ UUID.randomUUID() + "</token>";
		}
		if (call.equals("up")) {
			String user = q.get("username"), product = q.get("product_id");
			if (blank(user) || blank(q.get("sha")))
				return "<error>Missing user name or sha</error><error_code>2</error_code>";
			int score;
			try {
				score = Integer.parseInt(q.get("score"));
			} catch (NumberFormatException e) {
				return "<error>Bad score</error><error_code>3</error_code>";
			}
			// 0: the score is the user's new best for this product; 1: a better one is kept
			return "<success>1</success><error_code>" + (record(product, user, score) ? 0 : 1) + "</error_code>";
		}
		if (call.equals("replace-user")) {
			String virtual = q.get("virtual_user_name"), user = q.get("user_name");
			if (!virtualUsers.remove(virtual) || blank(user))
				return "<error>Unknown virtual user</error>";
			for (Map.Entry<String, Map<String, Integer>> e : scores.entrySet()) {
				Integer score = e.getValue().remove(virtual);
				if (score != null)
					record(e.getKey(), user, score);
			}
			return "<success>1</success>";
		}
		return "<error>Unknown request</error>";
	}

	private boolean record(String product, String user, int score) {
		Map<String, Integer> best = scores.get(product);
		if (best == null)
			scores.put(product, best = new HashMap<String, Integer>());
		Integer old = best.get(user);
		if (old != null && old >= score)
			return false;
		best.put(user, score);
		return true;
	}

	private String scorePage(String product, String user) {
		StringBuilder sb = new StringBuilder("High scores of " + product + "\n");
		Map<String, Integer> best = scores.containsKey(product) ? scores.get(product) : new HashMap<String, Integer>();
		List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(best.entrySet());
		list.sort((a, b) -> b.getValue() - a.getValue());
		for (Map.Entry<String, Integer> e : list)
			sb.append(e.getKey().equals(user) ? "* " : "  ").append(e.getKey()).append('\t').append(e.getValue()).append('\n');
		return sb.toString();
	}

	/** One page of the catalogue, of one category (all if none given) and one type (both if none). */
	private String frames(Map<String, String> q, String host) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] f : frames)
			if ((blank(q.get("category_id")) || f[1].equals(q.get("category_id")))
					&& (blank(q.get("type")) || f[2].equals(q.get("type"))))
				found.add(f);
		int page = blank(q.get("page")) ? 1 : Integer.parseInt(q.get("page"));
		int from = Math.max(0, Math.min(found.size(), (page - 1) * PAGE_SIZE));
		return "{\"page\":" + page + ",\"data\":[" + items(found, from, Math.min(found.size(), from + PAGE_SIZE), host) + "]}";
	}

	/** JSON items of rows id[, category_id, type], image[, coordinates, coordinates_type] */
	private static String items(List<String[]> rows, int from, int to, String host) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < to; i++) {
			String[] r = rows.get(i);
			boolean frame = r.length > 2;
			sb.append(i > from ? "," : "").append("{\"id\":").append(r[0]);
			if (frame)
				sb.append(",\"type\":").append(r[2]);
			sb.append(",\"image\":\"http://").append(host).append("/images/").append(r[frame ? 3 : 1]).append('"');
			if (r.length > 4)
				sb.append(",\"coordinates\":\"").append(r[4]).append("\",\"coordinates_type\":\"").append(r[5]).append('"');
			sb.append('}');
		}
		return sb.toString();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	private static List<String[]> read(String name) {
		List<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(
				StubServer.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;)
				if (!line.isEmpty() && !line.startsWith("#"))
					rows.add(line.trim().split("\\s+"));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return rows;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
