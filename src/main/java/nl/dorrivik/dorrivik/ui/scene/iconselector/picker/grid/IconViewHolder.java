/*
 * Grid cell holder built from the item binding. create inflates the binding, attaches the cell's
 * IconItemPresenter through bindViewModel and stores the adapter's shared click listener.
 */
package nl.dorrivik.dorrivik.ui.scene.iconselector.picker.grid;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.databinding.IconSelectorItemBinding;
import nl.dorrivik.dorrivik.ui.base.MvvmViewHolder;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

public final class IconViewHolder extends MvvmViewHolder
    implements IconGridView
{
    public interface OnPositionClickListener
    {
        void onPositionClicked(int drawableId);
    }

    static IconViewHolder create(LayoutInflater inflater, ViewGroup parent,
        OnPositionClickListener listener)
    {
        IconSelectorItemBinding binding = IconSelectorItemBinding.inflate(inflater, parent);
        IconViewHolder holder = new IconViewHolder(binding);
        // The listener is stored after binding, and it is read only when a cell is clicked, so
        // this order is enough.
        holder.bindViewModel();
        holder.listener = listener;
        return holder;
    }

    @Override
    public final Presenter createViewModel()
    {
        return new IconItemPresenter(fundamentalView.getContext());
    }

    OnPositionClickListener listener;

    private IconViewHolder(IconSelectorItemBinding binding)
    {
        super(binding);
    }
}
