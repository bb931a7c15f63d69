package com.solritra.nppmoneytransfer.IPMTCardsClass;

import androidx.cardview.widget.CardView;

/**
 * What ShadowTransformer needs from a card pager adapter: the elevation the cards were laid out
 * with, the card of each page that currently exists, and the number of pages.
 */
public interface CardAdapter {

    float getBaseElevation();

    /**
     * The card of the page at position, or null while that page is not instantiated.
     */
    CardView getCardViewAt(int position);

    int getCount();
}
