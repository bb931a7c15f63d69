package com.solritra.nppmoneytransfer.Interface;

/**
 * Drag and swipe callbacks of a recipient list: a drag moves an entry from one position to
 * another, a swipe removes the entry at a position.
 */
public interface onMoveAndSwipedListener {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
