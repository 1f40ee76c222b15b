/*
 * Presenter for the picker. It loads the icon resource array when attached and releases it when
 * detached, and it relays grid clicks to the PickerView. The fragment reads icons and gridAdapter
 * directly, so attach has to run before the fragment builds its adapter from icons.
 */
package nl.dorrivik.dorrivik.ui.scene.iconselector.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.scene.iconselector.picker.grid.IconGridAdapter;
import nl.malert.mobile.R;

public final class PickerPresenter extends BasePresenter
    implements PickerPresenterContract, IconGridAdapter.OnIconClickListener
{
    private final Context context;
    
    public PickerPresenter(Context context)
    {
        this.context = context;
    }

    @Override
    public final void attach(BaseView view, Bundle savedInstanceState)
    {
        super.attach((PickerView)view, savedInstanceState);
        icons = context.getResources().obtainTypedArray(R.array.icon_resource_selector);
    }

    @Override
    public final void detach()
    {
        // Recycling returns the TypedArray to the system. Clearing the field stops later reads,
        // and it makes a repeated detach do nothing.
        if (icons != null)
        {
            icons.recycle();
            icons = null;
        }
        super.detach();
    }

    TypedArray icons;
    
    IconGridAdapter gridAdapter;

    /**
     * The received value is passed to the view unchanged.
     */
    @Override
    public final void onIconClicked(int drawableId)
    {
        ((PickerView)view).selectIcon(drawableId);
    }
}
