/*
 * Drives the care alarm wizard: it owns one CustomAlarm, hands it to the pager adapter and moves
 * it between the pager's fragments as the user pages. A next or previous click first copies the
 * current fragment's input into the alarm, then asks the view to change page, then pushes the
 * alarm into the new page's fragment. Next is blocked while the current fragment fails validation,
 * and on page 4 it saves the alarm and closes the screen instead. The alarm survives state saves
 * as the "trigger" parcelable.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.care;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.UUID;

import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.care.pager.CarePagerAdapter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardHost;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.frequency.FrequencyContract;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.frequency.FrequencyFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.ScheduleWizardView;
import nl.dorrivik.dorrivik.views.BooleanCallback;
import nl.dorrivik.dorrivik.websocket.UpdateConfigResultHandler;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.CustomAlarm;
import nl.malert.mobile.R;

public final class TriggerWizardCarePresenter extends BasePresenter<TriggerWizardCareView> implements TriggerWizardCareScreen {

	private final FragmentManager fragmentManager;
	/**
	 * Created on first call to getPagerAdapter; the click handlers read it directly, so that call
	 * must have happened before any click.
	 */
	private CarePagerAdapter pagerAdapter;
	private final Navigator navigator;
	private final Context context;
	/**
	 * Its reference can be swapped by saveCurrentStep or onRestoreState; the adapter keeps
	 * whichever alarm it was created with.
	 */
	private CustomAlarm alarm = new CustomAlarm();

	/**
	 * A new alarm gets a random UUID id, starts active, is typed as activity monitoring for the
	 * given service and asks for a minimum frequency of 1, the lowest the frequency picker offers.
	 */
	public TriggerWizardCarePresenter(Context context, Navigator navigator, FragmentManager fragmentManager, String serviceId) {
		this.fragmentManager = fragmentManager;
		alarm.setId(UUID.randomUUID().toString());
		alarm.getSettings().setServiceId(serviceId);
		alarm.setActive(true);
		alarm.getSettings().setAlarmType(AlarmType.ACTIVITY_MONITORING);
		alarm.getSettings().setMinimumFrequency(1);

		this.navigator = navigator;
		this.context = context;
	}

	/**
	 * Lazily builds the adapter once, so repeated calls return the same adapter and its cached
	 * fragments.
	 */
	final CarePagerAdapter getPagerAdapter() {
		if (pagerAdapter == null) {
			pagerAdapter = new CarePagerAdapter(alarm, fragmentManager);
		}

		return pagerAdapter;
	}

	@Override
	public final void onSaveState(Bundle outState) {
		super.onSaveState(outState);

		outState.putParcelable("trigger", alarm);
	}

	@Override
	protected final void onRestoreState(Bundle savedState) {
		super.onRestoreState(savedState);

		this.alarm = savedState.getParcelable("trigger");
	}

	public final String getNextButtonText() {
		// Page 4 shows the save label, every other page the next label, matching the save step in
		// onNextClicked.
		return context.getString(view.getCurrentPage() == 4 ? R.string.action_save : R.string.trigger_wizard_next);
	}

	public final boolean hasPrevious() {
		return view.getCurrentPage() > 0;
	}

	public final View.OnClickListener nextListener = new NextClickListener(this);
	final void onNextClicked() {

		// Fragments that are not BooleanCallback always pass; only those that are can block the
		// step.
		Fragment fragment = pagerAdapter.getCachedFragment(view.getCurrentPage());
		boolean testPassed = (!(fragment instanceof BooleanCallback) || ((BooleanCallback) fragment).validate());
		if (!testPassed) {

			return;
		}

		// page 4 is the last step, which saves the alarm
		boolean isLast = view.getCurrentPage() == 4;
		if (isLast) {
			UpdateConfigResultHandler.updateCustomAlarm(alarm);
			navigator.finish();
		} else {
			// Saving before paging reads the page being left, and applying after paging fills the
			// page just shown; swapping this order would copy data into the wrong fragment.
			saveCurrentStep();
			view.nextPage();
			applyCurrentStep();

			// Both bound properties are notified so that bindings reading the page, such as the
			// button texts, are refreshed.
			notifyPropertyChanged(49);
			notifyPropertyChanged(39);
		}
	}

	public final View.OnClickListener previousListener = new PreviousClickListener(this);
	final void onPreviousClicked() {

		// Leaving a page backwards keeps its input without validating it.
		saveCurrentStep();
		view.previousPage();
		applyCurrentStep();

		notifyPropertyChanged(49);
		notifyPropertyChanged(39);
	}


	/**
	 * Copies input from the fragment on the current page into the alarm; a page whose fragment is
	 * not cached yet is skipped.
	 */
	private void saveCurrentStep() {

		Fragment fragment = pagerAdapter.getCachedFragment(view.getCurrentPage());
		if (fragment == null) {
			return;
		}

		if (fragment instanceof TriggerWizardHost) {
			// Takes the host's trigger as the new alarm object instead of copying fields into the
			// old one.
			this.alarm = (CustomAlarm) ((TriggerWizardHost) fragment).getTrigger();
		}

		if (fragment instanceof ScheduleWizardView) {
			// The schedule list is replaced, not merged, so duplicates from earlier visits to this
			// page cannot pile up.
			this.alarm.getSettings().getSchedule().clear();
			this.alarm.getSettings().getSchedule().addAll(((ScheduleWizardView) fragment).getSchedules());
		}

		if (fragment instanceof FrequencyContract) {
			final FrequencyContract contract = (FrequencyContract) fragment;
			// Only one bound is stored per save: a maximum of 3 sets the maximum and leaves the
			// minimum as it was, while a null maximum with a minimum of 2 sets the minimum to 2.
			if (contract.getMaximumFrequency() != null) {
				this.alarm.getSettings().setMaximumFrequency((contract.getMaximumFrequency()));
			} else {
				this.alarm.getSettings().setMinimumFrequency(contract.getMinimumFrequency());
			}
		}
	}

	/**
	 * Pushes the current alarm into the fragment now on the current page, so it shows changes made
	 * on other pages.
	 */
	private void applyCurrentStep() {

		Fragment fragment = pagerAdapter.getCachedFragment(view.getCurrentPage());
		if (fragment == null) {
			return;
		}

		if (fragment instanceof TriggerWizardHost) {
			((TriggerWizardHost) fragment).setTrigger(this.alarm);
		}

		if (fragment instanceof FrequencyFragment) {
			((FrequencyFragment) fragment).setAlarm(this.alarm);
		}

	}
}
