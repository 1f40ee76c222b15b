package nl.dorrivik.dorrivik.ui.trigger.condition.detail;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

/**
 * View contract for the condition detail screen. It adds nothing to BaseView.
 */
interface ConditionDetailView extends BaseView
{}
