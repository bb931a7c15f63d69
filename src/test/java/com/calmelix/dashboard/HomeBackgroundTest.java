package com.calmelix.dashboard;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.TextView;

import com.calmelix.AppTest;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.PushNotification.MessagingService;
import com.calmelix.PushNotification.RegistrationIntentService;
import com.calmelix.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.location.LocationBackgroundService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's background parts: push messages, the push token, the network receiver, the crash report. */
public class HomeBackgroundTest extends AppTest {

    /** A push message that carries a balance shows a notification and the home screen shows the new balance. */
    @Test
    public void pushMessageShowsNotificationAndRefreshesHomeBalance() {
        HomePage home = logInToHome();
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Wallet credited");
        data.putString("gcm.n.body", "Your wallet is credited with Rs 500. (BAL: 1734.25)");
        data.putString("type", "credit");
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));

        waitFor(() -> ((TextView) home.findViewById(R.id.tv_main_bal)).getText().toString().endsWith("1734.25"));
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(1);
        assertEquals("Wallet credited", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your wallet is credited with Rs 500. (BAL: 1734.25)", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** A new push token starts the registration service, and the open screen sends the token to the server (MDI). */
    @Test
    public void newPushTokenReachesTheServer() throws Exception {
        HomePage home = logInToHome();
        tapTile(home, R.string.lbl_prepaid);
        open(Prepaid.class, waitForNextActivity(home));
        String token = "fcm-token-" + System.nanoTime();
        firebaseIssues(token);

        Robolectric.buildService(MessagingService.class).create().get().onNewToken(token);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();

        waitFor(() -> token.equals(serverDeviceId()));
    }

    /** When the network comes back with a token the server has not got yet, the network receiver has it sent. */
    @Test
    public void networkReceiverSendsAnUnsentToken() throws Exception {
        HomePage home = logInToHome();
        tapTile(home, R.string.lbl_prepaid);
        Prepaid screen = open(Prepaid.class, waitForNextActivity(home));
        String token = "fcm-token-" + System.nanoTime();
        firebaseIssues(token);
        // A token kept from an earlier start whose send did not get through.
        SessionManage session = new SessionManage(screen);
        session.setToken(token);
        session.setTokenStatus(false);

        assertNotEquals(token, serverDeviceId());
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        waitFor(() -> token.equals(serverDeviceId()));
    }

    /** With location allowed, the app's start has the background location service started, which keeps the fix for the requests that send LT/LG. */
    @Test
    public void locationServiceIsStarted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        logInToHome();
        boolean started = false;
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            started |= LocationBackgroundService.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue(started);
    }

    /** An uncaught error is sent to the server (ERR), the network receiver is switched off, and the error goes on to Android's handler. */
    @Test
    public void uncaughtErrorIsReportedThenHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        // Android's own handler, which would end the process.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn[0] = error);
        try {
            HomePage home = logInToHome();
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
            // The main thread (the test's, under Robolectric) throws, and the runtime hands the error to the default handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("balance card failed"));

            assertEquals("balance card failed", handedOn[0].getMessage());
            JSONArray errors = StubServer.start().state.findMember(USER).getJSONArray("errors");
            assertTrue(errors.getJSONObject(errors.length() - 1).getString("ERROR").contains("IllegalStateException: balance card failed"));
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    home.getPackageManager().getComponentEnabledSetting(new ComponentName(home, NetworkStateReceiver.class)));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    private static String serverDeviceId() {
        JSONObject member = StubServer.start().state.findMember(USER);
        return member.optString("deviceId");
    }

    /**
     * What Google Play services does on a device when it issues the app a push token: Firebase
     * Messaging keeps it in its token store, where FirebaseMessaging.getToken() finds it.
     */
    private static void firebaseIssues(String token) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseMessaging.getInstance();
        Field storeField = FirebaseMessaging.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(null);
        Class<?> metadata = Class.forName("com.google.firebase.messaging.Metadata");
        Method senderId = metadata.getDeclaredMethod("getDefaultSenderId", FirebaseApp.class);
        senderId.setAccessible(true);
        Constructor<?> newMetadata = metadata.getDeclaredConstructor(Context.class);
        newMetadata.setAccessible(true);
        Method appVersion = metadata.getDeclaredMethod("getAppVersionCode");
        appVersion.setAccessible(true);
        Method save = store.getClass().getDeclaredMethod("saveToken", String.class, String.class, String.class, String.class);
        save.setAccessible(true);
        save.invoke(store, "", senderId.invoke(null, FirebaseApp.getInstance()), token, appVersion.invoke(newMetadata.newInstance(context)));
    }
}
