/*
 * Receives Firebase Cloud Messaging callbacks and turns each message with a notification payload
 * into a system notification that opens HomeActivity. Data-only messages are logged by sender and
 * otherwise ignored; new tokens are logged and passed to sendRegistrationToServer.
 */
package com.elnenex.modtipshappy.customAd;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.ads.AdConfig;

import com.google.firebase.messaging.RemoteMessage;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.elnenex.modtipshappy.R;
import com.elnenex.modtipshappy.activity.HomeActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AdConfig.log("From: " + remoteMessage.getFrom());
        if (remoteMessage.getNotification() != null) {
            AdConfig.log("Message Notification Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        AdConfig.log("Refreshed token");
        sendRegistrationToServer(token);
    }

    public final void sendRegistrationToServer(String token) {
    }

    public final void showNotification(String title, String messageBody) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity forward and clears activities
        // above it; FLAG_ONE_SHOT lets the pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // This channel id must match the one created below, or on Android 8.0 and later the
        // notification is not shown.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "default_channel");
        notificationBuilder.setSmallIcon(R.drawable.icon);
        notificationBuilder.setContentTitle("" + title);
        notificationBuilder.setContentText(messageBody);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; creating one with an existing id is allowed, so this
        // runs for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "default_channel";
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // A fixed id of 0 means each new notification replaces the previous one rather than adding
        // another.
        notificationManager.notify(0, notificationBuilder.build());
    }

}
