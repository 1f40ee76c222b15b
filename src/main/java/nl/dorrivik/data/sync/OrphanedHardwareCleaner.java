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

/**
 * Hardware lookups are scoped to customerId, so references to another customer's hardware also
 * count as unknown.
 */
public final class OrphanedHardwareCleaner {
    // Removes actions and conditions that point to hardware no longer known for the customer
    public static void removeUnknownHardwareReferences(Realm realm, String customerId) {
        for (Trigger trigger : realm.b(Trigger.class).f()) {
            Iterator<TriggerAction> actionIterator = trigger.getActions().iterator();
            while (actionIterator.hasNext()) {
                TriggerAction action = actionIterator.next();
                // Trigger actions, trigger conditions and scene actions use their own Id as the
                // hardware Id.
                if (realm.b(Hardware.class).a("CustomerId", customerId).a("Id", action.getId()).e() == 0L) {
                    // Only the removal sits between realm.b() and realm.c(), once per removed
                    // item; the lookup runs outside it.
                    realm.b();
                    actionIterator.remove();
                    realm.c();
                }
            }

            Iterator<TriggerCondition> conditionIterator = trigger.getConditions().iterator();
            while (conditionIterator.hasNext()) {
                TriggerCondition condition = conditionIterator.next();
                if (realm.b(Hardware.class).a("CustomerId", customerId).a("Id", condition.getId()).e() == 0L) {
                    realm.b();
                    conditionIterator.remove();
                    realm.c();
                }
            }
        }

        for (Scene scene : realm.b(Scene.class).f()) {
            Iterator<SceneAction> actionIterator = scene.getActions().iterator();

            while (actionIterator.hasNext()) {
                SceneAction sceneAction = actionIterator.next();
                if (realm.b(Hardware.class).a("CustomerId", customerId).a("Id", sceneAction.getId()).e() == 0L) {
                    realm.b();
                    actionIterator.remove();
                    realm.c();
                }
            }
        }

        for (CustomAlarm alarm : realm.b(CustomAlarm.class).f()) {
            Iterator<AlarmCondition> conditionIterator = alarm.getAlarmConditions().iterator();

            while (conditionIterator.hasNext()) {
                AlarmCondition condition = conditionIterator.next();
                // Alarm conditions are matched by getHardwareId(), not by their own id.
                if (realm.b(Hardware.class).a("CustomerId", customerId).a("Id", condition.getHardwareId()).e() == 0L) {
                    realm.b();
                    conditionIterator.remove();
                    realm.c();
                }
            }
        }
    }
}
