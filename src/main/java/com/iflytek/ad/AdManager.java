/*
 * Lazily creates one shared AdManager that, when constructed, loads the cached catalogue from
 * links.dat in the work directory into its AdConfig. requestUpdate posts the current version to
 * the ad service at most once a day. AdUpdateCallback then loads the reply into the same config,
 * calls saveLinks and clears requester.
 */
package com.iflytek.ad;

import android.content.Context;

import com.iflytek.msc.util.DataCodec;
import com.iflytek.msc.util.FileUtil;
import com.iflytek.msc.util.HttpRequest;

import java.io.UnsupportedEncodingException;

import org.apache.http.util.EncodingUtils;

public class AdManager {
    AdConfig config = null;
    private static AdManager instance = null;
    /**
     * Non-null while an update request is outstanding; requestUpdate checks it so only one request
     * runs at a time.
     */
    HttpRequest requester = null;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private AdManager() {
        this.config = new AdConfig();
        loadLinks();
    }

    private void loadLinks() {
        try {
            // A null read, such as a missing file, leaves the default config, and any failure is
            // swallowed so construction goes on.
            byte[] data = FileUtil.readFile(String.valueOf(FileUtil.getWorkDir(null)) + "links.dat");
            if (data != null) {
                byte[] data2 = DataCodec.decode(data);
                String links = EncodingUtils.getString(data2, "utf-8");
                this.config.load(links);
            }
        } catch (Exception e) {
        }
    }

    // Starts a version check unless one is already running or the last one is recent.
    public synchronized void requestUpdate(Context context) {
        if (this.config.needsUpdate(context) && this.requester == null) {
            try {
                this.requester = new HttpRequest();
                this.requester.setRequestMode(1);
                AdUpdateCallback callback = new AdUpdateCallback(this, context);
                RequestBuilder builder = new RequestBuilder(context);
                builder.put("ver", this.config.getVersion());
                byte[] body = DataCodec.encode(builder.toJson(true).toString().getBytes("utf-8"));
                this.requester.setRequest("http://service.voicecloud.cn/mscAd/ad_version.php", null, body);
                this.requester.startRequest(callback);
            } catch (Exception ex) {
                // Clearing the requester on failure lets a later call try again.
                this.requester = null;
            }
        }
    }

    final synchronized void saveLinks() {
        String links = this.config.toString();
        try {
            byte[] content = DataCodec.encode(links.getBytes("utf-8"));
            String path = String.valueOf(FileUtil.getWorkDir(null)) + "links.dat";
            FileUtil.writeFile(content, path, false, 0);
        } catch (UnsupportedEncodingException e) {
        }
    }
}
