/*
 * Realm change listener for the notes query. On any change it notifies the list presenter's two
 * binding property ids, the same pair that onComplete notifies, so bound views re-read those
 * properties.
 */
package nl.dorrivik.dorrivik.ui.notes.overview.list;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

final class ChangeListener implements OrderedRealmCollectionChangeListener {
	
	private final NoteOverviewFragmentPresenter presenter;
	
	@Override
	public final void onChange(Object results, OrderedCollectionChangeSet changes) {
		presenter.notifyPropertyChanged(53);
		presenter.notifyPropertyChanged(40);
	}
	
	ChangeListener(NoteOverviewFragmentPresenter presenter)
	{
		this.presenter = presenter;
	}
}
