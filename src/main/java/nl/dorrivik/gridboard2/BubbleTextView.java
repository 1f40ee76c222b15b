package nl.dorrivik.gridboard2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** A grid cell showing an item's icon above its title. */
public class BubbleTextView extends TextView {

    public BubbleTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    final void applyItem(LauncherItem item, int iconSize) {
        setText(item.title);
        int res = item.iconResource();
        Drawable icon = res == 0 ? null : getContext().getResources().getDrawable(res, null);
        if (icon != null) {
            icon.setBounds(0, 0, iconSize, iconSize);
        }
        setCompoundDrawables(null, icon, null, null);
    }

    /** Told of single and double taps on a grid cell. */
    public interface DoubleClickListener {
        void onSingleClick(View view);

        void onDoubleClick(View view);
    }
}
