/*
 * Calls the options presenter makes to show the chosen icon and alarm type and to report that a
 * wizard opened.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.start.options;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface TriggerWizardOptionsView extends BaseView {
	void setComfortSelected(boolean selected);
	
	void onNext();
	
	void selectAlarmType( String type );
	
	void setSecureSelected(boolean selected);
	
	void setCareSelected(boolean selected);
}
