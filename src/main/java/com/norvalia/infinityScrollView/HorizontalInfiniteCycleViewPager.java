package com.norvalia.infinityScrollView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager whose pages repeat without end in both directions: after the adapter's last page
 * comes its first again. The centred page is drawn at the max page scale and its neighbours at
 * the min page scale (or, when medium scaled, halfway between the two), and the neighbours are
 * pulled in towards the centre page so that the offsets (in dp) separate the scaled pages.
 */
public class HorizontalInfiniteCycleViewPager extends ViewPager {

    private static final String TAG = "InfiniteCycleViewPager";

    /** How many times the adapter's pages are repeated; the pager starts in the middle. */
    private static final int CYCLE_COUNT = 1000;

    // Until one of the two setters is called, the ViewPager's own scroller is used.
    private int scrollDuration = 500;
    private Interpolator interpolator;
    private boolean mediumScaled = true;
    private float maxPageScale = 0.8F;
    private float minPageScale = 0.55F;
    private float centerPageScaleOffset = 0.0F;
    private float minPageScaleOffset = 0.0F;
    private OnInfiniteCyclePageTransformListener transformListener;

    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
        init();
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(false, new ScalePageTransformer());
    }

    /**
     * Shows adapter's pages in an endless cycle, starting at its first page. Adapters with fewer
     * than two pages are shown as they are.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter == null || adapter.getCount() < 2) {
            super.setAdapter(adapter);
            return;
        }
        CyclePagerAdapter cycleAdapter = new CyclePagerAdapter(adapter);
        super.setAdapter(cycleAdapter);
        setCurrentItem(cycleAdapter.getRealCount() * (CYCLE_COUNT / 2), false);
    }

    /** Duration in ms of the scroll that settles a page after a swipe or a page change. */
    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        installScroller();
    }

    /** Interpolator of the settle scroll; null means the Scroller's default. */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        installScroller();
    }

    /** When true the neighbouring pages rest at the scale halfway between min and max. */
    public void setMediumScaled(boolean mediumScaled) {
        this.mediumScaled = mediumScaled;
        refreshTransforms();
    }

    /** Scale of the centred page. */
    public void setMaxPageScale(float maxPageScale) {
        this.maxPageScale = maxPageScale;
        refreshTransforms();
    }

    /** Scale of the pages beside the centred one. */
    public void setMinPageScale(float minPageScale) {
        this.minPageScale = minPageScale;
        refreshTransforms();
    }

    /** Gap in dp between the centred page and its neighbours. */
    public void setCenterPageScaleOffset(float centerPageScaleOffset) {
        this.centerPageScaleOffset = centerPageScaleOffset;
        refreshTransforms();
    }

    /** Gap in dp between two side pages. */
    public void setMinPageScaleOffset(float minPageScaleOffset) {
        this.minPageScaleOffset = minPageScaleOffset;
        refreshTransforms();
    }

    public void setOnInfiniteCyclePageTransformListener(OnInfiniteCyclePageTransformListener listener) {
        this.transformListener = listener;
    }

    private void refreshTransforms() {
        // Before the first layout there is nothing to redo: the layout runs the transformer.
        if (getAdapter() != null && getChildCount() > 0 && getWidth() > 0) {
            // A zero-length fake drag makes the ViewPager run the transformer over every page again.
            if (beginFakeDrag()) {
                fakeDragBy(0);
                endFakeDrag();
            }
        }
    }

    /**
     * ViewPager has no setter for its scroller, so the scroller is replaced to apply the duration
     * and interpolator. If that is not possible the pager keeps scrolling with its defaults.
     */
    private void installScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new FixedDurationScroller(getContext(), interpolator, scrollDuration));
        } catch (Exception e) {
            Log.w(TAG, "Cannot set the scroll duration", e);
        }
    }

    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private float restingSideScale() {
        return mediumScaled ? (minPageScale + maxPageScale) / 2F : minPageScale;
    }

    private class ScalePageTransformer implements PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            if (transformListener != null) {
                transformListener.onPreTransform(page, position);
            }

            float distance = Math.abs(position);
            float sideScale = restingSideScale();
            float scale = distance >= 1F ? sideScale : maxPageScale + (sideScale - maxPageScale) * distance;
            page.setScaleX(scale);
            page.setScaleY(scale);

            // Scaling about the centre leaves an empty strip on each side of a page; the pages are
            // moved towards the centre to close it, leaving the configured gaps.
            float width = page.getWidth();
            float centerStrip = width * (1F - maxPageScale) / 2F;
            float sideStrip = width * (1F - sideScale) / 2F;
            float firstPull = centerStrip + sideStrip - dpToPx(centerPageScaleOffset);
            float pull;
            if (distance <= 1F) {
                pull = distance * firstPull;
            } else {
                pull = firstPull + (distance - 1F) * (2F * sideStrip - dpToPx(minPageScaleOffset));
            }
            page.setTranslationX(position < 0 ? pull : -pull);
            // The page nearest the centre is drawn above the others.
            page.setTranslationZ(-distance);

            if (transformListener != null) {
                transformListener.onPostTransform(page, position);
            }
        }
    }

    /** Scroller that always takes the set duration and interpolator. */
    private static class FixedDurationScroller extends Scroller {

        private final int duration;

        FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    /** Repeats the wrapped adapter's pages CYCLE_COUNT times. */
    private static class CyclePagerAdapter extends PagerAdapter {

        private final PagerAdapter adapter;

        CyclePagerAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetChanged();
                }
            });
        }

        int getRealCount() {
            return adapter.getCount();
        }

        private int realPosition(int position) {
            int count = getRealCount();
            return count == 0 ? 0 : position % count;
        }

        @Override
        public int getCount() {
            return getRealCount() * CYCLE_COUNT;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return adapter.instantiateItem(container, realPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, realPosition(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            int position = adapter.getItemPosition(object);
            // A fixed real position cannot say which of its repeats the object is, so it is reloaded.
            return position == POSITION_UNCHANGED ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            adapter.setPrimaryItem(container, realPosition(position), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return adapter.getPageTitle(realPosition(position));
        }

        @Override
        public float getPageWidth(int position) {
            return adapter.getPageWidth(realPosition(position));
        }
    }
}
