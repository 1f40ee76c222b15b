/*
 * Marker interface that ties trigger items to the Presenter type.
 */
package nl.dorrivik.dorrivik.ui.trigger.general.property.item;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

public interface TriggerItemView extends Presenter {
	
}
