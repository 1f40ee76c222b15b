/*
 * Presenter for the scene overview. It keeps a live Realm query of all scenes sorted by name,
 * created lazily in getScenes and watched through SceneChangeListener, and each change refreshes
 * the menu, the empty-state bindings and the selection. When isNotLargeTablet is set, a tapped
 * scene opens SceneDetailActivity. Otherwise the presenter keeps a detail fragment for one scene
 * in the view's pane, tracked by detailPresenter and selectedSceneId. It also serves the
 * empty-state texts and the create, duplicate and delete actions.
 */
package nl.dorrivik.dorrivik.ui.scene.overview.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.UUID;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.dorrivik.ui.scene.detail.SceneDetailActivity;
import nl.dorrivik.dorrivik.ui.scene.detail.edit.SceneDetailActionListener;
import nl.dorrivik.dorrivik.ui.scene.detail.edit.SceneDetailFragment;
import nl.dorrivik.dorrivik.ui.scene.overview.fragment.adapter.SceneAdapter;
import nl.dorrivik.dorrivik.ui.trigger.overview.empty.EmptyStatePresenter;
import nl.dorrivik.dorrivik.websocket.UpdateConfigResultHandler;
import nl.dorrivik.data.models.Scene;
import nl.malert.mobile.R;

final class SceneOverviewPresenterImpl extends EmptyStatePresenter implements
	SceneDetailActionListener,
	SceneOverviewPresenter
{

	private final Context context;
	private final Realm realm;
	private final Navigator navigator;
	private final TabletConfig appState;
	private SceneAdapter sceneAdapter;
	private SceneDetailFragment detailPresenter;
	/**
	 * Tells whether the list was non-empty at the last check; syncHasScenes compares against it so
	 * it notifies only when the list switches between empty and non-empty.
	 */
	private boolean hadScenes = false;
	private String selectedSceneId;
	private RealmResults<Scene> scenes;

	private final OrderedRealmCollectionChangeListener<RealmResults<Scene>> scenesListener = new SceneChangeListener(this);

	/**
	 * Adapter row-click callback. Unless isNotLargeTablet is set, it shows an unmanaged copy of
	 * the scene in the detail pane instead of opening a new activity.
	 */
	private final SceneAdapter.OnSceneSelectedListener sceneClickHandler = scene -> {
		if (Dorrivik.getSyncManager().isNotLargeTablet)
			SceneOverviewPresenterImpl.this.navigator.startActivity(SceneDetailActivity.createIntent(SceneOverviewPresenterImpl.this.context, scene));
		else {
			selectedSceneId = scene.getId();
			detailPresenter = SceneDetailFragment.newInstance(SceneOverviewPresenterImpl.this.realm.copyFromRealm(scene));
			detailPresenter.setListener(this);
			detailPresenter.setHasOptionsMenu(true);

			((SceneOverviewView) view).showDetailFragment(detailPresenter);
		}
	};

	@Override
	public void attach(BaseView view, Bundle savedInstanceState) {
		// selectScene runs only after super.attach because it calls methods on view.
		super.attach((SceneOverviewView) view, savedInstanceState);
		this.selectScene();
	}

	SceneOverviewPresenterImpl(Context context, TabletConfig appState, Realm realm, Navigator navigator) {

		this.realm = realm;
		this.navigator = navigator;
		this.context = context;
		this.appState = appState;
		// Seeds the transition check; calling getScenes here also creates the query and registers
		// its listener.
		this.hadScenes = getScenes().size() > 0;
	}

	public SceneAdapter getSceneAdapter() {
		// Built once on the same live results that getScenes returns, so the adapter and the
		// presenter always see the same data.
		if (sceneAdapter == null) {
			sceneAdapter = new SceneAdapter(getScenes());
			sceneAdapter.listener = this.sceneClickHandler;
		}
		return sceneAdapter;
	}

	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		// getString yields null when nothing was saved, which leaves no scene selected.
		selectedSceneId = savedInstanceState.getString("selected_item");
		this.getSceneAdapter().selectScene(selectedSceneId);
	}

	@Override
	public void onSaveState(Bundle outState) {
		super.onSaveState(outState);

		// The id is saved only while a detail pane exists, which happens only when
		// isNotLargeTablet is unset and a scene has been shown.
		if (detailPresenter != null)
			outState.putString("selected_item", detailPresenter.getScene().getId());
	}

	private RealmResults<Scene> getScenes() {
		if (scenes == null) {
			// Sorted ascending on the Name field. The null check makes the query and the listener
			// registration happen once.
			scenes = realm.where(Scene.class).findAllSorted("Name");
			scenes.addChangeListener(scenesListener);
		}
		return scenes;
	}

	private Scene findSceneById(String id) {
		// Returns an unmanaged copy of the scene with this id, or null when none exists.
		return realm.where(Scene.class).equalTo("Id", id).count() > 0 ?
			realm.copyFromRealm(realm.where(Scene.class).equalTo("Id", id).findFirst()) :
			null;
	}

	/**
	 * Runs on every change to scenes. The menu is always refreshed, then the selection is updated,
	 * also when the list is now empty.
	 */
	final void onScenesChanged() {
		navigator.invalidateMenu();

		syncHasScenes();

		this.selectScene();

	}

	private boolean syncHasScenes() {
		// refresh the empty-state and list visibility bindings when the list becomes empty or non-empty
		if (hadScenes && getScenes().size() == 0) {
			// Example: hadScenes true with 0 scenes notifies, while hadScenes true with 3 scenes
			// notifies nothing.
			notifyPropertyChanged(55);
			notifyPropertyChanged(81);
		}
		else if (!hadScenes && getScenes().size() > 0) {
			notifyPropertyChanged(55);
			notifyPropertyChanged(81);
		}

		this.hadScenes = getScenes().size() > 0;
		return hadScenes;
	}

	private void selectScene() {
		// With isNotLargeTablet set there is no detail pane, so nothing is selected.
		if (appState.isNotLargeTablet)
			return;

		Scene toBeSelected;

		// An existing pane is kept only while its scene still exists. Otherwise it is removed and
		// the selection cleared, so that a new scene is chosen below.
		if (this.detailPresenter != null) {
			if (getScenes().size() == 0) {
				((SceneOverviewView) view).addDetailFragment(detailPresenter);
				detailPresenter = null;
				return;
			}
			else {
				if (this.findSceneById(selectedSceneId) != null)
					return;
				((SceneOverviewView) view).addDetailFragment(detailPresenter);
				detailPresenter = null;
				selectedSceneId = null;
			}
		}

		if (getScenes().size() == 0)
			return;

		// Example: if the saved id no longer matches any scene, the first scene by name is shown
		// instead.
		if (selectedSceneId != null && findSceneById(selectedSceneId) != null) {
			toBeSelected = findSceneById(selectedSceneId);
		}
		else {
			toBeSelected = realm.copyFromRealm(getScenes().first());
		}

		getSceneAdapter().selectScene(toBeSelected.getId());
		detailPresenter = SceneDetailFragment.newInstance(toBeSelected);
		detailPresenter.setListener(this);
		detailPresenter.setHasOptionsMenu(true);

		((SceneOverviewView) view).replaceDetailFragment(detailPresenter);
		// The menu is invalidated after the new fragment is in place, so the fragment's options
		// are included.
		navigator.invalidateMenu();
	}

	@Override
	public int getEmptyVisibility() {
		// Exactly one of the empty state and the list is visible, since both visibility getters
		// test the same count.
		if (getScenes().size() == 0)
			return View.VISIBLE;
		return View.GONE;
	}

	@Override
	public int getListVisibility() {
		if (getScenes().size() > 0)
			return View.VISIBLE;
		return View.GONE;
	}

	@Override
	public String getEmptyTitle() {
		return context.getString(R.string.scene_label_no_scene_found);
	}

	@Override
	public String getEmptyMessage() {
		return context.getString(R.string.scene_label_no_scene_found_description);
	}

	@Override
	public View.OnClickListener getActionClickListener() {
		return new CreateSceneClickListener(this);
	}

	@Override
	public String getActionText() {
		return context.getString(R.string.scene_label_make_scene);
	}

	@Override
	public Drawable getEmptyIcon() {
		return android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_scenes);
	}

	final void createScene() {
		// The new scene is only built here, with a random UUID id and the active flag set. It is
		// handed to SceneDetailActivity, not written to Realm.
		Scene scene = new Scene();
		scene.setId(UUID.randomUUID().toString());
		scene.setIsActive(true);

		navigator.startActivity(SceneDetailActivity.createNewSceneIntent(context, scene));
	}

	@Override
	public void duplicate(Scene scene) {
		// Mutates the passed scene in place: it gets a fresh UUID, and its name becomes the copy
		// string, a space and the old name.
		scene.setId(UUID.randomUUID().toString());
		scene.setName(String.format("%s %s", context.getText(R.string.copy), scene.getName()));
		navigator.startActivity(SceneDetailActivity.createNewSceneIntent(context, scene));
	}

	@Override
	public void delete(Scene scene) {
		// Deletion is handed off by id. Clearing selectedSceneId makes the next selectScene fall
		// back to the first scene.
		UpdateConfigResultHandler.deleteScene(scene.getId());
		selectedSceneId = null;
		notifyPropertyChanged(81);
		notifyPropertyChanged(55);
		navigator.invalidateMenu();
	}

	@Override
	public void detach() {
		// removeAllChangeListeners drops every listener on the shared results, not only
		// scenesListener, before the base detach runs.
		if (getScenes() != null)
			getScenes().removeAllChangeListeners();
		super.detach();
	}
}
