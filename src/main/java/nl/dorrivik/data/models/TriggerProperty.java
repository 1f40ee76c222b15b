/*
 * Lets a Realm model type report the id of its hardware.
 */
package nl.dorrivik.data.models;

import io.realm.RealmModel;

public interface TriggerProperty extends RealmModel {
    String getHardwareId();
}
