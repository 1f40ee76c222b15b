package nl.dorrivik.dorrivik.ui.trigger.wizard.care.alarm;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

/**
 * Declares nothing beyond BaseView.
 */
interface CareAlarmScreen extends BaseView {

}
