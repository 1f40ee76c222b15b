/*
 * View contract for the condition overview screen; declares nothing beyond BaseView.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.overview;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface ConditionOverviewView extends BaseView
{}
