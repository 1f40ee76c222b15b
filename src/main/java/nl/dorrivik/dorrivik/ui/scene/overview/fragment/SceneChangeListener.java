package nl.dorrivik.dorrivik.ui.scene.overview.fragment;

import io.realm.bt;
import io.realm.bu;

/**
 * Forwards every change to the scene results and ignores the change set.
 */
final class SceneChangeListener implements bu {

	private final SceneOverviewPresenterImpl presenter;

	SceneChangeListener(SceneOverviewPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void a(Object obj, bt changeSet) {
		presenter.onScenesChanged();
	}
}
