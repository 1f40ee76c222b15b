// Stand-in for Realm (not served): what a RealmMigration works on. Realm.getInstance opens it when a
// store is opened with a higher schema version: the stored objects are handed to the migration by
// class and field name, and afterwards every value whose field still exists in the model class (with
// a fitting type) is written back; objects deleted by the migration are deleted.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();
    private boolean inTransaction;

    private DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write-transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public void cancelTransaction() {
        inTransaction = false;
    }

    /** Deletes all objects of the class. */
    public void delete(String className) {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        RealmObjectSchema objectSchema = schema.get(className);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Class '" + className + "' doesn't exist.");
        }
        objectSchema.objects.clear();
    }

    static void migrate(Store store, RealmMigration migration, long newVersion) {
        DynamicRealm realm = new DynamicRealm();
        for (Map.Entry<Class<?>, List<RealmObject>> table : store.tables.entrySet()) {
            RealmObjectSchema objectSchema = new RealmObjectSchema(table.getKey().getSimpleName());
            Store.Model model = Store.Model.of(table.getKey());
            for (Field f : model.fields) {
                objectSchema.fields.put(f.getName(), f.getType());
            }
            objectSchema.primaryKey = model.primaryKey == null ? null : model.primaryKey.getName();
            for (RealmObject o : table.getValue()) {
                DynamicRealmObject object = new DynamicRealmObject(o);
                for (Field f : model.fields) {
                    object.values.put(f.getName(), Store.get(f, o));
                }
                objectSchema.objects.add(object);
            }
            realm.schema.classes.put(objectSchema.className, objectSchema);
        }
        realm.inTransaction = true; // a migration runs inside the write transaction that opens the store
        migration.migrate(realm, store.schemaVersion, newVersion);
        store.writeLock.lock();
        try {
            List<RealmObject> deleted = new ArrayList<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : store.tables.entrySet()) {
                RealmObjectSchema objectSchema = realm.schema.get(table.getKey().getSimpleName());
                Set<RealmObject> kept = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
                for (DynamicRealmObject object : objectSchema.objects) {
                    kept.add(object.origin);
                    for (Field f : Store.Model.of(table.getKey()).fields) {
                        if (object.values.containsKey(f.getName())) {
                            try {
                                f.set(object.origin, object.values.get(f.getName()));
                            } catch (IllegalArgumentException | IllegalAccessException wrongType) {
                                // the model's field has another type now: the value is not carried over
                            }
                        }
                    }
                }
                for (RealmObject o : table.getValue()) {
                    if (!kept.contains(o)) {
                        deleted.add(o);
                    }
                }
            }
            store.delete(deleted);
        } finally {
            store.writeLock.unlock();
        }
    }
}
