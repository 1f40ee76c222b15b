/*
 * Presenter for the care alarm page of the trigger wizard, built on the generic trigger wizard
 * presenter with the alarm's own type. It changes the alarm's name and active flag only when the
 * value really differs, then reports the change through notifyTriggerChanged. It also carries the
 * context, compact layout flag and title error used by its fragment.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.care.alarm;

import android.content.Context;

import io.realm.Realm;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardPresenter;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.customalarm.AlarmAction;
import nl.dorrivik.data.models.customalarm.AlarmCondition;

public final class CareAlarmPresenter extends TriggerWizardPresenter<AlarmAction, AlarmCondition, CustomAlarm, CareAlarmScreen> {

	final Context context;
	public final boolean smallView;

	public CareAlarmPresenter(Context context, TabletConfig syncManager, Realm realm, Navigator navigator, CustomAlarm trigger, String serviceId, boolean smallView) {
		super(context, syncManager, realm, navigator, trigger, serviceId, trigger.getSettings().getAlarmType());
		this.smallView = smallView;
		this.context = context;
	}

	@Override
	public final void onTriggerChanged() {
		// Two bound properties are refreshed on each trigger change.
		notifyPropertyChanged(80);
		notifyPropertyChanged(38);
	}

	/**
	 * Set and cleared by CareAlarmFragment.validate; null means no error is shown.
	 */
	public String titleError;

	@Override
	public final void setName(String name) {
		// A name equal to the current one causes no update or notification; name must be non-null
		// here.
		if (name.equals(this.getTrigger().getName())) {
			return;
		}

		super.setName(name);
		notifyTriggerChanged();
	}

	public final void setActive(boolean value) {
		// An unchanged value causes no update or notification.
		if (this.getTrigger().isActive() == value) {
			return;
		}

		this.getTrigger().setActive(value);
		this.notifyTriggerChanged();
	}
}
