// Stand-in for Realm (not served): called after a commit that changed or deleted an object.
package io.realm;

public interface RealmObjectChangeListener<T extends RealmModel> {
    void onChange(T t, ObjectChangeSet changeSet);
}
