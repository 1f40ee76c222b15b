/*
 * Presenter for the secure wizard settings page. Each setter compares the requested value with the
 * trigger's current settings and returns early when nothing would change. Otherwise it writes the
 * setting and calls notifyTriggerChanged, so listeners hear only about real changes.
 * onTriggerChanged answers with a single property notification.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.secure.settings;

import android.content.Context;

import io.realm.Realm;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardPresenter;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.customalarm.AlarmAction;
import nl.dorrivik.data.models.customalarm.AlarmCondition;

public final class SecureWizardPresenter extends TriggerWizardPresenter<AlarmAction, AlarmCondition, CustomAlarm, SecureWizardContract> {
	
	public final Context context;
	public final AccountSettings dorrivik;
	public final boolean smallView;
	
	public String title;
	
	public SecureWizardPresenter(
			final Context context,
			final TabletConfig appSettings,
			final AccountSettings dorrivik,
			final Realm realm,
			final Navigator navigator,
			final CustomAlarm trigger,
			boolean hideCustomName
	) {
		// The service id and alarm type come from the trigger's settings, so trigger and its
		// settings must not be null.
		super( context, appSettings, realm, navigator, trigger, trigger.getSettings().getServiceId(), trigger.getSettings().getAlarmType() );
		this.context = context;
		smallView = hideCustomName;
		this.dorrivik = dorrivik;
	}
	
	@Override
	public void setName(String name){
		// name must not be null, because equals is called on it.
		if (name.equals( getTrigger().getName() )){
			return;
		}
		super.setName(name);
		notifyTriggerChanged();
	}
	
	@Override public void onTriggerChanged() {
		notifyPropertyChanged( 80 );
	}
	
	// The alarm makes sound when it is not silent
	public void setSoundEnabled( boolean enabled ) {
		// When silent differs from enabled, the settings already match the request; for example,
		// silent true with enabled false returns at once. Silent true with enabled true writes
		// silent false and notifies.
		if ( getTrigger().getSettings().isSilentAlarm() != enabled ) {
			return;
		}
		getTrigger().getSettings().setSilentAlarm( !enabled );
		notifyTriggerChanged();
	}
	
	public void setAlwaysOn( boolean alwaysOn ) {
		if ( getTrigger().getSettings().isAlwaysOn() == alwaysOn ) {
			return;
		}
		getTrigger().getSettings().setAlwaysOn( alwaysOn );
		notifyTriggerChanged();
	}
	
	public void setEntryExitDelaySignal( boolean signal ) {
		if ( getTrigger().getSettings().isEntryExitDelaySignal() == signal ) {
			return;
		}
		getTrigger().getSettings().setEntryExitDelaySignal( signal );
		notifyTriggerChanged();
	}
	
	public void setNeighbourhoodAlarm( boolean enabled ) {
		// The entry is added or removed only when its presence differs from the request, so this
		// method never adds the name twice.
		if ( enabled ) {
			if ( !getTrigger().getSettings().containsExternalAlarm( "VeiligeBuurt" ) ) {
				getTrigger().getSettings().addExternalAlarm( "VeiligeBuurt" );
				notifyTriggerChanged();
				return;
			}
		} else if ( getTrigger().getSettings().containsExternalAlarm( "VeiligeBuurt" ) ) {
			getTrigger().getSettings().removeExternalAlarm( "VeiligeBuurt" );
			notifyTriggerChanged();
		}
	}
}
