package nl.dorrivik.dorrivik.hardware2;

import io.realm.Realm;

import nl.dorrivik.data.models.Hardware;

/**
 * Static class that contains realm queries for fetching Hardware information
 */
public final class HardwareQuery {

    /**
     * Returns the hardware with the specified id.
     */
    public static Hardware findHardwareById(Realm realm, String id) {
        // Filters Hardware objects on the "Id" field, comparing against the given id as passed.
        return realm.where(Hardware.class).equalTo("Id", id).findFirst();
    }

}
