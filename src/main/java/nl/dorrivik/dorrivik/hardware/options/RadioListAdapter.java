/*
 * Shows a list of PropertyValue entries as single-choice rows in a RecyclerView, with one radio
 * button per row that carries the entry's title as text and its value as tag. A tap anywhere on a
 * row goes to the view holder, which passes its adapter position to the adapter. The adapter then
 * moves selectedIndex, redraws the old and new rows, and reports the position to clickListener.
 * The adapter, not the buttons, holds the selection: binding checks a row exactly when its
 * position equals selectedIndex.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import java.util.List;

import nl.dorrivik.dorrivik.hardware.definitions.PropertyValue;
import nl.malert.mobile.R;

public final class RadioListAdapter extends RecyclerView.Adapter<RadioListAdapter.RadioViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the caller's list by reference, so changes to it show on the next bind.
     */
    private final List<PropertyValue> values;

    /**
     * Position of the checked row, package-private so the owning option can set it directly. A
     * value that matches no position leaves every row unchecked.
     */
    int selectedIndex;
    /**
     * Must be set before the first tap, because the row callback calls it directly.
     */
    OnItemClickListener clickListener;

    public RadioListAdapter(List<PropertyValue> values) {
        this.values = values;
    }

    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup group, int i) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.list_item_select_item, group, false);
        RadioViewHolder cellHolder = new RadioViewHolder(view, new RadioViewHolder.OnRadioClickListener() {
            @Override
            public void onRadioSelected(int position) {
                // Refresh both the previously and the newly selected row
                int oldSelected = selectedIndex;
                selectedIndex = position;
                notifyItemChanged(oldSelected);
                notifyItemChanged(selectedIndex);

                // Runs after the redraw requests, so the listener already sees the new
                // selectedIndex.
                clickListener.onItemClick(position);
            }
        });
        return cellHolder;
    }

    @Override
    public void onBindViewHolder(RadioViewHolder holder, int position) {
        PropertyValue value = values.get(position);
        holder.radioButton.setText(value.getTitle());
        // The tag keeps the raw value, while the text shows the display title.
        holder.radioButton.setTag(value.getValue());

        // Both branches set the checked state, because a recycled holder still shows the state of
        // the row it last bound.
        if(position == selectedIndex) {
            holder.radioButton.setChecked(true);
        }
        else {
            holder.radioButton.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        if(values != null) {
            return values.size();
        }

        return 0;
    }

    public final static class RadioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public interface OnRadioClickListener {
            void onRadioSelected(int position);
        }

        private final RadioButton radioButton;
        private final OnRadioClickListener clickListener;

        public RadioViewHolder(View itemView, OnRadioClickListener clickListener) {
            super(itemView);
            this.radioButton = ButterKnife.findById(itemView, R.id.device_config_select_item);
            // The button ignores taps, so they fall through to the row's listener and the checked
            // state changes only through the adapter.
            this.radioButton.setClickable(false);
            itemView.setOnClickListener(this);
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is the holder's current place in the adapter, which also indexes
            // the values list.
            this.clickListener.onRadioSelected(getAdapterPosition());
        }
    }
}
