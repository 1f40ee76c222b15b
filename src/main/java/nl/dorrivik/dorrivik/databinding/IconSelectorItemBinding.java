/*
 * Abstract data binding for the icon selector grid cell, holding its single ImageView and the
 * IconItemPresenter variable. inflate builds it from list_item_icon_selector without attaching it
 * to the parent.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.ui.scene.iconselector.picker.grid.IconItemPresenter;
import nl.malert.mobile.R;

public abstract class IconSelectorItemBinding extends android.databinding.ViewDataBinding {

    protected IconSelectorItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, android.widget.ImageView icon
    ) {
        // One observer slot, and the subclass registers the presenter in slot 0.
        super(bindingComponent, root, 1);
        this.icon = icon;
    }
// views
    public final android.widget.ImageView icon;
// variables
    protected IconItemPresenter item;

    public static IconSelectorItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return (IconSelectorItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_item_icon_selector, parent, false, android.databinding.DataBindingUtil.getDefaultComponent());
    }
}
