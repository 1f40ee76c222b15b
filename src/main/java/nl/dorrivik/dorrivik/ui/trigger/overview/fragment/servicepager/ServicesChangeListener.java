package nl.dorrivik.dorrivik.ui.trigger.overview.fragment.servicepager;

import android.support.v4.view.o;

import io.realm.bt;
import io.realm.bu;

/**
 * Registered by ServicePagerAdapter on its active-services result. Every change triggers the
 * notification, whatever the change set holds.
 */
final class ServicesChangeListener implements bu {

    private final ServicePagerAdapter adapter;

    @Override
    public final void a(Object element, bt changeSet) {
        // notify the pager's observers that the data set changed
        o pagerAdapter = adapter;
        // The null check and the call on b run under the same lock.
        synchronized (pagerAdapter) {
            if (pagerAdapter.b != null) {
                pagerAdapter.b.onChanged();
            }
        }
        pagerAdapter.a.notifyChanged();
    }

    ServicesChangeListener(ServicePagerAdapter serviceAdapter) {
        adapter = serviceAdapter;
    }
}
