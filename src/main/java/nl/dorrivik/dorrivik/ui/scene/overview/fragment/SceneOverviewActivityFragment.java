/*
 * Fragment that shows the scene list beside a detail pane and acts as the view for
 * SceneOverviewPresenterImpl, which it builds in createViewModel. onCreateView gives the list a
 * vertical layout and the presenter's adapter, so list content and selection come from the
 * presenter. The presenter drives the detail pane through the three SceneOverviewView methods.
 * Each of these runs a synchronous child-fragment transaction on scene_detail_frame. A Realm
 * instance is taken in onViewModelReady and closed in onDestroy.
 */
package nl.dorrivik.dorrivik.ui.scene.overview.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.TitleProvider;
import nl.dorrivik.dorrivik.databinding.SceneListBaseBinding;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.malert.mobile.R;

public class SceneOverviewActivityFragment extends TransitionFragment implements TitleProvider, SceneOverviewView {

	private Realm realm;

	public SceneOverviewActivityFragment() {
		// Without this the framework would not call onCreateOptionsMenu, and the add button would
		// not appear.
		setHasOptionsMenu(true);
	}

	public static SceneOverviewActivityFragment newInstance() {
		return new SceneOverviewActivityFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = super.onCreateView(inflater, container, savedInstanceState);

		// The casts here rely on binding and viewModel being set once super.onCreateView has
		// returned.
		SceneListBaseBinding binding = (SceneListBaseBinding) this.binding;
		binding.sceneList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		// vertical divider between the list items
		binding.sceneList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

		SceneOverviewPresenterImpl presenter = (SceneOverviewPresenterImpl) viewModel;
		binding.sceneList.setAdapter(presenter.getSceneAdapter());

		return result;
	}

	@Override
	protected void onViewModelReady(Bundle savedInstanceState) {
		super.onViewModelReady(savedInstanceState);

		// Obtained here and closed in onDestroy(), so the two calls stay paired.
		this.realm = Dorrivik.getRealm();
	}

	@Override
	public void onDestroy() {
		this.realm.close();
		super.onDestroy();
	}

	@Override
	public void replaceDetailFragment(Fragment fragment) {
		// commitNow runs the transaction before returning, so the pane already holds the new
		// fragment when the presenter continues.
		getChildFragmentManager()
			.beginTransaction()
			.replace(R.id.scene_detail_frame, fragment)
			.commitNow();
	}

	@Override
	public void addDetailFragment(Fragment fragment) {
		// Takes the given fragment out of the child fragment manager synchronously; the presenter
		// calls this to clear the detail pane when its scene is gone or the list is empty.
		getChildFragmentManager()
			.beginTransaction()
			.remove(fragment)
			.commitNow();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		SceneOverviewPresenterImpl presenter = (SceneOverviewPresenterImpl) viewModel;
		// Only the add action is handled here. Returning false leaves every item unconsumed, so
		// normal menu processing continues.
		if (item.getItemId() == R.id.action_add_new)
			presenter.createScene();
		return false;
	}

	@Override
	public void showDetailFragment(Fragment fragment) {
		// Runs the same transaction as replaceDetailFragment; the presenter uses this path when
		// the user taps a scene.
		getChildFragmentManager()
			.beginTransaction()
			.replace(R.id.scene_detail_frame, fragment)
			.commitNow();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.menu_add_gray, menu);
	}

	@Override
	protected Presenter createViewModel() {
		return new SceneOverviewPresenterImpl(getActivity(), Dorrivik.getSyncManager(), realm, new FragmentNavigator(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_scene_overview;
	}

	@Override
	public String getTitle() {
		return "tutorial_myscenes.html";
	}
}
