/*
 * Marker interface for the scene-detail presenter; it adds nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.scene.detail;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface SceneDetailPresenterType extends Presenter {
}
