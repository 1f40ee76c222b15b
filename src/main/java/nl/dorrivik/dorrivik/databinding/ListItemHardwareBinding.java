/*
 * Declares the typed view holder for a hardware row, with an arrow, a hardware name, an icon, a
 * status image, a name view and a HardwareItemViewModel slot. inflate creates the concrete binding
 * from the layout through the default binding component.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.adapter.HardwareItemViewModel;
import nl.malert.mobile.R;

public abstract class ListItemHardwareBinding extends ViewDataBinding {

    public final ImageView arrow;
    public final TextView hardwareName;
    public final ImageView icon;
    public final ImageView statusImage;
    public final TextView name;
    protected HardwareItemViewModel item;

    protected ListItemHardwareBinding(DataBindingComponent bindingComponent, View root,
                                      ImageView arrow, TextView hardwareName, ImageView icon,
                                      ImageView statusImage, TextView name
    ) {
        // One observable slot, which the implementation registers for the bound item.
        super(bindingComponent, root, 1);
        this.arrow = arrow;
        this.hardwareName = hardwareName;
        this.icon = icon;
        this.statusImage = statusImage;
        this.name = name;
    }

    /**
     * Because attachToRoot is false, the caller must add binding.getRoot() to a parent itself.
     */
    public static ListItemHardwareBinding inflate(LayoutInflater inflater,
                                                  ViewGroup root) {
        return (ListItemHardwareBinding) DataBindingUtil.inflate(
                inflater, R.layout.list_item_hardware, root, false, DataBindingUtil.getDefaultComponent());
    }
}
