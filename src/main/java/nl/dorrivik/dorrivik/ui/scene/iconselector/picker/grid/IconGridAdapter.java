/*
 * Adapter that shows one grid cell for each entry of the icon TypedArray. Each bind writes the
 * entry's resource id and position into the holder's IconItemPresenter and flushes the binding.
 * All holders share one click bridge, which forwards clicks to the listener field.
 */
package nl.dorrivik.dorrivik.ui.scene.iconselector.picker.grid;

import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class IconGridAdapter extends RecyclerView.Adapter
{
    private final TypedArray icons;

    public IconGridAdapter(TypedArray icons)
    {
        this.icons = icons;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        IconViewHolder holder = (IconViewHolder)viewHolder;

        // An entry that is not a resource reference yields -1.
        final int iconResourceId = icons.getResourceId(position, -1);
        IconItemPresenter presenter = (IconItemPresenter)holder.viewModel;
        presenter.iconResource = iconResourceId;
        presenter.position = position;
        presenter.notifyChange();
        // Applies the new values within this bind instead of at the next frame.
        holder.executePendingBindings();
    }

    @Override
    public final int getItemCount()
    {
        return icons.length();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return IconViewHolder.create(LayoutInflater.from(parent.getContext()), parent, itemClickListener);
    }

    /**
     * The bridge reads listener at click time, so a listener set after the holders exist still
     * receives clicks.
     */
    private final IconViewHolder.OnPositionClickListener itemClickListener
        = new IconGridClickBridge(this);

    public OnIconClickListener listener;

    public interface OnIconClickListener
    {
        void onIconClicked(int drawableId);
    }
}
