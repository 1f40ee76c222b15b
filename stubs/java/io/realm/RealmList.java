// Stand-in for Realm (not served): a list field of a model. Unmanaged it is a plain list; managed
// (owned by a stored object) it holds stored objects, and adding an unmanaged object stores it.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends OrderedRealmCollectionImpl<E> {
    final List<E> backing = new ArrayList<>();
    private final Store store;

    public RealmList() {
        this.store = null;
    }

    RealmList(Store store) {
        this.store = store;
    }

    @Override
    Realm realm() {
        return null;
    }

    @Override
    Store store() {
        return store;
    }

    @Override
    List<E> data() {
        return backing;
    }

    boolean holds(Object o) {
        for (E e : backing) {
            if (e == o) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    private E managed(E element) {
        if (store == null) {
            return element;
        }
        store.checkWrite();
        if (element instanceof RealmObject && ((RealmObject) element).store != store) {
            return store.copy(element, Store.hasPrimaryKey(element), new java.util.IdentityHashMap<Object, RealmObject>());
        }
        return element;
    }

    @Override
    public void add(int location, E element) {
        backing.add(location, managed(element));
        modCount++;
    }

    @Override
    public E set(int location, E element) {
        return backing.set(location, managed(element));
    }

    @Override
    public E remove(int location) {
        if (store != null) {
            store.checkWrite();
        }
        modCount++;
        return backing.remove(location);
    }

    /** Iterates over the list itself (remove() works), like a plain list. */
    @Override
    public java.util.Iterator<E> iterator() {
        return listIterator();
    }

    /** Drops deleted objects (the store calls this when it deletes them). */
    void removeDeleted(java.util.Set<RealmObject> deleted) {
        if (backing.removeIf(deleted::contains)) {
            modCount++;
        }
    }
}
