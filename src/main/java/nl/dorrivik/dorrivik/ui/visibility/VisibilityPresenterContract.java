/*
 * Presenter contract for the visibility screen; it declares nothing beyond Presenter.
 */
package nl.dorrivik.dorrivik.ui.visibility;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

public interface VisibilityPresenterContract extends Presenter {
}
