/*
 * Worker-thread service started when a new FCM token arrives. It sends the local broadcast
 * "token_send" to receivers in this process, with the extras success_dialog and progressNeed both
 * false. If sending throws, the error is logged to Crashlytics and the session's token status is
 * set to false.
 */
package com.calmelix.PushNotification;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvalia.HelperLib.SessionManage;
import com.crashlytics.android.Crashlytics;

public class RegistrationIntentService extends IntentService {

    SessionManage session;
    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Intent tokenSend = new Intent("token_send");
            tokenSend.putExtra("success_dialog", false);
            tokenSend.putExtra("progressNeed", false);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(tokenSend);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            session.setTokenStatus(false);
        }
    }
}
