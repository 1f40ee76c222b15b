/*
 * Drives the app's navigation drawer: it builds the menu from the session's permissions, shows the
 * signed-in user and the accounts of the sync account type, and lets the header switch between the
 * menu list and an account list. Picking another account, or tapping add-account, shows a
 * logging-out dialog, disconnects the websocket service and calls
 * AuthenticationIntentService.loadTranslations. When a LogoffEvent later arrives on the main
 * thread, the chosen account is stored and LoaderActivity restarts the app. Account-update
 * listening runs from onResume to onPause, and developer-mode listening from onResume to
 * onDestroy.
 */
package nl.dorrivik.dorrivik.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.account.ManageAccountActivity;
import nl.dorrivik.dorrivik.activities.dialogs.AccountAdapter;
import nl.dorrivik.dorrivik.adapters.DrawerMenuItem;
import nl.dorrivik.dorrivik.adapters.IconArrayAdapter;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.icons.DeveloperMode;
import nl.dorrivik.dorrivik.service.AuthenticationIntentService;
import nl.dorrivik.dorrivik.service.result.LogoffEvent;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.dorrivik.views.DividerItemDecoration;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavigationActivity extends BaseActivity {
    private static final String TAG = "NavigationActivity";
    /**
     * Filled by NavigationActivity_ViewBinding when ButterKnife.bind runs in onCreate, and set
     * back to null by unbind in onDestroy.
     */
    @BindView(R.id.dorrivik_account_drawer_container) LinearLayout mAccountContainer;
    @BindView(R.id.dorrivik_account_drawer) RecyclerView mAccountListview;
    @BindView(R.id.arrow_image_view) ImageView mArrowImage;
    @BindView(R.id.navigation_drawer_content) LinearLayout mDrawerContent;
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.dorrivik_left_drawer) ListView mDrawerListview;
    @BindView(R.id.account_email_text_view) TextView mEmailTextView;
    @BindView(R.id.account_name_text_view) TextView mNameTextView;
    @BindView(R.id.navigation_drawer_header_version) TextView versionTextView;
    private AccountAdapter accountsAdapter;
    private Unbinder unbinder;
    /**
     * The menu id fields carry the same numbers as the DrawerMenuItem ids built in
     * checkPermissions, for example devices 1, logout 7 and privacy 10.
     */
    private final int contactsMenuId = 2;
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    private IconArrayAdapter drawerAdapter;
    private final int profileMenuId = 6;
    private final int developerMenuId = 8;
    private final int cloudMenuId = 9;
    private final int privacyMenuId = 10;
    /**
     * Rebuilds the drawer menu whenever developer mode changes, so the Developer entry appears or
     * disappears. It is registered in onResume and removed in onDestroy.
     */
    private final DeveloperMode.Listener menuRefreshListener = new DeveloperMode.Listener() {
        @Override
        public final void onDeveloperModeChanged() {
            checkPermissions();
        }
    };
    private ProgressDialog progressDialog;
    /**
     * Set in onPause so that onResume rebuilds the menu only after a pause. It is still false on
     * the first resume, right after onCreate has built the menu.
     */
    private boolean paused = false;
    private final int triggersMenuId = 3;
    private final int devicesMenuId = 1;
    /**
     * Set by onAddAccountsClick so that OnLogOffResult clears the current account instead of
     * keeping the session's one.
     */
    private boolean addingAccount = false;
    private final int scenesMenuId = 4;
    private final int logoutMenuId = 7;
    private final int unusedMenuId = 5;
    /**
     * Account picked in the account list. It is held until OnLogOffResult makes it current, which
     * also sets this back to null.
     */
    private Account pendingAccount;
    private final AccountsUpdateListener accountsUpdateListener = new AccountsUpdateListener();
    private final AccountAdapter.OnAccountSelectedListener accountSelectListener = new AccountAdapter.OnAccountSelectedListener() {
        @Override
        public final void onAccountSelected(Account account) {
            Account currentAccount = getSession().getAccount();
            // Nothing is switched when no account is signed in, or when the tapped account has the
            // same name as the current one.
            if (currentAccount == null || currentAccount.name.equals(account.name)) {
                return;
            }
            pendingAccount = account;
            hasCallPermission();
        }
    };
    /**
     * Pivot type 1 with 0.5 on both axes rotates the arrow around its own centre. Expanding turns
     * it from 0 to 180 degrees, and collapsing turns it back from 180 to 0.
     */
    private final RotateAnimation arrowExpandAnimation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
    private final RotateAnimation arrowCollapseAnimation = new RotateAnimation(180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
    /**
     * True while the header shows the account list instead of the menu list; every
     * onNavigationHeaderClick flips it at the end.
     */
    private boolean drawerHeaderExpanded = false;
    private final AdapterView.OnItemClickListener drawerItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mDrawerLayout.closeDrawer(mDrawerContent);
            mDrawerListview.setItemChecked(position, true);
            new Intent();
            // Among the handled ids, only 10, the privacy entry's id, does anything more here: it
            // opens the privacy page through ACTION_VIEW. Every other id only closes the drawer
            // and checks the item.
            switch ((int) id) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                    break;
                case 10:
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.vendor.example/app-privacy"));
                    startActivity(intent);
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * True from the start of a logoff until OnLogOffResult runs; onAddAccountsClick is ignored
     * during that time.
     */
    private boolean authenticating = false;

    public NavigationActivity() {
    }

    /**
     * Entries come in this order: devices, contacts, triggers, scenes, cloud and profile, each
     * only with its permission. Privacy and logout always follow, then Developer only in developer
     * mode. With no permissions and developer mode off, the drawer lists just privacy and logout.
     * The first call creates the adapter; later calls clear and refill that same adapter.
     */
    private void checkPermissions() {
        ArrayList<DrawerMenuItem> items = new ArrayList<>();
        if (this.getPermissionManager().hasPermission(PermissionManager.Function.MY_DEVICES)) {
            items.add(new DrawerMenuItem(this.getString(R.string.menu_drawer_title_devices), R.drawable.ic_devices, 1L));
        }

        if (this.getPermissionManager().hasPermission(PermissionManager.Function.MY_CONTACTS)) {
            items.add(new DrawerMenuItem(this.getString(R.string.menu_drawer_title_contacts), R.drawable.ic_contacts, 2L));
        }

        if (this.getPermissionManager().hasPermission(PermissionManager.Function.MY_TRIGGERS)) {
            items.add(new DrawerMenuItem(this.getString(R.string.menu_drawer_title_trigger), R.drawable.ic_triggers, 3L));
        }

        if (this.getPermissionManager().hasPermission(PermissionManager.Function.MY_SCENES)) {
            items.add(new DrawerMenuItem(this.getString(R.string.menu_drawer_title_scenes), R.drawable.ic_scens, 4L));
        }

        if (this.getPermissionManager().hasPermission(PermissionManager.Function.MY_CLOUD_SERVICE)) {
            items.add(new DrawerMenuItem(this.getString(R.string.menu_drawer_title_cloud), R.drawable.ic_cloud, 9L));
        }

        if (this.getPermissionManager().hasPermission(PermissionManager.Function.MY_PROFILE_SHOW)) {
            items.add(new DrawerMenuItem(this.getString(R.string.menu_drawer_title_profile), R.drawable.ic_profile, 6L));
        }

        items.add(new DrawerMenuItem(this.getString(R.string.menu_drawer_title_privacy), R.drawable.ic_privacy, 10L));
        items.add(new DrawerMenuItem(this.getString(R.string.menu_drawer_title_logout), R.drawable.ic_logout, 7L));
        if (DeveloperMode.isDeveloperMode(this)) {
            items.add(new DrawerMenuItem("Developer", R.drawable.ic_gears, 8L));
        }

        if (this.drawerAdapter == null) {
            this.drawerAdapter = new IconArrayAdapter(this, items);
            this.mDrawerListview.setAdapter(this.drawerAdapter);
        } else {
            this.drawerAdapter.clear();
            this.drawerAdapter.addAll(items);
        }

    }

    /**
     * Shows every account of the sync account type in the account list. When the session has no
     * account, the list is left as it was.
     */
    private void getComponent() {
        Account[] accounts = AccountManager.get(this).getAccountsByType(this.getString(R.string.sync_account_type));
        if (this.getSession().getAccount() == null) {
            return;
        }

        List list = Arrays.asList(accounts);
        this.accountsAdapter.setAccounts(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because every later line here uses the bound views.
        this.unbinder = ButterKnife.bind(this);
        // Built once here; hasCallPermission shows it and OnLogOffResult dismisses it.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle(this.getString(R.string.profile_logging_out));
        dialog.setMessage(this.getString(R.string.profile_logging_out_please_wait));
        this.progressDialog = dialog;
        // Fills the version placeholder in the header with the fixed text 1.4.
        this.versionTextView.setText(String.format(this.getString(R.string.version), "1.4"));
        this.mDrawerListview.setOnItemClickListener(this.drawerItemClickListener);
        this.mAccountListview.setLayoutManager(new LinearLayoutManager(this));
        this.mAccountListview.addItemDecoration(new DividerItemDecoration(this));
        this.accountsAdapter = new AccountAdapter(this.getAppData(), this.getSession());
        // Taps in the account list go to accountSelectListener, which may start an account switch.
        this.accountsAdapter.listener = this.accountSelectListener;
        this.mAccountListview.setAdapter(this.accountsAdapter);
        this.drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, this.mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public final void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Closing the drawer while the account list is open collapses the header, so the
                // next time the drawer opens it shows the menu list.
                if (drawerHeaderExpanded) {
                    onNavigationHeaderClick();
                }

            }

            @Override
            public final void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        this.mDrawerLayout.setDrawerListener(this.drawerToggle);
        // Builds the menu now; onResume skips this on its first run because paused is still false.
        this.checkPermissions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
        // Pairs with the registration in onResume, so no account updates arrive while the screen
        // is paused.
        AccountManager.get(this).removeOnAccountsUpdatedListener(this.accountsUpdateListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnLogOffResult(LogoffEvent event) {
        // Runs on the main thread, so the dialog and the views can be changed directly.
        this.progressDialog.dismiss();
        // Cancels every call that is queued or running on the REST client's dispatcher before the
        // app restarts.
        Dispatcher dispatcher = this.getRestService().getDispatcher();
        if (dispatcher != null) {
            dispatcher.cancelAll();
        }

        // Chooses the account LoaderActivity will use: the one picked in the account list, none
        // when adding an account, and otherwise the account already signed in.
        if (this.pendingAccount != null) {
            this.getAppData().setCurrentAccount(this.pendingAccount.name);
            this.pendingAccount = null;
        } else if (this.addingAccount) {
            this.getAppData().setCurrentAccount(null);
            this.pendingAccount = null;
        } else {
            this.getAppData().setCurrentAccount(this.getSession().getAccount().name);
        }

        this.authenticating = false;
        // Restarts the app through LoaderActivity and closes this screen.
        this.startActivity(LoaderActivity.createIntent(this));
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DeveloperMode.setListener(this.menuRefreshListener);
        if (this.paused) {
            this.checkPermissions();
            this.paused = false;
        }

        // The header text and account updates apply only when an account is signed in. The second
        // line reads systemId | userName, for example 12 | demo.
        if (this.getSession() != null && this.getSession().getAccount() != null) {
            this.mNameTextView.setText(this.getSession().displayName);
            this.mEmailTextView.setText(String.format("%s | %s", this.getSession().systemId, this.getSession().userName));
            // A null handler delivers callbacks on the main thread. false skips an immediate
            // callback, because getComponent runs on the next line anyway.
            AccountManager.get(this).addOnAccountsUpdatedListener(this.accountsUpdateListener, null, false);
            this.getComponent();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        Log.v(TAG, "onOptionsItemSelected");
        // The settings item toggles the drawer open or closed; every other item goes to the base
        // class.
        if (id == R.id.action_settings) {
            if (this.mDrawerLayout.isDrawerOpen(this.mDrawerContent)) {
                this.mDrawerLayout.closeDrawer(this.mDrawerContent);
            } else {
                this.mDrawerLayout.openDrawer(this.mDrawerContent);
            }

            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Starts a logoff: it shows the dialog, marks authenticating, disconnects the websocket
     * service when one exists, and calls AuthenticationIntentService.loadTranslations. Callers set
     * pendingAccount or addingAccount first, so that OnLogOffResult knows which account to select.
     */
    private void hasCallPermission() {
        this.progressDialog.show();
        this.authenticating = true;
        Dorrivik application = (Dorrivik) this.getApplicationContext();
        if (application.getWebsocketService() != null) {
            application.getWebsocketService().disconnect();
        }

        AuthenticationIntentService.loadTranslations(this);
    }

    @OnClick
    void onAddAccountsClick() {
        // Ignored while a logoff is under way, so repeated taps do not start a second one.
        if (!authenticating) {
            this.addingAccount = true;
            this.hasCallPermission();
        }
    }

    @OnClick
    void onManagerAccountsClick() {
        this.startActivity(new Intent(this, ManageAccountActivity.class));
    }

    @OnClick
    void onNavigationHeaderClick() {
        // Expanding: the arrow turns to 180 degrees and stays there because of fill-after, and the
        // menu list fades out over 150 ms and is set to GONE when the fade ends. The account
        // container is made visible, moved up by its own height and slid down to 0 over 250 ms; a
        // 300 px container travels from -300 to 0.
        if (!this.drawerHeaderExpanded) {
            this.arrowExpandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            this.arrowExpandAnimation.setDuration(150L);
            this.arrowExpandAnimation.setFillAfter(true);
            this.mArrowImage.startAnimation(this.arrowExpandAnimation);
            this.mDrawerListview.animate().alpha(0.0F).setDuration(150L).setListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    NavigationActivity.this.mDrawerListview.setVisibility(View.GONE);
                }
            });
            this.mAccountContainer.setVisibility(View.VISIBLE);
            this.mAccountContainer.setTranslationY((float) (-this.mAccountContainer.getHeight()));
            ObjectAnimator slideIn = ObjectAnimator.ofFloat(this.mAccountContainer, "translationY", new float[]{0.0F});
            slideIn.setDuration(250L);
            slideIn.start();
        } else {
            // Collapsing: the arrow turns back, and the menu list becomes visible again and fades
            // in. The container slides up to minus its own height; it stays VISIBLE but sits above
            // its slot.
            this.arrowCollapseAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            this.arrowCollapseAnimation.setDuration(150L);
            this.mArrowImage.startAnimation(this.arrowCollapseAnimation);
            this.mDrawerListview.setVisibility(View.VISIBLE);
            this.mDrawerListview.animate().alpha(1.0F).setDuration(150L).setListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            ObjectAnimator slideOut = ObjectAnimator.ofFloat(this.mAccountContainer, "translationY", new float[]{(float) (-this.mAccountContainer.getHeight())});
            slideOut.setDuration(250L);
            slideOut.start();
        }

        this.drawerHeaderExpanded ^= true;
    }

    @Override
    protected void onDestroy() {
        // Unbinding sets the bound views to null, so nothing may touch them after this point.
        this.unbinder.unbind();
        DeveloperMode.setListener((DeveloperMode.Listener) null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and leaves the screen only when the drawer is already
        // closed.
        if (this.mDrawerLayout.isDrawerOpen(this.mDrawerContent)) {
            this.mDrawerLayout.closeDrawer(this.mDrawerContent);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public final void refresh() {
        // Rebuilds the drawer menu, so that permission changes show up in its entries.
        this.checkPermissions();
    }

    /**
     * Refreshes the account list whenever the device's accounts change, for as long as it is
     * registered between onResume and onPause.
     */
    private final class AccountsUpdateListener implements OnAccountsUpdateListener {
        private AccountsUpdateListener() {}

        @Override
        public final void onAccountsUpdated(Account[] accounts) {
            NavigationActivity.this.getComponent();
        }
    }
}
