/*
 * One row of the notes list. It inflates its binding, creates a NoteItemPresenter as its view
 * model, and keeps the listener handed in by the adapter, which the presenter reads when a click
 * arrives.
 */
package nl.dorrivik.dorrivik.ui.notes.overview.list.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.databinding.NoteItemBinding2;
import nl.dorrivik.dorrivik.ui.base.MvvmViewHolder;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.Note;

public final class NoteViewHolder extends MvvmViewHolder
	  implements ItemView
{
	public interface Listener
	{
		void onViewNote(Note note);
		void onDeleteNote(Note note);
	}
	
	final private Context context;
	
	Listener listener;
	
	/**
	 * bindViewModel runs before the listener is assigned. That order works because the presenter
	 * reads the listener only when a click arrives.
	 */
	static NoteViewHolder create(LayoutInflater inflater, ViewGroup parent, Listener listener) {
		NoteItemBinding2 binding = NoteItemBinding2.inflate(inflater, parent);
		NoteViewHolder holder = new NoteViewHolder(binding);
		holder.bindViewModel();
		holder.listener = listener;
		return holder;
	}
	
	private NoteViewHolder(NoteItemBinding2 binding) {
		super(binding);
		// Takes its Context from the inflated root, so callers pass no separate Context.
		this.context = binding.getRoot().getContext();
	}
	
	@Override
	public final Presenter createViewModel() {
		return new NoteItemPresenter(context);
	}
}
