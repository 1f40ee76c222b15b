// Stand-in for Realm (not served): one thread's handle on an in-memory Store. As in Realm, getInstance
// returns the thread's open instance for a path (reference counted, each call needs a close()), writes
// happen inside a transaction (one writer per store at a time), cancelTransaction rolls everything
// back, and listeners are called after a commit (on the committing thread at once, on other looper
// threads through their looper).
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    private static File directory;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> OPEN = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };

    public interface Transaction {
        void execute(Realm realm);
    }

    private final RealmConfiguration configuration;
    final Store store;
    private int references;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        directory = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized File directory() {
        if (directory == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return directory;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> open = OPEN.get();
        // Instances are keyed by path alone, so asking for an open file with a different
        // configuration returns the instance that holds the first configuration; Realm instead
        // throws IllegalArgumentException when an open file is requested with a configuration that
        // differs.
        Realm realm = open.get(configuration.getPath());
        if (realm == null) {
            realm = new Realm(configuration, Store.open(configuration));
            open.put(configuration.getPath(), realm);
        }
        realm.references++;
        return realm;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public boolean isClosed() {
        return references <= 0;
    }

    @Override
    public void close() {
        if (references <= 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (--references == 0) {
            if (inTransaction) {
                cancelTransaction();
            }
            OPEN.get().remove(configuration.getPath());
        }
    }

    /**
     * Only the reference count is tested; unlike Realm, which throws IllegalStateException when an
     * instance is used from a thread other than the one that opened it, this stub never checks the
     * calling thread.
     */
    private void checkOpen() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---- transactions ----

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction || store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write-transaction in " + getPath());
        }
        store.writeLock.lock();
        store.begin();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        Store.Changes changes = store.commit();
        inTransaction = false;
        store.writeLock.unlock();
        store.notifyListeners(changes);
    }

    public void cancelTransaction() {
        checkInTransaction();
        store.rollback();
        inTransaction = false;
        store.writeLock.unlock();
    }

    /** Runs the transaction and commits it; if it throws, the writes are rolled back and the error rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    // ---- objects ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, store, clazz);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkInTransaction();
        return store.create(clazz);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        checkNotNull(object);
        return store.copy(object, false, new IdentityHashMap<Object, RealmObject>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        return copyAll(objects, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        checkNotNull(object);
        return store.copy(object, true, new IdentityHashMap<Object, RealmObject>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return copyAll(objects, true);
    }

    private <E extends RealmModel> List<E> copyAll(Iterable<E> objects, boolean update) {
        checkInTransaction();
        List<E> result = new ArrayList<>();
        if (objects == null) {
            return result;
        }
        Map<Object, RealmObject> done = new IdentityHashMap<>();
        for (E object : objects) {
            checkNotNull(object);
            result.add(store.copy(object, update, done));
        }
        return result;
    }

    private static void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        checkValid(object);
        return Store.detach(object, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        if (objects == null) {
            return result;
        }
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E object : objects) {
            checkValid(object);
            result.add(Store.detach(object, done));
        }
        return result;
    }

    private static void checkValid(Object object) {
        if (!(object instanceof RealmObject) || !((RealmObject) object).isManaged()
                || !((RealmObject) object).isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.delete(new ArrayList<>(store.table(clazz)));
    }

    public void deleteAll() {
        checkInTransaction();
        store.deleteAll();
    }
}
