/*
 * Presenter contract for the schedule list; adds nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.list;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface ScheduleWizardContract extends Presenter {

}
