/*
 * Marker interface for the scene edit presenter; it adds nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.scene.detail.edit;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface DetailFragmentPresenterType extends Presenter {
}
