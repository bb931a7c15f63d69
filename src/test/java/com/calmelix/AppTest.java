package com.calmelix;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import com.calmelix.dashboard.HomePage;
import com.calmelix.dashboard.LoginActivity;

import stub.server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: Robolectric is the host, the server stand-in answers the app's
 * requests, and these helpers type, tap and wait as a user would.
 */
// The JDK's TLS serves the server stand-in and the app alike; Conscrypt would take over both.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The seeded member of stubs/server/seed.json. */
    protected static final String USER = "9876543210", PASSWORD = "Retail@123", PIN = "4321", OTP = "123456";

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** As Android does at the app's start, creates the content providers its manifest declares (Picasso's, the file provider), each with its declared info. */
    @Before
    @SuppressWarnings("unchecked")
    public void installProviders() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // FileProvider keeps each authority's folders in a static cache, which would outlive the previous test's storage.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        android.content.pm.ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
        for (android.content.pm.ProviderInfo p : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider((Class<android.content.ContentProvider>) Class.forName(p.name)).create(p);
        }
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs the seeded member in through the login screen, with the server's OTP, and opens the home screen it leads to. */
    protected static HomePage logInToHome() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.username, USER);
        type(login, R.id.password, PASSWORD);
        tap(login, R.id.btn);
        DialogFragment[] otp = new DialogFragment[1];
        waitFor(() -> (otp[0] = (DialogFragment) login.getFragmentManager().findFragmentByTag("dialog")) != null);
        ((EditText) otp[0].getDialog().findViewById(R.id.otp)).setText(OTP);
        otp[0].getDialog().findViewById(R.id.btnAccept).performClick();
        HomePage home = openHome(waitForNextActivity(login));
        waitFor(() -> rows(new com.norvalia.HelperLib.DatabaseHelper(home), com.norvalia.HelperLib.DatabaseHelper.sqtable_OperatorList) > 0);
        return home;
    }

    /**
     * Opens the home screen the login screen started. The home screen loads the state and operator lists in the
     * background, as a user waits for it; the screens behind its tiles read them from the database.
     */
    protected static HomePage openHome(Intent started) {
        HomePage home = open(HomePage.class, started);
        waitFor(() -> rows(new com.norvalia.HelperLib.DatabaseHelper(home), com.norvalia.HelperLib.DatabaseHelper.sqtable_StateInfo) > 0);
        return home;
    }

    private static int rows(com.norvalia.HelperLib.DatabaseHelper db, String table) {
        try (android.database.Cursor c = db.getRecordList(table)) {
            return c.getCount();
        }
    }

    /** Taps the home screen's grid tile that shows label (one of the app's R.string names), as a user would. */
    protected static void tapTile(HomePage home, int label) {
        String name = home.getString(label);
        RecyclerView grid = home.findViewById(R.id.rv_menu_home);
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 10000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            android.widget.TextView title = tile.findViewById(R.id.item_text);
            if (title != null && name.contentEquals(title.getText())) {
                tile.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no tile " + name + " on the home screen");
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds: the server's answers arrive on it. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for a toast and returns its text. */
    protected static String waitForToast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen of this app that activity started, passing over system intents (permission prompts). */
    protected static Intent nextScreen(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() == null) {
        }
        return next;
    }

    protected static Intent waitForNextActivity(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen(activity)) != null);
        return next[0];
    }

    /** The seeded member's main wallet as the app last heard it from the server (its "main|aeps" balance). */
    protected static double balance() {
        return Double.parseDouble(com.norvalia.BeansLib.ResponseString.getBal().split("\\|")[0]);
    }

    /** The seeded member's main wallet as the server stand-in keeps it. */
    protected static double serverBalance() {
        return StubServer.start().state.findMember(USER).optDouble("balance");
    }

    protected static boolean shown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
