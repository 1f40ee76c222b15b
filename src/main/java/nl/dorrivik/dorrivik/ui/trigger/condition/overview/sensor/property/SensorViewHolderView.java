/*
 * Marker interface that ties the sensor view holder to the BaseView type.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor.property;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface SensorViewHolderView extends BaseView {

}
