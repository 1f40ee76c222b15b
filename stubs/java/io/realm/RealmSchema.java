// Stand-in for Realm (not served): the classes of a store as a migration sees them.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    /** The class of that name, or null if the store has none. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }
}
