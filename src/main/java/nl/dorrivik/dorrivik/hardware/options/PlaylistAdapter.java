/*
 * RecyclerView adapter that lists dynamic values by Name and keeps one row selected. selectedIndex
 * is the only selection state. It changes either through selectValue, when a caller marks a stored
 * id, or through a row click, which also reports the chosen item to the PlaylistSelectionListener.
 * Each change notifies the old and new rows so onBindViewHolder redraws the selected flag and
 * tint.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import nl.dorrivik.dorrivik.websocket.messages.GetDynamicValuesResultMessage;
import nl.malert.mobile.R;

public final class PlaylistAdapter extends RecyclerView.Adapter {

    final ArrayList<GetDynamicValuesResultMessage.DynamicValue> values;
    final PlaylistSelectionListener listener;
    /**
     * -1 means no row is selected; no position equals it, so every row binds as unselected.
     */
    int selectedIndex = -1;

    public PlaylistAdapter(ArrayList<GetDynamicValuesResultMessage.DynamicValue> values, PlaylistSelectionListener listener) {
        this.values = values;
        this.listener = listener;
        notifyDataSetChanged();
    }


    /**
     * Scans the whole list without stopping, so if several items share the id the last one ends up
     * selected; if none matches, or value is null, the selection is left as it was. Unlike a
     * click, this does not call the listener.
     */
    public final void selectValue(String value) {
        int index = 0;
        for (GetDynamicValuesResultMessage.DynamicValue item : values) {
            if (item.Id.equals(value)) {
                // Notifying the old index before moving and the new one after makes both rows
                // rebind, which clears the previous highlight.
                notifyItemChanged(selectedIndex);
                selectedIndex = index;
                notifyItemChanged(selectedIndex);
            }
            index++;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        PlaylistViewHolder holder = (PlaylistViewHolder) genericHolder;

        if (position == selectedIndex) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }

        // The selected row's state icon is tinted light blue and every other row's medium gray.
        holder.stateView.setColorFilter(
                position == selectedIndex
                        ? ContextCompat.getColor(holder.itemView.getContext(), R.color.comfortabiliy_light_blue)
                        : ContextCompat.getColor(holder.itemView.getContext(), R.color.comfortabiliy_medium_gray));
        holder.titleView.setText(values.get(position).Name);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        if (values != null) {
            return values.size();
        }
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new PlaylistViewHolder(inflater.inflate(R.layout.list_item_sonos_playlist, parent, false), new PlaylistViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Same old/new notify pair as selectValue; then the listener receives the item at
                // the clicked index.
                notifyItemChanged(selectedIndex);
                selectedIndex = index;
                notifyItemChanged(selectedIndex);
                listener.onPlaylistSelected(values.get(index));
            }
        });
    }

    /**
     * Row holder. It forwards clicks with the adapter position from getAdapterPosition() rather than a position
     * captured at bind time.
     */
    static final class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView titleView;
        private final ImageView stateView;
        private final ItemClickListener listener;

        public PlaylistViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.sonos_title);
            stateView = (ImageView) itemView.findViewById(R.id.sonos_state);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            listener.onItemClick(getAdapterPosition());
        }

        interface ItemClickListener {
            void onItemClick(int index);
        }
    }

    interface PlaylistSelectionListener {
        void onPlaylistSelected(GetDynamicValuesResultMessage.DynamicValue item);
    }
}
