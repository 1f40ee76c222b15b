/*
 * Hosts the app's main screen: a navigation drawer, a toolbar fragment of launcher icons, and one
 * content container whose fragment is swapped by class name. Drawer rows and toolbar icons both
 * end in switchFragment, or in starting a separate activity when the layout config does not embed
 * fragments. The field currentFragmentName is shared by every path: it is the visible fragment's
 * tag, its back-stack entry name, and it is saved across recreation. Switching account, adding one
 * or logging out all go through startAuthentication, and the run ends in OnLogOffResult, which
 * restarts the app through LoaderActivity. onResume registers the accounts listener and onPause
 * removes it, so the two must stay paired.
 */
package nl.dorrivik.dorrivik.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.account.ManageAccountActivity;
import nl.dorrivik.dorrivik.activities.contact.MyNotificationsActivity;
import nl.dorrivik.dorrivik.activities.contact.MyNotificationsFragment;
import nl.dorrivik.dorrivik.activities.dialogs.AccountAdapter;
import nl.dorrivik.dorrivik.activities.fragments.DashboardLauncherFragment;
import nl.dorrivik.dorrivik.activities.fragments.HardwareLauncherFragment;
import nl.dorrivik.dorrivik.activities.fragments.NotificationOverviewFragment;
import nl.dorrivik.dorrivik.activities.fragments.ToolbarFragment;
import nl.dorrivik.dorrivik.activities.hardware.HardwareOverViewActivity;
import nl.dorrivik.dorrivik.activities.hardware.MyHardwareFragment;
import nl.dorrivik.dorrivik.activities.c.SceneLauncherFragment;
import nl.dorrivik.dorrivik.activities.tutorial.TutorialDialog;
import nl.dorrivik.dorrivik.activities.tutorial.TutorialHtmlRenderer;
import nl.dorrivik.dorrivik.adapters.DrawerMenuItem;
import nl.dorrivik.dorrivik.adapters.IconArrayAdapter;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.cloudservice.CloudServiceOverviewActivity;
import nl.dorrivik.dorrivik.cloudservice.CloudServicesFragment;
import nl.dorrivik.dorrivik.icons.DeveloperMode;
import nl.dorrivik.dorrivik.service.AuthenticationIntentService;
import nl.dorrivik.dorrivik.service.PermissionIntentService;
import nl.dorrivik.dorrivik.service.result.LogoffEvent;
import nl.dorrivik.dorrivik.service.sync.SyncService;
import nl.dorrivik.dorrivik.ui.developer.fragment.DeveloperActivityFragment;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.dorrivik.ui.profile.ProfileFragment;
import nl.dorrivik.dorrivik.ui.scene.overview.fragment.SceneOverviewActivityFragment;
import nl.dorrivik.dorrivik.ui.trigger.overview.fragment.TriggerOverviewActivityFragment;
import nl.dorrivik.dorrivik.views.DividerItemDecoration;
import nl.dorrivik.data.models.Services;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen activity; besides its own drawer and content logic it receives drawer events,
 * swipe-to-refresh requests and toolbar icon taps through the three interfaces it implements.
 */
public class MainActivity extends BaseActivity implements DrawerLayout.DrawerListener, SwipeRefreshLayout.OnRefreshListener, ToolbarFragment.ToolbarIconListener
{
    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.navigation_drawer_content)
    LinearLayout mDrawerContent;
    @BindView(R.id.dorrivik_left_drawer)
    ListView mDrawerListview;
    @BindView(R.id.arrow_image_view)
    ImageView mArrowImage;
    @BindView(R.id.account_name_text_view)
    TextView mNameTextView;
    @BindView(R.id.account_email_text_view)
    TextView mEmailTextView;

    @BindView(R.id.navigation_drawer_header_version)
    TextView versionTextView;

    @BindView(R.id.dorrivik_account_drawer_container)
    NestedScrollView mAccountContainer;
    @BindView(R.id.dorrivik_account_drawer)
    RecyclerView mAccountListview;

    private IconArrayAdapter drawerAdapter;
    private AccountAdapter accountAdapter;
    /**
     * Set by startAuthentication and cleared in OnLogOffResult; while true, onAddAccountsClick is
     * ignored.
     */
    private boolean loggingOut = false;
    /**
     * Account picked in the accounts panel, kept until OnLogOffResult makes it the current account
     * and clears it.
     */
    private Account selectedAccount;
    /**
     * Drawer menu ids: buildDrawerItems passes them to DrawerMenuItem and drawerItemClickListener
     * switches on them, so each value must be unique and have a matching case.
     */
    private final int devicesMenuId = 1;
    private final int contactsMenuId = 2;
    private final int triggersMenuId = 3;
    private final int scenesMenuId = 4;
    private final int profileMenuId = 6;
    private final int logoutMenuId = 7;
    private final int developerMenuId = 8;
    private final int cloudMenuId = 9;
    private final int privacyMenuId = 10;

    /**
     * Class name of the fragment in the content container; it is also used as that fragment's tag
     * and back-stack name, and switchFragment compares against it to skip a switch to the screen
     * already shown.
     */
    private String currentFragmentName;
    private ToolbarFragment toolbarFragment;

    private Realm realm;

    /**
     * Held in a field so the same instance that onResume registers can be removed in onPause.
     */
    private final AccountsUpdateListener accountsUpdateListener = new AccountsUpdateListener();

    private class AccountsUpdateListener implements OnAccountsUpdateListener
    {
        @Override
        public void onAccountsUpdated(Account[] accounts)
        {
            // Refreshes the accounts panel whenever the system account list changes.
            checkPermissions();
        }
    }

    private void checkPermissions()
    {
        // Reads every account of the app's sync account type from the system AccountManager.
        final Account[] accounts = AccountManager.get(this).getAccountsByType(getString(R.string
                .sync_account_type));

        // Without a session account the panel list is left as it was.
        if(getSession().getAccount() == null)
        {
            return;
        }

        // Arrays.asList gives a fixed-size list view of the array, so the adapter receives it
        // without copying.
        final List<Account> accountsList = Arrays.asList(accounts);

        accountAdapter.setAccounts(accountsList);
    }

    /**
     * Called from the accounts panel; it starts the switch only when the tapped account differs
     * from the session account.
     */
    private final AccountAdapter.OnAccountSelectedListener accountSelectListener =
        new AccountAdapter.OnAccountSelectedListener()
        {
            @Override
            public void onAccountSelected(final Account selectedAccount)
            {
                final Account currentAccount = getSession().getAccount();
                // Accounts are compared by name: with session account "a" and a tap on "a" nothing
                // happens, and a tap on "b" stores "b" and starts authentication. A null session
                // account also leaves everything unchanged.
                if(currentAccount != null && !currentAccount.name.equals(selectedAccount.name))
                {
                    // Stored so OnLogOffResult can make this account current once the old session
                    // has ended.
                    MainActivity.this.selectedAccount = selectedAccount;
                    startAuthentication();
                }
            }
        };

    /**
     * Both rotations pivot on the view's centre (0.5 of its own width and height); opening turns
     * the arrow from 0 to 180 degrees and closing turns it back.
     */
    private final RotateAnimation arrowRotateOpen = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    private final RotateAnimation arrowRotateClose = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Tracks whether the header shows the accounts panel instead of the menu list; onDrawerClosed
     * reads it to reset the header.
     */
    private boolean accountsPanelOpen = false;
    /**
     * Toggles the drawer header between the menu list and the accounts panel, animating the arrow,
     * list and panel together.
     */
    @OnClick
    void onNavigationHeaderClick()
    {
        if(!accountsPanelOpen)
        {
            arrowRotateOpen.setInterpolator(new AccelerateDecelerateInterpolator());
            arrowRotateOpen.setDuration(150L);
            // fillAfter keeps the arrow at 180 degrees after the opening rotation ends instead of
            // snapping back to 0.
            arrowRotateOpen.setFillAfter(true);
            mArrowImage.startAnimation(arrowRotateOpen);

            // Fades the menu list out and only then sets it GONE, so it keeps its place until the
            // fade finishes and takes no space or touches afterwards.
            mDrawerListview.animate().alpha(0f).setDuration(150L).setListener(new
                AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                        mDrawerListview.setVisibility(View.GONE);
                    }
                });

            mAccountContainer.setVisibility(View.VISIBLE);
            // Places the panel one full height above its resting place so that animating
            // translationY to 0 slides it down into view.
            mAccountContainer.setTranslationY(-mAccountContainer.getHeight());

            final ObjectAnimator anim = ObjectAnimator.ofFloat(mAccountContainer, "translationY", 0);
            anim.setDuration(250L);
            anim.start();

            // The privacy button is hidden while the accounts panel is open and shown again when
            // it closes.
            final Button privacyButton = (Button) findViewById(R.id.privacyButton);
            privacyButton.setVisibility(View.GONE);
        }
        else
        {
            arrowRotateClose.setInterpolator(new AccelerateDecelerateInterpolator());
            arrowRotateClose.setDuration(150L);
            mArrowImage.startAnimation(arrowRotateClose);

            // The list is GONE after opening, so it must be made visible before the fade-in can be
            // seen.
            mDrawerListview.setVisibility(View.VISIBLE);
            // A ViewPropertyAnimator keeps its listener for later animations, so without this
            // replacement the opening listener would set the list GONE again when the fade-in
            // ends.
            mDrawerListview.animate().alpha(1f).setDuration(150L).setListener(new
                    AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            super.onAnimationEnd(animation);
                        }
                    });

            // Slides the panel back up by its own height; it remains VISIBLE but out of its
            // resting position.
            final ObjectAnimator anim = ObjectAnimator.ofFloat(mAccountContainer, "translationY", -mAccountContainer.getHeight());
            anim.setDuration(250L);
            anim.start();

            final Button privacyButton = (Button) findViewById(R.id.privacyButton);
            privacyButton.setVisibility(View.VISIBLE);
        }

        // Flipped once after either branch, so every header click or drawer close alternates
        // between the two states.
        accountsPanelOpen = !accountsPanelOpen;
    }

    /**
     * Set by onAddAccountsClick; OnLogOffResult reads it to clear the current account instead of
     * the stored password.
     */
    private boolean addingAccount = false;

    @OnClick
    void onManagerAccountsClick()
    {
        startActivity(new Intent(this, ManageAccountActivity.class));
    }

    @OnClick
    void onAddAccountsClick()
    {
        // Ignored while an authentication run is in progress, so repeated taps do not start a
        // second run.
        if(!loggingOut)
        {
            addingAccount = true;
            startAuthentication();
        }
    }

    /**
     * Created in onCreate, shown by startAuthentication and dismissed in OnLogOffResult.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The accounts adapter is built from app data and session here; its listener, layout
        // manager and RecyclerView are attached further down.
        accountAdapter = new AccountAdapter(getAppData(), getSession());

        tutorialsIcon = R.drawable.ic_menu_help;
        setContentView(R.layout.activity_main);
        // Binds every @BindView field to the layout just set, so it must come after setContentView
        // and before any use of those fields.
        ButterKnife.bind(this);

        // The Realm instance is used by buildDrawerItems to count active services and is closed in
        // onDestroy.
        realm = Dorrivik.getRealm();

        final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.profile_logging_out));
        progressDialog.setMessage(getString(R.string.profile_logging_out_please_wait));

        {
            final String version = String.format(getString(R.string.version), "1.4");
            versionTextView.setText(version);
        }

        {
            // The drawer is built once now and rebuilt whenever developer mode changes, which adds
            // or removes the Developer row.
            buildDrawerItems();

            mDrawerListview.setOnItemClickListener(drawerItemClickListener);
            DeveloperMode.setListener(
                new DeveloperMode.Listener()
                {
                    @Override
                    public void onDeveloperModeChanged()
                    {
                        buildDrawerItems();
                    }
                }
            );
        }

        // Icon taps on the toolbar fragment are delivered to onIconSelected through this listener.
        toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.toolbar_fragment);
        toolbarFragment.iconListener = this;

        // Only on a fresh start; after recreation the FragmentManager restores the fragment and
        // onRestoreInstanceState restores currentFragmentName.
        if(savedInstanceState == null)
        {
            toolbarFragment.selectHomeIcon();

            // The first screen is the first launcher the user is permitted to see, as chosen by
            // hasCallPermission.
            final String fragmentName = hasCallPermission();

            // Create a new Fragment to be placed in the activity layout
            currentFragmentName = fragmentName;
            // Committed without a back-stack entry, so this fragment is the root that
            // onBackPressed and switchFragment pop back to.
            final Fragment fragment = Fragment.instantiate(
                this, fragmentName);

            // Add the fragment to the drawer content container
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dorrivik_drawer_content, fragment, currentFragmentName).commit();
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAccountListview.setLayoutManager(layoutManager);
        final DividerItemDecoration decoration = new DividerItemDecoration(this);
        mAccountListview.addItemDecoration(decoration);
        accountAdapter.listener = accountSelectListener;
        mAccountListview.setAdapter(accountAdapter);

        // Registered so onDrawerClosed can return the header to the menu list.
        mDrawerLayout.addDrawerListener(this);

        ((Button) findViewById(R.id.privacyButton)).setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    openPrivacyLink();
                }
            }
        );
    }

    /**
     * Maps a tapped drawer row to a content fragment or a separate activity; rows that open an
     * activity or a link return before any fragment switch.
     */
    private final AdapterView.OnItemClickListener drawerItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final
        long id)
        {
            // The drawer closes and the row is checked before dispatch, so this also happens for
            // rows that return early.
            mDrawerLayout.closeDrawer(mDrawerContent);
            mDrawerListview.setItemChecked(position, true);

            String fragmentName = null;

            // Pick the fragment or activity for the selected menu item
            switch((int) id)
            {
                // The cases use the same constants that buildDrawerItems gives to each
                // DrawerMenuItem.
                case privacyMenuId:
                    openPrivacyLink();
                    return;
                case cloudMenuId:
                    // Without embedded fragments the cloud, devices and contacts screens open as
                    // their own activities; with them they replace the content container.
                    if(Dorrivik.getLayoutConfig().embedFragments == false)
                    {
                        final Intent intent = new Intent(MainActivity.this, CloudServiceOverviewActivity.class);
                        startActivity(intent);
                        return;
                    }
                    fragmentName = CloudServicesFragment.class.getName();
                    break;
                case devicesMenuId:
                    if(Dorrivik.getLayoutConfig().embedFragments == false)
                    {
                        final Intent intent = new Intent(MainActivity.this, HardwareOverViewActivity.class);
                        startActivity(intent);
                        return;
                    }

                    fragmentName = MyHardwareFragment.class.getName();

                    break;
                case contactsMenuId:
                    if(Dorrivik.getLayoutConfig().embedFragments == true)
                    {
                        fragmentName = MyNotificationsFragment.class.getName();
                        break;
                    }

                    final Intent contactsIntent = new Intent(MainActivity.this, MyNotificationsActivity.class);
                    startActivity(contactsIntent);
                    return;
                case triggersMenuId:
                    fragmentName = TriggerOverviewActivityFragment.class.getName();
                    break;
                case scenesMenuId:
                    fragmentName = SceneOverviewActivityFragment.class.getName();
                    break;
                case developerMenuId:
                    fragmentName = DeveloperActivityFragment.class.getName();
                    break;
                case profileMenuId:
                    fragmentName = ProfileFragment.class.getName();
                    break;
                // Logout runs the same authentication path with no selectedAccount; unless an add
                // was started, OnLogOffResult then clears the stored password of the session
                // account.
                case logoutMenuId:
                    startAuthentication();
                    return;
                // Unknown ids fall back to the notifications fragment.
                default:
                    fragmentName = MyNotificationsFragment.class.getName();
                    break;
            }

            // Drawer destinations have no toolbar icon, so the toolbar highlight is cleared before
            // switching.
            toolbarFragment.clearActiveIcon();
            switchFragment(fragmentName);
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // The same key is read back in onRestoreInstanceState.
        savedInstanceState.putString("param_current_fragment", currentFragmentName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        currentFragmentName = savedInstanceState.getString("param_current_fragment");
    }

    /**
     * Closing the drawer with the accounts panel open toggles the header back, so the next opening
     * shows the menu list.
     */
    @Override
    public void onDrawerClosed(final View drawerView)
    {
        if(accountsPanelOpen)
        {
            onNavigationHeaderClick();
        }
    }

    @Override
    public final void onDrawerSlide(final View drawerView, final float offset)
    {
        // Do nothing here
    }

    @Override
    public final void onDrawerStateChanged(final int newState)
    {
    }

    /**
     * This screen reports no PermissionManager.Function of its own.
     */
    @Override
    public final PermissionManager.Function getRequiredFunction()
    {
        return null;
    }

    /**
     * Set in onPause so onResume rebuilds the drawer, picking up permission or service changes
     * made while this activity was not in front.
     */
    private boolean needsDrawerRefresh = false;

    /**
     * Finishes an authentication run on the main thread: it stops pending network calls, updates
     * the stored account state and restarts the app.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnLogOffResult(final LogoffEvent result)
    {
        progressDialog.dismiss();

        // cancelAll stops queued and running OkHttp calls, so requests of the ending session do
        // not keep going.
        final Dispatcher dispatcher = getRestService().getDispatcher();

        if(dispatcher != null)
        {
            dispatcher.cancelAll();
        }

        // Three outcomes: a switch makes the selected account current; an add clears the current
        // account; a plain logout keeps the account but clears its saved password through
        // AccountManager.
        if(selectedAccount != null)
        {
            getAppData().setCurrentAccount(selectedAccount.name);
            selectedAccount = null;
        }
        else
        {
            if(addingAccount)
            {
                getAppData().setCurrentAccount(null);
                selectedAccount = null;
            }
            else
            {
                AccountManager.get(this).clearPassword(getSession().getAccount());
            }
        }

        loggingOut = false;

        // The app restarts through LoaderActivity, and this activity finishes so Back cannot
        // return to the old session.
        final Intent loaderIntent = LoaderActivity.createIntent(this);
        startActivity(loaderIntent);
        finish();
    }

    final void openPrivacyLink()
    {
        // Opens the privacy URL from resources with ACTION_VIEW, letting the system pick an app to
        // view it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_link))));
    }

    /**
     * Shared by account switch, account add and logout; the flags selectedAccount and
     * addingAccount, set before the call, decide what OnLogOffResult does afterwards.
     */
    private void startAuthentication()
    {
        progressDialog.show();
        loggingOut = true;

        final Dorrivik application = (Dorrivik)getApplicationContext();

        // The websocket service may not exist yet, hence the null check before disconnecting it.
        if(application.getWebsocketService() != null)
        {
            application.getWebsocketService().disconnect();
        }

        AuthenticationIntentService.loadTranslations(this);
    }

    /**
     * Returns the class name of the first launcher fragment the user may see, in this priority:
     * home, scenes, notifications, dashboard. With SCENES and DASHBOARD but no HOME_SHOW the
     * result is SceneLauncherFragment; with none of the four it falls back to
     * HardwareLauncherFragment.
     */
    private String hasCallPermission()
    {
        if(getPermissionManager().hasPermission(PermissionManager.Function.HOME_SHOW))
        {
            return HardwareLauncherFragment.class.getName();
        }
        else if(getPermissionManager().hasPermission(PermissionManager.Function.SCENES))
        {
            return SceneLauncherFragment.class.getName();
        }
        else if(getPermissionManager().hasPermission(PermissionManager.Function.NOTIFICATIONS))
        {
            return NotificationOverviewFragment.class.getName();
        }
        else if(getPermissionManager().hasPermission(PermissionManager.Function.DASHBOARD))
        {
            return DashboardLauncherFragment.class.getName();
        }
        else
        {
            return HardwareLauncherFragment.class.getName();
        }
    }

    @Override
    public final void onRefresh()
    {
        // A swipe-to-refresh gesture starts a sync through SyncService.
        SyncService.startSync(this);
    }

    /**
     * Maps a toolbar icon to its launcher fragment; an unknown id falls back to the
     * permission-based choice.
     */
    @Override
    public final void onIconSelected(int id)
    {
        String fragmentName;

        switch(id)
        {
            case R.id.toolbar_dorrivik_action:
                fragmentName = HardwareLauncherFragment.class.getName();
                break;
            case R.id.toolbar_notifications_action:
                // The notifications icon also calls PermissionIntentService.getObjectDetails
                // before its fragment is shown.
                PermissionIntentService.getObjectDetails(this);
                fragmentName = NotificationOverviewFragment.class.getName();
                break;
            case R.id.toolbar_dashboard_action:
                fragmentName = DashboardLauncherFragment.class.getName();
                break;
            case R.id.toolbar_scenes_action:
                fragmentName = SceneLauncherFragment.class.getName();
                break;
            default:
                fragmentName = hasCallPermission();
                break;
        }

        switchFragment(fragmentName);
    }

    /**
     * Rebuilds the drawer rows from current permissions; rows appear in the order they are
     * appended, logout is added in every case and Developer is added last, only in developer mode.
     */
    private void buildDrawerItems()
    {
        final ArrayList<DrawerMenuItem> menuItems = new ArrayList<>();

        if(getPermissionManager().hasPermission(PermissionManager.Function.MY_DEVICES))
        {
            menuItems.add(new DrawerMenuItem(getString(R.string.menu_drawer_title_devices),
                    R.drawable.ic_devices, devicesMenuId));
        }

        if(getPermissionManager().hasPermission(PermissionManager.Function.MY_CONTACTS))
        {
            menuItems.add(new DrawerMenuItem(getString(R.string.menu_drawer_title_contacts),
                    R.drawable.ic_contacts, contactsMenuId));
        }

        if(getPermissionManager().hasPermission(PermissionManager.Function.MY_TRIGGERS))
        {
            // The triggers row also needs at least one Services row whose Active field is true:
            // with zero active services it is hidden even with the permission.
            final long qty = realm.where(Services.class).equalTo("Active", true).count();

            if(qty > 0)
            {
                menuItems.add(new DrawerMenuItem(getString(R.string.menu_drawer_title_trigger),
                        R.drawable.ic_triggers, triggersMenuId));
            }
        }

        if(getPermissionManager().hasPermission(PermissionManager.Function.MY_SCENES))
        {
            menuItems.add(new DrawerMenuItem(getString(R.string.menu_drawer_title_scenes),
                    R.drawable.ic_scens, scenesMenuId));
        }

        if(getPermissionManager().hasPermission(PermissionManager.Function.MY_CLOUD_SERVICE))
        {
            menuItems.add(new DrawerMenuItem(getString(R.string.menu_drawer_title_cloud),
                    R.drawable.ic_cloud, cloudMenuId));
        }

        if(getPermissionManager().hasPermission(PermissionManager.Function.MY_PROFILE_SHOW))
        {
            menuItems.add(new DrawerMenuItem(getString(R.string.menu_drawer_title_profile),
                    R.drawable.ic_profile, profileMenuId));
        }

        menuItems.add(new DrawerMenuItem(getString(R.string.menu_drawer_title_logout),
                R.drawable.ic_logout, logoutMenuId));

        if(DeveloperMode.isDeveloperMode(this))
        {
            menuItems.add(new DrawerMenuItem("Developer", R.drawable.ic_gears, developerMenuId));
        }

        // The first call creates and attaches the adapter; later calls reuse it and replace its
        // contents through clear and addAll, so the ListView keeps the same adapter.
        if(drawerAdapter == null)
        {
            drawerAdapter = new IconArrayAdapter(this, menuItems);
            mDrawerListview.setAdapter(drawerAdapter);
        }
        else
        {
            drawerAdapter.clear();
            drawerAdapter.addAll(menuItems);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        super.onCreateOptionsMenu(menu);

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        Log.v(TAG, "onOptionsItemSelected");

        switch(id)
        {
            case R.id.action_settings:
            {
                // The settings action toggles the drawer and consumes the event.
                if(mDrawerLayout.isDrawerOpen(mDrawerContent))
                {
                    mDrawerLayout.closeDrawer(mDrawerContent);
                }
                else
                {
                    mDrawerLayout.openDrawer(mDrawerContent);
                }
                return true;
            }
            // Home goes to the hardware launcher, then breaks out so the base class still gets the
            // item.
            case android.R.id.home:
            {
                switchFragment(HardwareLauncherFragment.class.getName());
                break;
            }
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final String getTutorialKey()
    {
        // The tutorial key is the current fragment's title when it provides one; otherwise the
        // main home page is used.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(this.currentFragmentName);

        if(fragment instanceof TitleProvider)
        {
            return ((TitleProvider) fragment).getTitle();
        }

        return "tutorial_main_home.html";
    }

    /**
     * Switch to a fragment, replacing the current. It does not check if the required permissions are available!
     *
     * @param fragmentName class name of the fragment to show
     */
    private void switchFragment(String fragmentName)
    {
        // Logs the requested and the current fragment name before deciding anything.
        Log.d(TAG, "Switching fragments [" + fragmentName + "] [" + this.currentFragmentName + "]");

        // Reselecting the visible screen does nothing, so no duplicate instance or back-stack
        // entry is created.
        if(fragmentName.equals(this.currentFragmentName))
        {
            return;
        }

        final FragmentManager fm = getSupportFragmentManager();

        // set the fragment current
        this.currentFragmentName = fragmentName;

        // clear fragment stack
        if(HardwareLauncherFragment.class.getName().equals(
            this.currentFragmentName))
        {
            // The hardware launcher counts as the root: popping every entry inclusively leaves
            // only the fragment committed without a back-stack entry in onCreate or refresh.
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }

        // Pops down to the latest entry named fragmentName while keeping it, and reports whether
        // one existed. With a stack of Profile then Scenes, switching to Profile removes Scenes
        // and shows the existing Profile instance again.
        final boolean fragmentPopped = fm.popBackStackImmediate(fragmentName, 0);

        if(!fragmentPopped)
        { //fragment not in back stack, create it.
            final FragmentTransaction ft = fm.beginTransaction();

            // Replace whatever is in the drawer content container with this fragment,
            // and add the transaction to the back stack so the user can navigate back
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Animations are enter, exit, pop-enter and pop-exit, so going back reverses the
            // slide.
            ft.setCustomAnimations(R.animator.slide_in_right, R.animator.fade_out,
                 R.animator.fade_in, R.animator.slide_out_right);
            ft.replace(R.id.dorrivik_drawer_content, Fragment.instantiate(
                this, fragmentName), this.currentFragmentName);
            // Naming the entry after the class lets the pop in this method find it on a later
            // switch.
            ft.addToBackStack(this.currentFragmentName);
            // Commit the transaction
            ft.commit();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // On first use the welcome tutorial is shown once, then the session flag is cleared.
        if(getSession().firstUse)
        {
            final TutorialDialog tutorial = this.presenter;

            // A new dialog is built only when none exists or the previous one is no longer
            // showing, so two welcome dialogs never stack.
            if(tutorial.dialog == null || !tutorial.dialog.isShowing())
            {
                tutorial.dialog = new Dialog(tutorial.context);

                if(tutorial.dialog.getWindow() != null)
                {
                    // The title feature has to be requested before setContentView on the dialog,
                    // as Android requires.
                    tutorial.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    final View view = LayoutInflater.from(tutorial.context).inflate(R.layout.dialog_tutorial, null, false);
                    tutorial.dialog.setContentView(view);
                    tutorial.bodyView = (TextView) view.findViewById(R.id.htmlview);
                    ((Button) view.findViewById(R.id.tutorial_close_button)).setOnClickListener(tutorial.closeListener);

                    final TutorialHtmlRenderer renderer = new TutorialHtmlRenderer(tutorial.context);
                    // The brand and app name placeholders are registered before render, so the
                    // welcome HTML shows the real names.
                    TutorialHtmlRenderer.addReplacement("%brandname%",
                            tutorial.context.getString(R.string.brand_name));
                    TutorialHtmlRenderer.addReplacement("%appname%", tutorial.context.getString(R.string.app_name));
                    final Spanned html = renderer.render("welcome_dorrivik.html");
                    tutorial.bodyView.setText(html);
                    tutorial.dialog.show();
                }
            }

            getSession().setFirstUse(false);
        }

        // Consumes the flag set in onPause, rebuilding the drawer once per return.
        if(needsDrawerRefresh)
        {
            buildDrawerItems();
            needsDrawerRefresh = false;
        }

        // Header text and the accounts listener only apply when a session account exists.
        if(getSession() != null && getSession().getAccount() != null)
        {
            mNameTextView.setText(getSession().displayName);
            mEmailTextView.setText(String.format("%s | %s", getSession().systemId, getSession().userName));

            final AccountManager am = AccountManager.get(this);
            // A null handler delivers callbacks on the main thread, and false skips the immediate
            // callback, which is why checkPermissions is also called directly.
            am.addOnAccountsUpdatedListener(accountsUpdateListener, null, false);

            checkPermissions();
        }
    }

    @Override
    public void onBackPressed()
    {
        boolean shouldFinish = false;

        // Back first closes an open drawer; on the root hardware screen it finishes the activity;
        // otherwise it returns to the root screen in one step.
        if(mDrawerLayout.isDrawerOpen(mDrawerContent))
        {
            mDrawerLayout.closeDrawer(mDrawerContent);
        }
        else if(currentFragmentName == null || currentFragmentName.equals(HardwareLauncherFragment.class.getName()))
        {
            shouldFinish = true;
        }
        else
        {
            final FragmentManager fm = getSupportFragmentManager();

            if(fm.getBackStackEntryCount() > 0)
            {
                // Updated after popping so that currentFragmentName and the toolbar match the
                // root screen shown after the pop.
                fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                final Fragment rootFragment = fm.findFragmentById(R.id.dorrivik_drawer_content);
                // The root fragment's tag is its class name, since onCreate and refresh commit it
                // with that tag; with an empty container the hardware launcher name is assumed.
                currentFragmentName = rootFragment != null ? rootFragment.getTag() : HardwareLauncherFragment.class.getName();
                if(HardwareLauncherFragment.class.getName().equals(currentFragmentName))
                {
                    // The toolbar highlight is kept in step with the root screen now shown.
                    toolbarFragment.selectHomeIcon();
                }
                else
                {
                    toolbarFragment.clearActiveIcon();
                }
            }
            else
            {
                // With no back-stack entries there is nothing to pop, so the activity finishes.
                shouldFinish = true;
            }
        }

        if(shouldFinish)
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Flags a drawer rebuild for onResume and removes the listener onResume added, so it is
        // never registered twice.
        needsDrawerRefresh = true;
        AccountManager.get(this).removeOnAccountsUpdatedListener(accountsUpdateListener);
    }

    @Override
    protected void onDestroy()
    {
        // The Realm opened in onCreate is closed before the base teardown.
        realm.close();

        super.onDestroy();
    }

    @Override
    public final void refresh()
    {
        // Rebuilds the drawer and resets content to the permission-chosen launcher with an empty
        // back stack.
        super.refresh();
        buildDrawerItems();
        final FragmentManager fm = getSupportFragmentManager();

        // Create a new Fragment to be placed in the activity layout
        final Fragment fragment = Fragment.instantiate(this, this.hasCallPermission());

        // Add the fragment to the drawer content container
        currentFragmentName = fragment.getClass().getName();
        // popBackStack is queued rather than immediate, but it is queued before the commit below,
        // so the stack is cleared before the new root is added.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction()
          .replace(R.id.dorrivik_drawer_content, fragment, currentFragmentName).commit();
    }

    @Override
    public void onPermissionsChanged()
    {
        // Toolbar views must be updated on the UI thread; runOnUiThread runs at once when already
        // there, otherwise it posts.
        runOnUiThread(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        toolbarFragment.onPermissionsUpdated();
                    }
                }
        );
    }

    @Override
    public void onDrawerOpened(View drawerView)
    {

    }

    /**
     * Tutorials are turned on for this screen.
     */
    @Override
    public final boolean isTutorialsEnabled()
    {
        return true;
    }
}
