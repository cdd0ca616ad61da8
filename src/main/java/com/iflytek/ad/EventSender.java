/*
 * Listens for the upload of the batch held in EventStore.pendingUpload. Success clears it, while
 * an error reply or a call to onError writes the batch back to events.dat.
 */
package com.iflytek.ad;

import com.iflytek.msc.util.DataCodec;
import com.iflytek.msc.util.FileUtil;
import com.iflytek.msc.util.HttpRequest;

import org.apache.http.util.EncodingUtils;

class EventSender implements HttpRequest.Listener {
    final EventStore store;

    EventSender(EventStore store) {
        this.store = store;
    }

    @Override
    public void onResult(HttpRequest req, byte[] data) {
        try {
            String uni = EncodingUtils.getString(DataCodec.decode(data), "utf-8");
            if (HttpRequest.isErrorResult(uni)) {
                // An error reply goes through onError, which stores the batch and clears
                // pendingUpload before the line below runs.
                onError(new Exception());
            }
            this.store.pendingUpload = null;
        } catch (Exception e) {
        }
    }

    // Keeps the unsent events on disk so they are not lost.
    @Override
    public void onError(Exception e) {
        byte[] data = (byte[]) this.store.pendingUpload.getData();
        String path = FileUtil.getWorkDir(null) + "events.dat";
        FileUtil.writeFile(DataCodec.pack(data), path, true, 0);
        this.store.pendingUpload = null;
    }
}
