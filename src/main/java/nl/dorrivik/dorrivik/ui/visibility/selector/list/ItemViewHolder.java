/*
 * Inflates a checkbox row and ties it to a new ItemPresenter. It keeps the adapter's click
 * callback so that ItemPresenter.toggle can report clicks back.
 */
package nl.dorrivik.dorrivik.ui.visibility.selector.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.databinding.ListItemCheckboxBinding;
import nl.dorrivik.dorrivik.ui.base.MvvmViewHolder;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

public final class ItemViewHolder extends MvvmViewHolder implements ItemViewContract {

    /**
     * Set only by create; ItemPresenter.toggle reads it through its view.
     */
    ItemClickCallback listener;

    public interface ItemClickCallback {

        void onItemClick(SelectionItem item);
    }

    @Override
    public final Presenter createViewModel() {
        return new ItemPresenter();
    }

    private ItemViewHolder(final ListItemCheckboxBinding binding) {
        super(binding);
    }

    /**
     * bindViewModel runs before the listener is assigned, so the listener is in place once create
     * returns.
     */
    static ItemViewHolder create(LayoutInflater inflater, ViewGroup parent, ItemClickCallback listener) {
        ListItemCheckboxBinding binding = ListItemCheckboxBinding.inflate(inflater, parent);
        ItemViewHolder holder = new ItemViewHolder(binding);
        holder.bindViewModel();
        holder.listener = listener;
        return holder;
    }
}
