// Stand-in for Realm (not served): called after a commit that changed what it listens to.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
