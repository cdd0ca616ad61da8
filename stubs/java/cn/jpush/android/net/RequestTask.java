package cn.jpush.android.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stands in for the JPush SDK's request task that HttpHelper.requestAsync runs on a thread: it
 * posts the body to the URL and tells the callback the answer (false and "" on an error).
 */
public class RequestTask implements Runnable {

	private final String url;
	private final String body;
	private final ResultCallback callback;

	public RequestTask(String url, String body, ResultCallback callback) {
		this.url = url;
		this.body = body;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					content.write(buf, 0, n);
				}
			}
			conn.disconnect();
			callback.onResult(code >= 200 && code < 300, content.toString("UTF-8"));
		} catch (Exception e) {
			callback.onResult(false, "");
		}
	}
}
