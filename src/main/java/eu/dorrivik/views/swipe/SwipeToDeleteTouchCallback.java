package eu.dorrivik.views.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import eu.dorrivik.views.R2;

/**
 * Touch helper that adds a new SwipeAnimationDecoration each time attachToRecyclerView(RecyclerView) is called,
 * before handing over to super.
 */
public final class SwipeToDeleteTouchCallback extends ItemTouchHelper {

    public SwipeToDeleteTouchCallback(ItemTouchHelper.Callback callback) {
        super(callback);
    }

    @Override
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new SwipeAnimationDecoration());
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * Forwards swipes and drags to a SwipeActions listener and draws a red background with a white
     * delete icon behind a swiped row.
     */
    public final static class SwipeDeleteCallback extends Callback {

        private Context context;

        private SwipeActions listener;

        Drawable swipeBackground;

        Drawable deleteIcon;

        int iconMargin;

        boolean initialized;

        public SwipeDeleteCallback(Context context, SwipeActions listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Builds the movement flags from the drag and swipe settings of the adapter
         * @return Up and down for dragging; left, or left and right with undo, for swiping
         */
        @Override
        public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // 3 = up | down, 12 = left | right, 4 = left
            return makeMovementFlags(listener.isDraggable() ? 3 : 0,
                    listener.isSwipeable() ? (listener.isUndoEnabled() ? 12 : 4) : 0);
        }

        /**
         * On swiping away, we mark the object as pending deletion, or delete it if undo is disabled
         * @param viewHolder The swiped view holder
         */
        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The same position goes to either onItemPendingRemoval or onItemRemoved, so with undo
            // disabled the item is deleted straight away.
            int position = viewHolder.getAdapterPosition();
            if (listener.isUndoEnabled()) {
                listener.onItemPendingRemoval(position);
            } else {
                listener.onItemRemoved(position);
            }
        }

        /**
         * When the item has been dragged up or down, the listener is told the old and new position
         */
        @Override
        public final void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPosition,
                            RecyclerView.ViewHolder target, int toPosition, int x, int y) {
            // The listener hears of the move before super runs.
            listener.onItemMoved(fromPosition, toPosition);
            super.onMoved(recyclerView, viewHolder, fromPosition, target, toPosition, x, y);
        }

        /**
         * Every drag onto another item is accepted
         * @return Always true
         */
        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }

        /**
         * When the object is swiped away from its location on the UI, we display a sliding red layout
         * on top of which is a white delete icon
         * @param c The canvas for the drawing
         * @param viewHolder The particular view holder that we want to display deletion on
         * @param dX The distance relative to x to be traversed
         */
        @Override
        public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Returning early also skips the super call at the end, so nothing at all is drawn
            // here for that holder.
            View itemView = viewHolder.itemView;

            // view holders without an adapter position are skipped
            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            // Created on the first draw rather than in the constructor, then reused for every row.
            if (!initialized) {
                swipeBackground = new ColorDrawable(Color.RED);
                deleteIcon = android.support.v4.content.ContextCompat.getDrawable(context, R2.drawable.ic_delete);
                deleteIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                // The cast drops the fraction, e.g. 16.5 becomes 16.
                iconMargin = (int) context.getResources().getDimension(R2.dimen.ic_clear_margin);
                initialized = true;
            }

            // draw red background
            if (dX > 0) {
                swipeBackground.setBounds(itemView.getLeft(), itemView.getTop(),
                        itemView.getLeft() + (int) dX, itemView.getBottom());
            } else {
                swipeBackground.setBounds(itemView.getRight() + (int) dX, itemView.getTop(),
                        itemView.getRight(), itemView.getBottom());
            }
            // With a leftward swipe dX is negative. For example, right 1080 and dX -200 give a red
            // strip from 880 to 1080.
            swipeBackground.draw(c);

            // draw delete icon
            int itemHeight = itemView.getBottom() - itemView.getTop();
            int intrinsicWidth = deleteIcon.getIntrinsicWidth();
            int intrinsicHeight = deleteIcon.getIntrinsicHeight();

            // The icon sits iconMargin from the right edge and is centred vertically, whatever dX
            // is. For example, right 1080, margin 16, width 48 gives 1016..1064. Top 100, bottom
            // 260 and size 48 give 156..204.
            int xMarkLeft = itemView.getRight() - iconMargin - intrinsicWidth;
            int xMarkRight = itemView.getRight() - iconMargin;
            int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight)/2;
            int xMarkBottom = xMarkTop + intrinsicHeight;
            deleteIcon.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);

            deleteIcon.draw(c);

            // notify super to handle the rest
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
