/*
 * Receives Firebase Cloud Messaging events: new registration tokens go into the shared static
 * Global.deviceToken, and incoming messages that carry a data payload become system notifications.
 * onMessageReceived reads the "body" and "title" data keys and hands them to createNotification.
 * That method makes sure the channel exists, builds the notification and attaches a tap intent
 * that opens MainActivity.
 */
package com.sellerel.mscriptssample.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.brookshire.rx.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sellerel.mscriptslibrary.data.Global;
import com.sellerel.mscriptssampleapp.MainActivity;

public class MyAndroidFirebaseMsgService extends FirebaseMessagingService {

    private static final String TAG = "MyAndroidFCMService";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token lives in a shared static field for other code to read;
        // sendRegistrationToServer below repeats the same assignment.
        Global.deviceToken = token;
        sendRegistrationToServer(token);
        Log.d(TAG, "newToken received");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        Log.d(TAG, "Notification Message Body: " + remoteMessage.getData());

        // Only data payloads produce a notification, and a missing "body" or "title" key passes
        // null text. Notification-only payloads are just logged below.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            createNotification(remoteMessage.getData().get("body"), remoteMessage.getData().get("title"));
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void sendRegistrationToServer(String token) {
        Global.deviceToken = token;
    }

    private void createNotification(String body, String title) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating a channel whose id already exists does not add
        // a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("channel-01", "Channel Name",
                    NotificationManager.IMPORTANCE_HIGH));
        }
        // The channel id must match the one registered above, or the notification is not shown on
        // API 26 and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "channel-01")
                .setSmallIcon(R.drawable.notif_icon)
                .setContentTitle(title)
                .setWhen(0)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon))
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true);
        Intent resultIntent = new Intent(this, MainActivity.class);
        // The back stack built here means a tap opens MainActivity.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_IMMUTABLE
        );
        notificationBuilder.setContentIntent(resultPendingIntent);
        // The cast keeps the low 32 bits of the time, so each notification gets its own id and
        // none replaces an earlier one, unless two arrive in the same millisecond.
        int notificationId = (int) System.currentTimeMillis();
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
