/*
 * Forwards a click on a row to its item presenter, which hands the row's note to the holder's
 * listener so the note can be opened.
 */
package nl.dorrivik.dorrivik.ui.notes.overview.list.item;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
	
	private final NoteItemPresenter presenter;
	
	@Override
	public final void onClick(View view) {
		presenter.viewNote();
	}
	
	ViewClickListener(NoteItemPresenter presenter)
	{
		this.presenter = presenter;
	}
}
