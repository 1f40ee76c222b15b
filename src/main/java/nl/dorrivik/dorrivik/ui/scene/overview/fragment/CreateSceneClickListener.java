/*
 * Click handler for the empty-state action button; each click asks the presenter to start a new
 * scene through createScene.
 */
package nl.dorrivik.dorrivik.ui.scene.overview.fragment;

import android.view.View;

final class CreateSceneClickListener implements View.OnClickListener {

	private final SceneOverviewPresenterImpl presenter;

	CreateSceneClickListener(SceneOverviewPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.createScene();
	}
}
