// Stand-in for Realm (not served): one class as a migration sees it: its fields, primary key and
// objects, changed in place.
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    final String className;
    final Map<String, Class<?>> fields = new LinkedHashMap<>();
    final List<DynamicRealmObject> objects = new ArrayList<>();
    String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    private void checkField(String field) {
        if (!fields.containsKey(field)) {
            throw new IllegalStateException(className + " does not contain field '" + field + "'.");
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == boolean.class) return false;
        return null;
    }

    public RealmObjectSchema addField(String field, Class<?> type, FieldAttribute... attributes) {
        if (fields.containsKey(field)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + field);
        }
        fields.put(field, type);
        for (DynamicRealmObject object : objects) {
            object.values.put(field, defaultValue(type));
        }
        // Only PRIMARY_KEY is acted on, and INDEXED and REQUIRED are ignored, so a boxed or String
        // field marked REQUIRED still holds null on existing objects, where Realm would make the
        // field non-nullable.
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                addPrimaryKey(field);
            }
        }
        return this;
    }

    public RealmObjectSchema removeField(String field) {
        checkField(field);
        fields.remove(field);
        for (DynamicRealmObject object : objects) {
            object.values.remove(field);
        }
        if (field.equals(primaryKey)) {
            primaryKey = null;
        }
        return this;
    }

    public RealmObjectSchema renameField(String from, String to) {
        checkField(from);
        if (fields.containsKey(to)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + to);
        }
        fields.put(to, fields.remove(from));
        for (DynamicRealmObject object : objects) {
            object.values.put(to, object.values.remove(from));
        }
        if (from.equals(primaryKey)) {
            primaryKey = to;
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject object : new ArrayList<>(objects)) {
            function.apply(object);
        }
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String field) {
        checkField(field);
        if (primaryKey != null) {
            throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
        }
        // The field's existing values are not checked for duplicates, while Realm fails to add a
        // primary key over duplicate values.
        primaryKey = field;
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        if (primaryKey == null) {
            throw new IllegalStateException(className + " doesn't have a primary key.");
        }
        primaryKey = null;
        return this;
    }

    public boolean hasField(String field) {
        return fields.containsKey(field);
    }
}
