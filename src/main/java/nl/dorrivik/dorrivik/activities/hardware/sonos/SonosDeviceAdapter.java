/*
 * Lists zone objects as rows, each with a name and an icon tinted by the object's alreadyPaired
 * flag. Tapping a row flips that flag on the shared ZoneObject and rebinds just that row, so the
 * list itself records the user's selection. The fragment reads that selection back later through
 * the package-visible items field. Clicks travel from the view holder, which reports its current
 * adapter position, to a callback created in onCreateViewHolder that closes over items.
 */
package nl.dorrivik.dorrivik.activities.hardware.sonos;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nl.dorrivik.dorrivik.websocket.messages.pairing.ZoneObject;
import nl.malert.mobile.R;

public final class SonosDeviceAdapter extends RecyclerView.Adapter {

    private final PairingListener listener;

    /**
     * Package-visible so the pairing fragment can read the toggled flags on save; the constructor
     * stores the caller's list itself, so toggles change the caller's objects.
     */
    final List<ZoneObject> items;

    public SonosDeviceAdapter(final List<ZoneObject> items, final PairingListener listener) {
        this.items = items;
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing on size().
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each holder gets its own anonymous callback, which mutates items by position rather than
        // holding the ZoneObject itself.
        return new SonosDeviceAdapter.SonosDeviceViewHolder(inflater.inflate(R.layout.list_item_sonos_pairing, parent, false), new SonosDeviceViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The flag serves as the selection: tapping an unselected row turns false into
                // true, and a second tap turns it back to false.
                items.get(position).setAlreadyPaired(!items.get(position).isAlreadyPaired());
                // Rebinding the row runs onBindViewHolder again, which recolours the icon to match
                // the new flag value.
                notifyItemChanged(position);
                items.get(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SonosDeviceViewHolder h = (SonosDeviceViewHolder) holder;
        // A flagged object gets the light blue tint and an unflagged one the medium gray tint, so
        // the icon colour shows the current selection.
        h.pairedIcon.setColorFilter(items.get(position).isAlreadyPaired() ? ContextCompat.getColor(h.itemView.getContext(), R.color.comfortabiliy_light_blue) : ContextCompat.getColor(h.itemView.getContext(), R.color.comfortabiliy_medium_gray));
        h.title.setText(items.get(position).getName());
    }

    interface PairingListener {
    }

    /**
     * View Holder for a sonos device.
     */
    static final class SonosDeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ItemClickListener listener;
        private final ImageView pairedIcon;
        private final TextView title;

        /**
         * Click listener for the list items.
         */
        interface ItemClickListener {
            void onItemClick(int position);
        }

        /**
         * ViewHolder constructor.
         *
         * @param itemView the view for the item
         * @param listener the click listener for the viewholder
         */
        public SonosDeviceViewHolder(final View itemView, final ItemClickListener listener) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.sonos_title);
            pairedIcon = (ImageView) itemView.findViewById(R.id.sonos_paired);
            this.listener = listener;
            // The whole row is clickable, with the holder acting as its own click listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // The position is read at click time rather than stored at bind time, so it follows
            // the row's current place in the adapter.
            listener.onItemClick(getAdapterPosition());
        }
    }
}
