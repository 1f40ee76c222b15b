// Stand-in for realm-android-adapters 2.x (not served): a RecyclerView adapter over a RealmResults or
// RealmList. With autoUpdate it listens to the collection while attached to a RecyclerView and passes
// each change set on as item removals, insertions and (if updateOnModification) changes. As with Realm
// on a looper thread, the rows it shows while listening change only when the change set is delivered
// (a commit on another thread reaches it later), so the RecyclerView never sees rows it was not told of.
package io.realm;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter stub that shows the managed collection through a list copied when the listener is added
 * and again on each change set, so the RecyclerView learns of each row change as it sees it.
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {
    private final boolean hasAutoUpdates;
    private final boolean updateOnModification;
    private OrderedRealmCollection<T> adapterData;
    private java.util.List<T> shown;
    private final OrderedRealmCollectionChangeListener<OrderedRealmCollection<T>> listener =
            new OrderedRealmCollectionChangeListener<OrderedRealmCollection<T>>() {
                @Override
                public void onChange(OrderedRealmCollection<T> collection, OrderedCollectionChangeSet changeSet) {
                    int before = shown == null ? 0 : shown.size();
                    shown = new java.util.ArrayList<T>(collection);
                    // Unlike the library adapter, a change set whose counts do not match the new
                    // copy falls back to a full refresh: 5 rows shown, 1 deletion and 2 insertions
                    // must leave 6.
                    if (changeSet == null
                            || before - changeSet.getDeletions().length + changeSet.getInsertions().length != shown.size()) {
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
        return !isDataValid() ? 0 : shown != null ? shown.size() : adapterData.size();
    }

    public T getItem(int index) {
        return !isDataValid() ? null : shown != null ? shown.get(index) : adapterData.get(index);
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
        shown = new java.util.ArrayList<T>(data);
        ((OrderedRealmCollectionImpl<T>) data).addListener(listener);
    }

    private void removeListener(OrderedRealmCollection<T> data) {
        shown = null;
        ((OrderedRealmCollectionImpl<T>) data).removeListener(listener);
    }

    private boolean isDataValid() {
        return adapterData != null && adapterData.isValid();
    }
}
