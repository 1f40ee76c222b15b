/*
 * Syncs a customer alarm into Realm twice under the same id and checks what is stored. The
 * schedule's day is remapped, and conditions and their properties get reference ids built from
 * customer, alarm, hardware and property name. The second sync replaces the first alarm along with
 * its old condition and property. Each test opens a Realm file with a unique name and closes it
 * afterwards, so no data carries over between tests.
 */
package nl.dorrivik.data.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.dorrivik.data.models.TriggerSchedule;
import nl.dorrivik.data.models.customalarm.AlarmCondition;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmSyncTest {
    private Realm realm;

    @Before
    public void open() {
        Realm.init(RuntimeEnvironment.getApplication());
        realm = Realm.getInstance(new RealmConfiguration.Builder().name("alarm-sync-" + System.nanoTime()).build());
    }

    @After
    public void close() {
        realm.close();
    }

    /**
     * Every alarm built here has id "9" and service id "s1", so two calls describe the same alarm;
     * each one gets a single schedule entry and one condition with a single "temp" property.
     */
    private static CustomAlarm alarm(String name, int day, String hardwareId) {
        CustomAlarm alarm = new CustomAlarm();
        alarm.setId("9");
        alarm.setName(name);
        alarm.getSettings().setServiceId("s1");
        TriggerSchedule schedule = new TriggerSchedule();
        schedule.setDayOfWeek(day);
        alarm.getSettings().getSchedule().add(schedule);
        AlarmCondition condition = new AlarmCondition();
        condition.setHardwareId(hardwareId);
        HardwareSensorProperty property = new HardwareSensorProperty();
        property.setName("temp");
        condition.getProperties().add(property);
        alarm.getAlarmConditions().add(condition);
        return alarm;
    }

    private CustomAlarm sync(CustomAlarm alarm) {
        realm.beginTransaction();
        // syncAlarm runs inside the caller's transaction, and the result is then looked up by
        // service id.
        AlarmSync.syncAlarm(realm, alarm, "c1");
        realm.commitTransaction();
        return realm.where(CustomAlarm.class).equalTo("Settings.ServiceId", "s1").findFirst();
    }

    @Test
    public void storesAnAlarmThenReplacesItByIdWithItsNewConditionsAndSchedule() {
        CustomAlarm stored = sync(alarm("Night", 7, "4"));
        // Day 7 is expected to be stored as 1 and, further down, day 3 as 4: one is added and 7
        // wraps round to 1.
        assertEquals(1, stored.getSettings().getSchedule().first().getDayOfWeek());
        // Reference ids join customer "c1", alarm "9" and hardware "4" with underscores, and the
        // property's id appends its name.
        assertEquals("c1_9_4", stored.getAlarmConditions().first().getRefId());
        assertEquals("c1_9_4_temp", stored.getAlarmConditions().first().getProperties().first().getRefId());

        CustomAlarm incoming = alarm("Day", 3, "5");
        incoming.getSettings().setSilentAlarm(true);
        CustomAlarm updated = sync(incoming);

        assertEquals(1, realm.where(CustomAlarm.class).count());
        assertEquals("Day", updated.getName());
        assertTrue(updated.getSettings().isSilentAlarm());
        assertEquals(1, updated.getSettings().getSchedule().size());
        assertEquals(4, updated.getSettings().getSchedule().first().getDayOfWeek());
        // Counts over the whole Realm show that the first sync's condition and property were
        // removed rather than left behind.
        assertEquals(1, realm.where(AlarmCondition.class).count());
        assertEquals("c1_9_5", updated.getAlarmConditions().first().getRefId());
        assertEquals(1, realm.where(HardwareSensorProperty.class).count());
    }
}
