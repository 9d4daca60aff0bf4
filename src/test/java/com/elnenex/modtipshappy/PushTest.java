/*
 * Delivers push messages to MyFirebaseMessagingService by starting it with an intent whose extras
 * carry the message, then reads what the shadow NotificationManager has posted. A message with
 * gcm.notification title and body must post exactly one notification with those texts whose tap
 * intent targets HomeActivity; a data-only message must post none.
 */
package com.elnenex.modtipshappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elnenex.modtipshappy.activity.HomeActivity;
import com.elnenex.modtipshappy.customAd.MyFirebaseMessagingService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push message reaches MyFirebaseMessagingService as the extras of the intent that starts it. */
public class PushTest extends AppTest {

    private static List<Notification> deliver(Intent message) {
        // create then startCommand with flags 0 and start id 1 runs onCreate and onStartCommand,
        // the route by which the message extras reach the service here.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aNotificationMessagePostsANotificationThatOpensHome() {
        final List<Notification> posted = deliver(new Intent().putExtra("from", "sender")
                .putExtra("gcm.notification.title", "New game").putExtra("gcm.notification.body", "Glass bridge tips"));
        assertEquals(1, posted.size());
        final Notification notification = posted.get(0);
        assertEquals("New game", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Glass bridge tips", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent returns the intent wrapped by the notification's PendingIntent, so the
        // tap target can be checked without firing it.
        final Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aDataOnlyMessagePostsNothing() {
        // The extra "level" has no gcm.notification keys, so the message carries data only.
        assertTrue(deliver(new Intent().putExtra("from", "sender").putExtra("level", "3")).isEmpty());
    }
}
