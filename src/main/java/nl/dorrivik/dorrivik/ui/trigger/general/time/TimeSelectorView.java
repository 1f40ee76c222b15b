/*
 * Marker interface that ties the time selector activity to the BaseView type.
 */
package nl.dorrivik.dorrivik.ui.trigger.general.time;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface TimeSelectorView extends BaseView {
	
}
