/*
 * Receives Firebase Cloud Messaging messages and turns the body of any notification payload into a
 * local notification that reopens the Activity held by the YCSDKPlugFireBase singleton; data
 * payloads are only logged. sendNotification takes that Activity from the singleton and hands it
 * to YCUtil before the app icon and name are read from YCUtil for the notification.
 */
package com.garlatra.ycsdk.plug.impl.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garlatra.ycsdk.plug.impl.YCSDKPlugFireBase;
import com.garlatra.ycsdk.util.YCUtil;

import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getData() is read only for the log below; nothing in a data-only message reaches the
        // user.
        Map<String, String> data = remoteMessage.getData();

        // Check if message contains a data payload.
        if (data.size() > 0) {
            Log.d(TAG, "Message Notification data: " + data.toString());

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody()+"title="+remoteMessage.getNotification().getTitle()+"id ="+remoteMessage.getMessageId());
            // Only the body is forwarded; the message's own title is not used, since the
            // notification title comes from the app name.
            sendNotification(remoteMessage.getNotification().getBody());
        }

    }

    private void sendNotification(String body) {

        YCUtil.setActivity(YCSDKPlugFireBase.getInstance().getActivity());
        Intent intent = new Intent(this,YCSDKPlugFireBase.getInstance().getActivity().getClass());
        // If the target Activity is already in the task, the activities above it are cleared so
        // tapping brings it forward instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire just once, and request code 0 is shared by
        // every notification built here.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(YCUtil.AppUtil.getAppIconId())
                .setContentTitle(YCUtil.AppUtil.getApplicationName())
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 means each new message replaces the notification already shown rather
        // than adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
