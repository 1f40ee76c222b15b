package nl.dorrivik.dorrivik.ui.trigger.schedule.fragment;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

/**
 * View contract for the editor. It adds nothing to BaseView.
 */
interface ScheduleEditorView extends BaseView {
}
