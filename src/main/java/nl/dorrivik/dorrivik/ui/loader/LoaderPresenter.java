/*
 * Marker presenter type for the loader screen, adding nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.loader;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

public interface LoaderPresenter extends Presenter
{

}
