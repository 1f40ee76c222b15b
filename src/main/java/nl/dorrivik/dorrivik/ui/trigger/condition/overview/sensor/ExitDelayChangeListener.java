package nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor;

import android.widget.NumberPicker;

/**
 * Writes the picker's new value, in seconds, into the condition's settings, then notifies
 * observers.
 */
final class ExitDelayChangeListener implements NumberPicker.OnValueChangeListener {
    private final ConditionOverviewPresenter presenter;

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // newVal is the new picker value; oldVal is not used.
        presenter.condition.getSettings().setExitDelayInSeconds(newVal);
        // notify observers of the changed property
        presenter.notifyPropertyChanged(29);
    }

    ExitDelayChangeListener(ConditionOverviewPresenter presenter) {
        this.presenter = presenter;
    }
}
