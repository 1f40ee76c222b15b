/*
 * Shows alarm records from a Realm collection as rows with a title, a description and a timestamp,
 * and reports a tapped row's alarm to an optional listener. onCreateViewHolder inflates each row
 * and gives its holder a click callback that turns the adapter position back into an alarm.
 * onBindViewHolder fills the three text views from the alarm at the bound position. The collection
 * goes to the Realm base class with auto-update on, so rows follow changes in the underlying data.
 */
package nl.dorrivik.dorrivik.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import nl.dorrivik.dorrivik.icons.DateFormatter;
import nl.dorrivik.data.models.AlarmObjectAlarms;
import nl.malert.mobile.R;

public final class AlarmAdapter extends RealmRecyclerViewAdapter {

	/**
	 * Public and can be reassigned at any time; clicks are dropped while it is null.
	 */
	public AlarmListener listener;

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_item_notification, parent, false);
		return new AlarmViewHolder(itemView, new AlarmViewHolder.AlarmItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// A row clicked while it is being removed, or before layout, reports NO_POSITION
				// (-1); this check keeps getItem from being called with it.
				if (listener != null && position != RecyclerView.NO_POSITION) {
					listener.onAlarmSelected((AlarmObjectAlarms) getItem(position));
				}
			}
		});
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		AlarmViewHolder viewHolder = (AlarmViewHolder) holder;

		AlarmObjectAlarms alarm = (AlarmObjectAlarms) getItem(position);

		// When getItem yields null the row is left untouched, so a recycled holder keeps the text
		// from its previous bind.
		if (alarm != null) {
			final String problem = alarm.getProblem();
			// Capitalize the first letter of the problem text
			viewHolder.titleText.setText(String.format("%s%s",
					Character.toUpperCase(problem.charAt(0)),
					problem.substring(1)));
			// The alarm_desc string is used as a format pattern, with the alarm's source as its
			// argument.
			viewHolder.messageText.setText(String.format(
					viewHolder.itemView.getContext().getString(R.string.alarm_desc), alarm.getSource()));
			String timeStamp = DateFormatter.formatTimestamp(alarm.getTime());
			viewHolder.dateText.setText(timeStamp);
		}
	}

	public AlarmAdapter(OrderedRealmCollection<AlarmObjectAlarms> alarms) {
		super(alarms, true);
	}

	public interface AlarmListener {

		void onAlarmSelected(AlarmObjectAlarms alarm);
	}

	/**
	 * Looks up the three text views once per inflated row and forwards clicks to the adapter with
	 * the row's current adapter position.
	 */
	static final class AlarmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		final TextView titleText;
		final TextView messageText;
		final TextView dateText;
		private final AlarmItemClickListener clickListener;

		AlarmViewHolder(View itemView, AlarmItemClickListener clickListener) {
			super(itemView);
			titleText = (TextView) itemView.findViewById(R.id.notification_title_text_view);
			messageText = (TextView) itemView.findViewById(R.id.notification_message_text_view);
			dateText = (TextView) itemView.findViewById(R.id.notification_date_text_view);
			this.clickListener = clickListener;
			itemView.setOnClickListener(this);
		}

		@Override
		public final void onClick(View v) {
			// The position is passed on unchecked; the adapter's callback filters out NO_POSITION.
			clickListener.onItemClick(getAdapterPosition());
		}

		interface AlarmItemClickListener {
			void onItemClick(int position);
		}
	}
}
