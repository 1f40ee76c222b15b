/*
 * Marker interface for the scene overview presenter, declaring no members.
 */
package nl.dorrivik.dorrivik.ui.scene.overview.fragment;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface SceneOverviewPresenter extends Presenter {

}
