/*
 * Abstract data binding for a secure trigger row with a single label TextView and the
 * AlarmItemPresenter variable. inflate builds it from list_item_secure_trigger without attaching
 * it to the parent.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.ui.trigger.overview.list.item.AlarmItemPresenter;
import nl.malert.mobile.R;

public abstract class SecureTriggerItemBinding extends android.databinding.ViewDataBinding {

    protected SecureTriggerItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, android.widget.TextView label
    ) {
        // One observer slot, for the presenter registered in slot 0 by a subclass.
        super(bindingComponent, root, 1);
        this.label = label;
    }
// views
    public final android.widget.TextView label;
// variables
    protected AlarmItemPresenter item;

    public static SecureTriggerItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return (SecureTriggerItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_item_secure_trigger, parent, false, android.databinding.DataBindingUtil.getDefaultComponent());
    }
}
