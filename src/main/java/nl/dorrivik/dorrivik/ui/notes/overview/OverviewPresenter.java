/*
 * Marker presenter type for the overview screen; it declares nothing beyond Presenter.
 */
package nl.dorrivik.dorrivik.ui.notes.overview;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface OverviewPresenter
	  extends Presenter
{
}
