// Stand-in for the Android host: Robolectric launches the app's launcher activity, follows each
// screen it opens and prints what that screen shows. Run it with the README's start command.
package stub.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import java.util.List;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

// The JDK's TLS serves the server stand-in and the app alike; Conscrypt would take over both.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** Starts the launcher activity as Android would and prints each screen it reaches. */
    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        ActivityInfo info = found.get(0).activityInfo;
        Intent intent = new Intent(launch).setClassName(app, info.name);
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Activity activity = show(intent);
            // Intents for the system (a permission prompt, settings) are named, not followed.
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null && intent.getComponent() == null) {
                System.out.println("  (asks the system: " + intent.getAction() + ")");
            }
        }
    }

    /** Creates and shows the activity an intent names, lets its timers run, and prints it. */
    public static Activity show(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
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
