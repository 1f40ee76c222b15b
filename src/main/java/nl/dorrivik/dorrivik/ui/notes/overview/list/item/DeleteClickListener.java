/*
 * Forwards a click on a row's delete control to its item presenter, which hands the row's note to
 * the holder's listener.
 */
package nl.dorrivik.dorrivik.ui.notes.overview.list.item;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	
	private final NoteItemPresenter presenter;
	
	@Override
	public final void onClick(View view) {
		presenter.deleteNote();
	}
	
	DeleteClickListener(NoteItemPresenter presenter)
	{
		this.presenter = presenter;
	}
}
