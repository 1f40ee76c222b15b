/*
 * Holds the start screen's preselected icon name and the options fragment that the activity
 * creates or finds in onCreate.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.start;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.start.options.TriggerWizardOptionsFragment;

public final class TriggerWizardStartPresenter extends BasePresenter<TriggerWizardStartView> implements TriggerWizardStartContract {
	
	public TriggerWizardStartPresenter( String selectedItem ) {
		this.selectedItem = selectedItem;
	}
	
	final String selectedItem;
	TriggerWizardOptionsFragment fragment;
	
}
