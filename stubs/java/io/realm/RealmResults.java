// Stand-in for Realm (not served): the live result of a query. It re-runs its query when the store
// has changed since it last looked (and on every access inside a write transaction), so it sees
// later writes.
package io.realm;

import java.util.List;

public class RealmResults<E> extends OrderedRealmCollectionImpl<E> {
    private final RealmQuery<E> query;
    private List<E> cache;
    private long cacheVersion;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    Realm realm() {
        return query.realm;
    }

    @Override
    Store store() {
        return query.store;
    }

    @Override
    List<E> data() {
        Store store = query.store;
        if (cache == null || cacheVersion != store.version || store.inTransaction()) {
            long version = store.version;
            cache = query.evaluate();
            cacheVersion = version;
        }
        return cache;
    }

    @Override
    public boolean isValid() {
        return query.realm == null || !query.realm.isClosed();
    }
}
