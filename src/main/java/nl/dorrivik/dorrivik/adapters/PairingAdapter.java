/*
 * Lists hardware definitions for pairing, with a name filter and a sort by name or by
 * manufacturer. It keeps two lists: allDefinitions, the full set, and visibleDefinitions, the rows
 * on screen, and both start as copies of the given list. Filtering reads allDefinitions and
 * refills visibleDefinitions with the matches, while sort reorders both lists so later filter
 * results come out in the same order. A row click hands the visible definition at that position to
 * the public listener.
 */
package nl.dorrivik.dorrivik.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nl.dorrivik.dorrivik.hardware.definitions.MinimalDefinition;
import nl.malert.mobile.R;

public final class PairingAdapter extends RecyclerView.Adapter<PairingAdapter.ViewHolder> implements Filterable {
    public DefinitionSelectionListener listener;
    /**
     * Rows, binds and clicks all index into this list, so positions refer to its current contents.
     */
    final List<MinimalDefinition> visibleDefinitions;
    private final List<MinimalDefinition> allDefinitions;
    /**
     * 1 means sort by name and any other value by manufacturer; the comparators read it at compare
     * time.
     */
    private int sortField = 1;

    public PairingAdapter(List<MinimalDefinition> definitions) {
        this.allDefinitions = new ArrayList<>(definitions);
        this.visibleDefinitions = new ArrayList<>(definitions);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_pairing, parent, false);

        return new ViewHolder(view, new ViewHolder.ItemClickListener() {
            @Override
            public final void onItemClick(int viewHolderPosition) {
                // NO_POSITION is skipped so get is never called with -1.
                if (listener != null && viewHolderPosition != RecyclerView.NO_POSITION) {
                    listener.onDefinitionSelected(visibleDefinitions
                            .get(viewHolderPosition));
                }
            }
        });
    }

    @Override
    public final void onBindViewHolder(final ViewHolder holder, final int position) {
        final MinimalDefinition definition = visibleDefinitions.get(position);

        holder.mManufacturer.setText(definition.getManufacturer());
        holder.mHardwareName.setText(definition.getName());
    }

    @Override
    public final int getItemCount() {
        return visibleDefinitions == null ? 0 : visibleDefinitions.size();
    }

    /**
     * Sorts by name when sortBy is 1, otherwise by manufacturer.
     */
    public final void sort(int sortBy) {
        sortField = sortBy;

        Collections.sort(visibleDefinitions, new Comparator() {
            @Override
            public final int compare(Object o1x, Object o2x) {
                final MinimalDefinition d1 = (MinimalDefinition) o1x;
                final MinimalDefinition d2 = (MinimalDefinition) o2x;

                if (sortField == 1) {
                    return d1.getName().compareTo(d2.getName());
                } else {
                    return d1.getManufacturer().compareTo(d2.getManufacturer());
                }
            }
        });

        // The full list is sorted under its own lock because performFiltering reads it on the
        // filter's worker thread; sorting it as well keeps later filter results in the chosen
        // order.
        synchronized (allDefinitions) {
            Collections.sort(allDefinitions, new Comparator() {
                @Override
                public final int compare(Object o1x, Object o2x) {
                    final MinimalDefinition d1 = (MinimalDefinition) o1x;
                    final MinimalDefinition d2 = (MinimalDefinition) o2x;
                    if (sortField == 1) {
                        return d1.getName().compareTo(d2.getName());
                    } else {
                        return d1.getManufacturer().compareTo(d2.getManufacturer());
                    }
                }
            });
        }

        // tell the observers that the whole data set changed
        notifyDataSetChanged();
    }

    @Override
    public final Filter getFilter() {
        return new Filter() {
            @Override
            protected final void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread; the visible list is cleared and refilled in place because
                // the field is final and shared with the click handler.
                visibleDefinitions.clear();
                visibleDefinitions.addAll((List<MinimalDefinition>) results.values);
                PairingAdapter.this.notifyDataSetChanged();
            }

            @Override
            protected final FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<MinimalDefinition> filteredList = new ArrayList<>();

                // Matching is a case-insensitive substring test on the name only, e.g. "hue"
                // matches "Hue Bridge"; an empty constraint matches every definition.
                CharSequence search = constraint.toString().toLowerCase();

                synchronized (allDefinitions) {
                    for (MinimalDefinition def : allDefinitions) {
                        if (def.getName().toLowerCase().contains(search.toString())) {
                            filteredList.add(def);
                        }
                    }
                }

                results.count = filteredList.size();
                results.values = filteredList;
                return results;
            }
        };
    }

    public interface DefinitionSelectionListener {
        void onDefinitionSelected(MinimalDefinition definition);
    }

    /**
     * Its views are bound from the BindView annotations, and clicks forward the holder's current
     * adapter position, which can be NO_POSITION.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.hardware_name)
        TextView mHardwareName;
        @BindView(R.id.manufacturer_name)
        TextView mManufacturer;
        private final ItemClickListener listener;

        public ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(getAdapterPosition());
        }

        interface ItemClickListener {
            void onItemClick(int viewHolderPosition);
        }
    }
}
