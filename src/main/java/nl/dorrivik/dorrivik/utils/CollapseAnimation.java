/*
 * Each frame shrinks the view's layout height in step with the animation time and lays it out
 * again; the last frame hides the view with GONE instead.
 */
package nl.dorrivik.dorrivik.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks a view from its height to 0, then hides it.
 */
public class CollapseAnimation extends Animation {

	private final View view;
	private final int initialHeight;

	public CollapseAnimation(View view, int initialHeight) {
		this.view = view;
		this.initialHeight = initialHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime >= 1f) {
			view.setVisibility(View.GONE);
		} else {
			// At 200px and time 0.25 the height is 200 - 50 = 150.
			view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
			view.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
