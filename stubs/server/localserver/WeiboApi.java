package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the Sina Weibo open API (https://api.weibo.com), for the one call the app makes:
 * users/show.json, which SinaWeiboOAuthImpl asks for the signed-in account's name and picture.
 * It listens over HTTPS on 127.0.0.1:443 (stubs/hosts maps api.weibo.com here) with the
 * self-signed certificate in stubs/server/weibo-api.p12; runs and tests trust it through
 * -Djavax.net.ssl.trustStore=stubs/server/weibo-api-trust.p12. The account is the local one the
 * Weibo SDK stand-in signed in: its screen name is made from its uid.
 */
final class WeiboApi {

	private static final String STORE_PASSWORD = "localpass";

	private WeiboApi() {
	}

	/** Listens once; when the port can't be had, Sina sign-in finds no user info. */
	static void listen() {
		try {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(new File(LocalServer.DIR, "weibo-api.p12"));
			try {
				keys.load(in, STORE_PASSWORD.toCharArray());
			} finally {
				in.close();
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, STORE_PASSWORD.toCharArray());
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(tls));
			server.createContext("/2/users/show.json", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					showUser(exchange);
				}
			});
			server.start();
		} catch (IOException e) {
			System.err.println("Weibo API stand-in not listening: " + e);
		} catch (GeneralSecurityException e) {
			System.err.println("Weibo API stand-in not listening: " + e);
		}
	}

	private static void showUser(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String uid = query.get("uid");
		String token = query.get("access_token");
		JSONObject reply = new JSONObject();
		int status;
		try {
			// Any non-empty access token is accepted here, unlike the Weibo API, which checks the
			// token.
			if (uid == null || uid.length() == 0 || token == null || token.length() == 0) {
				status = 400;
				reply.put("error_code", 21301);
				reply.put("error", "auth faild");
			} else {
				status = 200;
				reply.put("id", uid);
				reply.put("screen_name", "weibo_" + uid);
				reply.put("profile_image_url", LocalServer.BASE + "/headimage/weibo_" + uid);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
