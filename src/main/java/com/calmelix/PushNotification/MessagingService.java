/*
 * Handles Firebase Cloud Messaging events. A new token only starts RegistrationIntentService. For
 * a message with a notification part, the body is searched for a balance tag. A match is posted to
 * the main thread, which stores it as the shared ResponseString balance and refreshes the home
 * screen. The message is then shown through sendNotification.
 */
package com.calmelix.PushNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.norvalia.BeansLib.ResponseString;
import com.crashlytics.android.Crashlytics;
import com.calmelix.R;
import com.calmelix.dashboard.BaseActivity;
import com.calmelix.dashboard.NotificationList;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessagingService extends FirebaseMessagingService {



    private static final String TAG = "MyFirebaseMsgService";
    Pattern p;
    /**
     * pattern is used when ResponseString.getDMR() is 2 and also accepts a second amount after an
     * optional pipe, as in "(BAL: 120.50|30.00)"; pattern1 accepts a single amount such as
     * "(BAL:120.50)".
     */
    static String pattern = "\\(BAL:\\s?(([0-9]+)(\\.\\d+)?)\\|?([0-9]+)(\\.\\d+)?\\)", pattern1 = "\\(BAL:\\s?(([0-9]+)(\\.\\d+)?)\\)";
    /**
     * Static; it is cleared before each match, so a body without a match posts nothing.
     */
    static String update_bal = "";

    @Override
    public void onNewToken(String token) {
        // Only the service is started; the token itself is not put in the intent.
        final Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }


    @Override
    public void onMessageReceived(RemoteMessage message) {

        // A message with both a data payload and a notification part reaches sendNotification here
        // and again below; both use notification ID 1, so the later posting replaces this one.
        if (!message.getData().isEmpty() && message.getNotification() != null) {
            sendNotification(message.getNotification().getBody(), message.getNotification().getTitle());
        }


        try {
            if (message.getNotification() != null) {
                //publish the notification body when one is present
                if (message.getNotification().getBody() != null && ResponseString.messageBody.getValue() != null) {
                    ResponseString.setMessageBody(message.getNotification().getBody());
                }
                //Pattern to check On DMR Settlement
                if (ResponseString.getDMR() == 2) {
                    p = Pattern.compile(pattern);
                } else {
                    p = Pattern.compile(pattern1);
                }
                update_bal = "";
                Matcher m = p.matcher(message.getNotification().getBody() != null ? message.getNotification().getBody() : "");
                if (m.find()) {
                    // With pattern and the body "Done (BAL: 120.50|30.00)", group() is "(BAL:
                    // 120.50|30.00)". Stripping "(BAL:" and ")" leaves " 120.50|30.00", which the
                    // handler trims to "120.50|30.00".
                    update_bal = m.group().replace("(BAL:", "").replace(")", "");
                }

                /** Send the balance update to the main thread */
                if (update_bal != null) {
                    if (!update_bal.isEmpty()) {
                        // The anonymous Handler needs a final local, and the copy keeps this
                        // message's value even if a later message resets the static update_bal.
                        // The Handler is bound to the main looper, so sendEmptyMessage(1) runs
                        // handleMessage on the main thread, where the UI may be touched, while
                        // onMessageReceived runs off it.
                        final String bal = update_bal;
                        /** Creating Handler and send emptyMessage */
                        new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                if (ResponseString.getDMR() == 2) {
                                    ResponseString.setBal(bal.trim());
                                } else {
                                    ResponseString.setBal(bal.trim());
                                }

                                /** This method use To update current Main UI */
                                BaseActivity.updateHomeUI(getBaseContext());

                            }
                        }.sendEmptyMessage(1);
                    }

                }
                sendNotification(message.getNotification().getBody(), message.getNotification().getTitle());
            }

        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught; it is logged to Crashlytics and the method
            // returns without showing the notification, while other exceptions propagate.
            e.printStackTrace();
            Crashlytics.logException(e);
            return;
        }
    }


    /**
     * Shows one high-priority, auto-cancelling notification with the default sound and expandable
     * body text. Tapping it opens the member's notification list.
     */
    private void sendNotification(String notificationBody, String notificationTitle) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, NotificationList.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with the same intent yields an equivalent PendingIntent for every
        // notification, opening NotificationList in a new task.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // This channel ID must equal the one created below, or on Android O and later the
        // notification is not shown.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "my_indpoint_channel_id")
                        .setSmallIcon(R.drawable.icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                        .setContentTitle(notificationTitle)
                        .setContentText(notificationBody)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(defaultSoundUri)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationBody));

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel on every call is allowed; for an existing channel the platform
            // keeps its importance and only updates name and description.
            NotificationChannel channel = new NotificationChannel(
                    "my_indpoint_channel_id", "Inpoint_notification_channel", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Channel for ETopupInd app notifications");
            channel.enableLights(true);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed ID 1 makes each new notification replace the previous one rather than stack.
        notificationManager.notify(1 /* ID of notification */, notificationBuilder.build());
    }
}
