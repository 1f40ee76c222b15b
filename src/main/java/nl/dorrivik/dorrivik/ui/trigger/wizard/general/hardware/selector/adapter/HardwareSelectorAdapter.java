/*
 * RecyclerView adapter for choosing hardware by name. It keeps a full list and a filtered visible
 * list, both copied from the constructor's list. The filter matches names case-insensitively
 * against the typed text and replaces the visible list when results are published. Each row's view
 * model is re-pointed at its item on bind, and row clicks travel from the view holder through
 * itemListener to the public listener, if one is set.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.data.models.Hardware;

public final class HardwareSelectorAdapter extends RecyclerView.Adapter
    implements Filterable {

  public interface HardwareSelectedListener {
    void onHardwareSelected(Hardware item);
  }

  /**
   * Source of every filter pass; only read after construction.
   */
  private final List<Hardware>                   allHardware;
  /**
   * Backs getItemCount and binding; its contents are replaced by publishResults.
   */
  private final List<Hardware>                   visibleHardware;
  private final Navigator                        host;
  /**
   * Assigned by the caller after construction; clicks are dropped while it is null.
   */
  public        HardwareSelectedListener         listener;
  private final HardwareViewHolder.ItemClickListener itemListener =
      new HardwareViewHolder.ItemClickListener() {

        @Override
        public final void onHardwareClick(Hardware item) {
          if (listener != null) {
            listener.onHardwareSelected(item);
          }
        }
      };

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                          final int position) {
    HardwareViewHolder holder = (HardwareViewHolder) viewHolder;
    final Hardware hardware = visibleHardware.get(position);

    // Holders come from onCreateViewHolder, whose createViewModel returns a HardwareItemViewModel,
    // so this cast holds.
    HardwareItemViewModel model = (HardwareItemViewModel) holder.viewModel;

    model.hardware = hardware;
    // Makes bound views re-read the icon and other values for the new item.
    model.notifyChange();

    holder.unbind();
  }

  public HardwareSelectorAdapter(Navigator host,
                                 List<Hardware> hardware) {
    this.allHardware = new ArrayList<>(hardware);
    this.visibleHardware = new ArrayList<>(hardware);

    this.host = host;
  }

  @Override
  public final int getItemCount() {
    return visibleHardware.size();
  }

  @Override
  public final Filter getFilter() {
    return new Filter() {
      @Override
      protected final FilterResults performFiltering(
          CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();

        List<Hardware> filteredList = new ArrayList<>();
        // Lower-casing both sides makes matching case-insensitive: "lamp" matches "Hall Lamp", and
        // an empty query keeps every entry.
        String filterString = charSequence.toString().toLowerCase();
        // performFiltering runs on a worker thread and only reads allHardware; the visible list is
        // changed only in publishResults.
        for (Hardware entry : allHardware) {
          if (entry.getName().toLowerCase().contains(
              filterString.toString())) {
            filteredList.add(entry);
          }
        }

        filterResults.count = filteredList.size();
        filterResults.values = filteredList;

        return filterResults;
      }

      @Override
      protected final void publishResults(
          CharSequence charSequence, FilterResults filterResults) {
        // Clear then addAll keeps the same list instance that getItemCount and onBindViewHolder
        // read.
        visibleHardware.clear();
        visibleHardware.addAll((List<Hardware>) filterResults.values);
        HardwareSelectorAdapter.this.notifyDataSetChanged();
      }
    };
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
    // All holders share the single itemListener, so setting listener later also covers rows
    // already created.
    return HardwareViewHolder.create(
        LayoutInflater.from(parent.getContext()),
        parent, itemListener);
  }
}
