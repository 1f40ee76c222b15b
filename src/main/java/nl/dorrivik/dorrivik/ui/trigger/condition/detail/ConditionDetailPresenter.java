/*
 * Presenter contract for the condition detail screen; declares nothing beyond Presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.detail;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface ConditionDetailPresenter extends Presenter
{}
