// Stand-in for Realm (not served): a RealmResults or RealmList, as adapters take it.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    E first();

    boolean isValid();

    boolean isManaged();

    RealmQuery<E> where();

    RealmResults<E> sort(String field);

    RealmResults<E> sort(String field, Sort order);

    Number max(String field);

    boolean deleteAllFromRealm();
}
