/*
 * Contract for a trigger step tied to a hardware id, with long delay and duration times and a
 * Realm list of actor properties.
 */
package nl.dorrivik.data.models;

import io.realm.RealmList;

public interface Action extends TriggerProperty {

    String getId();

    void setId(String id);

    String getHardwareId();

    void setHardwareId(String id);

    long getDelayTime();

    void setDelayTime(long seconds);

    long getDurationTime();

    void setDurationTime(long seconds);

    RealmList<HardwareActorProperty> getProperties();
}
