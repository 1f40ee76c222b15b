/*
 * Holds the views of one trigger list row and the TriggerItemViewModel that a generated subclass
 * binds into them. inflate builds the row from list_item_trigger without attaching it, and
 * DataBindingUtil returns the subclass for that layout; the constructor only stores the views it
 * is given.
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

import nl.dorrivik.dorrivik.ui.trigger.overview.list.adapter.TriggerItemViewModel;
import nl.malert.mobile.R;

/**
 * Base of the list_item_trigger binding: a trigger row with name, description, icon and the seven
 * weekday labels, bound to a TriggerItemViewModel.
 */
public abstract class TriggerOverviewDetailBindingBase extends ViewDataBinding {

    public final TextView descriptionView;
    public final ImageView iconView;
    public final TextView nameView;
    /**
     * The dayView fields are declared, and passed, in the order 6, 2, 7, 1, 5, 3, 4. All are
     * TextViews, so swapping two arguments still compiles and fills the wrong day.
     */
    public final TextView dayView6;
    public final TextView dayView2;
    public final TextView dayView7;
    public final TextView dayView1;
    public final TextView dayView5;
    public final TextView dayView3;
    public final TextView dayView4;
    protected TriggerItemViewModel viewModel;

    protected TriggerOverviewDetailBindingBase(DataBindingComponent bindingComponent, View root,
            TextView descriptionView, ImageView iconView, TextView nameView, TextView dayView6,
            TextView dayView2, TextView dayView7, TextView dayView1, TextView dayView5,
            TextView dayView3, TextView dayView4) {
        // The 1 reserves one observed-object slot in ViewDataBinding.
        super(bindingComponent, root, 1);
        this.descriptionView = descriptionView;
        this.iconView = iconView;
        this.nameView = nameView;
        this.dayView6 = dayView6;
        this.dayView2 = dayView2;
        this.dayView7 = dayView7;
        this.dayView1 = dayView1;
        this.dayView5 = dayView5;
        this.dayView3 = dayView3;
        this.dayView4 = dayView4;
    }

    /**
     * attachToRoot is false, so the caller adds the returned root to parent itself, as a list
     * adapter does.
     */
    public static TriggerOverviewDetailBindingBase inflate(LayoutInflater inflater, ViewGroup parent) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_trigger, parent, false);
    }
}
