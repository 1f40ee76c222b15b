/*
 * Shows a list of external services as rows with a name, an optional "connected with" line and an
 * icon picked by type, and tracks one selected row. A row click goes from the view holder to the
 * adapter, which moves the selection, redraws the old and new selected rows, and then hands the
 * service and its position to the public listener if one is set. setSelectedPosition does the same
 * redraw without calling the listener. The selection starts at -1, meaning no row is selected.
 */
package nl.dorrivik.dorrivik.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.dorrivik.service2.model.ExternalService;

import java.util.List;
import java.util.Locale;

import nl.malert.mobile.R;

public final class CloudServiceAdapter extends RecyclerView.Adapter<CloudServiceAdapter.CloudServiceViewHolder> {
    /**
     * Optional; when it is null, clicks still move the selection but nothing else is told.
     */
    public ServiceClickListener listener;
    /**
     * Held by reference, so the adapter shows the caller's own list.
     */
    final List<ExternalService> services;
    /**
     * Index of the highlighted row, or -1 for none; written by setSelectedPosition and the click
     * handler, and read on every bind.
     */
    int selectedPosition;

    public CloudServiceAdapter(List<ExternalService> externalServices) {
        this.selectedPosition = -1;
        this.services = externalServices;
    }

    /**
     * Both the old and the new row are redrawn so the old one drops its selected state and the new
     * one gains it; e.g. moving from 2 to 5 refreshes rows 2 and 5.
     */
    public final void setSelectedPosition(int pos) {
        final int previous = this.selectedPosition;
        this.selectedPosition = pos;
        this.notifyItemChanged(previous);
        this.notifyItemChanged(this.selectedPosition);
    }

    @Override
    public final int getItemCount() {
        return this.services.size();
    }

    @Override
    public final CloudServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CloudServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cloud_service, parent, false), new CloudServiceViewHolder.ViewHolderClickListener() {
            @Override
            public final void onItemClick(int adapterPosition) {
                // NO_POSITION comes when the holder is no longer tied to an adapter position;
                // returning here keeps services.get from being called with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The old index is saved before it is overwritten so that row can be redrawn
                // unselected.
                final int temp = selectedPosition;
                selectedPosition = adapterPosition;
                notifyItemChanged(temp);
                notifyItemChanged(selectedPosition);
                if (listener != null) {
                    final ServiceClickListener serviceClickListener = listener;
                    final ExternalService external = services.get(adapterPosition);
                    serviceClickListener.onServiceClick(external, adapterPosition);
                }

            }
        });
    }

    @Override
    public final void onBindViewHolder(final CloudServiceViewHolder holder, final int position) {
        final ExternalService current = this.services.get(position);
        final Context ctx = holder.itemView.getContext();
        // Selection is reapplied on every bind because holders are reused for other rows.
        holder.itemView.setSelected(position == this.selectedPosition);
        holder.titleView.setText(current.mName);
        // The description line shows only when the service has an id name, which is filled into
        // the connected_with format string.
        if (current.getIdName() != null) {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(String.format(ctx.getString(R.string.connected_with), current.getIdName()));
        } else {
            holder.descriptionView.setVisibility(View.GONE);
        }

        final Resources res = ctx.getResources();
        // The icon is found by name: a type of "Cloud" looks for drawable "ic_cloud".
        // getIdentifier returns 0 when no such drawable exists, and then the image view is
        // cleared.
        final String passedDrawable = "ic_" + current.mType.toLowerCase(Locale.ROOT);
        final String packageName = ctx.getPackageName();
        final int drawableResId = res.getIdentifier(passedDrawable, "drawable", packageName);
        if (drawableResId > 0)
            holder.iconView.setImageResource(drawableResId);
        else
            holder.iconView.setImageDrawable(null);

    }

    public interface ServiceClickListener {
        void onServiceClick(ExternalService external, int adapterPosition);
    }

    /**
     * Holds the row's views and forwards whole-row clicks with the holder's current adapter
     * position, which may be NO_POSITION.
     */
    static final class CloudServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView titleView;
        final TextView descriptionView;
        final ImageView iconView;
        final ViewHolderClickListener listener;

        public CloudServiceViewHolder(View itemView, ViewHolderClickListener listener) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.list_item_text_view);
            this.descriptionView = (TextView) itemView.findViewById(R.id.list_item_text_view_description);
            this.iconView = (ImageView) itemView.findViewById(R.id.list_item_image_view);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            listener.onItemClick(getAdapterPosition());
        }

        interface ViewHolderClickListener {
            void onItemClick(int adapterPosition);
        }
    }
}
