/*
 * Wraps the given drawable as the single layer of a LayerDrawable.
 */
package nl.dorrivik.gridboard2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/** The launcher icon's image. */
public class IconDrawable extends LayerDrawable {
    public IconDrawable(Drawable icon) {
        super(new Drawable[]{icon});
    }
}
