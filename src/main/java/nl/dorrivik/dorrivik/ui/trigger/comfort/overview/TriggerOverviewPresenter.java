/*
 * Presenter for TriggerOverviewActivity. It passes every constructor argument to
 * TriggerWizardPresenter and also keeps them in package-visible fields, so the activity can reach
 * the context, navigator, device flags and service id. The activity sets fragment itself after it
 * creates or restores the overview fragment.
 */
package nl.dorrivik.dorrivik.ui.trigger.comfort.overview;

import android.content.Context;

import io.realm.Realm;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.detail.TriggerOverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardPresenter;
import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.data.models.TriggerAction;
import nl.dorrivik.data.models.TriggerCondition;

public final class TriggerOverviewPresenter
    extends TriggerWizardPresenter<TriggerAction, TriggerCondition, Trigger, TriggerOverviewView>
    implements OverviewPresenterContract {

    final Context context;
    TriggerOverviewFragment fragment;
    private final Realm realm;
    final String serviceId;
    final TabletConfig api;
    final Navigator navigator;

    public TriggerOverviewPresenter(Context context, TabletConfig tabletConfig, Realm realm,
            Navigator navigator, Trigger trigger, String serviceId) {
        super(context, tabletConfig, realm, navigator, trigger, serviceId);

        this.context = context;
        this.navigator = navigator;
        this.serviceId = serviceId;
        this.api = tabletConfig;
        this.realm = realm;
    }

    /**
     * Left empty; this presenter does nothing when the trigger changes.
     */
    @Override
    public final void onTriggerChanged() {

    }
}
