/*
 * Shows Realm-backed appointments as rows of an ExtendedRecyclerView and builds each row's date
 * text from the whole-day flag and whether start and end fall on the same day of the year. The
 * adapter keeps one selected appointment id. A tap that arrives through the view holder's listener
 * moves that selection, refreshes the old and new rows, and reports the item and its position to
 * an AppointmentClickListener. Item clicks routed by the base class reach onItemClick instead and
 * only report the item. While the app-wide Dorrivik syncing flag is set, rows show the arrow icon
 * and binding does not apply the selected state.
 */
package nl.dorrivik.dorrivik.activities.appointments;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.quatelor.extendedrecyclerview.ExtendedRecyclerView;
import eu.quatelor.extendedrecyclerview.RealmItemAdapter;

import io.realm.OrderedRealmCollection;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.data.models.Appointment;
import nl.malert.mobile.R;

/**
 * Adapter for the appointment view
 */
final class AppointmentAdapter extends RealmItemAdapter implements RealmItemAdapter.ItemClickListener {

    /**
     * Optional receiver for both click reports; every call checks it for null, so with no receiver
     * set, clicks still move the selection but nobody is told.
     */
    AppointmentAdapter.AppointmentClickListener appointmentClickListener;
    /**
     * Id of the highlighted appointment, or null when nothing is selected; bindContentViewHolder
     * compares it with each row's id.
     */
    private String selectedId;

    /**
     * The three formats take the default locale once, when the adapter is built; timeFormat
     * renders 14:30 as "14:30".
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE dd MMM", Locale.getDefault());
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final SimpleDateFormat dayTimeFormat = new SimpleDateFormat("EEE dd MMM HH:mm", Locale.getDefault());

    AppointmentAdapter(OrderedRealmCollection data) {
        super(data);
        // Registers one red button labelled "Item 1" on the right side of the rows.
        ExtendedRecyclerView.ButtonConfig btnConf = new ExtendedRecyclerView.ButtonConfig("Item 1");
        btnConf.backgroundColor = Color.RED;
        this.addButton(btnConf, RealmItemAdapter.ButtonSide.RIGHT);

        // Points the inherited listener field at this adapter, so the base class sends its item
        // clicks to onItemClick.
        listener = this;
    }

    /**
     * Stores the new id before refreshing, so the rebinds already see it; then it refreshes the
     * previous row and the new row, and skips either one whose position is -1.
     */
    public final void setSelectedId(String id) {
        String prevSelectedId = selectedId;
        this.selectedId = id;
        int toBeDeselectedPosition = findPositionById(prevSelectedId);
        if (toBeDeselectedPosition != -1) {
            this.notifyItemChanged(toBeDeselectedPosition);
        }
        int toBeSelectedPosition = findPositionById(selectedId);
        if (toBeSelectedPosition != -1) {
            this.notifyItemChanged(toBeSelectedPosition);
        }
    }

    /**
     * Queries the collection for the first appointment whose "Id" field equals id and returns that
     * appointment's index; returns -1 when no data is attached.
     */
    private int findPositionById(String id) {
        if (getData() == null) {
            return -1;
        }
        Appointment appointment = (Appointment) getData().where().equalTo("Id", id).findFirst();
        return getData().indexOf(appointment);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.list_item_appointment, parent, false);
    }

    @Override
    public final void bindContentViewHolder(ExtendedRecyclerView.ExtendedViewHolder extendedViewHolder, int position) {
        // Holders are recycled, so every field is cleared and the arrow hidden before the guards
        // below; an early return therefore leaves a blank row rather than the text of another
        // appointment.
        AppointmentAdapter.AppointmentViewHolder holder = (AppointmentAdapter.AppointmentViewHolder) extendedViewHolder;
        holder.titleView.setText("");
        holder.dateView.setText("");
        holder.locationView.setText("");
        holder.arrowView.setVisibility(View.GONE);

        // A position at or past the data size gets the blank row prepared above.
        if (super.getItemCount() <= position) {
            return;
        }

        if (Dorrivik.getInstance().isSyncing) {
            holder.arrowView.setVisibility(View.VISIBLE);
        }

        Appointment data = (Appointment) getItem(position);
        if (data == null) {
            return;
        }

        // Whole-day entries show only day names: one day when start and end share a day of the
        // year, otherwise "start - end" in dayFormat.
        if (data.isWholeDay()) {
            Calendar c = Calendar.getInstance();
            c.setTime(data.getStartDate());
            int startDay = c.get(Calendar.DAY_OF_YEAR);
            c.setTime(data.getEndDate());
            int endDay = c.get(Calendar.DAY_OF_YEAR);

            if (startDay != endDay) {
                holder.dateView.setText(String.format("%s - %s", dayFormat.format(data.getStartDate().getTime()), dayFormat.format(data.getEndDate().getTime())));
            } else {
                holder.dateView.setText(dayFormat.format(data.getStartDate().getTime()));
            }
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(data.getStartDate());
            int startDay = c.get(Calendar.DAY_OF_YEAR);
            c.setTime(data.getEndDate());
            int endDay = c.get(Calendar.DAY_OF_YEAR);

            // Timed entries that span days show the full date and time on both sides; on a single
            // day, 09:00 to 17:30 becomes "<day> | 09:00 - 17:30".
            if (startDay != endDay) {
                String startDate = dayTimeFormat.format(data.getStartDate().getTime());
                String endDate = dayTimeFormat.format(data.getEndDate().getTime());
                holder.dateView.setText(String.format("%s - %s", startDate, endDate));
            } else {
                String day = dayFormat.format(data.getStartDate().getTime());
                String startTime = timeFormat.format(data.getStartDate().getTime());
                String endTime = timeFormat.format(data.getEndDate().getTime());

                holder.dateView.setText(String.format("%s | %s - %s", day, startTime, endTime));
            }
        }
        holder.locationView.setText(data.getLocation());
        holder.titleView.setText(data.getTitle());
        // During sync the row's selected state is left as it was, so a recycled row can keep the
        // highlight of its previous use.
        if (!Dorrivik.getInstance().isSyncing) {
            holder.itemView.setSelected(selectedId != null && selectedId.equals(data.getId()));
        }
    }

    @Override
    public final void onItemClick(int position) {
        if (super.getItemCount() <= position) {
            return;
        }
        if (this.appointmentClickListener != null) {
            this.appointmentClickListener.onAppointmentClicked((Appointment) getItem(position));
        }
    }

    @Override
    public final ExtendedRecyclerView.ExtendedViewHolder createViewHolder(View view) {
        // Route taken by clicks from the holder: it ignores positions out of range and null items,
        // moves the highlight, then reports the item with its position.
        return new AppointmentViewHolder(view, new ExtendedRecyclerView.ExtendedViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (AppointmentAdapter.super.getItemCount() <= position) {
                    return;
                }
                Appointment data = (Appointment) getItem(position);
                if (data == null) {
                    return;
                }
                setSelectedId(data.getId());

                if (AppointmentAdapter.this.appointmentClickListener != null) {
                    AppointmentAdapter.this.appointmentClickListener.onAppointmentPositionClicked(data, position);
                }
            }
        });
    }

    /**
     * Looks up the four child views of a row once, when the holder is created, so binding does not
     * search the layout again.
     */
    public static final class AppointmentViewHolder extends ExtendedRecyclerView.ExtendedViewHolder {
        final TextView titleView;
        final TextView dateView;
        final TextView locationView;
        final ImageView arrowView;

        public AppointmentViewHolder(View view, ExtendedRecyclerView.ExtendedViewHolder.OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
            this.titleView = (TextView) view.findViewById(R.id.appointment_title);
            this.dateView = (TextView) view.findViewById(R.id.appointment_date);
            this.locationView = (TextView) view.findViewById(R.id.appointment_location);
            this.arrowView = (ImageView) view.findViewById(R.id.arrow);
        }
    }

    /**
     * Listener when the appointment is clicked on
     */
    public interface AppointmentClickListener {
        /**
         * Receives items from onItemClick; the selection is not changed on this route.
         */
        void onAppointmentClicked(Appointment event);

        /**
         * Called after a holder tap, once setSelectedId has already refreshed the highlighted
         * rows.
         */
        void onAppointmentPositionClicked(Appointment event, int position);
    }
}
