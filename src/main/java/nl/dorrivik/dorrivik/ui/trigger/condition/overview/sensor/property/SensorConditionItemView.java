/*
 * Marker interface that ties the sensor condition item to the Presenter type.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor.property;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface SensorConditionItemView extends Presenter {

}
