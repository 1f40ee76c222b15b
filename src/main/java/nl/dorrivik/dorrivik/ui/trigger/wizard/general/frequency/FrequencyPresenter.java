/*
 * Edits the alarm's frequency bound. The alarm's settings hold either a minimum or a maximum
 * frequency, and the other is null. Spinner position 0 selects minimum mode and position 1 selects
 * maximum mode. Switching modes moves the current value to the other bound, and picker edits go
 * through FrequencyPickerListener. Every real change calls the wizard callback's onDone.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.frequency;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.NumberPicker;
import android.widget.Spinner;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.trigger.general.TriggerCallback;
import nl.dorrivik.data.models.CustomAlarm;
import nl.malert.mobile.R;

public final class FrequencyPresenter
        extends BasePresenter<FrequencyContract>
        implements AdapterView.OnItemSelectedListener, FrequencyItemContract {

    public final boolean smallView;
    /**
     * Created per presenter and bound to it, so it always edits this presenter's current alarm.
     */
    public final NumberPicker.OnValueChangeListener valueChangeListener
            = new FrequencyPickerListener(this);
    private final Context context;
    /**
     * Shared with the fragment and the picker listener, which read and write its settings
     * directly.
     */
    CustomAlarm alarm;
    TriggerCallback callbacks;

    FrequencyPresenter(final Context context, final CustomAlarm alarm, final boolean
            smallView) {
        this.context = context;
        this.alarm = alarm;
        this.smallView = smallView;
    }

    /**
     * Minimum mode means a non-null, positive minimum. A minimum of 0 counts as maximum mode.
     */
    final boolean hasMinimumFrequency() {
        return alarm.getSettings().getMinimumFrequency() != null &&
                alarm.getSettings().getMinimumFrequency() > 0;
    }

    public final void setAlarm(final CustomAlarm alarm) {
        this.alarm = alarm;
        // The view must be attached, because it calls straight back into bindSpinner.
        view.setupFrequencySpinner();
    }

    final void bindSpinner(final Spinner frequencySpinner) {
        // Create an ArrayAdapter using the string array and a default spinner layout
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                context, R.array.service_frequency_selector,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        frequencySpinner.setAdapter(adapter);


        // The selection uses the same positive-minimum test as hasMinimumFrequency. For example,
        // minimum 4 selects 0, and minimum null selects 1.
        frequencySpinner.setSelection(alarm.getSettings().getMinimumFrequency() != null &&
                alarm.getSettings().getMinimumFrequency() > 0 ? 0 : 1);

        // The listener is attached only after the initial selection has been set.
        frequencySpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
                               final long id) {
        // This reads the value of the currently active bound, which is the one carried over to the
        // other bound if the user switches mode.
        final int frequency = hasMinimumFrequency() ? alarm.getSettings().getMinimumFrequency() :
                alarm.getSettings().getMaximumFrequency();
        if (position == 0) {
            // The method returns early when the alarm is already in minimum mode with this value
            // and no maximum. Re-selecting the current mode therefore changes nothing and does not
            // call onDone.
            if (alarm.getSettings().getMinimumFrequency() != null
                    && alarm.getSettings().getMinimumFrequency() == frequency && (alarm.getSettings()
                    .getMaximumFrequency() == null || alarm.getSettings().getMaximumFrequency() == 0)) {
                return;
            }
            // For example, minimum null, maximum 10 and a selection of position 0 become minimum
            // 10, maximum null, and then onDone runs.
            alarm.getSettings().setMinimumFrequency(frequency);
            alarm.getSettings().setMaximumFrequency(null);
        } else {
            // This mirrors the minimum-mode guard and skips the update when the maximum already
            // holds the value and the minimum is empty or 0.
            if (alarm.getSettings().getMaximumFrequency() != null
                    && alarm.getSettings().getMaximumFrequency() == frequency && (alarm.getSettings()
                    .getMinimumFrequency() == null || alarm.getSettings().getMinimumFrequency() == 0)) {
                return;
            }
            alarm.getSettings().setMinimumFrequency(null);
            alarm.getSettings().setMaximumFrequency(frequency);
        }

        notifyChanged();
    }

    final void notifyChanged() {
        // Having no callbacks is allowed. Changes are still written to the alarm, but nobody is
        // told.
        if (callbacks != null) {
            callbacks.onDone();
        }
    }
}
