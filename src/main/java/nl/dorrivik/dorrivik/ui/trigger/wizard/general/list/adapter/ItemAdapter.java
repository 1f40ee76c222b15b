/*
 * RecyclerView adapter for ScheduleRow items. Each holder gets listenerProxy, which sends row
 * clicks and action clicks on to the public listener field. Binding a position writes that row
 * into the holder's ItemBinder.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

    public interface ItemAdapterListener {
        void onItemClick(ScheduleRow item);
        void onItemAction(ScheduleRow item);
    }

    public List<ScheduleRow> items;
    public ItemAdapterListener listener;

    /**
     * The proxy reads listener at click time, so it may be set after the holders exist, but it
     * must be set before the first click.
     */
    private final ItemHolder.ItemHolderListener listenerProxy = new ItemHolder.ItemHolderListener() {
        @Override public void onItemClick(ScheduleRow item) {
            ItemAdapter.this.listener.onItemClick(item);
        }

        @Override public void onItemAction(ScheduleRow item) {
            ItemAdapter.this.listener.onItemAction(item);
        }
    };

    public ItemAdapter(List<ScheduleRow> items) {
        this.items = items;
    }

    @Override public int getItemCount() {
        return items.size();
    }

    @Override public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemHolder.create(LayoutInflater.from(parent.getContext()), parent, listenerProxy);
    }

    /**
     * The binder is recycled across positions, so item is replaced and notifyChange is called to
     * refresh the bound views for the new row.
     */
    @Override public void onBindViewHolder(ItemHolder holder, int position) {
        ScheduleRow item = items.get(position);
        ItemBinder binder = (ItemBinder) holder.viewModel;
        binder.item = item;
        binder.notifyChange();
        holder.unbind();
    }
}
