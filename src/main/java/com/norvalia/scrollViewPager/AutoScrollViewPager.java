package com.norvalia.scrollViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * ViewPager that moves forward one page every 2.5 s, wraps from the last page to the first, and
 * pauses while touched.
 */
public class AutoScrollViewPager extends ViewPager {
    Context context;
    private Timer timer;
    private final int scrollDelay = 2500; // 2.5 seconds
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int currentPosition = 0;

    public AutoScrollViewPager(Context context) {
        super(context);
        this.context = context;
        setupAutoScroll();
        setupUserInteractionListener();
    }


    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupAutoScroll();
        setupUserInteractionListener();
    }

    private void setupAutoScroll() {
        timer = new Timer();
        // The Timer thread only posts to the main handler, because the pager must be changed on
        // the UI thread. The first tick is after 2500 ms, then every 2500 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    if (getAdapter() != null) {
                        int pageCount = getAdapter().getCount();
                        // With 3 pages the order is 0, 1, 2, 0.
                        if (currentPosition == pageCount - 1) {
                            currentPosition = 0; // Go to the first page
                        } else {
                            currentPosition++;
                        }
                        setCurrentItem(currentPosition, true); // Smooth scrolling
                    }
                });
            }
        }, scrollDelay, scrollDelay);
    }

    private void setupUserInteractionListener() {
        // Stop auto-scroll when user interacts with the ViewPager
        setOnTouchListener((v, event) -> {
            // Returning false keeps normal swiping working.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // When the user touches or moves on the ViewPager, stop auto-scroll
                    stopAutoScroll();
                    break;
                // Syncs to the page the user left, so the next tick goes on from there, then
                // creates a new timer.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // When the user stops touching the ViewPager, resume auto-scroll
                    // Set currentPosition to the current item before restarting auto-scroll
                    currentPosition = getCurrentItem();
                    setupAutoScroll(); // Restart auto-scroll
                    break;
            }
            return false; // Return false to allow ViewPager to handle the event
        });

        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Update currentPosition when the user selects a new page manually
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void stopAutoScroll() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot be rescheduled; null marks it gone and makes repeated calls
            // do nothing.
            timer = null; // Set timer to null to prevent multiple instances of the timer
        }
    }

    // Make sure to cancel the timer when you don't need it anymore, to avoid memory leaks.
    public void destroy() {
        // The owner must call this. A later touch release still starts a new timer.
        stopAutoScroll();
    }
}
