/*
 * Shows camera entries in a RecyclerView, one row per element of the adapter's own list, and
 * reports taps by adapter position. Each row is inflated from a linear layout. Its view holder
 * caches four text views, which binding fills with the brand, model, MAC and IP of the entry at
 * that position. A tap goes from the holder's click handler, through a per-holder callback made in
 * onCreateViewHolder, to the adapter's listener field. If that field is null, the tap is dropped.
 * The row count follows the list size, so the list has to be changed before the adapter is told to
 * refresh.
 */
package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nl.malert.mobile.R;

/**
 * RecyclerView adapter for the cameras
 *
 */
final class CameraAdapter extends RecyclerView.Adapter {

    /**
     * Receives selected positions; it may stay null, and then clicks do nothing.
     */
    CameraSelectListener listener;

    /**
     * Backing data; binding and the selection callback both use indexes into this list.
     */
    final List<com.zenvalin.sdk.CameraInfo> cameras = new ArrayList<>();

    public interface CameraSelectListener {
        void onCameraSelected(int position);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only CameraViewHolder instances.
        final CameraViewHolder viewHolder = (CameraViewHolder) holder;

        viewHolder.brandView.setText(this.cameras.get(position).brand);
        viewHolder.modelView.setText(this.cameras.get(position).model);
        viewHolder.macView.setText(this.cameras.get(position).mac);
        viewHolder.ipView.setText(this.cameras.get(position).ip);
    }

    @Override
    public final int getItemCount() {
        if (this.cameras != null) {
            return this.cameras.size();
        } else {
            return 0;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LinearLayout layout = (LinearLayout) LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_camera, parent, false);

        // The anonymous callback reads the listener field at click time, so a listener set after
        // rows exist still receives taps.
        return new CameraViewHolder(layout, new CameraViewHolder.ItemClickListener() {
            @Override
            public void onItemClick( final int position) {
                if (CameraAdapter.this.listener != null) {
                    CameraAdapter.this.listener.onCameraSelected(position);
                }
            }
        });
    }

    /**
     * Inner class for items of the recyclerview
     *
     */
    static final class CameraViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public interface ItemClickListener {
            void onItemClick(int position);
        }

        private final ItemClickListener listener;
        final TextView brandView;
        final TextView modelView;
        final TextView macView;
        final TextView ipView;

        CameraViewHolder( final LinearLayout layout, final ItemClickListener listener) {
            super(layout);
            this.listener = listener;
            this.brandView = layout.findViewById(R.id.camera_brand);
            this.modelView = layout.findViewById(R.id.camera_model);
            this.macView = layout.findViewById(R.id.camera_mac);
            this.ipView = layout.findViewById(R.id.camera_ip);

            layout.setOnClickListener(this);
        }

        @Override
        public final void onClick(final View v) {
            // NO_POSITION is reported while an item is being removed or before layout settles;
            // such clicks are ignored rather than passing -1 on.
            if (this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            this.listener.onItemClick(this.getAdapterPosition());
        }
    }
}
