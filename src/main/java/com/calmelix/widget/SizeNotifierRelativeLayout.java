package com.calmelix.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.calmelix.dashboard.AndroidUtilities;

/**
 * RelativeLayout that reports, after each layout pass, how much of the window's usable height is
 * hidden (the soft keyboard's height, 0 when it is closed) to its delegate.
 */
public class SizeNotifierRelativeLayout extends RelativeLayout {

    public interface SizeNotifierRelativeLayoutDelegate {
        void onSizeChanged(int height);
    }

    private final Rect rect = new Rect();
    public SizeNotifierRelativeLayoutDelegate delegate;

    public SizeNotifierRelativeLayout(Context context) {
        super(context);
    }

    public SizeNotifierRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeNotifierRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (delegate != null) {
            View rootView = getRootView();
            // Usable height: the root view less the status bar (set by the activity) and the
            // bottom inset. What the visible frame does not cover of it is the keyboard.
            int usableViewHeight = rootView.getHeight() - AndroidUtilities.statusBarHeight
                    - AndroidUtilities.getViewInset(rootView);
            getWindowVisibleDisplayFrame(rect);
            int keyboardHeight = usableViewHeight - (rect.bottom - rect.top);
            delegate.onSizeChanged(Math.max(keyboardHeight, 0));
        }
    }
}
