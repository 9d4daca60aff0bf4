/*
 * Stand-in for Firebase Cloud Messaging, which is not served here (see README). There is no push
 * server: a message arrives as the extras of an intent that starts the service.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * A push message. Its notification part, if any, is in the extras gcm.notification.title and
 * gcm.notification.body; everything else is data.
 */
public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    /** Null for a data-only message. */
    public Notification getNotification() {
        final String title = extras.getString("gcm.notification.title");
        final String body = extras.getString("gcm.notification.body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
