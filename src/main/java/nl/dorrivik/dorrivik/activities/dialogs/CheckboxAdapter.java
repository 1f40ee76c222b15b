/*
 * Shows a list of Items as checkboxes and keeps each Item's checked flag in step with what the
 * user ticks. Binding copies the label and state from the Item into a recycled row while the
 * change callback is detached. The holder then reports user toggles by adapter position, and the
 * adapter writes the new state into the Item before telling its listener.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.List;

import nl.malert.mobile.R;

public final class CheckboxAdapter extends RecyclerView.Adapter {
    /**
     * Mutable row model: label is the box text, checked is its state, and key is only carried
     * along to the listener with the item.
     */
    public static final class Item {
        public String key, label;
        public boolean checked;
    }

    /**
     * Not copied and must not be null, since getItemCount() calls size() on it.
     */
    final List<Item> items;
    /**
     * Must be set before any box is toggled, because the toggle callback calls it directly.
     */
    OnItemCheckedListener listener;

    public CheckboxAdapter(List<Item> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final CheckboxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_checkbox, parent, false);
        return new CheckboxViewHolder(itemView, new CheckboxViewHolder.OnItemCheckedChangeListener() {
            @Override
            public final void onItemCheckedChanged(int position, boolean checked) {
                // The Item is updated first, so a later rebind (e.g. after scrolling away and
                // back) shows the state the user chose, and the listener sees the updated item.
                items.get(position).checked = checked;
                listener.onItemChecked(items.get(position), checked);
            }
        });
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CheckboxViewHolder holder = (CheckboxViewHolder) viewHolder;
        holder.checkBox.setText(items.get(position).label);
        // detach the listener so that binding does not report a change
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(items.get(position).checked);
        // The holder itself is the listener; reattaching it here makes later user clicks reach the
        // adapter again.
        holder.checkBox.setOnCheckedChangeListener(holder);
    }

    public interface OnItemCheckedListener {
        void onItemChecked(Item item, boolean checked);
    }

    public static final class CheckboxViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        public final CheckBox checkBox;

        private final OnItemCheckedChangeListener listener;

        public CheckboxViewHolder(View itemView, OnItemCheckedChangeListener listener) {
            super(itemView);
            this.listener = listener;
            checkBox = itemView.findViewById(R.id.checkbox);
            // Set at creation so the holder reports toggles even before its first bind replaces
            // the listener.
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Passes the position from getAdapterPosition() through unless it is NO_POSITION; the adapter uses it to index items.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemCheckedChanged(position, isChecked);
        }

        public interface OnItemCheckedChangeListener {
            void onItemCheckedChanged(int position, boolean checked);
        }
    }
}
