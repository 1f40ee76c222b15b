/*
 * Marker interface for the row view model, declaring no members.
 */
package nl.dorrivik.dorrivik.ui.scene.overview.fragment.adapter;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface SceneItemPresenter extends Presenter {}
