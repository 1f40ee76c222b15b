package eu.quatelor.extendedrecyclerview;

import android.graphics.Canvas;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchUIUtil;

/**
 * Touch helper for swiping list rows sideways. Rows are drawn through the callback with their
 * offset first passed through clampDx, so a subclass can stop a swipe part way. When a swipe
 * completes, the callback enables the row's buttons.
 */
public class ItemTouchHelper extends android.support.v7.widget.helper.ItemTouchHelper {

    RecyclerView recyclerView;

    public ItemTouchHelper(ItemTouchHelperCallback callback) {
        this(new CallbackAdapter(callback));
    }

    private ItemTouchHelper(CallbackAdapter adapter) {
        super(adapter);
        adapter.helper = this;
    }

    /** The horizontal offset a row is drawn at while the finger (or its animation) is at dX. */
    float clampDx(float dX, RecyclerView.ViewHolder viewHolder) {
        return dX;
    }

    /** What a list using the helper decides: which rows may move, and how they are drawn. */
    public abstract static class ItemTouchHelperCallback {

        private static final ItemTouchUIUtil touchUi = Build.VERSION.SDK_INT >= 21
                ? new ItemTouchUiUtils.ElevatedTouchUi()
                : Build.VERSION.SDK_INT >= 11 ? new ItemTouchUiUtils.BaseTouchUi() : new ItemTouchUiUtils.DefaultTouchUi();

        /** Drag flags in the third byte, swipe flags in the second, idle flags in the lowest. */
        public abstract int getMovementFlags(RecyclerView.ViewHolder viewHolder);

        /** Called when a row has been swiped open. */
        public abstract void enableButtons(RecyclerView.ViewHolder viewHolder);

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            touchUi.clearView(viewHolder.itemView);
        }

        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            touchUi.onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
        }

        public boolean isLongPressDragEnabled() {
            return true;
        }
    }

    /** Hands the support helper's callbacks on to an ItemTouchHelperCallback. */
    private static final class CallbackAdapter extends Callback {
        private final ItemTouchHelperCallback callback;
        ItemTouchHelper helper;

        CallbackAdapter(ItemTouchHelperCallback callback) {
            this.callback = callback;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return callback.getMovementFlags(viewHolder);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            callback.enableButtons(viewHolder);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            callback.clearView(recyclerView, viewHolder);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            callback.onChildDraw(c, recyclerView, viewHolder, helper.clampDx(dX, viewHolder), dY,
                    actionState, isCurrentlyActive);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return callback.isLongPressDragEnabled();
        }
    }
}
