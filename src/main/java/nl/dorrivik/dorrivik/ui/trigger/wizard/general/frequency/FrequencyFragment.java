/*
 * Hosts the frequency step of the trigger wizard. The alarm and the compact-layout flag are passed
 * in fragment arguments. The fragment builds a FrequencyPresenter with them and binds its spinner
 * and a 1–100 number picker. The picker starts at the alarm's minimum frequency when that is
 * positive, and otherwise at the maximum. The two frequency getters read the presenter's alarm, so
 * they reflect any alarm installed through setAlarm.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.frequency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.databinding.WizardGeneralBaseBinding;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.general.TriggerCallback;
import nl.dorrivik.data.models.CustomAlarm;
import nl.malert.mobile.R;

public final class FrequencyFragment
        extends TransitionFragment<WizardGeneralBaseBinding, FrequencyPresenter>
        implements FrequencyContract {

    /**
     * Copied into the presenter in createViewModel. Assigning it after the view model exists does
     * not reach the presenter.
     */
    public TriggerCallback callbacks;
    private CustomAlarm alarm;
    private boolean smallView = false;

    /**
     * Arguments use the keys "custom_alarm" and "small_view". onViewModelReady reads them back
     * with the same keys.
     */
    public static FrequencyFragment newInstance(final CustomAlarm alarm, final boolean smallView) {
        final Bundle args = new Bundle();
        args.putParcelable("custom_alarm", alarm);
        args.putBoolean("small_view", smallView);
        final FrequencyFragment fragment = new FrequencyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final void setAlarm(final CustomAlarm alarm) {
        // The presenter stores the alarm and then calls setupFrequencySpinner, so the spinner
        // selection is rebuilt for the new alarm.
        viewModel.setAlarm(alarm);
    }

    @Override
    public void setupFrequencySpinner() {
        viewModel.bindSpinner(binding.frequencySpinner);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle
            savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        viewModel.bindSpinner(binding.frequencySpinner);
        // The picker is limited to 1 through 100, so it can never produce 0 or a negative
        // frequency.
        binding.hardwareNamePicker.setMinValue(1);
        binding.hardwareNamePicker.setMaxValue(100);

        // For example, minimum null and maximum 5 makes the picker start at 5.
        binding.hardwareNamePicker.setValue(viewModel.hasMinimumFrequency() ?
                viewModel.alarm.getSettings().getMinimumFrequency() :
                viewModel.alarm.getSettings().getMaximumFrequency());

        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onViewModelReady(final Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);

        // A missing "small_view" key falls back to false.
        if (getArguments() != null) {
            alarm = getArguments().getParcelable("custom_alarm");
            smallView = getArguments().getBoolean("small_view", false);
        }
    }

    @Override
    public Integer getMinimumFrequency() {
        // This reads the presenter's alarm, not the fragment's own alarm field.
        return viewModel.alarm.getSettings().getMinimumFrequency();
    }

    @Override
    public Integer getMaximumFrequency() {
        return viewModel.alarm.getSettings().getMaximumFrequency();
    }

    @Override
    protected FrequencyPresenter createViewModel() {
        // The presenter receives the alarm and smallView values that the fields hold at the moment
        // it is created.
        final FrequencyPresenter presenter = new FrequencyPresenter(getActivity(), alarm,
                smallView);
        presenter.callbacks = callbacks;
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trigger_frequency;
    }
}
