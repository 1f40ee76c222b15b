/*
 * Shows a note's comments in a Realm-backed list that refreshes itself as the collection changes,
 * choosing one of two row layouts per comment and adding a day header above rows that start a new
 * day. getItemViewType marks comments by the contact passed to the constructor as type 2 and all
 * others, including null items, as type 1. onCreateViewHolder picks the layout from that type, and
 * onBindViewHolder fills in the time, text, author and header. The header rule compares each row
 * with the next position, so it depends on the collection's order. CommentViewHolder caches the
 * row's views and forwards taps with the adapter position.
 */
package nl.dorrivik.dorrivik.activities.notes;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import nl.dorrivik.data.models.Comment;
import nl.malert.mobile.R;

final class CommentAdapter extends RealmRecyclerViewAdapter
{
	private final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE dd MMM", Locale.getDefault());
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

	private final String contactId;

	public CommentAdapter(OrderedRealmCollection<Comment> collection, String contactId)
	{
		// The second argument turns on automatic updates, so the list is notified when the Realm
		// collection changes.
		super(collection, true);
		this.contactId = contactId;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v;
		// Type 1, every comment not written by contactId, uses list_item_comment; type 2 uses
		// list_item_comment_reply.
		if (viewType == 1)
		{
			v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_item_comment, parent, false);
		}
		else
		{
			v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_item_comment_reply, parent, false);
		}

		return new CommentViewHolder(v, new CommentViewHolder.OnItemClickListener()
		{
			@Override
			public void onItemClick(int position)
			{
				if (listener != null)
				{
					getItem(position);
				}
			}
		});
	}

	@Override
	public int getItemViewType(int position)
	{
		// the comment may be null
		final Comment comment = (Comment) getItem(position);

		// E.g. with contactId "7", a comment whose contact id is "7" gives 2, and any other id or
		// a missing item gives 1.
		return (comment != null && comment.getContactId().equals(String.valueOf(contactId))) ? 2 : 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		CommentViewHolder commentHolder = (CommentViewHolder) holder;

		// Make sure the list is actually loaded for this position
		if (super.getItemCount() < position)
		{
			return;
		}

		final Comment comment = (Comment) getItem(position);
		if (comment == null)
		{
			return;
		}

		// Only before Lollipop are type 1 rows given a tinted balloon background in code;
		// DrawableCompat.wrap makes the drawable tintable on those versions.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP
				&& getItemViewType(position) == 1)
		{
			Drawable wrapDrawable = ContextCompat.getDrawable(commentHolder.itemView.getContext(), R.drawable.text_balloon2);
			wrapDrawable = DrawableCompat.wrap(wrapDrawable);
			int color = ContextCompat.getColor(commentHolder.itemView.getContext(), R.color.comfortabiliy_medium_gray);
			commentHolder.commentContainer.setBackground(wrapDrawable);
			DrawableCompat.setTint(wrapDrawable, color);
		}

		commentHolder.timeText.setText(timeFormat.format(comment.getCreatedOn()));
		commentHolder.commentText.setText(comment.getComment());
		commentHolder.authorText.setText(comment.getContactName());

		// There is always a header on the last element (because it is the last of the selected day)
		if (position == getItemCount() - 1)
		{
			commentHolder.headerContainer.setVisibility(View.VISIBLE);
			commentHolder.headerText.setText(dayFormat.format(comment.getCreatedOn()));
		}
		else if (position != getItemCount() - 1)
		{
			// A header appears when this comment's date differs from the next position's.
			// E.g. days 40 and 41 at positions 3 and 4 give position 3 a header.
			Calendar nextDate = Calendar.getInstance();
			Calendar currentDate = Calendar.getInstance();

			Comment nextComment = (Comment) getItem(position + 1);
			// With no next comment, nextDate stays at the current time. The header then shows
			// unless this comment is from today.
			if (nextComment != null)
			{
				nextDate.setTime(nextComment.getCreatedOn());
			}

			currentDate.setTime(comment.getCreatedOn());

			try
			{
				// The day of year and the year are both compared, so the same day in different
				// years counts as two days.
				if (currentDate.get(Calendar.DAY_OF_YEAR) != nextDate.get(Calendar.DAY_OF_YEAR)
						|| currentDate.get(Calendar.YEAR) != nextDate.get(Calendar.YEAR))
				{
					commentHolder.headerContainer.setVisibility(View.VISIBLE);
					commentHolder.headerText.setText(dayFormat.format(comment.getCreatedOn()));
					return;
				}
			}
			catch (Exception e)
			{
				// A failure while comparing dates is only logged; the row then falls through to
				// hiding the header.
				Log.d("Tag", "hmm");
			}

			// Reached when both dates fall on the same day, so recycled rows lose any header they
			// showed before.
			commentHolder.headerContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Caches the row's views once per holder and reports taps on the whole row to the listener
	 * given by the adapter.
	 */
	final static class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		final TextView timeText;
		final TextView commentText;
		final TextView authorText;

		final LinearLayout commentContainer;
		final RelativeLayout headerContainer;
		final TextView headerText;

		private final OnItemClickListener listener;

		public CommentViewHolder(View c, OnItemClickListener listener)
		{
			super(c);

			this.listener = listener;

			commentText = (TextView) c.findViewById(R.id.comment_text);
			timeText = (TextView) c.findViewById(R.id.comment_time);
			authorText = (TextView) c.findViewById(R.id.comment_author);
			commentContainer = (LinearLayout) c.findViewById(R.id.comment_container);

			headerContainer = (RelativeLayout) c.findViewById(R.id.header_container);
			headerText = (TextView) c.findViewById(R.id.header);

			c.setOnClickListener(this);
		}

		@Override
		public void onClick(View v)
		{
			// getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter has
			// pending changes, and that value is passed on as is.
			listener.onItemClick(getAdapterPosition());
		}

		public interface OnItemClickListener
		{
			void onItemClick(int position);
		}
	}

	CommentListener listener;

	public interface CommentListener
	{
	}
}
