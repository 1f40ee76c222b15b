/*
 * Presenter for the icon selector screen: it keeps the icon passed at construction and the picker
 * fragment, and it forwards each pick from the fragment to the view's returnIcon, which closes the
 * activity.
 */
package nl.dorrivik.dorrivik.ui.scene.iconselector;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.scene.iconselector.picker.PickerFragment;

public final class IconSelectorPresenter extends BasePresenter<IconSelectorView>
    implements IconSelectorPresenterContract, PickerFragment.OnIconSelectedListener
{
    final int icon;

    public IconSelectorPresenter(int icon)
    {
        this.icon = icon;
    }
    
    PickerFragment model;

    @Override
    public final void onIconSelected(int drawableId)
    {
        view.returnIcon(drawableId);
    }
}
