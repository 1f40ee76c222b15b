/*
 * Presenter for the overview activity, binding the generic trigger wizard presenter to custom
 * alarms with their actions and conditions. It passes the alarm's service id to the base class.
 * Context, config, navigator and the hosted fragment are kept in package-visible fields that the
 * activity reads for its menu and actions.
 */
package nl.dorrivik.dorrivik.ui.trigger.secure.overview;

import android.content.Context;

import io.realm.Realm;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.trigger.secure.overview.detail.SecureTriggerOverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardPresenter;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.customalarm.AlarmAction;
import nl.dorrivik.data.models.customalarm.AlarmCondition;

public final class SecureTriggerOverviewPresenter
        extends TriggerWizardPresenter<AlarmAction, AlarmCondition, CustomAlarm, SecureTriggerOverviewScreen>
        implements SecureTriggerOverviewView {
    final Context context;
    final TabletConfig service;
    final Navigator navigator;
    private final Realm realm;
    /**
     * Set by the activity in onCreate, both on first creation and after recreation; null until
     * then.
     */
    SecureTriggerOverviewFragment fragment;

    public SecureTriggerOverviewPresenter(final Context context,
                                          final TabletConfig service,
                                          final Realm realm,
                                          final Navigator navigator,
                                          final CustomAlarm alarm) {

        // The alarm must not be null, because its settings are read here for the service id.
        super(context, service, realm, navigator, alarm, alarm.getSettings().getServiceId());
        this.context = context;
        this.navigator = navigator;
        this.realm = realm;
        this.service = service;
    }

    /**
     * Nothing to refresh here; the hosted fragment has its own presenter that updates the panes.
     */
    @Override
    public final void onTriggerChanged() {
        // NOP
    }
}
