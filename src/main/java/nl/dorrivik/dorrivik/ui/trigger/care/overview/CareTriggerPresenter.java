package nl.dorrivik.dorrivik.ui.trigger.care.overview;

import android.content.Context;

import io.realm.Realm;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.trigger.care.overview.detail.OverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardPresenter;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.customalarm.AlarmAction;
import nl.dorrivik.data.models.customalarm.AlarmCondition;

/**
 * Activity-level presenter. It keeps the overview fragment so that trigger changes can be pushed
 * to it.
 */
public final class CareTriggerPresenter
        extends TriggerWizardPresenter<AlarmAction, AlarmCondition, CustomAlarm, Object>
        implements CareOverviewContract {

    OverviewFragment fragment;
    final TabletConfig repository;
    final Context context;
    final Navigator navigator;

    CareTriggerPresenter(Context context,
                         TabletConfig repository,
                         Realm realm,
                         Navigator navigator,
                         CustomAlarm alarm) {
        // The alarm and its settings must be non-null; the service id comes from them.
        super(context, repository, realm, navigator, alarm, alarm.getSettings().getServiceId());
        this.context = context;
        this.navigator = navigator;
        this.repository = repository;
    }

    @Override
    public final void onTriggerChanged() {
        // The fragment must be set before any trigger change, or this throws.
        fragment.showAlarm(getCurrentPage());
    }
}
