package com.solritra.dmrcmnmoneytransfer.DMRCMNCardsClass;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * Lifts the card under the user's finger while the pager scrolls: the card being left drops back
 * toward the base elevation and the card coming in rises toward eight times the base, in
 * proportion to the scroll offset, so the front card always casts the deepest shadow. The adapters
 * allow for this by setting each card's maximum elevation to eight times the base.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private static final int MAX_ELEVATION_FACTOR = 8;

    private final CardAdapter mAdapter;

    /**
     * Registers itself for the pager's scroll events; the caller also sets it as the pager's page
     * transformer.
     */
    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Elevation is set from onPageScrolled, where the adapter positions of both visible cards are
     * known, so each page needs no transform of its own here.
     */
    @Override
    public void transformPage(View page, float position) {
    }

    /**
     * position is the page being left and positionOffset (0 to 1) how far the next page has come
     * in. Example: with base 2 and offset 0.25 the current card gets 2 + 14 * 0.75 = 12.5 and the
     * next one 2 + 14 * 0.25 = 5.5.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float baseElevation = mAdapter.getBaseElevation();
        float extraElevation = baseElevation * (MAX_ELEVATION_FACTOR - 1);

        if (position < mAdapter.getCount()) {
            CardView currentCard = mAdapter.getCardViewAt(position);
            if (currentCard != null) {
                currentCard.setCardElevation(baseElevation + extraElevation * (1 - positionOffset));
            }
        }
        if (position + 1 < mAdapter.getCount()) {
            CardView nextCard = mAdapter.getCardViewAt(position + 1);
            if (nextCard != null) {
                nextCard.setCardElevation(baseElevation + extraElevation * positionOffset);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
