// Stand-in for the Android host: Robolectric launches the app's launcher activity, follows each
// screen it opens and prints what that screen shows. Run it with the README's start command.
package stub.host;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.calmelix.dashboard.LoginActivity;

import java.util.List;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

// The JDK's TLS serves the server stand-in and the app alike; Conscrypt would take over both.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /**
     * Starts the launcher activity as Android would and prints each screen it reaches. With
     * -Dhost.login=user:password[:otp] the host then types these into the login screen, as a user
     * would (the OTP into the dialog that asks for it), and follows on to the home screen.
     */
    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        installProviders(app);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        ActivityInfo info = found.get(0).activityInfo;
        Intent intent = new Intent(launch).setClassName(app, info.name);
        String login = System.getProperty("host.login", "");
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Activity activity = show(intent);
            // Intents for the system (a permission prompt, settings) are named, not followed.
            intent = nextScreen(activity);
            if (intent == null && activity instanceof LoginActivity && !login.isEmpty()) {
                intent = logIn((LoginActivity) activity, login.split(":"));
                login = "";
            }
        }
    }

    private static Intent nextScreen(Activity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null && intent.getComponent() == null) {
            System.out.println("  (asks the system: " + intent.getAction() + ")");
        }
        return intent;
    }

    /** Types user id and password, taps Login, gives the OTP when asked, and returns the screen the app opens next. */
    private static Intent logIn(LoginActivity login, String[] credentials) {
        System.out.println("  (types user id " + credentials[0] + " and the password, taps Login)");
        ((EditText) login.findViewById(com.calmelix.R.id.username)).setText(credentials[0]);
        ((EditText) login.findViewById(com.calmelix.R.id.password)).setText(credentials.length > 1 ? credentials[1] : "");
        login.findViewById(com.calmelix.R.id.btn).performClick();
        boolean otpGiven = false;
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent next = nextScreen(login);
            if (next != null) {
                return next;
            }
            DialogFragment otp = (DialogFragment) login.getFragmentManager().findFragmentByTag("dialog");
            if (!otpGiven && otp != null && otp.getDialog() != null && credentials.length > 2) {
                System.out.println("  (the app asks for the OTP; types " + credentials[2] + " and taps Accept)");
                ((EditText) otp.getDialog().findViewById(com.calmelix.R.id.otp)).setText(credentials[2]);
                otp.getDialog().findViewById(com.calmelix.R.id.btnAccept).performClick();
                otpGiven = true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        System.out.println("  (no next screen; the app says: " + ShadowToast.getTextOfLatestToast() + ")");
        return null;
    }

    /** As Android does at the app's start, creates the content providers the manifest declares (Picasso's, the file provider), each with its declared info. */
    @SuppressWarnings("unchecked")
    private static void installProviders(Application app) throws Exception {
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(p.name)).create(p);
        }
    }

    /** Creates and shows the activity an intent names, lets its timers run, and prints it. */
    public static Activity show(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // The server's answers to what the screen asked at its start arrive meanwhile.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        System.out.println(describe(activity));
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        return activity;
    }

    /** The screen's name and every visible text, field and image on it, one per line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("=== " + activity.getClass().getSimpleName() + " ===\n");
        walk(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void walk(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            out.append("  [").append(name).append("] ").append(field.getText())
                    .append(field.getText().length() == 0 && field.getHint() != null ? "(hint: " + field.getHint() + ")" : "").append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  [").append(name).append(view instanceof Checkable && ((Checkable) view).isChecked() ? ", checked" : "")
                    .append("] ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            out.append("  [image]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), out);
            }
        }
    }
}
