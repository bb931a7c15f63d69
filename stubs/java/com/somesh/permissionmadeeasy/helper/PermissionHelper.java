// Stand-in for the PermissionMadeEasy library (not served by any registry): only the members this app calls.
package com.somesh.permissionmadeeasy.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Asks the activity for the Manifest permissions of the chosen groups with
 * ActivityCompat.requestPermissions (so the activity's own onRequestPermissionsResult still gets
 * the answer) and tells the listener which were granted and which denied: at once when nothing is
 * missing, otherwise when the activity comes back from the permission prompt.
 */
public class PermissionHelper {

    private final Activity activity;
    private final int requestCode;
    private final PermissionListener listener;
    private final String[] permissions;
    private final String rationalMessage;

    private PermissionHelper(PermissionBuilder builder) {
        this.activity = builder.activity;
        this.requestCode = builder.requestCode;
        this.listener = builder.listener;
        this.rationalMessage = builder.rationalMessage;
        Set<String> all = new LinkedHashSet<>();
        for (Permission permission : builder.permissions) {
            for (String manifestPermission : permission.getManifestPermissions()) {
                all.add(manifestPermission);
            }
        }
        this.permissions = all.toArray(new String[0]);
    }

    /** Starts building a helper. */
    public static PermissionBuilder Builder() {
        return new PermissionBuilder();
    }

    /**
     * Asks for the permissions not yet granted. When some were refused before and a rationale
     * message is set, that message is shown first and the prompt follows its OK button.
     */
    public void requestPermissions() {
        final ArrayList<String> missing = new ArrayList<>();
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    report();
                }
            });
            return;
        }
        if (showRationale && rationalMessage != null && !rationalMessage.isEmpty()) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationalMessage)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ask(missing);
                        }
                    })
                    .show();
        } else {
            ask(missing);
        }
    }

    private void ask(ArrayList<String> missing) {
        watchForAnswer();
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * The prompt pauses the activity; the answer has reached it by the time it resumes, so the
     * listener is told then. Given up if the activity is destroyed first.
     */
    private void watchForAnswer() {
        final Application application = activity.getApplication();
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean paused;

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    paused = true;
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity && paused) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    report();
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    /** Tells the listener the granted permissions, and the denied ones if any. */
    private void report() {
        if (listener == null) {
            return;
        }
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (!granted.isEmpty()) {
            listener.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            listener.onPermissionsDenied(requestCode, denied);
        }
    }

    /** Collects the activity, request code, listener, permission groups and rationale. */
    public static class PermissionBuilder {
        private Activity activity;
        private int requestCode;
        private PermissionListener listener;
        private Permission[] permissions = new Permission[0];
        private String rationalMessage;

        public PermissionBuilder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public PermissionBuilder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public PermissionBuilder setPermissionResultCallback(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public PermissionBuilder askFor(Permission... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionBuilder rationalMessage(String rationalMessage) {
            this.rationalMessage = rationalMessage;
            return this;
        }

        public PermissionHelper build() {
            if (activity == null) {
                throw new IllegalStateException("PermissionHelper needs an activity: call with(activity)");
            }
            return new PermissionHelper(this);
        }
    }
}
