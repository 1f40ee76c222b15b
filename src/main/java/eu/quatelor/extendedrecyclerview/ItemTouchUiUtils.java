package eu.quatelor.extendedrecyclerview;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchUIUtil;
import android.view.View;

final class ItemTouchUiUtils {

    /**
     * Draws the moved row at its offset on the canvas instead of moving the view itself.
     */
    static final class DefaultTouchUi implements ItemTouchUIUtil {

        private static void drawItemWithOffset(Canvas canvas, RecyclerView recyclerView,
                                               View itemView, float offsetX, float offsetY) {
            // save and restore keep the translation from affecting later drawing.
            canvas.save();
            canvas.translate(offsetX, offsetY);
            recyclerView.drawChild(canvas, itemView, 0);
            canvas.restore();
        }

        @Override
        public final void a(View view) {
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public final void b(View view) {
            view.setVisibility(View.INVISIBLE);
        }

        // 2: dragging
        @Override
        public final void onDraw(Canvas canvas, RecyclerView recyclerView, View itemView,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // While dragging, the row is drawn in onDrawOver instead, so it appears above the
            // other rows. Every other state draws it here.
            if (actionState != 2) {
                drawItemWithOffset(canvas, recyclerView, itemView, dX, dY);
            }
        }

        @Override
        public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, View itemView,
                                float dX, float dY, int actionState) {
            if (actionState == 2) {
                drawItemWithOffset(canvas, recyclerView, itemView, dX, dY);
            }
        }
    }

    static class BaseTouchUi implements ItemTouchUIUtil {
        @Override
        public void onDraw(Canvas canvas, RecyclerView recyclerView,
                              View view, float dX, float dY, int actionState, boolean isActive) {
            ViewCompat.a(view, dX);
            ViewCompat.b(view, dY);
        }

        @Override
        public final void b(View view) {
        }

        @Override
        public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, View view,
                                          float dX, float dY, int actionState) {}

        @Override
        public void a(View view) {
            ViewCompat.a(view, 0);
            ViewCompat.b(view, 0);
        }
    }

    static final class ElevatedTouchUi extends BaseTouchUi {

        @Override
        public void onDraw(Canvas canvas, RecyclerView recyclerView,
                              final View view, float dX, float dY, int actionState, boolean isActive) {
            // The previous value is stored in the tag only while the tag is empty. Repeated draws
            // during one gesture therefore do not overwrite it with the raised value.
            if (isActive && view.getTag(android.support.v7.e.a_2.b_2.item_touch_helper_previous_elevation) == null) {
                final Float originalElevation = ViewCompat.o(view);
                int childCount = recyclerView.getChildCount();
                float highestElevation = 0;
                for (int i = 0; i < childCount; i++) {
                    final View child = recyclerView.getChildAt(i);
                    if (child != view) {
                        final float elevation = ViewCompat.o(child);
                        if (elevation > highestElevation) {
                            highestElevation = elevation;
                        }
                    }
                }
                // E.g. other children at 2 and 4 put this row at 5.
                ViewCompat.c(view, highestElevation + 1);
                view.setTag(android.support.v7.e.a_2.b_2.item_touch_helper_previous_elevation, originalElevation);
            }
            super.onDraw(canvas, recyclerView, view, dX, dY, actionState, isActive);
        }

        @Override
        public final void a(final View view) {
            // Restores the stored value only when the tag holds a Float. The tag is then cleared
            // so the next gesture stores a fresh value.
            final Object tag = view.getTag(android.support.v7.e.a_2.b_2.item_touch_helper_previous_elevation);
            if (tag != null && tag instanceof Float) {
                ViewCompat.c(view, ((Float) tag).floatValue());
            }
            view.setTag(android.support.v7.e.a_2.b_2.item_touch_helper_previous_elevation, null);
            super.a(view);
        }
    }
}
