/*
 * Binds a NavigationActivity to its layout. The constructor assigns each @BindView field from the
 * source view and attaches debounced click listeners that call onManagerAccountsClick,
 * onAddAccountsClick and onNavigationHeaderClick. unbind, which the activity calls in onDestroy,
 * sets those fields to null and detaches the listeners. It may run only once.
 */
package nl.dorrivik.dorrivik.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class NavigationActivity_ViewBinding implements Unbinder {
    /**
     * Also acts as the bound flag: null means unbind has already run.
     */
    private NavigationActivity target;
    private View addAccountView;
    private View manageAccountsView;
    private View navigationHeaderView;

    public NavigationActivity_ViewBinding(final NavigationActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not of the expected class, so a
        // layout without one of these views fails inside ButterKnife.bind rather than later. The
        // quoted text names the field or method in that error.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mDrawerListview = Utils.findRequiredViewAsType(source, R.id.dorrivik_left_drawer, "field 'mDrawerListview'", ListView.class);
        target.mAccountListview = Utils.findRequiredViewAsType(source, R.id.dorrivik_account_drawer, "field 'mAccountListview'", RecyclerView.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.account_name_text_view, "field 'mNameTextView'", TextView.class);
        target.mEmailTextView = Utils.findRequiredViewAsType(source, R.id.account_email_text_view, "field 'mEmailTextView'", TextView.class);
        target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_content, "field 'mDrawerContent'", LinearLayout.class);
        // The account container is looked up as a LinearLayout, matching the field type declared
        // in NavigationActivity.
        target.mAccountContainer = Utils.findRequiredViewAsType(source, R.id.dorrivik_account_drawer_container, "field 'mAccountContainer'", LinearLayout.class);
        target.versionTextView = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_header_version, "field 'versionTextView'", TextView.class);
        target.mArrowImage = Utils.findRequiredViewAsType(source, R.id.arrow_image_view, "field 'mArrowImage'", ImageView.class);
        // Views with click handlers are kept here so that unbind can detach their listeners.
        View view = Utils.findRequiredView(source, R.id.manage_accounts, "method 'onManagerAccountsClick'");
        this.manageAccountsView = view;
        // Debounced, so a rapid double tap runs the handler once. The anonymous listener holds
        // target until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onManagerAccountsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_account, "method 'onAddAccountsClick'");
        this.addAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onAddAccountsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.navigation_drawer_header, "method 'onNavigationHeaderClick'");
        this.navigationHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onNavigationHeaderClick();
            }
        });
    }

    @Override
    public final void unbind() {
        NavigationActivity activity = this.target;
        // A second call fails here instead of on the listener views, which the first call already
        // set to null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are reset so that the check above catches every later call.
        this.target = null;
        activity.mDrawerLayout = null;
        activity.mDrawerListview = null;
        activity.mAccountListview = null;
        activity.mNameTextView = null;
        activity.mEmailTextView = null;
        activity.mDrawerContent = null;
        activity.mAccountContainer = null;
        activity.versionTextView = null;
        activity.mArrowImage = null;
        // Removing the listeners ends their hold on the activity, which is then no longer
        // reachable from these views.
        this.manageAccountsView.setOnClickListener(null);
        this.manageAccountsView = null;
        this.addAccountView.setOnClickListener(null);
        this.addAccountView = null;
        this.navigationHeaderView.setOnClickListener(null);
        this.navigationHeaderView = null;
    }
}
