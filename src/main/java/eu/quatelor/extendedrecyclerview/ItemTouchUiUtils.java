/*
 * Three ItemTouchUIUtil strategies for drawing a row while it is touched and moved. DefaultTouchUi
 * hides the real view when it is selected and redraws it onto the canvas at the offset. It draws
 * drags above the other rows and any other state below them. BaseTouchUi moves the view itself by
 * translation and resets it on clear. ElevatedTouchUi also raises the active view just above its
 * highest sibling and restores the saved elevation on clear.
 */
package eu.quatelor.extendedrecyclerview;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchUIUtil;
import android.view.View;

final class ItemTouchUiUtils {

    static final class DefaultTouchUi implements ItemTouchUIUtil {

        private static void drawItemWithOffset(Canvas canvas, RecyclerView recyclerView,
                                               View itemView, float offsetX, float offsetY) {
            // save and restore keep the translation from affecting later drawing on the shared
            // canvas.
            canvas.save();
            canvas.translate(offsetX, offsetY);
            recyclerView.drawChild(canvas, itemView, 0);
            canvas.restore();
        }

        @Override
        public final void clearView(View view) {
            // Undoes the hiding done in onSelected.
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onSelected(View view) {
            // Hidden so that only the offset copy drawn by onDraw or onDrawOver is visible.
            view.setVisibility(View.INVISIBLE);
        }

        // 2: dragging
        @Override
        public final void onDraw(Canvas canvas, RecyclerView recyclerView, View itemView,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Non-drag offsets are drawn in the pass before the children, so other rows paint over
            // the copy; drags are handled in onDrawOver so they land on top.
            if (actionState != 2) {
                drawItemWithOffset(canvas, recyclerView, itemView, dX, dY);
            }
        }

        @Override
        public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, View itemView,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == 2) {
                drawItemWithOffset(canvas, recyclerView, itemView, dX, dY);
            }
        }
    }

    static class BaseTouchUi implements ItemTouchUIUtil {
        @Override
        public void onDraw(Canvas canvas, RecyclerView recyclerView,
                              View view, float dX, float dY, int actionState, boolean isActive) {
            // The view moves by translation instead of being redrawn onto the canvas.
            ViewCompat.setTranslationX(view, dX);
            ViewCompat.setTranslationY(view, dY);
        }

        @Override
        public final void onSelected(View view) {
        }

        @Override
        public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, View view,
                                          float dX, float dY, int actionState, boolean isCurrentlyActive) {}

        @Override
        public void clearView(View view) {
            // Resets the translation so the view returns to its laid-out position.
            ViewCompat.setTranslationX(view, 0);
            ViewCompat.setTranslationY(view, 0);
        }
    }

    static final class ElevatedTouchUi extends BaseTouchUi {

        @Override
        public void onDraw(Canvas canvas, RecyclerView recyclerView,
                              final View view, float dX, float dY, int actionState, boolean isActive) {
            // Raises the view only once per gesture; the saved-elevation tag doubles as the marker
            // that the view is already raised.
            if (isActive && view.getTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation) == null) {
                final Float originalElevation = ViewCompat.getElevation(view);
                int childCount = recyclerView.getChildCount();
                float highestElevation = 0;
                // Example: siblings at elevations 2 and 4 lift the view to 5; if all are at 0, it
                // goes to 1.
                for (int i = 0; i < childCount; i++) {
                    final View child = recyclerView.getChildAt(i);
                    if (child != view) {
                        final float elevation = ViewCompat.getElevation(child);
                        if (elevation > highestElevation) {
                            highestElevation = elevation;
                        }
                    }
                }
                ViewCompat.setElevation(view, highestElevation + 1);
                view.setTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation, originalElevation);
            }
            super.onDraw(canvas, recyclerView, view, dX, dY, actionState, isActive);
        }

        @Override
        public final void clearView(final View view) {
            final Object tag = view.getTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation);
            // Restores the saved elevation if one was stored, then clears the tag so the next
            // gesture raises the view again.
            if (tag != null && tag instanceof Float) {
                ViewCompat.setElevation(view, ((Float) tag).floatValue());
            }
            view.setTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation, null);
            super.clearView(view);
        }
    }
}
