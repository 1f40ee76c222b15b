/*
 * Connects holder clicks to the adapter's listener. It reads the listener on every click, so a
 * late or missing listener is handled, and it passes on the int it receives unchanged.
 */
package nl.dorrivik.dorrivik.ui.scene.iconselector.picker.grid;

final class IconGridClickBridge implements IconViewHolder.OnPositionClickListener
{
    private final IconGridAdapter adapter;

    IconGridClickBridge(IconGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onPositionClicked(int drawableId)
    {
        if (adapter.listener != null)
        {
            adapter.listener.onIconClicked(drawableId);
        }
    }
}
