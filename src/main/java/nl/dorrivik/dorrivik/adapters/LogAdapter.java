/*
 * Shows Realm log lines as rows with the message text and the entry's date and time, formatted
 * separately in the device locale. The list updates automatically from the Realm collection passed
 * to the constructor. Each holder is built with a click callback, but the listener it checks is
 * package-visible and its interface declares no methods.
 */
package nl.dorrivik.dorrivik.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import nl.dorrivik.data.models.LogLine;
import nl.malert.mobile.R;

public final class LogAdapter extends RealmRecyclerViewAdapter {

	LogListener listener;

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View itemView = LayoutInflater.from(parent.getContext())
						 .inflate(R.layout.list_item_log, parent, false);
		return new LogViewHolder(itemView, new LogViewHolder.LogItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The log listener has no callback, so the item is only looked up
				if (listener != null) {
					getItem(position);
				}
			}
		});
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		LogViewHolder viewHolder = (LogViewHolder) holder;
		LogLine logLine = (LogLine) getItem(position);
		viewHolder.messageText.setText(logLine.getLogText());

		// Time stamps are stored in seconds
		Calendar cal = Calendar.getInstance();
		// The long literal keeps the product in long arithmetic, so a seconds value such as
		// 1500000000 becomes 1500000000000 ms without int overflow.
		cal.setTimeInMillis(logLine.getTimeStamp() * 1000L);
		// Both formatters are created on every bind. HH gives a 24-hour clock, so an entry at 9:05
		// pm shows as 21:05.
		SimpleDateFormat hoursAndMinutes = new SimpleDateFormat("HH:mm", Locale.getDefault());
		SimpleDateFormat dayAndMonth = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
		viewHolder.dateText.setText(dayAndMonth.format(cal.getTime()));
		viewHolder.timeText.setText(hoursAndMinutes.format(cal.getTime()));
	}

	public LogAdapter(OrderedRealmCollection<LogLine> data) {
		super(data, true);
	}

	/**
	 * Declares no methods, so a listener can be assigned but nothing can be called on it.
	 */
	public interface LogListener {

	}

	static final class LogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public final TextView messageText;
		public final TextView dateText;
		public final TextView timeText;
		private final LogItemClickListener clickListener;

		public LogViewHolder(View itemView, LogItemClickListener clickListener) {
			super(itemView);
			dateText = (TextView) itemView.findViewById(R.id.log_date_text_view);
			messageText = (TextView) itemView.findViewById(R.id.log_message_text_view);
			timeText = (TextView) itemView.findViewById(R.id.log_time_text_view);
			this.clickListener = clickListener;
		}

		@Override
		public final void onClick(View v) {
			// Forwards the current adapter position without checking it for NO_POSITION.
			clickListener.onItemClick(getAdapterPosition());
		}

		interface LogItemClickListener {
			void onItemClick(int position);
		}
	}
}
