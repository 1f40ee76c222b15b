/*
 * Prepares incoming triggers for storage and deletes stored ones. updateTrigger shifts schedule
 * days and drops conditions and actions whose hardware is unknown for the customer. It also sets
 * composite reference ids and works out each action's delay and duration from its properties'
 * delays and timers. deleteTrigger removes a trigger with all its children inside its own
 * transaction. If that fails, it logs the error and cancels the transaction.
 */
package nl.dorrivik.data.sync;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.data.models.TriggerAction;
import nl.dorrivik.data.models.TriggerCondition;
import nl.dorrivik.data.models.TriggerSchedule;

public class TriggerSync {
    private static final String tag = "e";

    private TriggerSync() {
    }

    /**
     * Same child-first order as scenes: action properties, actions, condition properties,
     * conditions, schedule, trigger. Errors are logged before realm.cancelTransaction().
     */
    public static void deleteTrigger(Realm realm, Trigger trigger) {
        // The transaction is opened here, so the caller must not already hold one.
        realm.beginTransaction();
        try {
            for (TriggerAction action : trigger.getActions()) {
                action.getProperties().where().findAll().deleteAllFromRealm();
            }
            trigger.getActions().where().findAll().deleteAllFromRealm();

            for (TriggerCondition condition : trigger.getConditions()) {
                condition.getProperties().where().findAll().deleteAllFromRealm();
            }
            trigger.getConditions().where().findAll().deleteAllFromRealm();
            trigger.getSchedule();
            trigger.getSchedule().where().findAll().deleteAllFromRealm();
            trigger.deleteFromRealm();
            realm.commitTransaction();
        } catch (Exception ex) {
            Log.e(tag, "Failed to cascade delete trigger" , ex);
            realm.cancelTransaction();
        }
    }

    public static void updateTriggers(Realm realm, RealmList<Trigger> triggers, String customerId) {
        // Unlike updateScenes there is no null check, so a null list throws a
        // NullPointerException.
        for (Trigger trigger : triggers) {
            updateTrigger(realm, trigger, customerId);
        }
    }

    public static void updateTrigger(Realm realm, Trigger trigger, String customerId) {
        // Shift each scheduled day one forward, wrapping 7 back to 1
        if(trigger.getSchedule() != null && trigger.getSchedule().size() > 0) {
            // The days change on the passed object itself, so running this twice shifts every day
            // twice.
            for (TriggerSchedule schedule : trigger.getSchedule()) {
                if (schedule.getDayOfWeek() == 7) {
                    schedule.setDayOfWeek(1);
                } else {
                    schedule.setDayOfWeek(schedule.getDayOfWeek() + 1);
                }
            }
        }

        if (trigger.getConditions() != null) {
            Iterator<TriggerCondition> conditionIterator = trigger.getConditions().iterator();
            while (conditionIterator.hasNext()) {
                TriggerCondition condition = conditionIterator.next();
                // Conditions are checked before they get a reference id, so dropped conditions
                // never receive one.
                if (realm.where(Hardware.class).equalTo("CustomerId", customerId).equalTo("Id", condition.getId()).count() == 0L) {
                    conditionIterator.remove();
                    continue;
                }
                // For example trigger 2 with condition 6 gives "2_6", and property "on" then gets
                // "2_6_on".
                condition.setRefId(trigger.getId() + "_" + condition.getId());

                for (HardwareSensorProperty property : condition.getProperties()) {
                    property.setRefId(trigger.getId() + "_" + condition.getId() + "_" + property.getName());
                }
            }
        }

        if (trigger.getActions() != null) {
            Iterator<TriggerAction> actionIterator = trigger.getActions().iterator();
            while (actionIterator.hasNext()) {
                TriggerAction action = actionIterator.next();
                action.setRefId(trigger.getId() + "_" + action.getId());

                // An action with a null property list skips the hardware check and is kept, with
                // only its reference id set.
                if (action.getProperties() == null) {
                    continue;
                }

                if (realm.where(Hardware.class).equalTo("CustomerId", customerId).equalTo("Id", action.getId()).count() == 0L) {
                    actionIterator.remove();
                    continue;
                }

                Iterator<HardwareActorProperty> propertyIterator = action.getProperties().iterator();
                List<Long> timers = new ArrayList<>();
                List<Long> seqTaps = new ArrayList<>();
                while (propertyIterator.hasNext()) {
                    HardwareActorProperty property = propertyIterator.next();

                    // The value after the timer is cleared when no timer is used, and an empty
                    // string is also turned into null.
                    if (!property.isUseTimer()) {
                        property.setValueAfterTimer(null);
                    }

                    if (property.getValueAfterTimer() != null && property.getValueAfterTimer().isEmpty()) {
                        property.setValueAfterTimer(null);
                    }

                    property.setRefId(trigger.getId() + "_" + action.getId() + "_" + property.getName());

                    // Every property adds one timer and one delay, so both lists always have the
                    // same length.
                    timers.add(property.getTimer());
                    seqTaps.add(property.getDelay());
                }

                // The two lists are sorted separately, so lastTimer is the largest timer, not the
                // timer of the property with the latest delay.
                Collections.sort(seqTaps);
                Collections.sort(timers);

                // Derive the action's delay and duration from the property delays and timers
                if (seqTaps.size() > 0) {
                    long firstSeqTap = seqTaps.get(0);
                    long lastTap = seqTaps.get(seqTaps.size() - 1);
                    long lastTimer = timers.get(timers.size() - 1);


                    // All delays equal, for example all 0 with timers [5, 10], gives delay 0 and
                    // duration 10.
                    if (firstSeqTap == lastTap) {
                        action.setDelayTime(firstSeqTap);
                        action.setDurationTime(lastTimer);
                    } else {
                        // For delays [2, 5, 9], the delay is 2 and the duration is 9 - 2 = 7.
                        action.setDelayTime(firstSeqTap);
                        action.setDurationTime(lastTap - firstSeqTap);
                        for (HardwareActorProperty hardwareActorProperty : action.getProperties()) {
                            // Properties whose delay is later than the first (5 and 9 in that
                            // example) move their value into the value after the timer and clear
                            // their value.
                            if (hardwareActorProperty.getDelay() != firstSeqTap) {
                                hardwareActorProperty.setValueAfterTimer(hardwareActorProperty.getValue());
                                hardwareActorProperty.setValue(null);
                            }
                        }
                    }
                }
            }
        }
    }
}
