/*
 * Shows and edits the name and active state of a care alarm through a CareAlarmPresenter. The
 * alarm and a compact layout flag come in through fragment arguments, and a realm is opened when
 * the view model becomes ready and closed in onDestroy. validate blocks the wizard's next step
 * while the alarm has no name, putting an error text on the presenter instead.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.care.alarm;

import android.os.Bundle;
import android.text.TextUtils;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.general.TriggerCallback;
import nl.dorrivik.dorrivik.views.BooleanCallback;
import nl.dorrivik.data.models.CustomAlarm;
import nl.malert.mobile.R;

public final class CareAlarmFragment extends TransitionFragment implements CareAlarmScreen, BooleanCallback {

	private Realm realm;
	private CustomAlarm alarm;
	/**
	 * Must be assigned before createViewModel runs, because it is copied to the presenter only at
	 * that point.
	 */
	public TriggerCallback callback;
	private boolean smallView;

	/**
	 * The keys here must match those read in onViewModelReady.
	 */
	public static CareAlarmFragment newInstance(CustomAlarm alarm, boolean smallView) {
		Bundle args = new Bundle();
		args.putParcelable("trigger", alarm);
		args.putBoolean("small_view", smallView);

		CareAlarmFragment fragment = new CareAlarmFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedState) {
		super.onCreate(savedState);
	}

	@Override
	protected final void onViewModelReady(Bundle savedInstanceState) {
		super.onViewModelReady(savedInstanceState);

		// createViewModel uses realm, alarm and smallView, so it depends on these being set first.
		// The realm is closed in onDestroy().
		realm = Dorrivik.getRealm();

		if (getArguments() != null) {
			alarm = getArguments().getParcelable("trigger");
			smallView = getArguments().getBoolean("small_view");
		}
	}

	/**
	 * Also hands the alarm to the presenter, so the fragment and presenter keep pointing at the
	 * same alarm.
	 */
	public final void setAlarm(CustomAlarm alarm) {
		this.alarm = alarm;
		((CareAlarmPresenter) this.viewModel).reloadTrigger(alarm);
	}

	@Override
	public final void onDestroy() {
		// Closes the realm opened in onViewModelReady.
		realm.close();
		super.onDestroy();
	}

	@Override
	public final boolean validate() {
		CareAlarmPresenter presenter = (CareAlarmPresenter) this.viewModel;
		boolean valid = !TextUtils.isEmpty(presenter.getTrigger().getName());
		// The error is cleared before the check so an earlier error disappears once a name is
		// entered; a null or empty name sets it.
		presenter.titleError = null;
		if (!valid) {
			presenter.titleError = presenter.context.getString(R.string.trigger_no_title);
		}
		// Notifies the bound property once whatever the outcome, so the shown error always follows
		// the latest check.
		presenter.notifyPropertyChanged(47);
		return valid;
	}

	@Override
	protected final Presenter createViewModel() {
		CareAlarmPresenter presenter = new CareAlarmPresenter(getActivity(),
				Dorrivik.getSyncManager(), realm, new FragmentNavigator(this), alarm,
				alarm.getSettings().getServiceId(), smallView);
		presenter.triggerListener = callback;
		return presenter;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_trigger_wizard_care;
	}
}
