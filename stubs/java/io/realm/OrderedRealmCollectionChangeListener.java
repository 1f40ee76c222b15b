// Stand-in for Realm (not served): called after a commit that changed a RealmResults or RealmList.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
