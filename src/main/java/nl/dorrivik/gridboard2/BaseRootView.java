package nl.dorrivik.gridboard2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Root of the launcher screen: hands the system window insets to children that want them. */
public class BaseRootView extends FrameLayout {

    public BaseRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof InsetsListener) {
                ((InsetsListener) child).onInsetsChanged(insets);
            }
        }
        return super.fitSystemWindows(insets);
    }
}
