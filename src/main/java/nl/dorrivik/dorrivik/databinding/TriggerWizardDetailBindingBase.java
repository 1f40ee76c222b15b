/*
 * Holds the views of one schedule row, its start and end time and its weekday labels, for the
 * ItemBinder that a generated subclass binds into them. inflate builds the row from
 * trigger_schedule_list_item without attaching it, and DataBindingUtil returns the subclass for
 * that layout.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.adapter.ItemBinder;
import nl.malert.mobile.R;

/**
 * Base of the trigger_schedule_list_item binding: a schedule row with its end and start time and
 * the seven weekday labels, bound to an ItemBinder.
 */
public abstract class TriggerWizardDetailBindingBase extends ViewDataBinding {

    public final TextView endTimeView;
    public final TextView startTimeView;
    /**
     * Same order as the trigger row: 6, 2, 7, 1, 5, 3, 4. End time comes before start time in the
     * constructor, and a swap still compiles.
     */
    public final TextView dayView6;
    public final TextView dayView2;
    public final TextView dayView7;
    public final TextView dayView1;
    public final TextView dayView5;
    public final TextView dayView3;
    public final TextView dayView4;
    protected ItemBinder itemBinder;

    protected TriggerWizardDetailBindingBase(DataBindingComponent bindingComponent, View root,
            TextView endTimeView, TextView startTimeView, TextView dayView6, TextView dayView2,
            TextView dayView7, TextView dayView1, TextView dayView5, TextView dayView3,
            TextView dayView4) {
        // The 1 reserves one observed-object slot in ViewDataBinding.
        super(bindingComponent, root, 1);
        this.endTimeView = endTimeView;
        this.startTimeView = startTimeView;
        this.dayView6 = dayView6;
        this.dayView2 = dayView2;
        this.dayView7 = dayView7;
        this.dayView1 = dayView1;
        this.dayView5 = dayView5;
        this.dayView3 = dayView3;
        this.dayView4 = dayView4;
    }

    /**
     * attachToRoot is false, so the caller adds the returned root to parent itself.
     */
    public static TriggerWizardDetailBindingBase inflate(LayoutInflater inflater, ViewGroup parent) {
        return DataBindingUtil.inflate(inflater, R.layout.trigger_schedule_list_item, parent, false);
    }
}
