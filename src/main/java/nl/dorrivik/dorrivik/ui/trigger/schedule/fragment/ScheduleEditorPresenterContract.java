package nl.dorrivik.dorrivik.ui.trigger.schedule.fragment;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

/**
 * Contract for the editor's presenter. It adds nothing to Presenter.
 */
interface ScheduleEditorPresenterContract extends Presenter {
}
