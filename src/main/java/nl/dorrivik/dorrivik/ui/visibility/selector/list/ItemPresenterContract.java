package nl.dorrivik.dorrivik.ui.visibility.selector.list;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

/**
 * Contract for one row's presenter. It declares nothing beyond Presenter.
 */
interface ItemPresenterContract extends Presenter {
}
