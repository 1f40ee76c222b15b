/*
 * Per-cell presenter for the icon grid. The adapter writes iconResource and position on each bind,
 * and a click reports to the holder's listener.
 */
package nl.dorrivik.dorrivik.ui.scene.iconselector.picker.grid;

import android.content.Context;
import android.view.View;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;

public final class IconItemPresenter extends BasePresenter<IconViewHolder>
    implements IconGridPresenterContract
{
    public final Context context;

    public IconItemPresenter(Context context)
    {
        this.context = context;
    }

    public int iconResource;

    int position;
    
    public final View.OnClickListener clickListener = new IconItemClickListener(this);

    final void onItemClick()
    {
        // The value reported is the position that the adapter last set, not iconResource.
        if (view.listener != null)
        {
            view.listener.onPositionClicked(position);
        }
    }
}
