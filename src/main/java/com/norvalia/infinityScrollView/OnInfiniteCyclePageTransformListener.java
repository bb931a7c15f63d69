package com.norvalia.infinityScrollView;

import android.view.View;

/**
 * Hooks around the scaling HorizontalInfiniteCycleViewPager applies to each page. position is
 * the page's offset from the centre in page widths (0 centred, -1 one page to the left, 1 one
 * page to the right).
 */
public interface OnInfiniteCyclePageTransformListener {

    /** Called before the pager scales and places page. */
    void onPreTransform(View page, float position);

    /** Called after the pager scaled and placed page. */
    void onPostTransform(View page, float position);
}
