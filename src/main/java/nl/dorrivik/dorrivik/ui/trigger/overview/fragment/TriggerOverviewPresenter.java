/*
 * Presenter for the trigger overview. It tracks which of three service tags is selected and
 * whether the detail pane is showing, and it saves both across state restores. Active Services are
 * queried once in the constructor, and each tab visibility is derived by finding the service with
 * a given contact list id. Tab clicks and data changes run updateSelectedTab. That method pushes
 * highlight and pager index to the view, then removes and hides the detail pane. Detail fragments
 * and the wizard go into the detail pane through the router, except on smaller devices, where the
 * wizard starts as an activity.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import io.realm.Realm;
import io.realm.RealmResults;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewCallback;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewCallbackRegistry;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewNavigator;
import nl.dorrivik.dorrivik.ui.trigger.overview.fragment.servicepager.ServicePagerAdapter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.start.TriggerWizardActivity;
import nl.dorrivik.dorrivik.ui.trigger.wizard.start.options.TriggerWizardOptionsFragment;
import nl.dorrivik.data.models.Services;
import nl.malert.mobile.R;

public class TriggerOverviewPresenter extends BasePresenter implements ViewPager.OnPageChangeListener, TriggerOverviewCallback, TriggerOverviewNavigator, TriggerOverviewPresenterContract, TriggerWizardOptionsFragment.Listener {
    private static final String TAG = "c";

    /**
     * The Realm is owned and closed by the fragment; the presenter only reads through it.
     */
    final Realm realm;
    final Context context;
    /**
     * The router performs every fragment replacement, removal and activity start for this screen.
     */
    final Navigator router;
    /**
     * This adapter is created lazily by the fragment's onCreateView and kept here so it survives
     * view rebuilds.
     */
    ServicePagerAdapter tabsAdapter;

    /**
     * Only isNotLargeTablet is read. It picks activity navigation over the detail pane.
     */
    final TabletConfig navigator;
    private RealmResults<Services> services;

    /**
     * Defaults to the comfort tag until a restore or a tab click changes it.
     */
    String selectedTag = getComfortTag();
    private final int detailPaneId;
    public boolean detailShowing = false;

    @Override
    public final void attach(BaseView view, Bundle savedInstanceState) {
        super.attach((TriggerOverviewTabsView) view, savedInstanceState);
        // When a detail was showing, the tab refresh is skipped. updateSelectedTab would remove
        // the detail fragment and clear the flag, losing the restored detail.
        if (!this.detailShowing) {
            this.updateSelectedTab();
        }
    }

    public TriggerOverviewPresenter(Context context, TabletConfig navigator, Navigator router, Realm realm) {
        this.realm = realm;
        this.context = context;
        this.router = router;
        this.navigator = navigator;
        this.detailPaneId = R.id.detail_pane;
        // Holds only services with Active set, as live Realm results, so the lookups below see
        // later changes.
        this.services = realm.where(Services.class).equalTo("Active", true).findAll();
    }

    @Override
    protected final void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        if (savedInstanceState != null) {
            // If the key is absent, getString yields null. updateSelectedTab then falls back to
            // index 0 with no tab highlighted.
            this.selectedTag = savedInstanceState.getString("selected_tag");
            this.detailShowing = savedInstanceState.getBoolean("detail_showing", false);
        }
    }

    @Override
    public final void onSaveState(Bundle savedInstanceState) {
        super.onSaveState(savedInstanceState);
        savedInstanceState.putString("selected_tag", this.selectedTag);
        savedInstanceState.putBoolean("detail_showing", this.detailShowing);
    }

    private Services findContactService(int contactId) {
        // The contact id is compared as a string, for example 2 becomes "2". The result is null
        // when no active service has that contact list id.
        return this.services.where().equalTo("Settings.ContactListId", String.valueOf(contactId)).findFirst();
    }

    public final int getComfortTabVisibility() {
        Services comfortService = this.findContactService(1);
        // VISIBLE only when the contact list 1 service exists and is active, otherwise GONE. The
        // other two tab getters apply the same rule to ids 2 and 3.
        return comfortService != null && comfortService.isActive() ? View.VISIBLE : View.GONE;
    }

    public final int getCareTabVisibility() {
        Services careService = this.findContactService(2);
        return careService != null && careService.isActive() ? View.VISIBLE : View.GONE;
    }

    public final int getSecureTabVisibility() {
        Services secureService = this.findContactService(3);
        return secureService != null && secureService.isActive() ? View.VISIBLE : View.GONE;
    }

    public final int getComfortEmptyVisibility() {
        // Depends only on whether the contact list 1 service exists.
        return this.findContactService(1) == null ? View.GONE : View.VISIBLE;
    }

    public final int getTabsVisibility() {
        // Visible only when both the id 2 and id 3 services exist. For example, with only id 2
        // present, the tabs are GONE.
        return this.findContactService(2) != null && this.findContactService(3) != null ? View.VISIBLE : View.GONE;
    }

    public static void inflateAddMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_gray, menu);
    }

    /**
     * The page-change callbacks are empty, so swiping the pager does not change selectedTag or the
     * tab highlight.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int i) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    /**
     * Stores the flag, notifies two bound properties, and invalidates the options menu so it is
     * rebuilt for the new state.
     */
    private void setDetailVisible(boolean value) {
        this.detailShowing = value;
        this.notifyPropertyChanged(18);
        this.notifyPropertyChanged(41);
        this.router.invalidateMenu();
    }

    final void openWizard() {
        // The wizard starts from the selected tag and reports back through onReady, which hides
        // the pane.
        TriggerWizardOptionsFragment fragment = TriggerWizardOptionsFragment.newInstance(this.selectedTag);
        fragment.listener = this;
        this.router.replaceFragment(this.detailPaneId, fragment);
        this.setDetailVisible(true);
    }

    @Override
    public final void onReady() {
        // Only the flag and bindings change; the wizard fragment stays in the pane.
        this.setDetailVisible(false);
    }

    @Override
    public final void openFragment(Fragment fragment) {
        this.router.replaceFragment(this.detailPaneId, fragment);
        // Registering as callback lets the detail fragment trigger onDataChanged here.
        if (fragment instanceof TriggerOverviewCallbackRegistry) {
            ((TriggerOverviewCallbackRegistry) fragment).setCallback(this);
        }
        this.setDetailVisible(true);
    }

    @Override
    public final void navigateBack() {
        // This uses the same device split as the add menu item in the fragment.
        if (this.navigator.isNotLargeTablet) {
            this.router.startActivity(TriggerWizardActivity.createIntent(this.context, this.selectedTag));
        } else {
            this.openWizard();
        }
    }

    @Override
    public final void onDataChanged() {
        // This drops the detail fragment and resets tab state. updateSelectedTab then removes the
        // pane again and hides it.
        this.router.removeFragmentById(this.detailPaneId);
        this.updateSelectedTab();
    }

    public final View.OnClickListener tabClickListener = view -> {
        TriggerOverviewPresenter presenter = this;
        // Each tab view must carry one of the three tag strings as its view tag; any other string
        // selects index 0 with no highlight.
        presenter.selectedTag = (String)view.getTag();
        presenter.updateSelectedTab();
    };

    /**
     * Maps the tag to a pager index: comfort is 0, secure is 1, care is 2. For example,
     * "care_icon" gives index 2, highlights only the care tab, clears the detail pane and hides
     * it.
     */
    private void updateSelectedTab() {
        int index = 0;
        if (getComfortTag().equals(this.selectedTag)) {
            index = 0;
        } else if (getCareTag().equals(this.selectedTag)) {
            index = 2;
        } else if (getSecureTag().equals(this.selectedTag)) {
            index = 1;
        }

        boolean selected = getComfortTag().equals(this.selectedTag);
        ((TriggerOverviewTabsView) this.view).setComfortTabSelected(selected);

        selected = getCareTag().equals(this.selectedTag);
        ((TriggerOverviewTabsView) this.view).setCareTabSelected(selected);

        selected = getSecureTag().equals(this.selectedTag);
        ((TriggerOverviewTabsView) this.view).setSecureTabSelected(selected);

        ((TriggerOverviewTabsView) this.view).setCurrentTab(index);

        this.router.removeFragmentById(this.detailPaneId);
        this.setDetailVisible(false);
    }

    public static String getComfortTag() {
        return "comfort_icon";
    }

    public static String getSecureTag() {
        return "secure_icon";
    }

    public static String getCareTag() {
        return "care_icon";
    }
}
