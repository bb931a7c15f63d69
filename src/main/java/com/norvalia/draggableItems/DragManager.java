package com.norvalia.draggableItems;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Lets the user reorder a RecyclerView's items by long-pressing and dragging them. Each step of
 * a drag goes to the listener's notifyMoved; when the drag ends after a move, onDragSave stores
 * the order (see OrderStorage). Items cannot be swiped away.
 */
public final class DragManager {

    public static final DragManager INSTANCE = new DragManager();

    /** One helper per RecyclerView, so attaching again replaces the earlier one. */
    private final Map<RecyclerView, ItemTouchHelper> helpers = new WeakHashMap<>();

    private DragManager() {
    }

    /**
     * Makes the items of recyclerView draggable. items is the list shown, used to keep moves
     * within its bounds; listener does the moves and saves the order. A null RecyclerView or
     * listener attaches nothing.
     */
    public void attach(RecyclerView recyclerView, DragSaveListener listener, List<?> items) {
        if (recyclerView == null) {
            return;
        }
        ItemTouchHelper previous = helpers.remove(recyclerView);
        if (previous != null) {
            previous.attachToRecyclerView(null);
        }
        if (listener == null) {
            return;
        }
        ItemTouchHelper helper = new ItemTouchHelper(new DragCallback(listener, items));
        helper.attachToRecyclerView(recyclerView);
        helpers.put(recyclerView, helper);
    }

    private static class DragCallback extends ItemTouchHelper.Callback {

        private final DragSaveListener listener;
        private final List<?> items;
        private boolean moved;

        DragCallback(DragSaveListener listener, List<?> items) {
            this.listener = listener;
            this.items = items;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int dragFlags;
            if (layoutManager instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (layoutManager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int from = viewHolder.getBindingAdapterPosition();
            int to = target.getBindingAdapterPosition();
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION || from == to) {
                return false;
            }
            if (items != null && (from >= items.size() || to >= items.size())) {
                return false;
            }
            listener.notifyMoved(from, to);
            moved = true;
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Swiping is disabled.
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (moved) {
                moved = false;
                listener.onDragSave();
            }
        }
    }
}
