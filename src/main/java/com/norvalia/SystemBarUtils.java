package com.norvalia;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class SystemBarUtils{

    /**
     * On API 35 and above the content view is padded by the system bar insets. The status bar
     * colour below is set on every version.
     */
    public static void applySystemBarPadding(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById(android.R.id.content), new OnApplyWindowInsetsListener() {
                @NonNull
                @Override
                public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
                    Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    int actionBarHeight = getActionBarHeight(activity);

                    // Calculate total top padding, including system insets and the extra space from getActionBarHeight
                    int totalTopPadding = systemInsets.top + actionBarHeight;

                    // Apply the padding to the root view (account for top, bottom, left, and right)
                    ViewCompat.setPaddingRelative(view,
                            systemInsets.left, totalTopPadding, systemInsets.right, systemInsets.bottom);

                    // Returning CONSUMED stops child views from receiving and applying the same
                    // insets again.
                    return WindowInsetsCompat.CONSUMED;
                }
            });
        }

        // Set the status bar color dynamically using the app's primary color
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
    }

    private static int getActionBarHeight(Activity activity) {
        // One dp when the theme defines an action bar size, otherwise zero
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = dpToPx(activity, 1);
        }
        return actionBarHeight;
    }

    public static int dpToPx(Activity activity, float dp) {
        Resources r = activity.getResources();
        // The result is rounded to the nearest pixel, for example 1 dp at density 2.625 is 2.625,
        // which becomes 3.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
