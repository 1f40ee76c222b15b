/*
 * A root view that claims all system window insets by returning true, without applying them as
 * padding.
 */
package nl.dorrivik.gridboard2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

public class LauncherRootView extends BaseRootView {

	public LauncherRootView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean fitSystemWindows(Rect insets) {
		return true;
	}

}
