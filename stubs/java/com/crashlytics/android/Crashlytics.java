// Stand-in for the Crashlytics (Fabric) library (not served by any registry): only the members this app calls.
package com.crashlytics.android;

import android.util.Log;

/** Crash reporting: handled exceptions are written to the device log instead of a remote service. */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    /** Records a handled exception. A null throwable is ignored. */
    public static void logException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.e(TAG, "Handled exception", throwable);
    }
}
