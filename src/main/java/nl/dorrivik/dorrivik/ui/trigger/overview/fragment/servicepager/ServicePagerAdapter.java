package nl.dorrivik.dorrivik.ui.trigger.overview.fragment.servicepager;

import android.support.v4.a.h;
import android.support.v4.a.m;
import android.support.v4.a.s;
import android.util.SparseArray;
import android.view.ViewGroup;

import io.realm.cb;
import io.realm.co;

import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewNavigator;
import nl.dorrivik.dorrivik.ui.trigger.overview.list3.TriggerOverviewListFragment;
import nl.dorrivik.dorrivik.ui.trigger.overview.list.TriggerOverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.start.options.TriggerWizardOptionsFragment;
import nl.dorrivik.data.models.Services;

/**
 * Pager with one page per active service. Each page's fragment is picked by that service's contact
 * list id.
 */
public final class ServicePagerAdapter extends s {

    /**
     * Pages currently instantiated, keyed by position. Entries are added on instantiation and
     * removed on teardown, so only live positions are held.
     */
    private final SparseArray<h> registeredFragments = new SparseArray<>();

    private final cb realm;

    public TriggerOverviewNavigator overviewListener;

    private co<Services> services;

    public ServicePagerAdapter(cb realm, m fm) {
        super(fm);
        this.realm = realm;
        // Services whose "Active" field is true. The listener added next reacts to every change in
        // this result.
        this.services = this.realm.b(Services.class).a("Active", (Boolean) true).c("Settings.ContactListId");
        this.services.a(new ServicesChangeListener(this));
    }

    /**
     * The id is matched as a string because ContactListId is compared as text, as in the switch
     * below.
     */
    private Services findService(int contactListId) {
        return this.realm.b(Services.class).a("Settings.ContactListId", String.valueOf(contactListId)).g();
    }

    @Override
    public final h a(int position) {
        // Ids "1", "2" and "3" each get their own overview fragment; any other id gets the wizard
        // options page. overviewListener is copied in at creation, so it must be set before pages
        // are built.
        switch (services.get(position).getSettings().getContactListId()) {
            case "2":
                TriggerOverviewFragment fragment = TriggerOverviewFragment.newInstance(findService(2).getId());
                fragment.presenter = overviewListener;
                return fragment;
            case "3":
                nl.dorrivik.dorrivik.ui.trigger.overview.list2.TriggerOverviewListFragment fragment2 = nl.dorrivik.dorrivik.ui.trigger.overview.list2.TriggerOverviewListFragment.newInstance(findService(3).getId());
                fragment2.callbacks = overviewListener;
                return fragment2;
            case "1":
                TriggerOverviewListFragment fragment3 = TriggerOverviewListFragment.newInstance(findService(1).getId());
                fragment3.presenter = overviewListener;
                return fragment3;
            default:
                return new TriggerWizardOptionsFragment();
        }
    }

    @Override
    public final Object a(ViewGroup container, int position) {
        h fragment = (h) super.a(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final void a(ViewGroup container, int position, Object object) {
        // Removed before the superclass call, so the map never keeps a torn-down page.
        registeredFragments.remove(position);
        super.a(container, position, object);
    }

    @Override
    public final int c() {
        // The count comes from a fresh query on the same "Active" filter rather than from
        // services.
        return (int) realm.b(Services.class).a("Active", (Boolean) true).e();
    }
}
