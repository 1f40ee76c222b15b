/*
 * Supplies a ViewPager with one fragment page for each active Services record and picks the
 * fragment class from that service's contact list id. The constructor keeps a live Realm query of
 * active services sorted by Settings.ContactListId and attaches a ServicesChangeListener, so any
 * change to that result calls notifyDataSetChanged and the pager re-reads getCount and its pages.
 * instantiateItem and destroyItem keep registeredFragments in step with the pages that currently
 * exist. overviewListener has to be assigned before pages are built, because getItem copies it
 * into each overview fragment.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.fragment.servicepager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import io.realm.Realm;
import io.realm.RealmResults;

import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewNavigator;
import nl.dorrivik.dorrivik.ui.trigger.overview.list3.TriggerOverviewListFragment;
import nl.dorrivik.dorrivik.ui.trigger.overview.list.TriggerOverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.start.options.TriggerWizardOptionsFragment;
import nl.dorrivik.data.models.Services;

public final class ServicePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Maps page position to the fragment instance currently created for it.
     */
    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    private final Realm realm;

    /**
     * Navigator handed to every overview fragment that getItem builds; a page built while this is
     * null receives null.
     */
    public TriggerOverviewNavigator overviewListener;

    private RealmResults<Services> services;

    public ServicePagerAdapter(Realm realm, FragmentManager fm) {
        super(fm);
        this.realm = realm;
        // Realm keeps this result up to date and fires the listener added next. Sorting fixes page
        // order: active services with ids "1" and "3" give page 0 for "1" and page 1 for "3".
        this.services = this.realm.where(Services.class).equalTo("Active", (Boolean) true).findAllSorted("Settings.ContactListId");
        this.services.addChangeListener(new ServicesChangeListener(this));
    }

    /**
     * The id is turned into the string form the field holds, and findFirst returns the first
     * matching service.
     */
    private Services findService(int contactListId) {
        return this.realm.where(Services.class).equalTo("Settings.ContactListId", String.valueOf(contactListId)).findFirst();
    }

    @Override
    public final Fragment getItem(int position) {
        // The position indexes the sorted live results. Ids "1", "2" and "3" each map to their own
        // fragment class, which gets the id of the service found by findService and the navigator.
        // Any other id gives a TriggerWizardOptionsFragment.
        switch (services.get(position).getSettings().getContactListId()) {
            case "1":
                TriggerOverviewFragment fragment = TriggerOverviewFragment.newInstance(findService(1).getId());
                fragment.presenter = overviewListener;
                return fragment;
            case "2":
                // This fragment class takes the navigator through a field named callbacks rather
                // than presenter.
                nl.dorrivik.dorrivik.ui.trigger.overview.list2.TriggerOverviewListFragment fragment2 = nl.dorrivik.dorrivik.ui.trigger.overview.list2.TriggerOverviewListFragment.newInstance(findService(2).getId());
                fragment2.callbacks = overviewListener;
                return fragment2;
            case "3":
                TriggerOverviewListFragment fragment3 = TriggerOverviewListFragment.newInstance(findService(3).getId());
                fragment3.presenter = overviewListener;
                return fragment3;
            default:
                return new TriggerWizardOptionsFragment();
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment restored from saved state instead of a new getItem
        // result, so registering here records the instance actually in use.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the entry before the superclass destroys the page keeps the map from pointing
        // at a removed fragment.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public final int getCount() {
        // Counts active services with a fresh query that uses the same Active filter as services.
        return (int) realm.where(Services.class).equalTo("Active", (Boolean) true).count();
    }
}
