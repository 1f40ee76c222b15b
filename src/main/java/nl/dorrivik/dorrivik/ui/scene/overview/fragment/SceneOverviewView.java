/*
 * Contract through which the presenter changes the fragment shown in the view's detail pane.
 */
package nl.dorrivik.dorrivik.ui.scene.overview.fragment;

import android.support.v4.app.Fragment;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface SceneOverviewView extends BaseView {

	void replaceDetailFragment(Fragment fragment);

	void addDetailFragment(Fragment fragment);

	void showDetailFragment(Fragment fragment);
}
