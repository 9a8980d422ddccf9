// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage: a push message, built by a test.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final String collapseKey;
    private final Notification notification;

    /** data may be null (no data map), notification null (a data-only message). */
    public RemoteMessage(Map<String, String> data, String collapseKey, Notification notification) {
        // A given map is kept as is, so later changes to it show in getData; Firebase builds the
        // map from the message's Bundle.
        this.data = data == null ? Collections.<String, String>emptyMap() : data;
        this.collapseKey = collapseKey;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getCollapseKey() {
        return collapseKey;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String tag;
        private final String channelId;

        public Notification(String title, String body, String tag, String channelId) {
            this.title = title;
            this.body = body;
            this.tag = tag;
            this.channelId = channelId;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getTag() {
            return tag;
        }

        public String getChannelId() {
            return channelId;
        }
    }
}
