package nl.dorrivik.dorrivik.ui.visibility.selector;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

/**
 * Contract for the selection list's presenter. It declares nothing beyond Presenter.
 */
public interface SelectionPresenterContract extends Presenter {
}
