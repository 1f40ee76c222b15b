/*
 * Checks every stored trigger, scene and custom alarm, and removes any list entry that points to
 * an Id with no Hardware row for the given customer. This covers trigger actions, trigger
 * conditions, scene actions and alarm conditions. Each check is its own count query. Each removal
 * opens and commits its own transaction, so the caller must not already be inside a write
 * transaction.
 */
package nl.dorrivik.data.sync;

import io.realm.Realm;

import java.util.Iterator;

import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.Scene;
import nl.dorrivik.data.models.SceneAction;
import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.data.models.TriggerAction;
import nl.dorrivik.data.models.TriggerCondition;
import nl.dorrivik.data.models.customalarm.AlarmCondition;

public final class OrphanedHardwareCleaner {
    // Removes actions and conditions that point to hardware no longer known for the customer
    public static void removeUnknownHardwareReferences(Realm realm, String customerId) {
        // All triggers are checked, not only this customer's, and each is tested against this
        // customer's hardware.
        for (Trigger trigger : realm.where(Trigger.class).findAll()) {
            Iterator<TriggerAction> actionIterator = trigger.getActions().iterator();
            while (actionIterator.hasNext()) {
                TriggerAction action = actionIterator.next();
                // Trigger actions are matched by their own Id.
                if (realm.where(Hardware.class).equalTo("CustomerId", customerId).equalTo("Id", action.getId()).count() == 0L) {
                    // Only the removal sits between realm.beginTransaction() and realm.commitTransaction(), once per removed
                    // item; the lookup runs outside it.
                    realm.beginTransaction();
                    actionIterator.remove();
                    realm.commitTransaction();
                }
            }

            Iterator<TriggerCondition> conditionIterator = trigger.getConditions().iterator();
            while (conditionIterator.hasNext()) {
                TriggerCondition condition = conditionIterator.next();
                // Trigger conditions are also matched by their own Id.
                if (realm.where(Hardware.class).equalTo("CustomerId", customerId).equalTo("Id", condition.getId()).count() == 0L) {
                    realm.beginTransaction();
                    conditionIterator.remove();
                    realm.commitTransaction();
                }
            }
        }

        for (Scene scene : realm.where(Scene.class).findAll()) {
            Iterator<SceneAction> actionIterator = scene.getActions().iterator();

            while (actionIterator.hasNext()) {
                SceneAction sceneAction = actionIterator.next();
                // Scene actions are matched by their own Id, as in the trigger checks above.
                if (realm.where(Hardware.class).equalTo("CustomerId", customerId).equalTo("Id", sceneAction.getId()).count() == 0L) {
                    realm.beginTransaction();
                    actionIterator.remove();
                    realm.commitTransaction();
                }
            }
        }

        for (CustomAlarm alarm : realm.where(CustomAlarm.class).findAll()) {
            Iterator<AlarmCondition> conditionIterator = alarm.getAlarmConditions().iterator();

            while (conditionIterator.hasNext()) {
                AlarmCondition condition = conditionIterator.next();
                // Alarm conditions are matched by their hardware id field, not by their own Id.
                if (realm.where(Hardware.class).equalTo("CustomerId", customerId).equalTo("Id", condition.getHardwareId()).count() == 0L) {
                    realm.beginTransaction();
                    conditionIterator.remove();
                    realm.commitTransaction();
                }
            }
        }
    }
}
