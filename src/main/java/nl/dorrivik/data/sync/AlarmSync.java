/*
 * Merges one incoming alarm into the Realm database. It first shifts schedule days and gives each
 * condition and sensor property a composite reference id. It then copies the alarm in as new, or
 * rebuilds the stored alarm's settings, schedule and conditions in place. All writes go through
 * the given Realm, so the caller must already hold a write transaction. When a new alarm fails to
 * copy, the error is logged and an empty alarm is returned. When an update fails, the error is
 * logged and rethrown.
 */
package nl.dorrivik.data.sync;

import android.util.Log;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.dorrivik.data.models.TriggerSchedule;
import nl.dorrivik.data.models.customalarm.AlarmCondition;
import nl.dorrivik.data.models.customalarm.Settings;

public class AlarmSync {
    private static final String tag = "b";

    public static CustomAlarm syncAlarm(Realm realm, CustomAlarm ca, String customerId) {
        // Shift each scheduled day one forward, wrapping 7 back to 1
        if(ca.getSettings().getSchedule() != null && ca.getSettings().getSchedule().size() > 0)
        {
            // The days are changed on the incoming object itself, so calling this twice with the
            // same alarm shifts every day twice; for example 3 becomes 4, then 5.
            for (TriggerSchedule schedule : ca.getSettings().getSchedule()) {
                if(schedule.getDayOfWeek() == 7)
                {
                    schedule.setDayOfWeek(1);
                }
                else
                {
                    schedule.setDayOfWeek(schedule.getDayOfWeek() + 1);
                }
            }
        }

        for (AlarmCondition condition :
                ca.getAlarmConditions()) {
            // For example customer "c1", alarm 5 and hardware 12 give "c1_5_12".
            condition.setRefId(customerId + "_" + ca.getId() + "_" + condition.getHardwareId());
            for (HardwareSensorProperty property :
                    condition.getProperties()) {
                // This builds on the condition's reference id set just above, so property "temp"
                // becomes "c1_5_12_temp".
                property.setRefId(condition.getRefId() + "_" + property.getName());
            }
        }

        // Only the first match on "Id" is used; null means this alarm is not stored yet.
        CustomAlarm dbCa = realm.where(CustomAlarm.class).equalTo("Id", ca.getId()).findFirst();

        if (dbCa == null) {
            try {
                // The managed copy is returned; the incoming object stays as it was passed in.
                return realm.copyToRealm(ca);
            } catch (Exception ex) {
                Log.e(tag, "Sync alarm failed", ex);
                // Unlike the update branch, nothing is rethrown here; the caller gets an empty
                // alarm instead of null.
                return new CustomAlarm();
            }
        } else {
            try {
                Settings oldSettings = dbCa.getSettings();
                if (oldSettings != null) {
                    // The schedule rows are deleted while they can still be reached through the
                    // old settings; once the settings are gone they could no longer be found this
                    // way.
                    oldSettings.getSchedule().deleteAllFromRealm();
                    oldSettings.deleteFromRealm();
                }
                // A fresh Settings object replaces the old one, and each field is copied over one
                // by one from the incoming settings.
                dbCa.setSettings(realm.createObject(Settings.class));
                dbCa.getSettings().setAlwaysOn(ca.getSettings().isAlwaysOn());
                dbCa.getSettings().setEntryExitDelaySignal(ca.getSettings().isEntryExitDelaySignal());
                dbCa.getSettings().setServiceId(ca.getSettings().getServiceId());
                dbCa.getSettings().setSilentAlarm(ca.getSettings().isSilentAlarm());
                dbCa.getSettings().setMinimumFrequency(ca.getSettings().getMinimumFrequency());
                dbCa.getSettings().setMaximumFrequency(ca.getSettings().getMaximumFrequency());
                // The external services are copied into the Realm first, because a managed list
                // only accepts managed objects.
                List sendToExternalServices = realm.copyToRealm(ca.getSettings().getSendToExternalServices());
                dbCa.getSettings().getSendToExternalServices().addAll(sendToExternalServices);
                dbCa.getSettings().setAlarmType(ca.getSettings().getAlarmType());
                dbCa.setActive(ca.isActive());
                dbCa.setName(ca.getName());
                dbCa.getSettings().getSchedule().deleteAllFromRealm();
                List<TriggerSchedule> schedules = realm.copyToRealm(ca.getSettings().getSchedule());
                dbCa.getSettings().getSchedule().addAll(schedules);

                ArrayList<String> newRefs = new ArrayList<>();
                for (AlarmCondition condition :
                        dbCa.getAlarmConditions()) {
                    newRefs.add(condition.getRefId());
                }
                for (AlarmCondition condition :
                        ca.getAlarmConditions()) {
                    if (newRefs.contains(condition.getRefId())) {
                        newRefs.remove(condition.getRefId());
                    }
                }

                // Delete the stored conditions before replacing them with the incoming ones
                for (AlarmCondition condition :
                        dbCa.getAlarmConditions()) {
                    // Each condition's properties and settings go first, because after the
                    // conditions are deleted those children can no longer be reached.
                    if (condition.getProperties() != null) {
                        condition.getProperties().deleteAllFromRealm();
                    }
                    if (condition.getSettings() != null) {
                        condition.getSettings().deleteFromRealm();
                    }
                }
                dbCa.getAlarmConditions().deleteAllFromRealm();

                // copyToRealmOrUpdate inserts each condition, or updates an existing row that has
                // the same primary key.
                List<AlarmCondition> alarmConditions = realm.copyToRealmOrUpdate(ca.getAlarmConditions());
                dbCa.getAlarmConditions().addAll(alarmConditions);
            } catch (Exception ex) {
                Log.e(tag, "Sync alarm failed", ex);
                throw new RuntimeException(ex);
            }

            // Any exception above is logged and rethrown so the enclosing transaction can be
            // cancelled instead of keeping a partly updated alarm.
            return dbCa;
        }
    }
}
