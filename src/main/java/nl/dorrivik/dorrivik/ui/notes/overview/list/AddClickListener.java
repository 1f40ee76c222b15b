/*
 * Forwards a click on the add control to the list presenter's onAddClicked, which asks the
 * fragment to start adding a note.
 */
package nl.dorrivik.dorrivik.ui.notes.overview.list;

import android.view.View;

final class AddClickListener implements View.OnClickListener {
	
	private final NoteOverviewFragmentPresenter presenter;
	
	@Override
	public final void onClick(View view) {
		presenter.onAddClicked();
	}
	
	AddClickListener(NoteOverviewFragmentPresenter presenter)
	{
		this.presenter = presenter;
	}
}
