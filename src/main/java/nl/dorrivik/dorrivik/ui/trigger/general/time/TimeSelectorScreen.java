/*
 * Marker interface that ties the time selector presenter to the Presenter type.
 */
package nl.dorrivik.dorrivik.ui.trigger.general.time;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface TimeSelectorScreen extends Presenter {
	
}
