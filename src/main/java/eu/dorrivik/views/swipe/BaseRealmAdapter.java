package eu.dorrivik.views.swipe;

import android.support.v7.widget.RecyclerView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;
import io.realm.RealmRecyclerViewAdapter;

/**
 * RecyclerView adapter over Realm results that follows their changes while attached to a list.
 */
public abstract class BaseRealmAdapter<T extends RealmModel> extends RealmRecyclerViewAdapter<T, RecyclerView.ViewHolder> {

    public BaseRealmAdapter(OrderedRealmCollection<T> data) {
        super(data, true);
    }
}
