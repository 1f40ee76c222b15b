/*
 * Marker presenter type for the list fragment; it adds nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.notes.overview.list;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface FragmentPresenter
	  extends Presenter
{
}
