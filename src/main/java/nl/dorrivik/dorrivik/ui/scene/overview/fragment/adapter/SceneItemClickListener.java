/*
 * Click listener for a row that forwards each click to its SceneItem's notifySceneClicked.
 */
package nl.dorrivik.dorrivik.ui.scene.overview.fragment.adapter;

import android.view.View;

final class SceneItemClickListener implements View.OnClickListener {

	private final SceneItem viewModel;

	SceneItemClickListener(SceneItem viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void onClick(View view) {
		viewModel.notifySceneClicked();
	}
}
