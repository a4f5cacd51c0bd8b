// Stand-in for Firebase Messaging's RemoteMessage, built from a Bundle: "from" is the sender,
// "notification.title"/"notification.body" the notification, every other key the data.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        from = bundle.getString("from");
        String title = bundle.getString("notification.title"), body = bundle.getString("notification.body");
        notification = title == null && body == null ? null : new Notification(title, body);
        for (String key : bundle.keySet()) {
            if (!key.equals("from") && !key.startsWith("notification.")) data.put(key, bundle.getString(key));
        }
    }

    public String getFrom() { return from; }
    public Map<String, String> getData() { return data; }
    public Notification getNotification() { return notification; }

    public static class Notification {
        private final String title, body;
        Notification(String title, String body) { this.title = title; this.body = body; }
        public String getTitle() { return title; }
        public String getBody() { return body; }
    }
}
