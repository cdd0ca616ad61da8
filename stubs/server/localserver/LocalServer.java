package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend (the news, user-centre, account and app-list servers that
 * can't be had): one plain HTTP server on 127.0.0.1, port 8010 for every service URL and port 80
 * for the app list. stubs/hosts maps the code's host names to this machine, so the app's URLs
 * stay as they are. Content comes from stubs/server/data.json (news, word lists, dates, app list,
 * update descriptor), image.png and tone.mp3; users, scores, favourites and comments live in
 * memory for the life of the process.
 */
public final class LocalServer {

	/** Where data.json, image.png and tone.mp3 lie (surefire runs in the project folder). */
	static final File DIR = new File("stubs/server");

	/** The address the replies put into image, audio and avatar URLs. */
	static final String BASE = "http://service.example:8010";

	private static boolean sStarted;
	private static NewsStore sNews;
	private static UserStore sUsers;
	/** The server of port 8010, null while a test has it down. */
	private static HttpServer sService;

	private LocalServer() {
	}

	/**
	 * Starts the server once per process; later calls do nothing. When the ports are already held
	 * (a second class loader of the same test run started it), the running one serves.
	 */
	public static synchronized void start() {
		if (sStarted) {
			return;
		}
		try {
			sNews = new NewsStore(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()),
					StandardCharsets.UTF_8));
			sUsers = new UserStore(sNews);
			sService = listen(8010);
			listen(80);
			WeiboApi.listen();
			sStarted = true;
		} catch (BindException e) {
			sStarted = true;
		} catch (Exception e) {
			throw new IllegalStateException("local server did not start", e);
		}
	}

	/**
	 * Publishes a new build: the update descriptor then names this version. It goes over HTTP
	 * (POST /talkCarefree/update.json), so it reaches the running server from any class loader.
	 */
	public static void publishUpdate(int versionCode, String versionName, String updateLog) {
		start();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:8010/talkCarefree/update.json")
					.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(("versionCode=" + versionCode + "&versionName=" + URLEncoder.encode(versionName, "UTF-8")
					+ "&updateLog=" + URLEncoder.encode(updateLog, "UTF-8")).getBytes(StandardCharsets.UTF_8));
			out.close();
			if (conn.getResponseCode() != 200) {
				throw new IllegalStateException("update not published: " + conn.getResponseCode());
			}
			conn.disconnect();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Takes port 8010 down, as a server that is down (connections to it are refused), or brings
	 * it back. It goes over HTTP to port 80, which stays up, so it reaches the running server
	 * from any class loader.
	 */
	public static void setServiceUp(boolean up) {
		start();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:80/localserver/"
					+ (up ? "up" : "down")).openConnection();
			conn.setRequestMethod("POST");
			if (conn.getResponseCode() != 200) {
				throw new IllegalStateException("service not switched: " + conn.getResponseCode());
			}
			conn.disconnect();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static HttpServer listen(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "local-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		return server;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		try {
			// the app list URL carries a double slash ("service.example//message/..."), which
			// URI would read as an authority: the request target is split by hand
			String target = exchange.getRequestURI().toString();
			int mark = target.indexOf('?');
			String path = (mark < 0 ? target : target.substring(0, mark)).replaceAll("/+", "/");
			Map<String, String> query = parseQuery(mark < 0 ? null : target.substring(mark + 1), false);
			Map<String, String> form = new HashMap<String, String>();
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			if ("POST".equals(exchange.getRequestMethod())) {
				readBody(exchange, form, files);
			}
			Map<String, String> params = new HashMap<String, String>(query);
			params.putAll(form);

			if (path.equals("/localserver/down") || path.equals("/localserver/up")) {
				if (sService != null) {
					sService.stop(0);
				}
				sService = path.endsWith("up") ? listen(8010) : null;
				send(exchange, 200, "text/plain", new byte[0]);
			} else if (path.equals("/news/user/user.php")) {
				reply(exchange, sUsers.action(params, files));
			} else if (path.equals("/news/get_date.php")) {
				reply(exchange, sNews.dates());
			} else if (path.equals("/news/get_news.php")) {
				reply(exchange, sNews.dayNews(params.get("date")));
			} else if (path.equals("/news/news/chename.php")) {
				reply(exchange, sUsers.checkName(params.get("name")));
			} else if (path.equals("/message/apprecom.php")) {
				reply(exchange, sNews.apps(params.get("appid")));
			} else if (path.equals("/talkCarefree/update.json")) {
				if (form.containsKey("versionCode")) {
					sNews.publishUpdate(Integer.parseInt(form.get("versionCode")), form.get("versionName"),
							form.get("updateLog"));
				}
				reply(exchange, sNews.update());
			} else if (path.startsWith("/talkCarefree/") && path.endsWith(".html")) {
				String page = sNews.page(path.substring("/talkCarefree/".length(), path.length() - 5),
						params.get("newsid"));
				send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
						(page == null ? "<html><body>No such lesson</body></html>" : page)
								.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/images/") && path.endsWith(".png")) {
				sendFile(exchange, "image.png", "image/png");
			} else if (path.startsWith("/audio/") && path.endsWith(".mp3")) {
				sendFile(exchange, "tone.mp3", "audio/mpeg");
			} else if (path.startsWith("/headimage/")) {
				byte[] image = sUsers.headImage(decode(path.substring("/headimage/".length()), false));
				if (image == null) {
					sendFile(exchange, "image.png", "image/png");
				} else {
					send(exchange, 200, "image/jpeg", image);
				}
			} else if (path.startsWith("/apk/") && path.endsWith(".apk")) {
				send(exchange, 200, "application/vnd.android.package-archive",
						sNews.apk(path.substring(5, path.length() - 4)));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void reply(HttpExchange exchange, JSONObject json) throws IOException {
		send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void sendFile(HttpExchange exchange, String name, String type) throws IOException {
		send(exchange, 200, type, Files.readAllBytes(new File(DIR, name).toPath()));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * The app puts its query values in unencoded (String.format), so only %XX escapes are read
	 * back there; form bodies are www-form-urlencoded, where '+' is a space.
	 */
	static Map<String, String> parseQuery(String raw, boolean form) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw == null || raw.length() == 0) {
			return map;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) {
				map.put(decode(pair, form), "");
			} else {
				map.put(decode(pair.substring(0, eq), form), decode(pair.substring(eq + 1), form));
			}
		}
		return map;
	}

	private static String decode(String s, boolean form) {
		try {
			return URLDecoder.decode(form ? s : s.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static void readBody(HttpExchange exchange, Map<String, String> form, Map<String, byte[]> files)
			throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while ((n = in.read(chunk)) > 0) {
			buf.write(chunk, 0, n);
		}
		byte[] body = buf.toByteArray();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			readMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), form, files);
		} else {
			form.putAll(parseQuery(new String(body, StandardCharsets.UTF_8), true));
		}
	}

	/** Splits a multipart body into its text fields and its file parts (by field name). */
	private static void readMultipart(byte[] body, String boundary, Map<String, String> form,
			Map<String, byte[]> files) {
		byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, mark, 0);
		while (pos >= 0) {
			int start = pos + mark.length + 2;
			int next = indexOf(body, mark, start);
			if (next < 0 || start >= body.length) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd > 0 && headEnd < next) {
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				int nameAt = head.indexOf("name=\"");
				String name = nameAt < 0 ? "" : head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
				byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
				if (head.contains("filename=")) {
					files.put(name, value);
				} else {
					form.put(name, new String(value, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
