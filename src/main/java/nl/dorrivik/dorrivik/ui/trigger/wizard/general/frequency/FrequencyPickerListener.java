/*
 * Writes number-picker changes into the alarm's settings. It keeps whichever bound, minimum or
 * maximum, is currently active and clears the other, then notifies the wizard.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.frequency;

import android.widget.NumberPicker;

final class FrequencyPickerListener implements NumberPicker.OnValueChangeListener {

    private final FrequencyPresenter presenter;

    FrequencyPickerListener(final FrequencyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
        FrequencyPresenter presenter = this.presenter;
        // The mode is chosen by the presenter's positive-minimum test. For example, minimum 3 and
        // a picked 7 give minimum 7 and maximum null.
        if (presenter.hasMinimumFrequency()) {
            presenter.alarm.getSettings().setMinimumFrequency(newVal);
            presenter.alarm.getSettings().setMaximumFrequency(null);
        } else {
            presenter.alarm.getSettings().setMinimumFrequency(null);
            presenter.alarm.getSettings().setMaximumFrequency(newVal);
        }

        // Only notifies. It does not move the spinner.
        presenter.notifyChanged();
    }
}
