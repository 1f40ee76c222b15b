/*
 * Runs a toolbar of four icons whose visibility follows PermissionManager checks and whose
 * notification icon shows the count of stored alarms. At most one icon is active; its view id
 * survives recreation through the saved state, and a fresh start makes the home icon active.
 * Permission changes arrive three ways: the PermissionManager listener while resumed,
 * BaseFragment's EventBus hook, and a re-check on resume flagged by pendingRefresh. The alarm
 * counter is kept live by a Realm change listener for the whole lifetime of the view. Clicks mark
 * the icon active and pass its view id to iconListener.
 */
package nl.dorrivik.dorrivik.activities.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.RealmChangeListener;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.views.ToolbarIcon;
import nl.dorrivik.data.models.AlarmObjectAlarms;
import nl.malert.mobile.R;

public class ToolbarFragment extends BaseFragment implements PermissionManager.OnPermissionsChangedListener {
    private static final String TAG6 = ToolbarFragment.class.getSimpleName();

    private Unbinder unbinder;

    @BindView(R.id.toolbar_dorrivik_action)
    ToolbarIcon mToolbarItem1;
    @BindView(R.id.toolbar_scenes_action)
    ToolbarIcon mToolbarItem2;
    @BindView(R.id.toolbar_notifications_action)
    ToolbarIcon mToolbarItem3;
    @BindView(R.id.toolbar_dashboard_action)
    ToolbarIcon mToolbarItem4;

    /**
     * Set in onPause(), while the permission listener is removed, so that onResume() re-reads any permission
     * changes missed meanwhile.
     */
    private boolean pendingRefresh = false;

    /**
     * The single active icon, or null after clearActiveIcon().
     */
    private ToolbarIcon activeIcon;

    private Realm realm;

    private RealmResults<AlarmObjectAlarms> alarms;

    /**
     * Set by the host. It may be null, in which case clicks only change the active icon.
     */
    public ToolbarIconListener iconListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_toolbar, container, false);
        unbinder = ButterKnife.bind(this, v);
        realm = Dorrivik.getRealm();

        // permissionManager was set in BaseFragment.onCreate, which runs before onCreateView.
        updatePermissionItems();

        // Registered here and removed in onDestroyView(), so the counter follows alarm changes for the whole
        // view, not just between onResume() and onPause().
        alarms = realm.where(AlarmObjectAlarms.class).findAll();
        alarms.addChangeListener(alarmsChangeListener);

        if (savedInstanceState != null) {
            // -1 is the default when the key is absent, and the > 0 check then leaves activeIcon
            // null.
            int iconId = savedInstanceState.getInt("param_active_icon", -1);
            if (iconId > 0) {
                activeIcon = (ToolbarIcon) v.findViewById(iconId);
                activeIcon.setActive(true);
            }
        } else {
            selectHomeIcon();
        }

        return v;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (activeIcon != null) {
            // Saved as a view id so onCreateView() can find the same icon after recreation.
            outState.putInt("param_active_icon", activeIcon.getId());
        }
    }

    @Override
    public final void onPause() {
        // super.onPause() also unregisters BaseFragment from EventBus, so both permission paths
        // are off until onResume(). pendingRefresh covers that gap.
        super.onPause();
        pendingRefresh = true;

        permissionManager.removePermissionsChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // pendingRefresh is false on the first resume, since onCreateView already applied
        // permissions.
        if (pendingRefresh) {
            updatePermissionItems();

            pendingRefresh = false;
        }

        permissionManager.addOnPermissionsChangedListener(this);

        // alarms is null only if onCreateView has not run; the counter then shows 0.
        mToolbarItem3.setNotificationCounter(alarms != null ? alarms.size() : 0);
    }

    @Override
    public void onPermissionsChanged() {
        updatePermissionItems();
    }

    /**
     * Reached through BaseFragment's PermissionChangedMessage subscriber while resumed.
     */
    @Override
    public final void onPermissionsUpdated() {
        super.onPermissionsUpdated();

        updatePermissionItems();
    }

    private void updatePermissionItems() {
        // Each icon is VISIBLE exactly when its function is permitted. For example, without
        // SCENES, mToolbarItem2 becomes GONE.
        if (permissionManager.hasPermission(PermissionManager.Function.HOME_SHOW)) {
            mToolbarItem1.setVisibility(View.VISIBLE);
        } else {
            mToolbarItem1.setVisibility(View.GONE);
        }

        if (permissionManager.hasPermission(PermissionManager.Function.SCENES)) {
            mToolbarItem2.setVisibility(View.VISIBLE);
        } else {
            mToolbarItem2.setVisibility(View.GONE);
        }

        if (permissionManager.hasPermission(PermissionManager.Function.NOTIFICATIONS)) {
            mToolbarItem3.setVisibility(View.VISIBLE);
        } else {
            mToolbarItem3.setVisibility(View.GONE);
        }

        if (permissionManager.hasPermission(PermissionManager.Function.DASHBOARD)) {
            mToolbarItem4.setVisibility(View.VISIBLE);
        } else {
            mToolbarItem4.setVisibility(View.GONE);
        }

        Log.d(TAG6, "Check permission agenda done");
    }

    @Override
    public final void onDestroyView() {
        if (alarms != null) {
            // The listener is removed before realm.close(), after which the results can no longer
            // be used.
            alarms.removeChangeListener(alarmsChangeListener);
        }

        unbinder.unbind();
        realm.close();

        super.onDestroyView();
    }

    /**
     * The ids come from the binding class, which attaches this handler to all four icons. Example:
     * with item 1 active, clicking item 3 activates it, deactivates item 1 and reports item 3's
     * id. Clicking the already active icon keeps it active and still notifies the listener.
     */
    @OnClick
    public void onToolbarClick(ToolbarIcon icon) {
        icon.setActive(true);
        if (activeIcon != null && activeIcon != icon) {
            activeIcon.setActive(false);
        }
        activeIcon = icon;

        if (iconListener != null) {
            iconListener.onIconSelected(icon.getId());
        }
    }

    public final void selectHomeIcon() {
        clearActiveIcon();

        activeIcon = mToolbarItem1;
        activeIcon.setActive(true);
    }

    public final void clearActiveIcon() {
        if (activeIcon != null) {
            activeIcon.setActive(false);
            activeIcon = null;
        }
    }

	/**
	 * Reads the alarms field rather than the argument. Raw type, like the one in the notification
	 * overview.
	 */
	private final RealmChangeListener<RealmResults<AlarmObjectAlarms>> alarmsChangeListener = new RealmChangeListener() {
		@Override
		public void onChange(Object alarmsChangeSet) {
			mToolbarItem3.setNotificationCounter(alarms != null ? alarms.size() : 0);
		}
	};

    public interface ToolbarIconListener {
        void onIconSelected(int iconId);
    }
}
