package eu.quatelor.extendedrecyclerview;

import android.support.v7.widget.RecyclerView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;
import io.realm.RealmRecyclerViewAdapter;

/**
 * RecyclerView adapter over Realm results that follows their changes while attached to a list.
 */
public abstract class RealmBaseAdapter<T extends RealmModel> extends RealmRecyclerViewAdapter<T, RecyclerView.ViewHolder> {

    public RealmBaseAdapter(OrderedRealmCollection<T> data) {
        super(data, true);
    }
}
