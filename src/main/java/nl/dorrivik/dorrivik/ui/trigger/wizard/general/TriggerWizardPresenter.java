/*
 * Holds the trigger being edited by a wizard page and shares the logic for adding conditions and
 * actions. A click listener opens the hardware selector, with request code 1 for sensors and 2 for
 * actors. onActivityResult turns the chosen hardware into a new condition or action and opens its
 * editor with code 3 or 4. It then merges the edited item back into the trigger by hardware id.
 * Each such change goes through notifyTriggerChanged, which calls the optional triggerListener and
 * then the subclass hook onTriggerChanged. The request codes used when starting activities must
 * match the cases in the switch.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.ListIterator;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.dorrivik.ui.trigger.action.overview.TriggerActionActivity;
import nl.dorrivik.dorrivik.ui.trigger.condition.overview.TriggerConditionActivity;
import nl.dorrivik.dorrivik.ui.trigger.general.TriggerCallback;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.HardwareSelectorActivity;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.fragment.HardwareSelectorPresenter;
import nl.dorrivik.data.models.Action;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.Condition;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.Services;
import nl.malert.mobile.R;

public abstract class TriggerWizardPresenter<A extends Action & Parcelable, C extends Condition & Parcelable, T extends BaseTrigger<A, C>, M extends BaseView>
        extends BasePresenter<M>
        implements TriggerWizardView {

    public final Context context;
    protected final Navigator activityStarter;
    protected final String serviceId;
    protected final AlarmType alarmType;
    protected final TabletConfig app;

    public T trigger;

    /**
     * Read from Realm on the first condition click for a CustomAlarm trigger, then reused.
     */
    Services services;

    public TriggerCallback triggerListener;
    final Realm realm;

    protected TriggerWizardPresenter(Context context,
                                     TabletConfig app,
                                     Realm realm,
                                     Navigator activityStarter,
                                     T trigger,
                                     String serviceId) {
        // This constructor leaves alarmType null, and null is what the selector and editor intents
        // then receive.
        this(context, app, realm, activityStarter, trigger, serviceId, null);
    }

    protected TriggerWizardPresenter(Context context,
                                     TabletConfig app,
                                     Realm realm,
                                     Navigator activityStarter,
                                     T trigger,
                                     String serviceId,
                                     AlarmType alarmType) {
        this.trigger = trigger;
        this.context = context;
        this.activityStarter = activityStarter;
        this.realm = realm;
        this.serviceId = serviceId;
        this.alarmType = alarmType;
        this.app = app;
    }

    public String getName() {
        return this.trigger.getName();
    }

    public void setName(String name) {
        this.trigger.setName(name);
    }

    /**
     * Returns GONE for an empty action list and VISIBLE otherwise. getNoActionsVisibility returns
     * the opposite, so exactly one of the two views shows.
     */
    public int getActionListVisibility() {
        if (this.trigger.getActions().size() == 0) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    public int getNoActionsVisibility() {
        if (this.trigger.getActions().size() > 0) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    public final void setTrigger(T trigger) {
        // Goes through notifyTriggerChanged, so triggerListener and onTriggerChanged both run.
        // reloadTrigger below only calls notifyChange.
        this.trigger = trigger;
        notifyTriggerChanged();
    }

    public void reloadTrigger(T trigger) {
        this.trigger = trigger;
        notifyChange();
    }

    public abstract void onTriggerChanged();

    public final T getTrigger() {
        return this.trigger;
    }

    public final View.OnClickListener onActionsClickListener = (new View.OnClickListener() {

        @Override
        public final void onClick(View view) {
            // Collects the hardware ids already used by the trigger's actions, as strings, and
            // passes them to the selector. A null action list gives an empty array.
            ArrayList<String> hardwareIds = new ArrayList<>();
            if (trigger.getActions() != null)
                for (Action action : trigger.getActions()) {
                    hardwareIds.add(String.valueOf(action.getHardwareId()));
                }
            String[] hardwareIdArray = new String[hardwareIds.size()];
            hardwareIds.toArray(hardwareIdArray);
            Intent intent = HardwareSelectorActivity.newIntent(context,
                    "actor", hardwareIdArray,
                    new String[]{"VisibleInTriggers",
                            "VisibleInTriggerActions"}, alarmType);
            // Request code 2 is handled by the second case of onActivityResult.
            activityStarter.startActivityForResult(intent, 2);
        }
    });

    public final View.OnClickListener onConditionsClickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View view) {
            ArrayList<String> hardwareIds = new ArrayList<>();
            if (trigger.getConditions() != null)
                for (Condition condition : trigger.getConditions()) {
                    hardwareIds.add(String.valueOf(condition.getHardwareId()));
                }
            String[] hardwareIdArray = new String[hardwareIds.size()];
            hardwareIds.toArray(hardwareIdArray);
            final Intent intent;
            String contactListId = null;
            // Only CustomAlarm triggers send a contact list id, taken from the settings of the
            // Services row whose Id matches serviceId. For other triggers it stays null.
            if(trigger instanceof CustomAlarm){
                if(services == null)
                    services = realm.where(Services.class).equalTo("Id", serviceId).findFirst();
                contactListId = services.getSettings().getContactListId();
            }
            intent = HardwareSelectorActivity.newIntentWithServiceId(context,
                    "sensor",
                    hardwareIdArray,
                    contactListId,
                    new String[]{"VisibleInTriggers", "VisibleInTriggerConditions"},
                    alarmType);

            // Request code 1 is handled by the first case of onActivityResult.
            activityStarter.startActivityForResult(intent, 1);
        }
    };

    // 1: condition hardware picked, 2: action hardware picked, 3: condition edited, 4: action edited
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early only when no data came back and the result is not RESULT_OK. Every other
        // combination reaches the switch.
        if (data == null && resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 1: {
                // On a cancel, the reason the selector sent back picks the text. "no_hardware"
                // uses the title string, and any other reason uses the message string. Either text
                // is shown in a titleless alert whose OK button only closes it.
                if (resultCode == Activity.RESULT_CANCELED) {
                    String reason = HardwareSelectorPresenter.getReason(data);
                    int message = R.string.trigger_alert_message_no_conditions_available;
                    if (reason.equals("no_hardware"))
                        message = R.string.trigger_alert_title_no_conditions_available;
                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, DismissConditionDialogListener.DISMISS_LISTENER)
                            .create();
                    // Must come before show(), because the dialog builds its window content when
                    // it is first shown.
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialog.show();
                } else {
                    // The new condition is not added to the trigger here. It joins the list only
                    // when the editor started with code 3 returns RESULT_OK and onEdit merges it.
                    Hardware hardware = HardwareSelectorPresenter.getHardware(data);
                    final C condition = trigger.newCondition();
                    condition.setHardwareId(hardware.getId());
                    final Intent intent = TriggerConditionActivity.createIntent(context, condition, serviceId, alarmType);
                    activityStarter.startActivityForResult(intent, 3);
                }
                break;
            }

            case 2: {
                if (resultCode == Activity.RESULT_CANCELED) {
                    String reason = HardwareSelectorPresenter.getReason(data);
                    int message = R.string.trigger_alert_message_no_actions_available;
                    if (reason.equals("no_hardware"))
                        message = R.string.trigger_alert_title_no_actions_available;
                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, DismissActionDialogListener.DISMISS_LISTENER)
                            .create();
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialog.show();
                } else {
                    // Like the condition branch: the new action is bound to the chosen hardware
                    // and only becomes part of the trigger after the editor (code 4) returns it.
                    Hardware hardware = HardwareSelectorPresenter.getHardware(data);
                    final A newTriggerAction = trigger.newAction();
                    newTriggerAction.setHardwareId(hardware.getId());
                    final Intent intent = TriggerActionActivity.createIntent(context, newTriggerAction);
                    activityStarter.startActivityForResult(intent, 4);
                }
                break;
            }

            // Only RESULT_OK edits are merged. The returned parcelable is cast to C without a
            // check, so the editor must return a condition of the trigger's type.
            case 3: {
                if (resultCode != Activity.RESULT_OK)
                    break;
                final Parcelable condition = data.getParcelableExtra("trigger_condition");
                onEdit((C) condition);
                break;
            }

            case 4: {
                if (resultCode != Activity.RESULT_OK)
                    break;
                final Parcelable action = data.getParcelableExtra("trigger_action");
                onEdit((A) action);
                break;
            }
        }
    }

    /**
     * Replaces or removes the first condition with the same hardware id, and appends when none
     * matches. Example: with conditions for h1 and h2, an edit of h2 with zero properties leaves
     * only h1. An edit of h3 with properties gives h1, h2, h3. A new item is appended even with
     * zero properties. Each path notifies exactly once.
     */
    private void onEdit(C conditionToChange) {
        final ListIterator<C> iterator = trigger.getConditions().listIterator();

        while (iterator.hasNext()) {
            C condition = iterator.next();
            if (condition.getHardwareId().equals(conditionToChange.getHardwareId())) {
                if (conditionToChange.getProperties().size() == 0)
                    iterator.remove();
                else
                    iterator.set(conditionToChange);

                notifyTriggerChanged();
                return;
            }
        }

        trigger.getConditions().add(conditionToChange);
        notifyTriggerChanged();
    }

    /**
     * Follows the same rules as the condition overload: match by hardware id, remove on empty
     * properties, replace otherwise, append when nothing matches.
     */
    private void onEdit(A actionToChange) {
        final ListIterator<A> iterator = trigger.getActions().listIterator();

        while (iterator.hasNext()) {
            A action = iterator.next();
            if (action.getHardwareId().equals(actionToChange.getHardwareId())) {
                if (actionToChange.getProperties().size() == 0)
                    iterator.remove();
                else
                    iterator.set(actionToChange);

                notifyTriggerChanged();
                return;
            }
        }

        trigger.getActions().add(actionToChange);
        notifyTriggerChanged();
    }

    /**
     * The listener is optional and runs before the subclass hook.
     */
    protected final void notifyTriggerChanged() {
        if (this.triggerListener != null)
            triggerListener.onDone();
        onTriggerChanged();
    }

}
