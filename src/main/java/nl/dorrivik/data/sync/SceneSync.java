/*
 * Prepares incoming scenes for storage and deletes stored scenes. Preparing a scene sets reference
 * ids on its actions and their properties, and drops actions whose hardware is unknown for the
 * customer. Deleting a scene removes it with all its children inside its own transaction.
 * updateScene opens no transaction itself.
 */
package nl.dorrivik.data.sync;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Iterator;

import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.dorrivik.data.models.Scene;
import nl.dorrivik.data.models.SceneAction;

public class SceneSync {
    private static final String tag = "d";

    private SceneSync() {
    }

    /**
     * Properties go before actions and actions before the scene, while each is still reachable. On
     * an exception realm.cancelTransaction() runs instead of realm.commitTransaction(), and nothing is logged.
     */
    public static synchronized void deleteScene(Realm realm, Scene scene) {
        // The transaction is opened here, so the caller must not already hold one.
        realm.beginTransaction();
        try {
            for (SceneAction action : scene.getActions()) {
                action.getProperties().where().findAll().deleteAllFromRealm();
            }
            scene.getActions().where().findAll().deleteAllFromRealm();
            scene.deleteFromRealm();
            realm.commitTransaction();
        } catch (Exception ex) {
            realm.cancelTransaction();
        }
    }

    public static void updateScenes(Realm realm, RealmList<Scene> scenes, String customerId) {
        // A null list is ignored and nothing changes.
        if (scenes == null) {
            return;
        }
        for (Scene scene : scenes) {
            updateScene(realm, scene, customerId);
        }
    }

    public static void updateScene(Realm realm, Scene scene, String customerId) {
        if(scene.getActions() == null)
        {
            return;
        }
        Iterator<SceneAction> actionIterator = scene.getActions().iterator();
        while (actionIterator.hasNext()) {
            SceneAction action = actionIterator.next();
            // For example scene 3 with action 8 gives "3_8"; this is set before the hardware
            // check, so dropped actions also get it.
            action.setRefId(scene.getId() + "_" + action.getId());

            // Drop actions whose hardware is unknown for this customer
            if (realm.where(Hardware.class).equalTo("CustomerId", customerId).equalTo("Id", action.getId()).count() == 0L) {
                actionIterator.remove();
                continue;
            }

            if (action.getProperties() == null) {
                continue;
            }
            for (HardwareActorProperty property : action.getProperties()) {
                // For example property "level" gives "3_8_level".
                property.setRefId(scene.getId() + "_" + action.getId() + "_" + property.getName());
            }
        }
    }
}
