/*
 * Runs scene updates and deletion against a Realm file unique to each test. updateScene is
 * expected to drop actions whose hardware is not stored for the customer, and to give kept actions
 * and their properties reference ids built from scene id, hardware id and property name.
 * deleteScene must remove the scene with its actions and their properties while leaving the
 * hardware in place.
 */
package nl.dorrivik.data.sync;

import static org.junit.Assert.assertEquals;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.dorrivik.data.models.Scene;
import nl.dorrivik.data.models.SceneAction;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SceneSyncTest {
    private Realm realm;

    @Before
    public void open() {
        Realm.init(RuntimeEnvironment.getApplication());
        realm = Realm.getInstance(new RealmConfiguration.Builder().name("scene-sync-" + System.nanoTime()).build());
    }

    @After
    public void close() {
        realm.close();
    }

    /**
     * An action's id is the id of the hardware it targets; its single "level" property goes into
     * an explicitly created list.
     */
    private static SceneAction action(String hardwareId) {
        SceneAction action = new SceneAction();
        action.setId(hardwareId);
        action.setProperties(new RealmList<HardwareActorProperty>());
        HardwareActorProperty property = new HardwareActorProperty();
        property.setName("level");
        action.getProperties().add(property);
        return action;
    }

    @Test
    public void dropsActionsOnUnknownHardwareAndDeletesTheSceneWithItsActions() {
        Hardware hardware = new Hardware();
        hardware.setId("7");
        hardware.setCustomerId("c1");
        hardware.setRefId("c1_1_7");
        Scene scene = new Scene();
        scene.setId("2");
        scene.getActions().add(action("7"));
        scene.getActions().add(action("8"));
        realm.beginTransaction();
        // Only hardware "7" exists, so the scene's action on "8" has nothing to match.
        realm.copyToRealmOrUpdate(hardware);
        realm.commitTransaction();

        // Called outside a transaction on the unmanaged scene; its changes are saved by the copy
        // that follows.
        SceneSync.updateScene(realm, scene, "c1");
        realm.beginTransaction();
        Scene stored = realm.copyToRealmOrUpdate(scene);
        realm.commitTransaction();

        assertEquals(1, stored.getActions().size());
        assertEquals("2_7", stored.getActions().first().getRefId());
        // The property's id extends the action's "2_7" with the property name.
        assertEquals("2_7_level", realm.where(HardwareActorProperty.class).findFirst().getRefId());

        SceneSync.deleteScene(realm, stored);

        assertEquals(0, realm.where(Scene.class).count());
        assertEquals(0, realm.where(SceneAction.class).count());
        assertEquals(0, realm.where(HardwareActorProperty.class).count());
        // The hardware the actions pointed at is left untouched by the delete.
        assertEquals(1, realm.where(Hardware.class).count());
    }

    @Test
    public void anActionWithoutPropertiesIsKeptWithItsRefId() {
        Hardware hardware = new Hardware();
        hardware.setId("7");
        hardware.setCustomerId("c1");
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(hardware);
        realm.commitTransaction();
        Scene scene = new Scene();
        scene.setId("2");
        // This action's property list is never set, unlike the actions built by action().
        SceneAction bare = new SceneAction();
        bare.setId("7");
        scene.getActions().add(bare);

        SceneSync.updateScene(realm, scene, "c1");

        // Read from the unmanaged scene, since updateScene is expected to change the objects it is
        // given in place.
        assertEquals("2_7", scene.getActions().first().getRefId());
    }
}
