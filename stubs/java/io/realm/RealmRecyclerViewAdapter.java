// Stand-in for realm-android-adapters 2.x (not served): a RecyclerView adapter over a RealmResults or
// RealmList. With autoUpdate it listens to the collection while attached to a RecyclerView and passes
// each change set on as item removals, insertions and (if updateOnModification) changes.
package io.realm;

import android.support.v7.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {
    private final boolean hasAutoUpdates;
    private final boolean updateOnModification;
    private OrderedRealmCollection<T> adapterData;
    private final OrderedRealmCollectionChangeListener<OrderedRealmCollection<T>> listener =
            new OrderedRealmCollectionChangeListener<OrderedRealmCollection<T>>() {
                @Override
                public void onChange(OrderedRealmCollection<T> collection, OrderedCollectionChangeSet changeSet) {
                    if (changeSet == null) {
                        notifyDataSetChanged();
                        return;
                    }
                    int[] deletions = changeSet.getDeletions();
                    for (int i = deletions.length - 1; i >= 0; i--) {
                        notifyItemRemoved(deletions[i]);
                    }
                    for (int insertion : changeSet.getInsertions()) {
                        notifyItemInserted(insertion);
                    }
                    if (updateOnModification) {
                        for (int change : changeSet.getChanges()) {
                            notifyItemChanged(change);
                        }
                    }
                }
            };

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this(data, autoUpdate, true);
    }

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate, boolean updateOnModification) {
        if (data != null && !data.isManaged()) {
            throw new IllegalStateException("Only use this adapter with managed RealmCollection, for un-managed lists you can just use the BaseRecyclerViewAdapter");
        }
        this.adapterData = data;
        this.hasAutoUpdates = autoUpdate;
        this.updateOnModification = updateOnModification;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (hasAutoUpdates && isDataValid()) {
            addListener(adapterData);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (hasAutoUpdates && isDataValid()) {
            removeListener(adapterData);
        }
    }

    @Override
    public int getItemCount() {
        return isDataValid() ? adapterData.size() : 0;
    }

    public T getItem(int index) {
        return isDataValid() ? adapterData.get(index) : null;
    }

    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    public void updateData(OrderedRealmCollection<T> data) {
        if (hasAutoUpdates) {
            if (isDataValid()) {
                removeListener(adapterData);
            }
            if (data != null) {
                addListener(data);
            }
        }
        this.adapterData = data;
        notifyDataSetChanged();
    }

    private void addListener(OrderedRealmCollection<T> data) {
        ((OrderedRealmCollectionImpl<T>) data).addListener(listener);
    }

    private void removeListener(OrderedRealmCollection<T> data) {
        ((OrderedRealmCollectionImpl<T>) data).removeListener(listener);
    }

    private boolean isDataValid() {
        return adapterData != null && adapterData.isValid();
    }
}
