package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stands in for the Umeng update SDK's UmengUpdateAgent. {@link #update(Context)} asks the local
 * server for the update descriptor ({@link #UPDATE_URL}, JSON with versionCode, versionName,
 * updateLog and path) on a worker thread, compares its versionCode with the installed one and
 * answers on the main thread, to the listener set at that time: 0 a newer version, 1 none,
 * 2 not on Wi-Fi (when the check is limited to Wi-Fi), 3 no answer in time. With auto popup on,
 * a newer version is shown at once in {@link #showUpdateDialog(Context, UpdateResponse)}.
 */
public class UmengUpdateAgent {

	/** The update descriptor of the latest published build, served by the local server. */
	public static final String UPDATE_URL = "http://service.example:8010/talkCarefree/update.json";

	private static final int TIMEOUT_MS = 5000;

	private static boolean updateOnlyWifi = true;
	private static boolean updateAutoPopup = true;
	private static UmengUpdateListener updateListener;

	private UmengUpdateAgent() {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void update(final Context context) {
		final Handler main = new Handler(Looper.getMainLooper());
		if (updateOnlyWifi && !onWifi(context)) {
			answer(main, context, 2, null);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				UpdateResponse latest;
				try {
					latest = fetch();
				} catch (IOException e) {
					answer(main, context, 3, null);
					return;
				} catch (JSONException e) {
					answer(main, context, 3, null);
					return;
				}
				boolean newer = latest.versionCode > installedVersionCode(context);
				answer(main, context, newer ? 0 : 1, newer ? latest : null);
			}
		}).start();
	}

	/** Shows the newer version found, with a button that opens its download. */
	public static void showUpdateDialog(final Context context, final UpdateResponse response) {
		if (response == null) {
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle("New version " + response.version)
				.setMessage(response.updateLog)
				.setPositiveButton("Update", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.path));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				})
				.setNegativeButton("Later", null)
				.show();
	}

	private static void answer(Handler main, final Context context, final int status,
			final UpdateResponse response) {
		main.post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener listener = updateListener;
				if (listener != null) {
					listener.onUpdateReturned(status, response);
				} else if (status == 0 && updateAutoPopup) {
					showUpdateDialog(context, response);
				}
			}
		});
	}

	private static boolean onWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static int installedVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	private static UpdateResponse fetch() throws IOException, JSONException {
		HttpURLConnection conn = (HttpURLConnection) new URL(UPDATE_URL).openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			return new UpdateResponse(json.getInt("versionCode"), json.optString("versionName"),
					json.optString("updateLog"), json.optString("path"));
		} finally {
			conn.disconnect();
		}
	}
}
