/*
 * View contract for the sensor detail fragment; declares nothing beyond BaseView.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.detail.sensor;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface SensorDetailView extends BaseView
{}
