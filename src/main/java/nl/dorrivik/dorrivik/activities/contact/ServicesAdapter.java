/*
 * Shows services as rows with a name and an icon chosen from the service's contact list id, and
 * reports a tapped service to an optional listener. The holder maps a click to an adapter
 * position. The adapter's inner callback maps that position to an entry of services, and
 * ServiceSelectListener receives it.
 */
package nl.dorrivik.dorrivik.activities.contact;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nl.dorrivik.data.models.Services;
import nl.malert.mobile.R;

final class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ServiceViewHolder> {

    /**
     * Kept as given; a null list shows no rows.
     */
    final List<Services> services;

    /**
     * May stay null, in which case taps do nothing.
     */
    ServiceSelectListener listener;

    ServicesAdapter(List<Services> services) {
        this.services = services;
    }

    @Override
    public int getItemCount() {
        return services == null ? 0 : services.size();
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.list_item_image_arrow, viewGroup, false);
        return new ServiceViewHolder(view, new ServiceViewHolder.ServiceClickListener() {

            @Override
            public void onServiceClicked(int position) {
                if (listener != null) {
                    listener.onServiceSelected(services.get(position));
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder viewHolder, int position) {
        Services service = services.get(position);
        viewHolder.name.setText(service.getDefaultName());
        // Example: an id of "2" gives the secure icon, while "4" or any other unlisted value falls
        // back to the comfort icon; a null id makes the string switch throw NullPointerException.
        switch (service.getSettings().getContactListId()) {
            case "1": viewHolder.icon.setImageResource(R.drawable.ic_service_comfort); break;
            case "2": viewHolder.icon.setImageResource(R.drawable.ic_service_secure); break;
            case "3": viewHolder.icon.setImageResource(R.drawable.ic_service_welfare); break;
            default: viewHolder.icon.setImageResource(R.drawable.ic_service_comfort); break;
        }
    }

    static final class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;
        final ImageView icon;
        private final ServiceClickListener clickListener;

        ServiceViewHolder(View itemView, ServiceClickListener clickListener) {
            super(itemView);

            name = itemView.findViewById(R.id.list_item_text_view);
            icon = itemView.findViewById(R.id.list_item_image_view);

            this.clickListener = clickListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder that has lost its adapter position, such as during removal, ignores the
            // click instead of indexing with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            clickListener.onServiceClicked(getAdapterPosition());
        }

        interface ServiceClickListener {
            void onServiceClicked(int position);
        }
    }

    public interface ServiceSelectListener {
        void onServiceSelected(Services service);
    }

}
