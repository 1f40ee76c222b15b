/*
 * Marker presenter contract for the frequency step, adding no methods.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.frequency;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface FrequencyItemContract extends Presenter {
}
