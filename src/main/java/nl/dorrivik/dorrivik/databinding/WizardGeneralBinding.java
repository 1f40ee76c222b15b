/*
 * Binds a wizard page to a FrequencyPresenter: setVariable() stores the presenter, registers it as
 * local field 0 and sets dirty bit 0x1, and invalidateAll() sets 0x2. Either bit makes
 * executeBindings() recompute and apply two layout visibilities and the NumberPicker listener. The
 * presenter's smallView flag decides whether the frequency layout or the condition layout is
 * shown, with the other one GONE. Field changes on the presenter with id 0 also set 0x1, and
 * hasPendingBindings() stays true until executeBindings() clears the bits.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.frequency.FrequencyPresenter;
import nl.malert.mobile.R;

public final class WizardGeneralBinding extends WizardGeneralBaseBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.hardware_name_edit_text, 4);
        viewIds.put(R.id.add_condition_text_view, 5);
        viewIds.put(R.id.frequency_selector, 6);
    }

    private final RelativeLayout conditionLayout;

    private final LinearLayout frequencyLayout;

    private long dirtyFlags = -1L;

    private final NestedScrollView scrollView;

    public WizardGeneralBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // Slots 4 to 6 come from the ids in viewIds, and the rest from tagged views whose tags are
        // cleared below.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, includes, viewIds));
    }

    private WizardGeneralBinding(android.databinding.DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // Slot 5, the add_condition_text_view view, is passed as titleText, and slot 4, the
        // hardware_name_edit_text view, as frequencyText.
        super(bindingComponent, view,
                (TextView) bindings[5],
                (NumberPicker) bindings[3],
                (Spinner) bindings[6],
                (TextView) bindings[4]);
        hardwareNamePicker.setTag(null);
        scrollView = (NestedScrollView) bindings[0];
        scrollView.setTag(null);
        frequencyLayout = (LinearLayout) bindings[1];
        frequencyLayout.setTag(null);
        conditionLayout = (RelativeLayout) bindings[2];
        conditionLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object o) {
        FrequencyPresenter presenter =
                (FrequencyPresenter)o;
        // Registering slot 0 routes this presenter's property changes to onFieldChange() with
        // localFieldId 0; variableId is not checked, so the cast applies on every call.
        updateRegistration(0, presenter);
        viewModel = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int id) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(id);
        }
        return false;
    }

    private boolean onChangeViewModel(int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {

        long flags;
        // Flags are read and cleared under the lock, so a change flagged during executeBindings() survives to
        // the next pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // These defaults apply when the presenter is null: 0 is View.VISIBLE, so both layouts are
        // shown and a null listener is set on the picker.
        NumberPicker.OnValueChangeListener NumberPickerSetOnValueChangedListenerHardwareChangeListener = null;
        int conditionLayoutVisibilityIsShowRulesWizardVISIBLEViewGONE = 0;
        int frequencyLayoutVisibilityIsShowRulesWizardGONEViewVISIBLE = 0;
        FrequencyPresenter presenter = viewModel;



        // 0x3 covers a new presenter (0x1) and a reset from invalidateAll() (0x2).
        if ((flags & 0x3L) != 0) {

            // Example: smallView true gives frequencyLayout GONE and conditionLayout VISIBLE, and
            // false gives the reverse, so with a presenter exactly one of the two is shown.
            if (presenter != null) {
                // read viewModel.showRulesWizard
                boolean isShowRulesWizard = presenter.smallView;
                // read viewModel.hardwareChangeListener
                NumberPickerSetOnValueChangedListenerHardwareChangeListener = presenter.valueChangeListener;


                // read viewModel.showRulesWizard ? View.GONE : View.VISIBLE
                frequencyLayoutVisibilityIsShowRulesWizardGONEViewVISIBLE = (isShowRulesWizard) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // read viewModel.showRulesWizard ? View.VISIBLE : View.GONE
                conditionLayoutVisibilityIsShowRulesWizardVISIBLEViewGONE = (isShowRulesWizard) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }


        }



        // This uses the same mask as the computation above, so values are applied only in a pass
        // that computed them; a field change with an id other than 0 sets no bit and leaves the
        // views alone.
        if ((flags & 0x3L) != 0) {


                // read frequencyLayoutVisibilityIsShowRulesWizardGONEViewVISIBLE
                this.frequencyLayout.setVisibility(frequencyLayoutVisibilityIsShowRulesWizardGONEViewVISIBLE);
                // read conditionLayoutVisibilityIsShowRulesWizardVISIBLEViewGONE
                this.conditionLayout.setVisibility(conditionLayoutVisibilityIsShowRulesWizardVISIBLEViewGONE);
                // read NumberPickerSetOnValueChangedListenerHardwareChangeListener
                this.hardwareNamePicker.setOnValueChangedListener(NumberPickerSetOnValueChangedListenerHardwareChangeListener);
        }
    }
}
