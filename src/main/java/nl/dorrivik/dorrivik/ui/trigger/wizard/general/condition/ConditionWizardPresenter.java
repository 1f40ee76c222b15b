/*
 * Runs the condition step of the wizard on top of TriggerWizardPresenter. It lazily makes a
 * ConditionAdapter over the trigger's condition list and registers itself as that adapter's
 * listener. Delete requests change the list in place and announce the change, and edit requests
 * open the condition editor for a result. When the trigger changes, onTriggerChanged points the
 * adapter at the new list and refreshes it.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import io.realm.Realm;

import java.util.Iterator;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.trigger.condition.overview.TriggerConditionActivity;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardPresenter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition.adapter.ConditionAdapter;
import nl.dorrivik.data.models.Action;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.Condition;

/**
 * Presenter for the condition page of the trigger wizard.
 *
 * @param <C> the condition type
 * @param <A> the action type
 * @param <T> the trigger type
 */
public final class ConditionWizardPresenter<C extends Condition & Parcelable, A extends Action & Parcelable,
        T extends BaseTrigger<A, C> & Parcelable>
        extends TriggerWizardPresenter<A, C, T, ConditionWizardContract>
        implements ConditionAdapter.ConditionAdapterListener<C> {
    private final Realm realm;
    /**
     * Public so the bound layout can read the compact flag and the context and alarm type passed
     * in.
     */
    public final boolean smallView;
    public final Context wizardContext;
    public final AlarmType wizardAlarmType;
    private ConditionAdapter adapter;

    public ConditionWizardPresenter(Context context,
                                    TabletConfig config,
                                    Realm realm,
                                    Navigator navigator,
                                    T trigger,
                                    boolean smallView,
                                    String serviceId,
                                    AlarmType alarmType) {
        super(context, config, realm, navigator, trigger, serviceId, alarmType);
        this.realm = realm;
        this.smallView = smallView;
        wizardContext = context;
        wizardAlarmType = alarmType;
    }

    /**
     * Made on first request from the current trigger's conditions; later calls return the same
     * instance.
     */
    public final ConditionAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ConditionAdapter<>(realm, getTrigger().getConditions());
            adapter.listener = this;
        }
        return adapter;
    }

    @Override
    public final void onTriggerChanged() {
        ConditionAdapter conditionAdapter = getAdapter();
        conditionAdapter.conditions = getTrigger().getConditions();
        conditionAdapter.notifyDataSetChanged();
        notifyChange();
    }

    @Override
    public final void onDelete(C trigger) {
        Iterator iterator = getTrigger().getConditions().iterator();
        while (iterator.hasNext()) {
            if (((Condition) iterator.next()).getHardwareId().equals(trigger.getHardwareId())) {
                iterator.remove();
                notifyTriggerChanged();
                break;
            }
        }
    }

    @Override
    public final void onEdit(C trigger) {
        Intent args = TriggerConditionActivity.createIntent(context, trigger, serviceId, alarmType);
        // request code 3: editing a condition
        activityStarter.startActivityForResult(args, 3);
    }
}
