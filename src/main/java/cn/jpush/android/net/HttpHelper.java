/*
 * Performs HTTP GET requests through Apache HttpClient and turns the outcome into either a body or
 * an entry from a shared string table. fetchString returns a text body and maps each status code
 * to one of those table entries. isBadResult lets callers test that result in one call. fetchBytes
 * and fetchBytesOnce return a raw body, or null on any failure. requestAsync hands a POST-style
 * request to RequestTask on a new thread. Every request goes through newHttpClient. The static
 * initializer must fill the table before any method runs.
 */
package cn.jpush.android.net;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class HttpHelper {

	/**
	 * Table of 22 strings filled once by the static initializer. Index 3 is returned for most
	 * failures, 0 for a 400 reply, and 2 when retries run out; index 1 is only checked by
	 * isBadResult. Index 4 is the charset, 5 the user agent, 10 and 13 a request header name and
	 * value, and 12 the header read as the body length.
	 */
	private static final String[] strings;

	/**
	 * Set true before every execute call in both fetch loops and set false only by the static
	 * initializer, so once any request starts it stays true.
	 */
	public static boolean requesting;

	public static String fetchString(String url, int attemptCount,
			long interval) {

        new StringBuilder().append(strings[21]).append(url).toString();
		PushLog.release();

		// Intervals outside 200..60000 ms fall back to 2000 ms; for example, 100 becomes 2000
		// while 5000 is kept.
		if (interval < 200L || interval > 60000L) {
			interval = 2000L;
		}
		HttpGet httpGet = new HttpGet(url);
		httpGet.addHeader(strings[10], strings[13]);
		HttpResponse httpResponse = null;
		int count = 0;
		// Each pass makes one request. Any response with a status line ends the method, so the
		// loop repeats only when execute threw.
		do {
			try {
				HttpHelper.requesting = true;
				httpResponse = newHttpClient().execute(httpGet);
			} catch (Exception e) {
				PushLog.recycle();
			}
			if (httpResponse != null && httpResponse.getStatusLine() != null) {
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				// Any 2xx body is decoded with the table charset. A read failure yields the
				// general failure entry instead of propagating.
				if (statusCode >= HttpURLConnection.HTTP_OK
						&& statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
					HttpEntity httpEntity = null;
					try {
						httpEntity = httpResponse.getEntity();
						String content = EntityUtils.toString(httpEntity,
								strings[4]);
						if (content == null) {
							PushLog.recycle();
							content = strings[3];
						}
						return content;
					} catch (Exception e) {
						PushLog.trace();
						return strings[3];
					} finally {
						// Drains the entity so its stream is finished on every exit from the try,
						// whether the body was returned or reading failed.
						if (httpResponse != null && httpEntity != null) {
							try {
								httpEntity.consumeContent();
							} catch (IOException e) {
								PushLog.drain();
							}
						}
					}
				} else if (statusCode >= HttpURLConnection.HTTP_BAD_REQUEST
						&& statusCode < HttpURLConnection.HTTP_INTERNAL_ERROR) {
					// Only 400 gets its own table entry. 401, 404, 406, 408 and 409 map to the
					// general failure value, and any other 4xx returns null, which isBadResult
					// also reports as bad.
					if (HttpURLConnection.HTTP_BAD_REQUEST == statusCode) {
						new StringBuilder().append(strings[19]).append(url).toString();
						PushLog.release();
						return strings[0];
					} else if (HttpURLConnection.HTTP_UNAUTHORIZED == statusCode) {
						new StringBuilder().append(strings[16]).append(url).toString();
						PushLog.release();
						return strings[3];
					} else if (HttpURLConnection.HTTP_NOT_FOUND == statusCode) {
						new StringBuilder().append(strings[8]).append(url).toString();
						PushLog.release();
						return strings[3];
					} else if (HttpURLConnection.HTTP_NOT_ACCEPTABLE == statusCode) {
						new StringBuilder().append(strings[15]).append(url).toString();
						PushLog.release();
						return strings[3];
					} else if (HttpURLConnection.HTTP_CLIENT_TIMEOUT == statusCode) {
						new StringBuilder().append(strings[18]).append(url).toString();
						PushLog.release();
						return strings[3];
					} else if (HttpURLConnection.HTTP_CONFLICT == statusCode) {
						new StringBuilder().append(strings[17]).append(url).toString();
						PushLog.release();
						return strings[3];
					}
					return null;
				} else if (statusCode >= HttpURLConnection.HTTP_INTERNAL_ERROR
						&& statusCode < 600) {
					// Server errors 500..599, like any remaining code such as 1xx, 3xx or 600 and
					// above, end the call with the general failure value and no retry.
					new StringBuilder().append(strings[20]).append(statusCode)
							.append(strings[7]).append(url).toString();
					PushLog.release();
					return strings[3];
				}
				new StringBuilder().append(strings[6]).append(statusCode)
						.append(strings[7]).append(url).toString();
				PushLog.release();
				return strings[3];
			}
			// count reaches 5 on the fifth failed execute, so at most five requests are sent and
			// four sleeps taken before the retries-exhausted entry is returned.
			if (++count >= 5) {
				httpGet.abort();
				return strings[2];
			}
			try {
				Thread.sleep(interval);
			} catch (InterruptedException e) {
				// In a do-while, continue jumps to the always-true condition, so an interrupted
				// sleep simply starts the next attempt early.
				continue;
			}
		} while (true);
	}

	/**
	 * Builds a fresh client on each call with HTTP/1.1, the table charset and user agent, Nagle
	 * disabled, and 30 s connect and read timeouts, so a single attempt can block for tens of
	 * seconds.
	 */
	public static DefaultHttpClient newHttpClient() {
		BasicHttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, strings[4]);
		HttpProtocolParams.setUserAgent(params, strings[5]);
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		return new DefaultHttpClient(params);
	}

	/**
	 * Validates on the caller's thread, then runs RequestTask on a new thread; the class lock
	 * covers only validation and the thread start, not the request itself. An empty url or null
	 * body reports failure synchronously through onResult(false, "").
	 */
	public static synchronized void requestAsync(String url, String body,
			ResultCallback callback) {
        new StringBuilder().append(strings[14]).append(url).toString();
		PushLog.reset();
		if (!TextUtils.isEmpty(url) && body != null) {
			// Trimming happens after the emptiness check, so a url made only of spaces passes the
			// check and is handed on as an empty string.
			url = url.trim();
			new Thread(new RequestTask(url, body, callback)).start();
			return;
		}
		callback.onResult(false, "");
	}

	/**
	 * True for null, empty, or any of table entries 0..3, so a fetchString result can be tested in
	 * one call; a null from an unlisted 4xx also counts as bad.
	 */
	public static boolean isBadResult(String resultJson) {
		return TextUtils.isEmpty(resultJson) || resultJson.equals(strings[3])
				|| resultJson.equals(strings[0])
				|| resultJson.equals(strings[2])
				|| resultJson.equals(strings[1]);
	}

	public static byte[] fetchBytes(String url, int attemptCount,
			long interval, int timeout) {
		byte[] result = null;
		// Runs up to four rounds of fetchBytesOnce, each with its own attemptCount retries; for
		// example, attemptCount 3 allows up to 12 requests. Every failure returns null, so even a
		// 404 is requested four times.
		for (int i = 0; i < 4; i++) {
			result = fetchBytesOnce(url, attemptCount, interval);
			if (result != null)
				break;
		}
		return result;
	}

	private static byte[] fetchBytesOnce(String url, int attemptCount,
			long interval) {
		byte[] result = null;
		// Attempt counts outside 1..10 become 1, so 0 or 11 both mean a single request.
		if (attemptCount <= 0 || attemptCount > 10) {
			attemptCount = 1;
		}
		if (interval < 200L || interval > 60000L) {
			interval = 2000L;
		}
        new StringBuilder().append(strings[9]).append(url).toString();
		PushLog.release();
		HttpGet httpGet;
		// HttpGet rejects a malformed url by throwing, which ends the call with null before any
		// request is made.
		try {
			httpGet = new HttpGet(url);
		} catch (Exception e) {
			return result;
		}

		httpGet.addHeader(strings[10], strings[13]);
		HttpResponse httpResponse = null;
		int count = 0;
		do {
			try {
				HttpHelper.requesting = true;
				httpResponse = newHttpClient().execute(httpGet);
			} catch (Exception e) {
				PushLog.recycle();
			}
			// Unlike fetchString, only status 200 is accepted here; every other status returns
			// null at once without retrying.
			if (httpResponse != null) {
				int responseCode = httpResponse.getStatusLine()
						.getStatusCode();

				if (HttpURLConnection.HTTP_OK == responseCode) {
					String contentLength = null;
					int length = 0;
					HttpEntity he = null;
					try {
						he = httpResponse.getEntity();
						if (he == null) {
							PushLog.release();
							return null;
						}
						Header header = httpResponse
								.getFirstHeader(strings[12]);
						contentLength = header != null ? header.getValue()
								: null;
						// A non-numeric header value throws here and is caught below, leaving the
						// result null.
						length = contentLength != null ? Integer
								.parseInt(contentLength) : 0;
						byte[] bytesType = EntityUtils
								.toByteArray(httpResponse.getEntity());
						// without a Content-Length header the whole body is taken
						if (bytesType.length == 0) {
							PushLog.release();
							return null;
						}
						// A body shorter than the declared length is treated as truncated; for
						// example, a header of 1000 with 800 bytes read returns null, while a
						// longer body is accepted.
						if (bytesType.length < length) {
							PushLog.release();
							return null;
						}
						result = bytesType;
						return result;
					} catch (Exception e) {
						PushLog.recycle();
					} finally {
						if (he != null) {
							try {
								he.consumeContent();
							} catch (IOException e) {
								PushLog.recycle();
							}
						}
					}
					return result;
				} else if (HttpURLConnection.HTTP_BAD_REQUEST == responseCode) {
					new StringBuilder().append(strings[11]).append(url).toString();
					PushLog.release();
					return result;
				} else if (HttpURLConnection.HTTP_NOT_FOUND == responseCode) {
					new StringBuilder().append(strings[8]).append(url).toString();
					PushLog.release();
					return result;
				}
				new StringBuilder().append(strings[6]).append(responseCode)
						.append(strings[7]).append(url).toString();
				PushLog.release();
				return result;
			}
			// Retries happen only when execute produced no response at all.
			if (++count >= attemptCount) {
				httpGet.abort();
				break;
			}
			try {
				// The wait grows linearly with the attempt number: with interval 2000 the waits
				// are 2000, 4000 and then 6000 ms.
				Thread.sleep(count * interval);
			} catch (InterruptedException e) {}
		} while (true);
		return result;
	}

	static {
		// Fills the 22 slots in index order 0..21. tmpInt starts at -1, so the default case stores
		// slot 0; each case k then stores slot k+1 and moves on, until case 20 stores slot 21 and
		// publishes the table.
		String[] tmp = new String[22];
		int tmpIndex = 0;
		String tmpString = "";
		int tmpInt = -1;
		decode: while (true) {
			char[] tmpArrays = tmpString.toCharArray();
			int length = tmpArrays.length;
			int pos = 0;
			int state;
			if (length <= 1) {
				state = 0;
			} else {
				state = 1;
			}
			// Alternates two states: state 1 checks whether every char has been handled, and state
			// 0 XORs the char at pos with one of five keys picked by pos mod 5, then advances pos.
			while (true) {
				if (state == 0) {
					int keyIndex = pos;
					char[] chars = tmpArrays;
					while (true) {
						char c = chars[pos];
						int key;
						switch (keyIndex % 5) {
						case 0:
							key = 26;
							break;
						case 1:
							key = 112;
							break;
						case 2:
							key = 95;
							break;
						case 3:
							key = 58;
							break;
						default:
							key = 30;
							break;
						}
						chars[pos] = (char) (key ^ c);
						pos = keyIndex + 1;
						if (length != 0) {
							break;
						}
						chars = tmpArrays;
						keyIndex = pos;
						pos = length;
					}
					state = 1;
					continue;
				}
				if (length <= pos) {
					String decoded = new String(tmpArrays).intern();
					switch (tmpInt) {
					case 0:
						tmp[tmpIndex] = decoded;
						tmpIndex = 2;
						tmpString = "";
						tmpInt = 1;
						continue decode;
					case 1:
						tmp[tmpIndex] = decoded;
						tmpIndex = 3;
						tmpString = "";
						tmpInt = 2;
						continue decode;
					case 2:
						tmp[tmpIndex] = decoded;
						tmpIndex = 4;
						tmpString = "";
						tmpInt = 3;
						continue decode;
					case 3:
						tmp[tmpIndex] = decoded;
						tmpIndex = 5;
						tmpString = "";
						tmpInt = 4;
						continue decode;
					case 4:
						tmp[tmpIndex] = decoded;
						tmpIndex = 6;
						tmpString = "";
						tmpInt = 5;
						continue decode;
					case 5:
						tmp[tmpIndex] = decoded;
						tmpIndex = 7;
						tmpString = "";
						tmpInt = 6;
						continue decode;
					case 6:
						tmp[tmpIndex] = decoded;
						tmpIndex = 8;
						tmpString = "";
						tmpInt = 7;
						continue decode;
					case 7:
						tmp[tmpIndex] = decoded;
						tmpIndex = 9;
						tmpString = "";
						tmpInt = 8;
						continue decode;
					case 8:
						tmp[tmpIndex] = decoded;
						tmpIndex = 10;
						tmpString = "";
						tmpInt = 9;
						continue decode;
					case 9:
						tmp[tmpIndex] = decoded;
						tmpIndex = 11;
						tmpString = "";
						tmpInt = 10;
						continue decode;
					case 10:
						tmp[tmpIndex] = decoded;
						tmpIndex = 12;
						tmpString = "";
						tmpInt = 11;
						continue decode;
					case 11:
						tmp[tmpIndex] = decoded;
						tmpIndex = 13;
						tmpString = "";
						tmpInt = 12;
						continue decode;
					case 12:
						tmp[tmpIndex] = decoded;
						tmpIndex = 14;
						tmpString = "";
						tmpInt = 13;
						continue decode;
					case 13:
						tmp[tmpIndex] = decoded;
						tmpIndex = 15;
						tmpString = "";
						tmpInt = 14;
						continue decode;
					case 14:
						tmp[tmpIndex] = decoded;
						tmpIndex = 16;
						tmpString = "";
						tmpInt = 15;
						continue decode;
					case 15:
						tmp[tmpIndex] = decoded;
						tmpIndex = 17;
						tmpString = "";
						tmpInt = 16;
						continue decode;
					case 16:
						tmp[tmpIndex] = decoded;
						tmpIndex = 18;
						tmpString = "";
						tmpInt = 17;
						continue decode;
					case 17:
						tmp[tmpIndex] = decoded;
						tmpIndex = 19;
						tmpString = "";
						tmpInt = 18;
						continue decode;
					case 18:
						tmp[tmpIndex] = decoded;
						tmpIndex = 20;
						tmpString = "";
						tmpInt = 19;
						continue decode;
					case 19:
						tmp[tmpIndex] = decoded;
						tmpIndex = 21;
						tmpString = "";
						tmpInt = 20;
						continue decode;
					case 20:
						tmp[tmpIndex] = decoded;
						// The table becomes visible only after all 22 slots are set, and
						// requesting starts out false.
						strings = tmp;
						requesting = false;
						break decode;
					default:
						tmp[tmpIndex] = decoded;
						tmpIndex = 1;
						tmpString = "";
						tmpInt = 0;
						continue decode;
					}
				}
				state = 0;
			}
		}
	}
}
