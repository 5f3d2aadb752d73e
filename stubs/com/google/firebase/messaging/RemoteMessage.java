// Stand-in for Firebase's RemoteMessage: a data map and an optional notification body.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * Takes the data map and body directly; Firebase builds a message from a Bundle instead.
     */
    public RemoteMessage(Map<String, String> data, String notificationBody) {
        this.data = data != null ? data : new HashMap<String, String>();
        this.notification = notificationBody != null ? new Notification(notificationBody) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
