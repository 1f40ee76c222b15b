/*
 * View contract for the frequency step, which rebinds the spinner and reports the alarm's minimum
 * and maximum frequency.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.frequency;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

public interface FrequencyContract extends BaseView {
    void setupFrequencySpinner();

    Integer getMinimumFrequency();

    Integer getMaximumFrequency();
}
