/*
 * Abstract binding for a property row with a title, an icon, a value text and a container layout,
 * plus a protected TriggerWizardBase item for subclasses to bind. inflate builds the row from
 * list_item_trigger_property.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;

public abstract class TriggerPropertyItemBinding extends android.databinding.ViewDataBinding {
    protected nl.dorrivik.dorrivik.ui.trigger.wizard.general.base.TriggerWizardBase item;
    public final android.widget.TextView titleView;
    public final android.widget.ImageView iconView;
    public final android.widget.TextView valueView;
    public final android.widget.LinearLayout container;

    protected TriggerPropertyItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, android.widget.TextView titleView
            , android.widget.ImageView iconView
            , android.widget.TextView valueView
            , android.widget.LinearLayout container) {
        // The 1 reserves one observed-field slot, which a subclass such as
        // TriggerWizardItemBinding fills with updateRegistration(0, item).
        super(bindingComponent, root, 1);
        this.titleView = titleView;
        this.iconView = iconView;
        this.valueView = valueView;
        this.container = container;
    }

    public static TriggerPropertyItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root) {
        // attachToRoot is false, so root only supplies layout parameters and the caller must add
        // the returned row's root view itself.
        return (TriggerPropertyItemBinding) android.databinding.DataBindingUtil.inflate(inflater, nl.malert.mobile.R.layout.list_item_trigger_property, root, false, android.databinding.DataBindingUtil.getDefaultComponent());
    }

}
