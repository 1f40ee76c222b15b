// Stand-in for Realm (not served): one object seen by a migration, its fields by name.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicRealmObject implements RealmModel {
    final Map<String, Object> values = new LinkedHashMap<>();
    final RealmObject origin;

    DynamicRealmObject(RealmObject origin) {
        this.origin = origin;
    }

    private void check(String field) {
        if (!values.containsKey(field)) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + field);
        }
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String field) {
        check(field);
        return (E) values.get(field);
    }

    /**
     * Any Number is converted here, unlike Realm, which throws IllegalArgumentException when the
     * field is not an integer field.
     */
    public long getLong(String field) {
        return ((Number) get(field)).longValue();
    }

    public int getInt(String field) {
        return ((Number) get(field)).intValue();
    }

    public void setString(String field, String value) {
        check(field);
        values.put(field, value);
    }

    public void set(String field, Object value) {
        check(field);
        values.put(field, value);
    }
}
