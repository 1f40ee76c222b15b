/*
 * Wires a MainActivity to its layout. The constructor looks up each required view by id and stores
 * it in the activity's fields. It then attaches debounced click listeners that forward taps on the
 * navigation header, manage-accounts and add-account views to the matching activity methods.
 * unbind reverses this once, nulling the fields and detaching the listeners; the three clickable
 * views are kept here so that unbind can reach them.
 */
package nl.dorrivik.dorrivik.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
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

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also reads it as the marker that the bindings were already
     * cleared.
     */
    private MainActivity activity;
    private View manageAccountsView;
    private View addAccountView;
    private View navigationHeaderView;

    public MainActivity_ViewBinding(final MainActivity activity, View view) {
        this.activity = activity;
        // Each lookup throws if the id is missing from the view or the found view is not of the
        // given class. The quoted text names the field in that error, so a layout missing one of
        // these views fails here rather than on first use.
        activity.mDrawerLayout = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        activity.mDrawerListview = Utils.findRequiredViewAsType(view, R.id.dorrivik_left_drawer, "field 'mDrawerListview'", ListView.class);
        activity.mAccountListview = Utils.findRequiredViewAsType(view, R.id.dorrivik_account_drawer, "field 'mAccountListview'", RecyclerView.class);
        activity.mNameTextView = Utils.findRequiredViewAsType(view, R.id.account_name_text_view, "field 'mNameTextView'", TextView.class);
        activity.mEmailTextView = Utils.findRequiredViewAsType(view, R.id.account_email_text_view, "field 'mEmailTextView'", TextView.class);
        activity.mDrawerContent = Utils.findRequiredViewAsType(view, R.id.navigation_drawer_content, "field 'mDrawerContent'", LinearLayout.class);
        activity.mAccountContainer = Utils.findRequiredViewAsType(view, R.id.dorrivik_account_drawer_container, "field 'mAccountContainer'", NestedScrollView.class);
        activity.versionTextView = Utils.findRequiredViewAsType(view, R.id.navigation_drawer_header_version, "field 'versionTextView'", TextView.class);
        activity.mArrowImage = Utils.findRequiredViewAsType(view, R.id.arrow_image_view, "field 'mArrowImage'", ImageView.class);
        // Debounced listeners ignore a click that arrives before the previous one has settled, so
        // a rapid double tap on the header calls onNavigationHeaderClick once.
        View clickable = Utils.findRequiredView(view, R.id.navigation_drawer_header, "method 'onNavigationHeaderClick'");
        this.navigationHeaderView = clickable;
        clickable.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                activity.onNavigationHeaderClick();
            }
        });
        clickable = Utils.findRequiredView(view, R.id.manage_accounts, "method 'onManagerAccountsClick'");
        this.manageAccountsView = clickable;
        clickable.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                activity.onManagerAccountsClick();
            }
        });
        clickable = Utils.findRequiredView(view, R.id.add_account, "method 'onAddAccountsClick'");
        this.addAccountView = clickable;
        clickable.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                activity.onAddAccountsClick();
            }
        });
    }

    @Override
    public final void unbind() {
        MainActivity activity = this.activity;
        // A second unbind call fails here instead of dereferencing the listener views, which the
        // first call already set to null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are reset so that the check above catches every later call.
        this.activity = null;
        activity.mDrawerLayout = null;
        activity.mDrawerListview = null;
        activity.mAccountListview = null;
        activity.mNameTextView = null;
        activity.mEmailTextView = null;
        activity.mDrawerContent = null;
        activity.mAccountContainer = null;
        activity.versionTextView = null;
        activity.mArrowImage = null;
        // Each anonymous listener holds the activity. Detaching them means the views no longer
        // keep the activity reachable after unbind.
        this.navigationHeaderView.setOnClickListener(null);
        this.navigationHeaderView = null;
        this.manageAccountsView.setOnClickListener(null);
        this.manageAccountsView = null;
        this.addAccountView.setOnClickListener(null);
        this.addAccountView = null;
    }
}
