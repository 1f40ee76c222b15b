/*
 * Abstract data binding for the hardware property row. It holds the row's subtitle, icon, title
 * and container views plus the TriggerItem variable, and its static inflate builds the concrete
 * binding from the list_item_hardware_property layout.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.ui.trigger.general.property.item.TriggerItem;
import nl.malert.mobile.R;

/**
 * Base for the hardware property row. The item field is set only through a subclass's setVariable(int, Object).
 */
public abstract class HardwarePropertyItemBinding extends android.databinding.ViewDataBinding {

    protected HardwarePropertyItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, android.widget.TextView subtitle
        , android.widget.ImageView icon, android.widget.TextView title, android.widget.LinearLayout container
    ) {
        // The 1 tells ViewDataBinding to keep one observer slot, and subclasses register the item
        // in slot 0.
        super(bindingComponent, root, 1);
        this.subtitle = subtitle;
        this.icon = icon;
        this.title = title;
        this.container = container;
    }
// views
    public final android.widget.TextView subtitle;
    public final android.widget.ImageView icon;
    public final android.widget.TextView title;
    public final android.widget.LinearLayout container;
// variables
    protected TriggerItem item;

    public static HardwarePropertyItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToParent is false, so the caller must add the root to the parent itself. The cast
        // fails if the layout yields another binding type.
        return (HardwarePropertyItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_item_hardware_property, parent, false, android.databinding.DataBindingUtil.getDefaultComponent());
    }
}
