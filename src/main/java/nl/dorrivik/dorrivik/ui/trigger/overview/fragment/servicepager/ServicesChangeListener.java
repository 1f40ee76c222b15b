/*
 * Forwards Realm change notifications to the pager: whenever the watched result set changes,
 * onChange asks the ServicePagerAdapter it was built with to rebuild its pages, without looking at
 * the change set's details.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.fragment.servicepager;

import android.support.v4.view.PagerAdapter;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

final class ServicesChangeListener implements OrderedRealmCollectionChangeListener {

    private final ServicePagerAdapter adapter;

    @Override
    public final void onChange(Object element, OrderedCollectionChangeSet changeSet) {
        // notify the pager's observers that the data set changed
        PagerAdapter pagerAdapter = adapter;
        pagerAdapter.notifyDataSetChanged();
    }

    ServicesChangeListener(ServicePagerAdapter serviceAdapter) {
        adapter = serviceAdapter;
    }
}
