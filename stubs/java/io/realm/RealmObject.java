// Stand-in for Realm (not served): base class of the models. A managed object is an instance of the
// model class itself that the in-memory Store holds; an unmanaged one is a plain object.
package io.realm;

import java.util.Collections;
import java.util.Set;

public abstract class RealmObject implements RealmModel {
    transient Store store;
    transient boolean deleted;
    private transient ObjectRegistration registration;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (deleted) {
            throw new IllegalStateException("Object has already been deleted.");
        }
        store.delete(Collections.singletonList(this));
    }

    public final boolean isManaged() {
        return store != null;
    }

    public final boolean isValid() {
        return store == null || !deleted;
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        addListener(listener);
    }

    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        addListener(listener);
    }

    /**
     * A null listener is stored without complaint here, while Realm throws
     * IllegalArgumentException for it.
     */
    private void addListener(Object listener) {
        if (store == null) {
            throw new IllegalArgumentException("Only managed objects can have change listeners.");
        }
        if (registration == null) {
            registration = new ObjectRegistration(this);
            store.register(registration);
        }
        registration.listeners.add(listener);
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        // On an unmanaged object this does nothing, and so does it on an object that never got a
        // listener; Realm throws IllegalArgumentException when a listener is removed from an
        // unmanaged object.
        if (registration != null) {
            registration.listeners.remove(listener);
        }
    }

    public final void removeAllChangeListeners() {
        if (registration != null) {
            registration.listeners.clear();
        }
    }

    private static final class ObjectRegistration extends Store.Registration {
        private final RealmObject object;

        ObjectRegistration(RealmObject object) {
            super(null);
            this.object = object;
        }

        @Override
        @SuppressWarnings("unchecked")
        void deliver(Store.Changes changes) {
            final boolean deleted = changes.deleted.contains(object);
            if (!deleted && !changes.changed(object)) {
                return;
            }
            Set<String> fields = changes.fields.get(object);
            final Set<String> changed = fields == null ? Collections.<String>emptySet() : fields;
            ObjectChangeSet set = new ObjectChangeSet() {
                @Override
                public boolean isDeleted() {
                    return deleted;
                }

                @Override
                public String[] getChangedFields() {
                    return changed.toArray(new String[0]);
                }

                @Override
                public boolean isFieldChanged(String fieldName) {
                    return changed.contains(fieldName);
                }
            };
            for (Object listener : listeners) {
                if (listener instanceof RealmObjectChangeListener) {
                    ((RealmObjectChangeListener<RealmModel>) listener).onChange(object, set);
                } else {
                    ((RealmChangeListener<RealmModel>) listener).onChange(object);
                }
            }
        }
    }
}
