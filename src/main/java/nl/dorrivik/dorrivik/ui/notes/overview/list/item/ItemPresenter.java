/*
 * Marker presenter type for one row of the notes list; it adds nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.notes.overview.list.item;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface ItemPresenter
	  extends Presenter
{
}
