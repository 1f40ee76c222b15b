/*
 * Realm change listener for the scene query. It ignores the change set and asks the presenter to
 * refresh its menu, empty-state bindings and selection.
 */
package nl.dorrivik.dorrivik.ui.scene.overview.fragment;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

final class SceneChangeListener implements OrderedRealmCollectionChangeListener {

	private final SceneOverviewPresenterImpl presenter;

	SceneChangeListener(SceneOverviewPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onChange(Object obj, OrderedCollectionChangeSet changeSet) {
		presenter.onScenesChanged();
	}
}
