/*
 * Contract for a trigger property that carries its own id, a settable hardware id, a Realm list of
 * sensor properties and alarm condition settings.
 */
package nl.dorrivik.data.models;

import io.realm.RealmList;

import nl.dorrivik.data.models.customalarm.AlarmConditionSetting;

public interface Condition extends TriggerProperty {
    public String getId();

    public void setId(String id);

    @Override
    public String getHardwareId();

    public void setHardwareId(String hardwareId);

    public RealmList<HardwareSensorProperty> getProperties();

    public AlarmConditionSetting getSettings();

}
