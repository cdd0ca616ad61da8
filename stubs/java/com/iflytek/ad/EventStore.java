package com.iflytek.ad;

import java.util.HashMap;

/**
 * Stand-in for the speech SDK's event log: the speech sessions mark events, which are kept in
 * memory per session type; there is no upload.
 */
public class EventStore {

    private static final HashMap<String, EventStore> stores = new HashMap<String, EventStore>();

    /** Events waiting for upload; always null here, as nothing is uploaded. */
    public Pending pendingUpload;

    private final StringBuilder events = new StringBuilder();

    public static synchronized EventStore get(String type) {
        EventStore store = stores.get(type);
        if (store == null) {
            store = new EventStore();
            stores.put(type, store);
        }
        return store;
    }

    public synchronized void add(String event) {
        events.append(event).append(';');
    }

    public synchronized void end(String event) {
        add(event);
    }

    /** Events handed to an upload. */
    public static class Pending {

        private final byte[] data;

        public Pending(byte[] data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }
}
