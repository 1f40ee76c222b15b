/*
 * Marker contract for the overview presenter that adds nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.scene.overview;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface SceneOverviewPresenterContract extends Presenter {}
