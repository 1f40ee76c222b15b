/*
 * Marker type for presenters of one trigger property.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.base;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

public interface TriggerPropertyPresenter extends Presenter {
}
