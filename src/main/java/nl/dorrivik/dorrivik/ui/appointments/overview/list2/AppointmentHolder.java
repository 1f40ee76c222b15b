/*
 * Row holder that pairs an inflated appointment row binding with its own AppointmentItem view
 * model. It also keeps the adapter's callback, which the item reads when its row is clicked.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview.list2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.databinding.ListItemAppointmentBinding;
import nl.dorrivik.dorrivik.ui.base.MvvmViewHolder;
import nl.dorrivik.data.models.Appointment;

public final class AppointmentHolder extends MvvmViewHolder<ListItemAppointmentBinding, AppointmentItem> implements AppointmentRow {

    private final Context context;
    HolderCallback callback;

    private AppointmentHolder(ListItemAppointmentBinding binding) {
        super(binding);
        context = binding.getRoot().getContext();

    }

    @Override
    public final AppointmentItem createViewModel() {
        return new AppointmentItem(context) ;
    }

    public interface HolderCallback {
        void onSelected(Appointment appointment);
        void onAction(Appointment appointment);
    }

    /**
     * The view model is bound before callback is set, and the item reads callback only at click
     * time, after create has returned.
     */
    static AppointmentHolder create(LayoutInflater inflater, ViewGroup parent, HolderCallback args) {
        ListItemAppointmentBinding binding = ListItemAppointmentBinding.inflate(inflater, parent);
        AppointmentHolder holder = new AppointmentHolder(binding);
        holder.bindViewModel();
        holder.callback = args;
        return holder;
    }

}
