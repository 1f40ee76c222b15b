/*
 * Marker interface that ties the time selector fragment to the BaseView type.
 */
package nl.dorrivik.dorrivik.ui.trigger.general.time.fragment;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface TimeFragmentView extends BaseView {
	
}
