/*
 * Shows one tab per active service that the user may manage contacts for, each holding a
 * ContactListFragment for that service. Services are read from Realm in contact-list-id order,
 * filtered by the MY_CONTACTS permission and the active flag, and turned into ServiceTrigger
 * entries. The Realm is closed before the trigger list is passed to the pager adapter and used to
 * create tabs. The pager and the tab bar are linked both ways, so swiping and tapping stay in
 * step.
 */
package nl.dorrivik.dorrivik.activities.contact;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.ui.trigger.ServiceTrigger;
import nl.dorrivik.data.models.Services;
import nl.malert.mobile.R;

public class MyNotificationsActivity extends BaseActivity {

    private ServicePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private List<ServiceTrigger> triggers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Realm realm = Dorrivik.getRealm();
        // Sorting by contact list id sets the tab order, for example "1" before "2" before "3".
        RealmResults<Services> services = realm.where(Services.class).findAllSorted("Settings.ContactListId");

        for(Services service : services) {
            if(!getPermissionManager().hasPermission(PermissionManager.Function.MY_CONTACTS, service.getId()) || !service.isActive()) {
                continue;
            }

            // Only contact list ids "1", "2" and "3" get a tab, each with its own icon; a service
            // with any other id is skipped.
            switch (service.getSettings().getContactListId()) {
                case "1":
                    triggers.add(new ServiceTrigger(service.getDefaultName(), R.drawable.ic_service_comfort, service.getId(), service.getSettings().getContactListId()));
                    break;
                case "2":
                    triggers.add(new ServiceTrigger(service.getDefaultName(), R.drawable.ic_service_secure, service.getId(), service.getSettings().getContactListId()));
                    break;
                case "3":
                    triggers.add(new ServiceTrigger(service.getDefaultName(), R.drawable.ic_service_welfare, service.getId(), service.getSettings().getContactListId()));
                    break;
            }
        }
        // The triggers hold values copied out of the service objects, so the Realm can be closed
        // before they are used.
        realm.close();

        this.pagerAdapter = new ServicePagerAdapter(getSupportFragmentManager(), triggers);

        this.viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(this.pagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // Tabs are added in the same order as triggers, so tab position n matches page n in the
        // adapter.
        for(ServiceTrigger trigger : triggers) {
            tabLayout.addTab(tabLayout.newTab().setText(trigger.name));
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Page swipes move the tab indicator, and the tab listener below moves the pager, which
        // keeps both directions in sync.
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Makes one page for each trigger; the page count and titles come from the same list that
     * built the tabs.
     */
    public final class ServicePagerAdapter extends FragmentPagerAdapter {

        private List<ServiceTrigger> triggers = new ArrayList<>();

        public ServicePagerAdapter(final FragmentManager fm, List<ServiceTrigger> triggers) {
            super(fm);
            this.triggers = triggers;
        }

        @Override
        public final Fragment getItem(final int position) {
            // A new ContactListFragment is created for each page, and the trigger's hardwareId is
            // passed as the "contact_list_id" argument.
            ContactListFragment fragment = new ContactListFragment();
            Bundle args = new Bundle();
            args.putString("contact_list_id", this.triggers.get(position).hardwareId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public final int getCount() {
            return this.triggers.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.triggers.get(position).name;
        }
    }

    @Override
    public final boolean isTutorialsEnabled () {
        return true;
    }

    /**
     * Names the tutorial page shown for this screen, since isTutorialsEnabled returns true.
     */
    @Override
    public final String getTutorialKey() {
        return "tutorial_mycontacts.html";
    }
}
