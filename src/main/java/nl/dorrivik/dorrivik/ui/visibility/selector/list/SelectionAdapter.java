/*
 * Shows SelectionItem rows and keeps the Self, All and contact checks consistent after each click.
 * onCreateViewHolder gives every holder the same itemClickListener, and onBindViewHolder hands the
 * row's item to the holder's ItemPresenter. The items list is shared with SelectionFragment, which
 * reads the final checks from it on save.
 */
package nl.dorrivik.dorrivik.ui.visibility.selector.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public final class SelectionAdapter extends RecyclerView.Adapter {

    /**
     * The clicked item has already been toggled. Clicking All checks All and every contact and
     * unchecks Self. Clicking Self checks only Self. Clicking a contact recomputes Self and All
     * from all rows.
     */
    private final ItemViewHolder.ItemClickCallback itemClickListener = new ItemViewHolder.ItemClickCallback() {
        @Override
        public final void onItemClick(SelectionItem item) {
            boolean all = true;
            boolean self = true;
            // The switch is on the clicked item's id. For a contact click the loop scans every
            // row, including Self and All. Any checked row clears self and any unchecked row
            // clears all, so with Self checked and contact X just checked, both flags end false.
            for (SelectionItem selectionItem : items) {
                switch(item.id) {
                    case "All":
                        selectionItem.selected = false;
                        self = false;
                        break;
                    case "Self":
                        selectionItem.selected = true;
                        all = false;
                        break;
                    default:
                        if (selectionItem.selected) {
                            self = false;
                        }
                        else {
                            all = false;
                        }
                }
            }
            // With both flags false, Self and All are unchecked and contacts keep their state.
            // Unchecking the last checked contact leaves self true, which rechecks Self.
            for (SelectionItem selectionItem : items) {
                switch(selectionItem.id) {
                    case "All":
                        selectionItem.selected = all;
                        break;
                    case "Self":
                        selectionItem.selected = self;
                        break;
                    default:
                        // all true means every row was checked, or All was clicked, so every
                        // contact is checked. self true means no row was checked, so contacts stay
                        // clear.
                        if (all) {
                            selectionItem.selected = true;
                        }
                        else if (self) {
                            selectionItem.selected = false;
                        }
                }
            }
            // Rebinds every row so that all changed checkboxes redraw.
            notifyDataSetChanged();
        }
    };

    public List<SelectionItem> items;

    public SelectionListener listener;

    public interface SelectionListener {
    }

    public SelectionAdapter(List<SelectionItem> items) {
        this.items = items;
    }

    /**
     * Replaces the list reference without copying it, so the caller and the adapter share the same
     * items.
     */
    public final void setItems(List<SelectionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return ItemViewHolder.create(inflater, parent, itemClickListener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        SelectionItem item = items.get(position);
        ItemPresenter presenter = (ItemPresenter) itemViewHolder.viewModel;
        presenter.item = item;
        // notifyChange pushes the new item to the row's bindings before the holder is unbound.
        presenter.notifyChange();
        itemViewHolder.unbind();
    }
}
