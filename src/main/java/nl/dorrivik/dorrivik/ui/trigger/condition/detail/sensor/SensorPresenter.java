/*
 * Presenter contract for the sensor detail part; declares nothing beyond Presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.detail.sensor;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface SensorPresenter extends Presenter
{}
