/*
 * Realm-backed list adapter that turns a swipe into a delayed deletion that can be undone.
 * onItemPendingRemoval records the item in pendingRemovals and rebinds its row, so bindViewHolder
 * shows the red undo state. It also posts a 1500 ms runnable that finds the item's current
 * position and calls onItemRemoved, which deletes the item from Realm inside a write transaction.
 * The row's undo button cancels that runnable through pendingRunnables and rebinds the row.
 * Subclasses supply the row content view, the view holder and move handling.
 */
package eu.dorrivik.views.swipe;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import eu.dorrivik.views.R2;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SwipeListAdapter<T extends RealmModel, VH extends SwipeViewHolder> extends BaseRealmAdapter implements SwipeActions<VH> {

    private boolean undoEnabled = true;

    public boolean swipeEnabled = true;

    private boolean draggableEnabled = true;

    public final Realm realm;

    /**
     * Membership here, tested with equals, decides whether a row is bound in the undo state or the
     * normal state.
     */
    final List<T> pendingRemovals = new ArrayList<>();
    Handler handler = new Handler(); // handler for running delayed runnables
    final HashMap<T, Runnable> pendingRunnables = new HashMap<>(); // map of items to pending runnables, so we can cancel deletion if needed

    public SwipeListAdapter(Realm realm, OrderedRealmCollection<T> data) {
        super(data);
        this.realm = realm;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //noinspection unchecked
        bindViewHolder((VH) holder, position);
    }

    public void bindViewHolder(final VH holder, final int position) {
        @SuppressWarnings("unchecked")
        final T item = (T) getItem(position);
        if (pendingRemovals.contains(item)) {
            // we need to show the "undo" state of the row
            holder.itemView.setBackgroundColor(Color.RED);
            holder.contentFrame.setVisibility(View.GONE);
            holder.undoButton.setVisibility(View.VISIBLE);
            holder.undoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Runnable pendingRemovalRunnable = pendingRunnables.get(item);
                    pendingRunnables.remove(item);
                    if (pendingRemovalRunnable != null) handler.removeCallbacks(pendingRemovalRunnable);
                    pendingRemovals.remove(item);
                    // this will rebind the row in "normal" state
                    int current = positionOf(item);
                    if (current != -1) notifyItemChanged(current);
                }
            });
        } else {
            // we need to show the "normal" state
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.contentFrame.setVisibility(View.VISIBLE);
            holder.undoButton.setVisibility(View.GONE);
            holder.undoButton.setOnClickListener(null);
        }
    }

    @Override
    public final void onItemPendingRemoval(final int position) {
        @SuppressWarnings("unchecked")
        final T item = (T) getItem(position);
        // A second swipe on an item that is already pending is ignored, so each item has at most
        // one deletion timer.
        if (!pendingRemovals.contains(item)) {
            pendingRemovals.add(item);
            // this will redraw row in "undo" state
            notifyItemChanged(position);
            // let's create, store and post a runnable to remove the item
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public final void run() {
                    // The position is resolved when the timer fires: an item swiped at position 5
                    // is at 4 if an earlier row was deleted meanwhile, and -1 skips the deletion.
                    int current = positionOf(item);
                    if (current != -1) onItemRemoved(current);
                }
            };
            handler.postDelayed(pendingRemovalRunnable, 1500);
            pendingRunnables.put(item, pendingRemovalRunnable);
        }

    }

    @Override
    public final void onItemRemoved(int position) {
        @SuppressWarnings("unchecked")
        T item = (T) getItem(position);
        if (pendingRemovals.contains(item)) {
            pendingRemovals.remove(item);
        }
        // The item must be a RealmObject, or the cast throws; the delete runs inside a write
        // transaction on the adapter's Realm.
        realm.beginTransaction();
        ((io.realm.RealmObject) item).deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * Linear scan over the current data using equals, so a lookup costs up to one comparison per
     * row.
     */
    private int positionOf(T item) {
        for (int i = 0; i < getItemCount(); i++) {
            if (item.equals(getItem(i))) return i;
        }
        return -1;
    }

    @Override
    public final boolean isUndoEnabled() {
        return undoEnabled;
    }

    @Override
    public final boolean isSwipeable() {
        return swipeEnabled;
    }

    @Override
    public final boolean isDraggable() {
        return draggableEnabled;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated without attaching it to the parent, and the subclass content is
        // added to its content frame before the whole row is handed to createViewHolder.
        ViewGroup itemView = (ViewGroup) inflater.inflate(R2.layout.swipe_delete_list_item, parent, false);
        ((FrameLayout)itemView.findViewById(R2.id.content)).addView(createBackgroundView(inflater));
        return createViewHolder(itemView);
    }
}
