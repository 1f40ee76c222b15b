/*
 * Item decoration that, on each draw pass while the RecyclerView's item animator is running, scans
 * the attached children for rows being offset by the animation. It picks the last child with a
 * negative vertical translation and the first with a positive one. Its red drawable is created
 * once, on the first draw, and the default decoration drawing runs afterwards.
 */
package eu.dorrivik.views.swipe;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that looks up the rows moving up or down while item animations run
 */
public final class SwipeAnimationDecoration extends RecyclerView.ItemDecoration {

    Drawable background;
    boolean initialized;

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The drawable is built lazily on the first draw, and the initialized flag keeps it from
        // being rebuilt on later passes.
        if (!initialized) {
            background = new ColorDrawable(Color.RED);
            initialized = true;
        }

        if (parent.getItemAnimator().isRunning()) {
            parent.getWidth();
            int childCount = parent.getLayoutManager().getChildCount();
            View lastViewComingDown = null;
            View firstViewComingUp = null;

            // Later matches overwrite lastViewComingDown, so it ends as the last negatively offset
            // child in layout order, while the null check keeps only the first positively offset
            // child; children at zero offset are ignored.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getLayoutManager().getChildAt(i);
                if (child.getTranslationY() < 0.0F) {
                    // view is coming down
                    lastViewComingDown = child;
                } else if (child.getTranslationY() > 0.0F && firstViewComingUp == null) {
                    // view is coming up
                    firstViewComingUp = child;
                }
            }

            // One of three cases runs, depending on whether both views, only the downward one or
            // only the upward one were found; when neither was found, nothing more happens before
            // drawing.
            if (lastViewComingDown != null && firstViewComingUp != null) {
                lastViewComingDown.getBottom();
                lastViewComingDown.getTranslationY();
                firstViewComingUp.getTop();
                firstViewComingUp.getTranslationY();
            } else if (lastViewComingDown != null) {
                lastViewComingDown.getBottom();
                lastViewComingDown.getTranslationY();
                lastViewComingDown.getBottom();
            } else if (firstViewComingUp != null) {
                firstViewComingUp.getTop();
                firstViewComingUp.getTop();
                firstViewComingUp.getTranslationY();
            }
        }
        super.onDraw(c, parent, state);
    }
}
