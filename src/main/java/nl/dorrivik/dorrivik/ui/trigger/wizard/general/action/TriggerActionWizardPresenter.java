/*
 * Presenter for the action step. It adds a list adapter over the trigger's actions and handles the
 * adapter's delete and edit callbacks. The adapter is built lazily over the trigger's action
 * RealmList, and onTriggerChanged tells it the data changed. reloadTrigger drops the adapter and
 * asks the view to rebind, so the next getActionsAdapter builds one over the new list.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.action;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Iterator;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.trigger.action.overview.TriggerActionActivity;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardPresenter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.action2.ActionListAdapter;
import nl.dorrivik.data.models.Action;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.Condition;

public class TriggerActionWizardPresenter<C extends Condition & Parcelable, A extends Action & Parcelable, T extends BaseTrigger<A, C> & Parcelable>
        extends TriggerWizardPresenter<A, C, T, TriggerActionWizardView>
        implements ActionListAdapter.ActionListener<A> {
    private static final String TAG = "c";

    private final Realm realm;
    public final boolean smallView;

    private ActionListAdapter actionsAdapter;

    public TriggerActionWizardPresenter(Context context,
                                        TabletConfig app,
                                        Realm realm,
                                        Navigator activityStarter,
                                        T trigger,
                                        boolean smallView,
                                        String serviceId,
                                        AlarmType alarmType) {
        super(context, app, realm, activityStarter, trigger, serviceId, alarmType);
        this.realm = realm;
        this.smallView = smallView;
    }


    /**
     * The adapter is cached, so it keeps pointing at the action list it was built with until
     * reloadTrigger clears it.
     */
    public final ActionListAdapter getActionsAdapter() {
        if (this.actionsAdapter == null) {
            this.actionsAdapter = new ActionListAdapter<>(realm, getActions());
            this.actionsAdapter.listener = this;
        }

        return this.actionsAdapter;
    }

    private RealmList<A> getActions() {
        // A null trigger yields an empty RealmList that belongs to no trigger, so the adapter
        // still gets a list.
        if (this.getTrigger() == null)
            return new RealmList<>();
        return this.getTrigger().getActions();
    }

    @Override
    public final void reloadTrigger(T trigger) {
        super.reloadTrigger(trigger);

        actionsAdapter = null; // recreated with the new trigger's actions on next access
        // The view field comes from BasePresenter, and a view must be attached when a trigger is
        // reloaded.
        view.refreshAdapter();
    }

    @Override
    public final void onTriggerChanged() {
        // Builds the adapter if it is missing, then notifyChange rebinds the visibility getters.
        this.getActionsAdapter().notifyDataSetChanged();
        notifyChange();
    }

    @Override
    public final int getActionListVisibility() {
        Log.d(TAG, "getActionListVisibility:" + super.getActionListVisibility());
        return super.getActionListVisibility();
    }

    @Override
    public final int getNoActionsVisibility() {

        Log.d(TAG, "getNoActionsVisibility:" + super.getNoActionsVisibility());
        return super.getNoActionsVisibility();
    }

    @Override
    public final void onDelete(A triggerAction) {
        // Removes the first action whose hardware id matches, then notifies. When nothing matches,
        // nothing changes and no notification is sent.
        for (Iterator<A> iterator = this.getActions().iterator(); iterator.hasNext(); ) {
            A action = iterator.next();
            if (action.getHardwareId().equals(triggerAction.getHardwareId())) {
                iterator.remove();
                this.notifyTriggerChanged();
                return;
            }
        }
    }

    @Override
    public final void onEdit(A triggerAction) {
        // Reuses request code 4, so the edited action comes back through case 4 of the base
        // onActivityResult and replaces the entry with its hardware id.
        final Intent intent = TriggerActionActivity.createIntent(this.context, triggerAction);
        this.activityStarter.startActivityForResult(intent, 4);
    }

    public static boolean canEditTriggers() {
        return true;
    }
}
