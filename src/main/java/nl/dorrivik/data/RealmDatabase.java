/*
 * Nests DorrivikModule, an empty class annotated as a Realm module for Realm configuration.
 */
package nl.dorrivik.data;

import io.realm.annotations.RealmModule;

@SuppressWarnings({"WriteOnlyObject", "ReadOnlyObject"})
public class RealmDatabase {
    private static final String TAG = RealmDatabase.class.getSimpleName();
    @RealmModule
    public static class DorrivikModule {
    }
}
