/*
 * Receives the reply to an AdManager update request, then loads and saves the returned catalogue
 * and stamps the update time. In every case it frees the manager for another request.
 */
package com.iflytek.ad;

import android.content.Context;

import com.iflytek.msc.util.DataCodec;
import com.iflytek.msc.util.HttpRequest;

import org.apache.http.util.EncodingUtils;

class AdUpdateCallback implements HttpRequest.Listener {
    final Context context;
    final AdManager manager;

    AdUpdateCallback(AdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onResult(HttpRequest req, byte[] data) {
        if (data != null) {
            try {
                byte[] data2 = DataCodec.decode(data);
                String links = EncodingUtils.getString(data2, "utf-8");
                if (!HttpRequest.isErrorResult(links)) {
                    this.manager.config.load(links);
                    this.manager.saveLinks();
                }
                // The time is stored even when the reply is an error result, so the next check
                // waits another day; a decoding failure skips the stamp.
                long time = System.currentTimeMillis();
                PreferenceStore.getInstance(this.context).putLong("ad_last_update", time);
            } catch (Exception ex) {
            }
        }
        this.manager.requester = null;
    }

    @Override
    public void onError(Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
        this.manager.requester = null;
    }
}
