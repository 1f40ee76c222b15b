/*
 * Backs the notes list. It queries every note from Realm newest first and feeds the results to a
 * NotesAdapter that updates itself. It also requests note summaries from the server, once on
 * attach and again from the last visible note whenever the list is scrolled to its final row. The
 * refreshing flag is set before each request and cleared in onComplete. Add clicks and row view or
 * delete actions pass through here to the fragment view or to the delete request.
 */
package nl.dorrivik.dorrivik.ui.notes.overview.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.dorrivik.ui.notes.overview.list.item.NotesAdapter;
import nl.dorrivik.dorrivik.websocket.notes.DeleteNoteHandler;
import nl.dorrivik.dorrivik.websocket.notes.GetNotesSummaryHandler;
import nl.dorrivik.data.models.Note;

public final class NoteOverviewFragmentPresenter extends BasePresenter
	  implements FragmentPresenter, NotesAdapter.Listener, GetNotesSummaryHandler.SummaryCallback
{
	final private Realm realm;
	final Context context;
	
	/**
	 * Changed only through setRefreshing, which also notifies the binding.
	 */
	private boolean refreshing = false;
	
	private NotesAdapter adapter;
	private RealmResults<Note> results;
	/**
	 * Registered on the query results when they are first built, and removed in detach.
	 */
	private final OrderedRealmCollectionChangeListener<RealmResults<Note>> changeListener = new ChangeListener(this);
	/**
	 * Set by the fragment before it attaches this scroll listener, so onScrolled always finds it
	 * non-null.
	 */
	LinearLayoutManager layoutManager;
	
	final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
	{
		@Override
		public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			
			final NotesAdapter adapter = getAdapter();
			// NO_POSITION means no row is laid out yet, for example while the list is empty, so
			// there is no note to page from.
			if (layoutManager.findLastVisibleItemPosition() == RecyclerView.NO_POSITION) {
				return;
			}
			final Note lastVisibleNote = (Note)adapter.getItem(layoutManager.findLastVisibleItemPosition());
			if (lastVisibleNote == null){
				return;
			}
			
			// Request the next page once the last item is visible
			if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
				// The next request starts from the last visible note's id. For example, with 20
				// rows and position 19 visible, 19 equals 20 - 1, so note 19's id is sent and this
				// presenter receives onComplete.
				setRefreshing(true);
				GetNotesSummaryHandler.sendGetNotesSummaryFrom(lastVisibleNote.getId(), NoteOverviewFragmentPresenter.this);
			}
		}
	};
	
	NoteOverviewFragmentPresenter(Context context, Realm realm) {
		this.realm = realm;
		this.context = context;
	}
	
	@Override
	public final void attach(BaseView view, Bundle savedInstanceState) {
		// Each attach sends the first summary request, with refreshing set beforehand; onComplete
		// clears it again.
		super.attach((FragmentView)view, savedInstanceState);
		setRefreshing(true);
		GetNotesSummaryHandler.sendGetNotesSummary(this);
	}
	
	/**
	 * Forwards add clicks to onAddClicked.
	 */
	public View.OnClickListener addClickListener = new AddClickListener(this);
	
	public final NotesAdapter getAdapter() {
		// Built lazily and only once over getResults, so the adapter and the change listener watch
		// the same results object.
		if (adapter == null) {
			adapter = new NotesAdapter(getResults());
			adapter.listener = this;
		}
		return adapter;
	}
	
	public final RealmResults<Note> getResults() {
		if (results == null) {
			// Sorts on the CreatedOn field in descending order. The listener is added only when
			// the results are first built, so it is registered once.
			results = realm.where(Note.class).findAllSorted("CreatedOn", Sort.DESCENDING);
			results.addChangeListener(changeListener);
		}
		return results;
	}
	
	@Override
	public final void detach() {
		super.detach();
		// results stays null if the adapter was never requested. removeAllChangeListeners also
		// drops any listener other than changeListener.
		if (results != null) {
			results.removeAllChangeListeners();
		}
	}
	
	// The numbers are property ids of the generated binding
	final void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		notifyPropertyChanged(43);
	}
	
	@Override
	public final void onComplete() {
		// Clears refreshing, then notifies the same two ids that the change listener uses, so
		// bound properties refresh even when Realm reports no change.
		setRefreshing(false);
		notifyPropertyChanged(53);
		notifyPropertyChanged(40);
	}
	
	final void onAddClicked() {
		// Needs an attached view that is a FragmentView.
		final FragmentView view = (FragmentView)NoteOverviewFragmentPresenter.this.view;
		view.showAddNote();
	}
	
	@Override
	public final void onViewNote(Note note) {
		((FragmentView)view).openNote(note.getId());
	}
	
	@Override
	public final void onDeleteNote(Note note) {
		// Only sends the delete request for the note's id; nothing is removed from Realm here.
		DeleteNoteHandler.sendDeleteNote(note.getId());
	}
}
