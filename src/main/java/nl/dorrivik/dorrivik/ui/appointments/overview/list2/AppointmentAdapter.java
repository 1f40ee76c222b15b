/*
 * Shows Realm appointments in a RecyclerView and tracks one highlighted row by appointment id.
 * Every row reports clicks to the shared holderCallback. That callback records the selection,
 * repaints the affected rows and forwards the event to the SelectionListener.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview.list2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import nl.dorrivik.data.models.Appointment;

public final class AppointmentAdapter extends RealmRecyclerViewAdapter<Appointment, AppointmentHolder> {

    public String mSelectedId;
    /**
     * Must be assigned before any row is clicked, because holderCallback calls it without a null
     * check.
     */
    public SelectionListener listener;
    private final AppointmentHolder.HolderCallback holderCallback = new AppointmentHolder.HolderCallback() {
        @Override
        public final void onSelected(Appointment appointment) {
            setSelectedId(appointment.getId());
            listener.onSelected(appointment);
        }

        @Override
        public final void onAction(Appointment appointment) {
            listener.onAction(appointment);
        }
    };

    public AppointmentAdapter(OrderedRealmCollection<Appointment> data) {
        // true turns on Realm auto-update, so changes to the collection refresh the list without
        // manual notify calls.
        super(data, true);
    }

    @Override
    public final void onBindViewHolder(AppointmentHolder holder, int position) {
        Appointment appointment = getItem(position);
        if (appointment != null) {
            AppointmentItem item = holder.viewModel;
            boolean selected = appointment.getId().equals(mSelectedId);
            item.appointment = appointment;
            item.selected = selected;
            item.notifyChange();
            holder.executePendingBindings();
        }
    }

    @Override
    public final AppointmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AppointmentHolder.create(LayoutInflater.from(parent.getContext()) ,parent, holderCallback);
    }

    public final void setSelectedId(String selectedId) {
        String oldId = this.mSelectedId;
        this.mSelectedId = selectedId;

        // Repaint the old row first to clear its highlight; the first selection has no old row.
        // Example: moving the selection from position 1 to 4 notifies 1, then 4.
        if (!TextUtils.isEmpty(oldId)) {
            notifyItemChanged(findPosition(oldId));
        }
        notifyItemChanged(findPosition(selectedId));
    }

    /**
     * Linear scan by id; returns -1 when no loaded appointment has that id.
     */
    private int findPosition(String ID) {
        for (int i = 0; i < getItemCount(); i++) {
            Appointment appointment = getItem(i);
            if (appointment !=null && !TextUtils.isEmpty(appointment.getId()) && appointment.getId().equals(ID)) return i;
        }

        return -1;
    }

    public interface SelectionListener{
        void onSelected(Appointment appointment);
        void onAction(Appointment appointment);
    }
}
