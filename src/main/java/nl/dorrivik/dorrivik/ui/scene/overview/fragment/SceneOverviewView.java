package nl.dorrivik.dorrivik.ui.scene.overview.fragment;

import android.support.v4.a.h;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

/**
 * Calls the presenter uses to place scene detail next to the list.
 */
interface SceneOverviewView extends BaseView {

	void replaceDetailFragment(h fragment);

	void addDetailFragment(h fragment);

	void showDetailFragment(h fragment);
}
