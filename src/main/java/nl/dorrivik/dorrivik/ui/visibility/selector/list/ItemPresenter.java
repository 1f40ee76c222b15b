/*
 * Backs one checkbox row. A click flips the row's SelectionItem, refreshes the bound views and
 * passes the item to the holder's click callback.
 */
package nl.dorrivik.dorrivik.ui.visibility.selector.list;

import android.view.View;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;

public final class ItemPresenter extends BasePresenter<ItemViewHolder> implements ItemPresenterContract {

    public final View.OnClickListener clickListener = new ItemClickListener(this);

    public SelectionItem item;

    final void toggle() {
        item.selected = !item.selected;
        // The flag is flipped before the callback runs, so the adapter sees the item's new state.
        notifyPropertyChanged(10);
        ItemViewHolder holder = view;
        SelectionItem clickedItem = item;
        // create() sets the listener after binding, and here a missing one only skips the
        // callback.
        if (holder.listener != null) {
            holder.listener.onItemClick(clickedItem);
        }
    }
}
