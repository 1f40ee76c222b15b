/*
 * Marker interface that ties the time fragment presenter to the Presenter type.
 */
package nl.dorrivik.dorrivik.ui.trigger.general.time.fragment;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface TimeFragmentScreen extends Presenter {
	
}
