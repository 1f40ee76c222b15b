// Stand-in for Realm (not served): what RealmResults and RealmList share: queries, sorting,
// deleting and change listeners over their current contents.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

abstract class OrderedRealmCollectionImpl<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private CollectionRegistration registration;

    abstract Realm realm();

    abstract Store store();

    /** The current contents. */
    abstract List<E> data();

    @Override
    public E get(int location) {
        return data().get(location);
    }

    @Override
    public int size() {
        return data().size();
    }

    /** Iterates over the contents as they were when the iterator was made. */
    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(data())).iterator();
    }

    @Override
    public E first() {
        List<E> data = data();
        if (data.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return data.get(0);
    }

    @Override
    public boolean isManaged() {
        return store() != null;
    }

    @Override
    public RealmQuery<E> where() {
        return new RealmQuery<>(this);
    }

    @Override
    public RealmResults<E> sort(String field) {
        return where().findAllSorted(field);
    }

    @Override
    public RealmResults<E> sort(String field, Sort order) {
        return where().findAllSorted(field, order);
    }

    @Override
    public Number max(String field) {
        return RealmQuery.max(data(), field);
    }

    @Override
    public boolean deleteAllFromRealm() {
        List<E> data = new ArrayList<>(data());
        List<RealmObject> objects = new ArrayList<>();
        for (E e : data) {
            objects.add((RealmObject) e);
        }
        store().delete(objects);
        return !data.isEmpty();
    }

    // ---- listeners ----

    void addListener(Object listener) {
        // A null listener is accepted here, unlike Realm, which throws IllegalArgumentException
        // for it.
        if (store() == null) {
            throw new IllegalArgumentException("Only managed collections can have change listeners.");
        }
        if (registration == null) {
            registration = new CollectionRegistration(this);
            store().register(registration);
        }
        registration.listeners.add(listener);
    }

    void removeListener(Object listener) {
        if (registration != null) {
            registration.listeners.remove(listener);
        }
    }

    public void addChangeListener(RealmChangeListener<? extends OrderedRealmCollection<E>> listener) {
        addListener(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<? extends OrderedRealmCollection<E>> listener) {
        addListener(listener);
    }

    public void removeChangeListener(RealmChangeListener<? extends OrderedRealmCollection<E>> listener) {
        removeListener(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<? extends OrderedRealmCollection<E>> listener) {
        removeListener(listener);
    }

    public void removeAllChangeListeners() {
        if (registration != null) {
            registration.listeners.clear();
        }
    }

    private static final class CollectionRegistration extends Store.Registration {
        private final OrderedRealmCollectionImpl<?> collection;
        private List<Object> last;

        CollectionRegistration(OrderedRealmCollectionImpl<?> collection) {
            super(collection.realm());
            this.collection = collection;
            this.last = new ArrayList<Object>(collection.data());
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        void deliver(Store.Changes changes) {
            List<Object> now = new ArrayList<Object>(collection.data());
            Map<Object, Integer> before = new IdentityHashMap<>();
            for (int i = 0; i < last.size(); i++) {
                before.put(last.get(i), i);
            }
            // As Realm does, an object that stays but moves is a deletion at its old index and an
            // insertion at its new one
            Map<Object, Boolean> stay = inPlace(now, before);
            List<Integer> deletions = new ArrayList<>();
            List<Integer> insertions = new ArrayList<>();
            List<Integer> modifications = new ArrayList<>();
            for (int i = 0; i < last.size(); i++) {
                if (!stay.containsKey(last.get(i))) {
                    deletions.add(i);
                }
            }
            for (int i = 0; i < now.size(); i++) {
                if (!stay.containsKey(now.get(i))) {
                    insertions.add(i);
                } else if (changes.changed(now.get(i))) {
                    modifications.add(i);
                }
            }
            last = now;
            if (deletions.isEmpty() && insertions.isEmpty() && modifications.isEmpty()) {
                return;
            }
            final int[] d = toArray(deletions);
            final int[] in = toArray(insertions);
            final int[] c = toArray(modifications);
            OrderedCollectionChangeSet set = new OrderedCollectionChangeSet() {
                @Override
                public int[] getDeletions() {
                    return d;
                }

                @Override
                public int[] getInsertions() {
                    return in;
                }

                @Override
                public int[] getChanges() {
                    return c;
                }
            };
            for (Object listener : listeners) {
                if (listener instanceof OrderedRealmCollectionChangeListener) {
                    ((OrderedRealmCollectionChangeListener) listener).onChange(collection, set);
                } else {
                    ((RealmChangeListener) listener).onChange(collection);
                }
            }
        }

        /** The objects that stay in place: the longest run of kept objects whose old indices rise in the new order. */
        private static Map<Object, Boolean> inPlace(List<Object> now, Map<Object, Integer> before) {
            List<Object> kept = new ArrayList<>();
            for (Object o : now) {
                if (before.containsKey(o)) {
                    kept.add(o);
                }
            }
            int[] length = new int[kept.size()];
            int[] previous = new int[kept.size()];
            int end = -1;
            for (int i = 0; i < kept.size(); i++) {
                length[i] = 1;
                previous[i] = -1;
                for (int j = 0; j < i; j++) {
                    if (before.get(kept.get(j)) < before.get(kept.get(i)) && length[j] + 1 > length[i]) {
                        length[i] = length[j] + 1;
                        previous[i] = j;
                    }
                }
                if (end < 0 || length[i] > length[end]) {
                    end = i;
                }
            }
            Map<Object, Boolean> stay = new IdentityHashMap<>();
            for (int i = end; i >= 0; i = previous[i]) {
                stay.put(kept.get(i), Boolean.TRUE);
            }
            return stay;
        }

        private static int[] toArray(List<Integer> list) {
            int[] array = new int[list.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = list.get(i);
            }
            return array;
        }
    }
}
