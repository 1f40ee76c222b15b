/*
 * Abstract data-binding base for a condition overview screen: it exposes ten views as public final
 * fields and keeps a ConditionOverviewPresenter in viewModel. A subclass passes the views in the
 * constructor's parameter order, which differs from the field order, so each argument must line up
 * with its parameter name, not with the declarations above.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor.ConditionOverviewPresenter;

public abstract class ConditionOverviewBaseBinding extends android.databinding.ViewDataBinding {

    public final AppCompatImageView addConditionButton;

    public final AppCompatImageView conditionIcon;

    public final AppCompatTextView conditionSubtitle;

    public final AppCompatTextView conditionTitle;

    public final NumberPicker entryDelayPicker;

    public final AppCompatImageView exitDelayIcon;

    public final NumberPicker exitDelayPicker;

    public final TextView nameText;

    public final RecyclerView optionList;

    public final AppCompatImageView removeConditionButton;

    /**
     * Protected so a subclass can replace it in setVariable() and read it in executeBindings().
     */
    protected ConditionOverviewPresenter viewModel;

    protected ConditionOverviewBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
            AppCompatImageView addConditionButton, AppCompatImageView removeConditionButton,
            AppCompatTextView conditionTitle, AppCompatTextView conditionSubtitle,
            AppCompatImageView conditionIcon, NumberPicker entryDelayPicker,
            AppCompatImageView exitDelayIcon, NumberPicker exitDelayPicker, TextView nameText,
            RecyclerView optionList) {
        // One local field slot, index 0, is reserved, matching the single updateRegistration(0,
        // ...) slot a subclass can use.
        super(_bindingComponent, _root, 1);
        this.addConditionButton = addConditionButton;
        this.removeConditionButton = removeConditionButton;
        this.conditionTitle = conditionTitle;
        this.conditionSubtitle = conditionSubtitle;
        this.conditionIcon = conditionIcon;
        this.entryDelayPicker = entryDelayPicker;
        this.exitDelayIcon = exitDelayIcon;
        this.exitDelayPicker = exitDelayPicker;
        this.nameText = nameText;
        this.optionList = optionList;
    }
}
