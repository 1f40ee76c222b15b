/*
 * Turns a click on a grid cell's view into a call to that cell's IconItemPresenter.onItemClick,
 * and the presenter exposes it as clickListener.
 */
package nl.dorrivik.dorrivik.ui.scene.iconselector.picker.grid;

import android.view.View;

final class IconItemClickListener implements View.OnClickListener
{
    private final IconItemPresenter presenter;

    IconItemClickListener(IconItemPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view)
    {
        presenter.onItemClick();
    }
}
