/*
 * Adds swipe-to-reveal buttons to ExtendedRecyclerView rows. The helper caps how far a row's
 * content can slide at the width of the left or right button strip. The callback allows swiping
 * only toward sides that have buttons, and it moves only the content frame while swiping. When a
 * row is cleared, the callback puts the content back and disables the buttons. Most overrides cast
 * the holder to ExtendedViewHolder without a check, so every row must use that holder type.
 */
package eu.quatelor.extendedrecyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

public final class ButtonItemTouchHelper extends ItemTouchHelper {
    public ButtonItemTouchHelper(ButtonItemTouchCallback callback) {
        super(callback);
    }

    @Override
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // Also stores the attached view in the inherited recyclerView field.
        this.recyclerView = recyclerView;
    }

    /**
     * Example: with a 120px left strip and a 90px right strip, a dX of 200 becomes 120 and −150
     * becomes −90; values in between pass through unchanged.
     */
    @Override
    final float clampDx(float dX, RecyclerView.ViewHolder viewHolder){
        ExtendedRecyclerView.ExtendedViewHolder holder = (ExtendedRecyclerView.ExtendedViewHolder) viewHolder;
        if (dX > holder.leftButtons.getWidth()) {
            return holder.leftButtons.getWidth();
        } else if (dX < -holder.rightButtons.getWidth()) {
            return -holder.rightButtons.getWidth();
        }
        return dX;
    }

    public static final class ButtonItemTouchCallback extends ItemTouchHelper.ItemTouchHelperCallback {
        private Paint paint = new Paint();


        @Override
        public final int getMovementFlags(RecyclerView.ViewHolder viewHolder) {
            ExtendedRecyclerView.ExtendedViewHolder holder = (ExtendedRecyclerView.ExtendedViewHolder) viewHolder;

            // 8: swipe to the right, 4: swipe to the left
            int left = holder.leftButtons.getChildCount() > 0 ? 8 : 0;
            int right = holder.rightButtons.getChildCount() > 0 ? 4 : 0;

            // Example: with buttons on both sides, swipeFlags is 12, and the returned value is 12
            // | 12 << 8, which is 0x0C0C.
            int swipeFlags = (left | right);
            // Rows can never be dragged to reorder.
            int dragFlags = 0;

            // Idle flags in the lowest byte, swipe flags in the second, drag flags in the third
            return (swipeFlags | dragFlags) << 0 | swipeFlags << 8 | dragFlags << 16;
        }

        @Override
        public final void enableButtons(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof ExtendedRecyclerView.ExtendedViewHolder) {
                ExtendedRecyclerView.ExtendedViewHolder holder = (ExtendedRecyclerView.ExtendedViewHolder) viewHolder;
                for (int i = 0; i < holder.leftButtons.getChildCount(); i++) {
                    holder.leftButtons.getChildAt(i).setEnabled(true);
                }
                for (int i = 0; i < holder.rightButtons.getChildCount(); i++) {
                    holder.rightButtons.getChildAt(i).setEnabled(true);
                }
            }
        }

        @Override
        public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Snaps the content back to rest and disables all buttons, so hidden buttons cannot
            // receive clicks.
            super.clearView(recyclerView, viewHolder);
            ExtendedRecyclerView.ExtendedViewHolder holder = (ExtendedRecyclerView.ExtendedViewHolder) viewHolder;
            holder.content.setTranslationX(0);
            for (int i = 0; i < holder.leftButtons.getChildCount(); i++) {
                holder.leftButtons.getChildAt(i).setEnabled(false);
            }
            for (int i = 0; i < holder.rightButtons.getChildCount(); i++) {
                holder.rightButtons.getChildAt(i).setEnabled(false);

            }
        }

        @Override
        public final void onChildDraw(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX,
                                float dY, int actionState, boolean isCurrentlyActive) {
            ExtendedRecyclerView.ExtendedViewHolder holder = (ExtendedRecyclerView.ExtendedViewHolder) viewHolder;

            // 1: swiping
            if (actionState == 1) {
                // Only the content frame moves; the button strips stay in place beneath it and are
                // uncovered by the swipe.
                holder.content.setTranslationX(dX);

            } else {
                // Any other action state falls back to the default drawing.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,
                        isCurrentlyActive);
            }
        }

        @Override
        public final boolean isLongPressDragEnabled() {
            // Long-press dragging is off; rows can only be swiped.
            return false;
        }
    }
}
