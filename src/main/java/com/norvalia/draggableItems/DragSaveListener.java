package com.norvalia.draggableItems;

/**
 * Implemented by an adapter whose items DragManager lets the user reorder by dragging.
 */
public interface DragSaveListener {

    /**
     * Called on every step of a drag: the item at fromPos now belongs at toPos. The implementer
     * moves it in its own list and notifies the move.
     */
    void notifyMoved(int fromPos, int toPos);

    /** Called once when a drag that moved an item ends, to store the new order. */
    void onDragSave();
}
