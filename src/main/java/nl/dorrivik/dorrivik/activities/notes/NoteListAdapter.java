/*
 * Lists notes in an extended RealmItemAdapter that adds one red right-side button labelled "Item
 * 1". Each row is bound with its title, a "creator | day | comment count" line and, in single-pane
 * mode, a forward arrow. In two-pane mode the row whose id equals selectedNoteId is drawn
 * selected, and setSelectedNoteId refreshes both the old and new rows so the highlight moves. Taps
 * arrive two ways: the holder listener from createViewHolder selects the note and calls
 * onNoteClick, while the adapter, registered as the base class's ItemClickListener, passes
 * onItemClick positions to onNoteSelected.
 */
package nl.dorrivik.dorrivik.activities.notes;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.quatelor.extendedrecyclerview.ExtendedRecyclerView.ButtonConfig;
import eu.quatelor.extendedrecyclerview.ExtendedRecyclerView.ExtendedViewHolder;
import eu.quatelor.extendedrecyclerview.RealmItemAdapter;
import eu.quatelor.extendedrecyclerview.RealmItemAdapter.ButtonSide;
import eu.quatelor.extendedrecyclerview.RealmItemAdapter.ItemClickListener;

import io.realm.OrderedRealmCollection;

import java.text.SimpleDateFormat;
import java.util.Locale;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.data.models.Note;
import nl.malert.mobile.R;

final class NoteListAdapter extends RealmItemAdapter implements ItemClickListener
{
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd MMM", Locale.getDefault());

	NoteListAdapter(final OrderedRealmCollection data)
	{
		super(data);

		ButtonConfig config = new ButtonConfig("Item 1");
		config.backgroundColor = Color.RED;

		addButton(config, ButtonSide.RIGHT);

		// super.listener is the base class's click listener field, separate from the
		// NoteSelectionListener field listener declared below; setting it routes the base class's
		// item clicks to onItemClick here.
		super.listener = this;
	}

	@Override
	public void bindContentViewHolder(ExtendedViewHolder viewHolder, int position)
	{
		final NoteViewHolder noteHolder = (NoteViewHolder) viewHolder;

		// Reset the views, they may be recycled
		noteHolder.titleText.setText("");
		noteHolder.reactionsText.setText("");
		noteHolder.arrow.setVisibility(View.GONE);

		// Make sure the list is actually loaded for this position
		if (super.getItemCount() <= position)
		{
			return;
		}

		if (Dorrivik.getSyncManager().singlePane)
		{
			noteHolder.arrow.setVisibility(View.VISIBLE);
		}

		final Note note = (Note) getItem(position);
		if (note == null)
		{
			return;
		}

		// The date uses the pattern EEE dd MMM, so the time of day is left out; the count comes
		// from the note's stored comment count, not from its comment list.
		noteHolder.reactionsText.setText(String.format("%s | %s | %s",
				note.getCreatedBy(), dateFormat.format(note.getCreatedOn()), note.getCommentCount()));

		noteHolder.titleText.setText(note.getTitle());

		if (!Dorrivik.getSyncManager().singlePane)
		{
			// Only two-pane layouts mark the selection; in single-pane mode the arrow is shown
			// instead and the selected state is left as it was.
			noteHolder.itemView.setSelected(selectedNoteId != null && selectedNoteId.equals(note.getId()));
		}
	}

	/**
	 * Contains the id to the current selected element of this instance of the list.
	 */
	String selectedNoteId;

	/**
	 * Old and new rows are both refreshed so the previous row drops its highlight; e.g. moving
	 * from the note at index 2 to the one at index 5 rebinds rows 2 and 5. An id not found in the
	 * list, or a null data set, skips that refresh.
	 */
	public final void setSelectedNoteId(String id)
	{
		String prevSelectedNoteId = this.selectedNoteId;
		this.selectedNoteId = id;

		int index = indexOfNote(prevSelectedNoteId);
		if( index != -1){
			notifyItemChanged(index);
		}

		index = indexOfNote(this.selectedNoteId);
		if( index != -1){
			notifyItemChanged(index);
		}
	}

	private int indexOfNote(String id)
	{
		if(getData() == null){
			return -1;
		}

		// Queries the adapter's own collection by Id and converts the match to its position there;
		// the caller treats -1 as not found.
		Note note = (Note) getData().where().equalTo("Id", id).findFirst();
		int index = getData().indexOf(note);

		return index;
	}

	public static final class NoteViewHolder extends ExtendedViewHolder
	{
		final TextView titleText;
		final TextView reactionsText;
		final ImageView arrow;

		public NoteViewHolder(View c, eu.quatelor.extendedrecyclerview.ExtendedRecyclerView.ExtendedViewHolder.OnItemClickListener listener)
		{
			super(c, listener);

			titleText = (TextView) c.findViewById(R.id.note_title);
			reactionsText = (TextView) c.findViewById(R.id.note_reactions);
			arrow = (ImageView) c.findViewById(R.id.arrow);

			// The whole row is the click target, handled by the holder itself.
			c.setOnClickListener(this);
		}
	}

	public interface NoteSelectionListener
	{
		void onNoteSelected(Note note);

		void onNoteClick(Note note);
	}

	/**
	 * Set from outside the adapter; while it is null, taps still move the selection but no
	 * listener is told.
	 */
	NoteSelectionListener listener;

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup parent)
	{
		return inflater.inflate(R.layout.list_item_note, parent, false);
	}

	@Override
	public void onItemClick(int position)
	{
		// Make sure the list is actually loaded for this position
		if (super.getItemCount() <= position)
		{
			return;
		}

		if (listener != null)
		{
			// The note may be null here and is passed on as is.
			Note note = (Note) getItem(position);

			listener.onNoteSelected(note);
		}
	}

	@Override
	public ExtendedViewHolder createViewHolder(View contentView)
	{
		return new NoteViewHolder(contentView, new ExtendedViewHolder.OnItemClickListener()
		{
			@Override
			public void onItemClick(int position)
			{
				// Make sure the list is actually loaded for this position
				if (NoteListAdapter.super.getItemCount() <= position)
				{
					return;
				}

				Note note = (Note) getItem(position);
				if (note == null)
				{
					return;
				}

				// The selection is updated before onNoteClick, so the highlight is already in
				// place when the listener reacts.
				setSelectedNoteId(note.getId());

				if (listener != null)
				{
					listener.onNoteClick(note);
				}
			}
		});
	}
}
