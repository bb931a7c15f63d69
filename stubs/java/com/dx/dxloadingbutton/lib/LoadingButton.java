// Stand-in for the DxLoadingButton library (not served by any registry): only the members this app calls.
package com.dx.dxloadingbutton.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows a loading state while work runs, then success or failure. Its label comes
 * from android:text. While it is not idle, clicks are ignored. After a failure it returns to its
 * label by itself; after a success it keeps the success mark until reset().
 */
public class LoadingButton extends Button {

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAILED = 3;

    /** How long the failure mark stays before the label comes back. */
    private static final long FAILED_RESET_DELAY_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STATE_IDLE;
    private CharSequence label;

    private final Runnable resetAfterFailed = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_FAILED) {
                reset();
            }
        }
    };

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        if (state != STATE_IDLE) {
            return false;
        }
        return super.performClick();
    }

    /** Shows the loading state. */
    public void startLoading() {
        handler.removeCallbacks(resetAfterFailed);
        if (state == STATE_IDLE) {
            label = getText();
        }
        state = STATE_LOADING;
        setText("\u2026");
    }

    /** Shows the success mark; it stays until reset(). */
    public void loadingSuccessful() {
        if (state == STATE_IDLE) {
            label = getText();
        }
        state = STATE_SUCCESS;
        setText("\u2713");
    }

    /** Shows the failure mark, then returns to the label. */
    public void loadingFailed() {
        if (state == STATE_IDLE) {
            label = getText();
        }
        state = STATE_FAILED;
        setText("\u2717");
        handler.removeCallbacks(resetAfterFailed);
        handler.postDelayed(resetAfterFailed, FAILED_RESET_DELAY_MS);
    }

    /** Stops loading and returns to the label. */
    public void cancelLoading() {
        reset();
    }

    /** Returns to the label, ready to be pressed again. */
    public void reset() {
        handler.removeCallbacks(resetAfterFailed);
        if (state != STATE_IDLE) {
            state = STATE_IDLE;
            setText(label);
        }
    }
}
