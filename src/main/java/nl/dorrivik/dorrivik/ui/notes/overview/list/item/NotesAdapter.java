/*
 * RecyclerView adapter over a Realm collection of notes, built with automatic updates so the list
 * follows changes to the query results. Each row gets its note through its item presenter. Row
 * clicks go through one shared holder listener to the adapter's public listener.
 */
package nl.dorrivik.dorrivik.ui.notes.overview.list.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import nl.dorrivik.data.models.Note;

public final class NotesAdapter extends RealmRecyclerViewAdapter {
	
	public interface Listener {
		
		void onViewNote(Note note);
		void onDeleteNote(Note note);
	}
	
	public NotesAdapter(OrderedRealmCollection<Note> data) {
		// The true argument turns on automatic updates from Realm change notifications.
		super(data, true);
	}

	public Listener listener;
	
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return NoteViewHolder.create(LayoutInflater.from(parent.getContext()), parent, viewHolderListener);
	}
	
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		final NoteViewHolder holder = (NoteViewHolder)viewHolder;
		final NoteItemPresenter presenter = (NoteItemPresenter)holder.viewModel;
		
		// getItem reads the note at this position from the Realm collection; notifyChange then
		// makes the row's binding re-read the presenter.
		presenter.note = (Note)getItem(position);
		presenter.notifyChange();
		
		holder.unbind();
	}
	
	/**
	 * One instance is shared by every holder and reads the adapter's listener at click time. The
	 * listener may therefore be assigned after holders exist, but it must be set before any row is
	 * clicked.
	 */
	private final NoteViewHolder.Listener viewHolderListener = new NoteViewHolder.Listener()
	{
		@Override
		public final void onViewNote(Note note) {
			listener.onViewNote(note);
		}
		
		@Override
		public final void onDeleteNote(Note note) {
			listener.onDeleteNote(note);
		}
	};
}
