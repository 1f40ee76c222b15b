/*
 * Lets the care wizard presenter read and change the activity's pager page.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.care;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface TriggerWizardCareView extends BaseView {

	int getCurrentPage();
	void nextPage();
	void previousPage();
}
