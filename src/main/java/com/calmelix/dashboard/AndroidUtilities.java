/*
 * Static helpers for screen density, posting work to the application handler, copying files and
 * reading a view's bottom inset. The static block reads density and display size from
 * AppController when the class first loads, so the AppController instance must exist by then. dp
 * scales values by that cached density. displaySize changes only when checkDisplaySize runs again.
 */
package com.calmelix.dashboard;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.norvalia.AppController;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;

public class AndroidUtilities {

    public static int statusBarHeight = 0;
    /**
     * Stays at 1 only until the static block replaces it with the device density.
     */
    public static float density = 1;
    public static Point displaySize = new Point();

    static {
        density = AppController.getInstance().getResources().getDisplayMetrics().density;
        checkDisplaySize();
    }


    /**
     * Rounds up, so 10 at density 2.75 gives ceil(27.5) = 28, and any positive value gives at
     * least 1 pixel.
     */
    public static int dp(float value) {
        return (int) Math.ceil(density * value);
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    /**
     * A zero delay queues the runnable at once; any other delay is in milliseconds. The runnable
     * runs on the thread that owns AppController.applicationHandler.
     */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            AppController.applicationHandler.post(runnable);
        } else {
            AppController.applicationHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns 0 or -1, yielding between chunks so other
     * threads can run. It closes only the output, leaving the input stream to the caller. It
     * always returns true, and failures arrive as IOException.
     */
    public static boolean copyFile(InputStream sourceFile, File destFile) throws IOException {
        OutputStream out = new FileOutputStream(destFile);
        try {
            byte[] buf = new byte[4096];
            int len;
            while ((len = sourceFile.read(buf)) > 0) {
                Thread.yield();
                out.write(buf, 0, len);
            }
        } finally {
            out.close();
        }
        return true;
    }

    /**
     * Creates the destination if it is missing, then copies by channel. A failure while opening or
     * transferring is logged and returns false, but a failure in createNewFile or close still
     * throws IOException.
     */
    public static boolean copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.exists())
            destFile.createNewFile();
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            return false;
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
        return true;
    }

    /**
     * Fills the shared displaySize in place; on any exception the error is logged and the earlier
     * size is kept.
     */
    public static void checkDisplaySize() {
        try {
            WindowManager manager = (WindowManager) AppController.getInstance().getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                if (display != null) {
                    display.getSize(displaySize);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    // Reads the bottom stable inset through the view's hidden attach info
    public static int getViewInset(View view) {
        // A null view, or one with no attach info, gives 0, and so does any reflection failure
        // after it is logged.
        if (view == null) {
            return 0;
        }
        try {
            Field mAttachInfoField = View.class.getDeclaredField("mAttachInfo");
            mAttachInfoField.setAccessible(true);
            Object mAttachInfo = mAttachInfoField.get(view);
            if (mAttachInfo != null) {
                Field mStableInsetsField = mAttachInfo.getClass().getDeclaredField("mStableInsets");
                mStableInsetsField.setAccessible(true);
                Rect insets = (Rect) mStableInsetsField.get(mAttachInfo);
                return insets.bottom;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return 0;
    }

}
