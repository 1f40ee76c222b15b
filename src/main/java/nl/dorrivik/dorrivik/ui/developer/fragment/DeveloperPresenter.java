/*
 * Marker presenter type for the developer screen, adding nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.developer.fragment;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

public interface DeveloperPresenter extends Presenter
{
}
