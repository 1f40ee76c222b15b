/*
 * Presenter contract for an alarm row, adding nothing beyond Presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list.item;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface AlarmItemPresenterContract extends Presenter {
}
