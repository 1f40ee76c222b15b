/*
 * Per-row view model for a scene. The adapter sets scene and selected on each bind, and the icon
 * getter maps the scene's icon index to a drawable. clickListener routes taps to the scene-click
 * listener of the holder this item belongs to.
 */
package nl.dorrivik.dorrivik.ui.scene.overview.fragment.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.data.models.Scene;
import nl.malert.mobile.R;

public final class SceneItem extends BasePresenter<SceneItemViewHolder> implements SceneItemPresenter {

	public boolean selected = false;
	public Scene scene;

	public final View.OnClickListener clickListener = new SceneItemClickListener(this);

	private final Context context;

	public SceneItem(Context context) {
		this.context = context;
	}

	public Drawable getIconDrawable() {
		if (scene.getImageIcon() == null)
			return android.support.v4.content.ContextCompat.getDrawable(context, R.mipmap.ic_launcher);

		int icon = scene.getImageIcon();
		int resource = R.mipmap.ic_launcher;

		// Example: with 5 entries, index 2 uses entry 2, while index 7 or -1 uses entry 0. If
		// entry 0 has no resource, the launcher icon is used.
		TypedArray sceneIcons = context.getResources().obtainTypedArray(R.array.icon_resource_selector);

		if (sceneIcons.length() > icon && icon >= 0) {
			resource = sceneIcons.getResourceId(icon, -1);
			if (resource == -1)
				resource = sceneIcons.getResourceId(0, R.mipmap.ic_launcher);
		}
		else {
			resource = sceneIcons.getResourceId(0, R.mipmap.ic_launcher);
		}

		// A TypedArray must be recycled once its values have been read.
		sceneIcons.recycle();
		return android.support.v4.content.ContextCompat.getDrawable(context, resource);
	}

	final void notifySceneClicked() {
		SceneItemViewHolder holder = this.view;
		// When no listener is set, the click is ignored.
		if (holder.listener != null)
			holder.listener.onSceneClicked(this.scene);
	}
}
