/*
 * Holds the views of one care trigger row and the TriggerItemPresenter that a generated subclass
 * binds into them. inflate builds the row from list_item_care_trigger without attaching it, and
 * DataBindingUtil returns the subclass for that layout.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.overview.list.item2.TriggerItemPresenter;
import nl.malert.mobile.R;

/**
 * Base of the list_item_care_trigger binding: a trigger row with its name, the seven weekday
 * labels and the active toggle, bound to a TriggerItemPresenter.
 */
public abstract class AbstractTriggerOverviewItemBinding extends ViewDataBinding {

    public final ImageView toggle;
    public final TextView nameText;
    /**
     * The weekday fields, and the constructor parameters, run in alphabetical order, not week
     * order. All are TextViews, so swapping two arguments still compiles and fills the wrong day.
     */
    public final TextView friday;
    public final TextView monday;
    public final TextView saturday;
    public final TextView sunday;
    public final TextView thursday;
    public final TextView tuesday;
    public final TextView wednesday;
    protected TriggerItemPresenter presenter;

    protected AbstractTriggerOverviewItemBinding(DataBindingComponent bindingComponent, View root,
            ImageView toggle, TextView nameText, TextView friday, TextView monday, TextView saturday,
            TextView sunday, TextView thursday, TextView tuesday, TextView wednesday) {
        // The 1 reserves one observed-object slot in ViewDataBinding.
        super(bindingComponent, root, 1);
        this.toggle = toggle;
        this.nameText = nameText;
        this.friday = friday;
        this.monday = monday;
        this.saturday = saturday;
        this.sunday = sunday;
        this.thursday = thursday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
    }

    /**
     * attachToRoot is false, so the caller adds the returned root to parent itself.
     */
    public static AbstractTriggerOverviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_care_trigger, parent, false);
    }
}
