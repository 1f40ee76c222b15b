// Stand-in for Realm (not served): the in-memory store behind every Realm opened on one path. Managed
// objects are instances of the model classes themselves, kept per class in insertion order; their
// persisted fields (all but static, transient and @Ignore) are read and written by reflection.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps one in-memory store per configured path for the life of the process, holding each model
 * class's managed objects and applying creates, copies, deletes and transactions to them through
 * reflection. begin snapshots the tables and field values, rollback puts those snapshots back, and
 * commit compares them with the current values to build a Changes record. notifyListeners hands
 * that record to each Registration, either directly on the committing looper or posted to the
 * listener's own. Structural changes, commits, rollbacks and migrations bump version, which makes
 * RealmResults re-run its query.
 */
final class Store {
    private static final Map<String, Store> STORES = new HashMap<>();

    final String path;
    long schemaVersion;
    final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    final ReentrantLock writeLock = new ReentrantLock();
    /** Bumped by every commit, rollback and structural change; RealmResults re-run when it moves. */
    volatile long version;
    private IdentityHashMap<RealmObject, Object[]> before;
    private Map<Class<?>, List<RealmObject>> tablesBefore;
    final List<Registration> registrations = new CopyOnWriteArrayList<>();

    private Store(String path, long schemaVersion) {
        this.path = path;
        this.schemaVersion = schemaVersion;
    }

    static synchronized Store open(RealmConfiguration config) {
        Store store = STORES.get(config.getPath());
        if (store == null) {
            store = new Store(config.getPath(), config.getSchemaVersion());
            STORES.put(config.getPath(), store);
        } else if (store.schemaVersion < config.getSchemaVersion()) {
            if (config.shouldDeleteRealmIfMigrationNeeded()) {
                store.tables.clear();
            } else if (config.getMigration() != null) {
                DynamicRealm.migrate(store, config.getMigration(), config.getSchemaVersion());
            } else {
                // The stub throws IllegalStateException here, where Realm throws its
                // RealmMigrationNeededException.
                throw new IllegalStateException("Migration is required: schema version "
                        + store.schemaVersion + " -> " + config.getSchemaVersion());
            }
            store.schemaVersion = config.getSchemaVersion();
            store.version++;
        }
        return store;
    }

    boolean inTransaction() {
        return before != null;
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- model classes ----

    static final class Model {
        private static final Map<Class<?>, Model> MODELS = new HashMap<>();
        final Class<?> type;
        final List<Field> fields = new ArrayList<>();
        final List<Field> backlinks = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        Field primaryKey;

        private Model(Class<?> type) {
            this.type = type;
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    byName.put(f.getName(), f);
                    if (RealmResults.class.isAssignableFrom(f.getType())) {
                        backlinks.add(f);
                        continue;
                    }
                    fields.add(f);
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = f;
                    }
                }
            }
        }

        static synchronized Model of(Class<?> type) {
            Model model = MODELS.get(type);
            if (model == null) {
                model = new Model(type);
                MODELS.put(type, model);
            }
            return model;
        }

        Field field(String name) {
            Field f = byName.get(name);
            if (f == null) {
                throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + type.getSimpleName());
            }
            return f;
        }
    }

    static boolean isLink(Field f) {
        return RealmModel.class.isAssignableFrom(f.getType());
    }

    static boolean isList(Field f) {
        return List.class.isAssignableFrom(f.getType());
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + type.getName(), e);
        }
    }

    /** The values a field path ("Settings.ServiceId") reaches from o; a list link reaches each element. */
    static List<Object> values(Object o, String path) {
        List<Object> current = Collections.singletonList(o);
        String[] names = path.split("\\.");
        for (int i = 0; i < names.length; i++) {
            List<Object> next = new ArrayList<>();
            for (Object item : current) {
                if (item == null) {
                    continue;
                }
                Object v = get(Model.of(item.getClass()).field(names[i]), item);
                if (v instanceof List && i < names.length - 1) {
                    next.addAll((List<?>) v);
                } else if (v != null || i == names.length - 1) {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    // ---- writing ----

    List<RealmObject> table(Class<?> type) {
        List<RealmObject> table = tables.get(type);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(type, table);
        }
        return table;
    }

    synchronized RealmObject findByPrimaryKey(Class<?> type, Object key) {
        Field pk = Model.of(type).primaryKey;
        for (RealmObject o : table(type)) {
            if (RealmQuery.same(get(pk, o), key)) {
                return o;
            }
        }
        return null;
    }

    synchronized <E> E create(Class<E> type) {
        checkWrite();
        E object = newInstance(type);
        // as in Realm, a new object starts from default values, not from what its constructor set
        for (Field f : Model.of(type).fields) {
            set(f, object, f.getType().isPrimitive() ? java.lang.reflect.Array.get(
                    java.lang.reflect.Array.newInstance(f.getType(), 1), 0) : null);
        }
        attach((RealmObject) object);
        return object;
    }

    /** Makes o managed: its lists become managed lists and its backlink fields live results. */
    private void attach(RealmObject o) {
        Model model = Model.of(o.getClass());
        o.store = this;
        table(o.getClass()).add(o);
        for (Field f : model.fields) {
            if (isList(f)) {
                set(f, o, new RealmList<>(this));
            }
        }
        for (Field f : model.backlinks) {
            Class<?> origin = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
            set(f, o, new RealmResults<>(new RealmQuery<>(null, this, origin).linkingTo(o)));
        }
        version++;
    }

    /** copyToRealm (update false) and copyToRealmOrUpdate (true) of one object and all it links to. */
    @SuppressWarnings("unchecked")
    synchronized <E> E copy(E object, boolean update, Map<Object, RealmObject> done) {
        checkWrite();
        RealmObject source = (RealmObject) object;
        if (source.store == this) {
            return object;
        }
        RealmObject target = done.get(source);
        if (target != null) {
            return (E) target;
        }
        Model model = Model.of(source.getClass());
        if (model.primaryKey != null) {
            target = findByPrimaryKey(source.getClass(), get(model.primaryKey, source));
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: "
                        + get(model.primaryKey, source));
            }
        } else if (update) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + source.getClass());
        }
        if (target == null) {
            target = newInstance(source.getClass());
            attach(target);
        }
        done.put(source, target);
        for (Field f : model.fields) {
            Object value = get(f, source);
            if (isLink(f)) {
                set(f, target, value == null ? null : copy(value, update && hasPrimaryKey(value), done));
            } else if (isList(f)) {
                List<Object> items = value == null ? new ArrayList<>() : new ArrayList<>((List<Object>) value);
                RealmList<Object> list = (RealmList<Object>) get(f, target);
                list.backing.clear();
                for (Object item : items) {
                    list.backing.add(item instanceof RealmObject
                            ? copy(item, update && hasPrimaryKey(item), done) : item);
                }
            } else {
                set(f, target, value);
            }
        }
        return (E) target;
    }

    static boolean hasPrimaryKey(Object o) {
        return Model.of(o.getClass()).primaryKey != null;
    }

    /** copyFromRealm: a detached deep copy. */
    @SuppressWarnings("unchecked")
    static <E> E detach(E object, Map<Object, Object> done) {
        Object copy = done.get(object);
        if (copy != null) {
            return (E) copy;
        }
        copy = newInstance(object.getClass());
        done.put(object, copy);
        Model model = Model.of(object.getClass());
        for (Field f : model.fields) {
            Object value = get(f, object);
            if (value instanceof RealmModel) {
                value = detach(value, done);
            } else if (value instanceof List) {
                RealmList<Object> list = new RealmList<>();
                // a snapshot of the backing array: another thread's transaction may be adding to it
                Object[] items = value instanceof RealmList ? ((RealmList<Object>) value).backing.toArray() : ((List<Object>) value).toArray();
                for (Object item : items) {
                    list.add(item instanceof RealmModel ? detach(item, done) : item);
                }
                value = list;
            }
            set(f, copy, value);
        }
        for (Field f : model.backlinks) {
            set(f, copy, null);
        }
        return (E) copy;
    }

    /** Deletes the objects and removes every link and list entry that points at them. */
    synchronized void delete(Collection<? extends RealmObject> objects) {
        checkWrite();
        Set<RealmObject> gone = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
        gone.addAll(objects);
        if (gone.isEmpty()) {
            return;
        }
        for (List<RealmObject> table : tables.values()) {
            table.removeIf(gone::contains);
        }
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject o : table) {
                for (Field f : Model.of(o.getClass()).fields) {
                    Object value = get(f, o);
                    if (isLink(f) && gone.contains(value)) {
                        set(f, o, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeDeleted(gone);
                    }
                }
            }
        }
        for (RealmObject o : gone) {
            o.deleted = true;
        }
        version++;
    }

    synchronized void deleteAll() {
        List<RealmObject> all = new ArrayList<>();
        for (List<RealmObject> table : tables.values()) {
            all.addAll(table);
        }
        delete(all);
    }

    // ---- transactions ----

    synchronized void begin() {
        before = new IdentityHashMap<>();
        tablesBefore = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
            tablesBefore.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (RealmObject o : e.getValue()) {
                before.put(o, capture(o));
            }
        }
    }

    private static Object[] capture(RealmObject o) {
        List<Field> fields = Model.of(o.getClass()).fields;
        Object[] values = new Object[fields.size() * 2];
        for (int i = 0; i < fields.size(); i++) {
            Object value = get(fields.get(i), o);
            values[2 * i] = value;
            if (value instanceof RealmList) {
                values[2 * i + 1] = new ArrayList<>(((RealmList<?>) value).backing);
            }
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    synchronized void rollback() {
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject o : table) {
                if (!before.containsKey(o)) {
                    o.deleted = true;
                }
            }
        }
        tables.clear();
        tables.putAll(tablesBefore);
        for (Map.Entry<RealmObject, Object[]> e : before.entrySet()) {
            RealmObject o = e.getKey();
            List<Field> fields = Model.of(o.getClass()).fields;
            for (int i = 0; i < fields.size(); i++) {
                Object value = e.getValue()[2 * i];
                set(fields.get(i), o, value);
                if (value instanceof RealmList) {
                    RealmList<Object> list = (RealmList<Object>) value;
                    list.backing.clear();
                    list.backing.addAll((List<Object>) e.getValue()[2 * i + 1]);
                }
            }
            o.deleted = false;
        }
        before = null;
        tablesBefore = null;
        version++;
    }

    /** Ends the transaction and returns what it changed. */
    synchronized Changes commit() {
        Changes changes = new Changes();
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject o : table) {
                Object[] old = before.get(o);
                Set<String> fields = new HashSet<>();
                Object[] now = capture(o);
                List<Field> model = Model.of(o.getClass()).fields;
                for (int i = 0; i < model.size(); i++) {
                    if (old == null || !sameValue(old[2 * i], now[2 * i]) || !sameList(old[2 * i + 1], now[2 * i + 1])) {
                        fields.add(model.get(i).getName());
                    }
                }
                if (!fields.isEmpty()) {
                    changes.fields.put(o, fields);
                }
            }
        }
        for (RealmObject o : before.keySet()) {
            if (o.deleted) {
                changes.deleted.add(o);
            }
        }
        before = null;
        tablesBefore = null;
        version++;
        return changes;
    }

    private static boolean sameValue(Object a, Object b) {
        return a instanceof RealmModel || b instanceof RealmModel || a instanceof RealmList ? a == b : Objects.deepEquals(a, b);
    }

    private static boolean sameList(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        List<?> x = (List<?>) a;
        List<?> y = (List<?>) b;
        if (x.size() != y.size()) {
            return false;
        }
        for (int i = 0; i < x.size(); i++) {
            if (!sameValue(x.get(i), y.get(i))) {
                return false;
            }
        }
        return true;
    }

    // ---- notifications ----

    /** What one commit did: the changed fields per object (new objects: all) and the deleted objects. */
    static final class Changes {
        final Map<RealmObject, Set<String>> fields = new IdentityHashMap<>();
        final Set<RealmObject> deleted = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
        private final Map<Object, Boolean> deep = new IdentityHashMap<>();

        /** True if o or anything it links to (directly or through lists) changed. */
        boolean changed(Object o) {
            if (!(o instanceof RealmObject)) {
                return false;
            }
            Boolean known = deep.get(o);
            if (known != null) {
                return known;
            }
            deep.put(o, Boolean.FALSE);
            boolean result = fields.containsKey(o) || deleted.contains(o);
            for (Field f : Model.of(o.getClass()).fields) {
                if (result) {
                    break;
                }
                Object value = get(f, o);
                if (value instanceof RealmObject) {
                    result = changed(value);
                } else if (value instanceof RealmList) {
                    for (Object item : ((RealmList<?>) value).backing) {
                        if (changed(item)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
            deep.put(o, result);
            return result;
        }
    }

    /** Listeners on one collection or object, called on the thread (looper) that added them. */
    abstract static class Registration {
        final Realm realm;
        final Handler handler;
        final List<Object> listeners = new CopyOnWriteArrayList<>();

        Registration(Realm realm) {
            this.realm = realm;
            // On a thread without a looper the handler stays null and notifyListeners then calls
            // these listeners on whichever thread commits, whereas Realm refuses change listeners
            // on threads without a looper.
            Looper looper = Looper.myLooper();
            this.handler = looper == null ? null : new Handler(looper);
        }

        abstract void deliver(Changes changes);
    }

    void register(Registration registration) {
        registrations.add(registration);
    }

    /** After a commit: listeners of this thread are called now, those of other looper threads are posted. */
    void notifyListeners(final Changes changes) {
        for (final Registration r : registrations) {
            if (r.realm != null && r.realm.isClosed()) {
                registrations.remove(r);
            } else if (r.handler == null || r.handler.getLooper() == Looper.myLooper()) {
                r.deliver(changes);
            } else {
                r.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        r.deliver(changes);
                    }
                });
            }
        }
    }
}
