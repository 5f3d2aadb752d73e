/*
 * Receives Firebase push messages and turns each one into a system notification that opens the
 * splash screen. The notification text comes from the message's notification part. A "Key" value
 * in the data payload is both saved to preferences and passed to the splash screen as an intent
 * extra, so it can be read whether or not the user taps the notification.
 */
package com.melrovik.hip.notication;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.melrovik.hip.at.AtSplash;
import com.melrovik.hip.util.Debug;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.gu.toolargetool.R;
import com.norlevo.utils.Pref;

public class FBMessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message with only a data payload has no notification part, and its text stays empty.
        String body = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : "";
        Log.d("Firebase", body);
        String data = "";
        // Only a non-empty "Key" replaces the saved value; otherwise the earlier saved key stays
        // and an empty string is sent with the notification.
        if (remoteMessage.getData().size() > 0) {
            String key = remoteMessage.getData().get("Key");
            Debug.logError("Firebase", "Message push: " + key);
            if (!TextUtils.isEmpty(key)) {
                Pref.SaveStringObject("SAVE_PUSH_NOTITICATION_DATA", key, getApplicationContext());
                data = key;
            }
        }
        sendNotification(body, data);
    }

    private void sendNotification(String body, String data) {
        // A fixed id of 0 means each new notification replaces the one still shown rather than
        // stacking.
        int notificationId = 0;
        Intent intent = new Intent(this, AtSplash.class);
        // Starting the splash screen in a new task after clearing the old one makes it the only
        // activity when the notification is tapped.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("Key", data);
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing pending intent is reused and
        // its extras take the newest Key.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(com.melrovik.hip.android.R.mipmap.icon_app)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent);

        long vibrate[] = new long[0];
        notificationBuilder.setVibrate(vibrate);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
