/*
 * Base screen for the app's activities. On create it sends the user to the loader screen if the
 * application is not in the foreground, and locks phones to portrait. It closes the activity when
 * the permissions declared by the subclass hooks are not held, checking on create and again on
 * each resume after a pause. From start to stop it receives EventBus events for permission
 * changes, service errors and results. From resume to pause it listens for permission changes and
 * connectivity broadcasts, and shows a lasting snackbar while offline. The getters all fetch
 * shared objects from the Dorrivik application.
 */
package nl.dorrivik.dorrivik.activities;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import eu.dorrivik.service2.AppRestService;
import eu.dorrivik.service2.response.AppRestBaseResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.activities.dialogs.ValidateDialog;
import nl.dorrivik.dorrivik.activities.tutorial.TutorialDialog;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.di.component.AppComponent;
import nl.dorrivik.dorrivik.di.component.AppComponentImpl;
import nl.dorrivik.dorrivik.appconfig.ActivityModule;
import nl.dorrivik.dorrivik.icons.DeveloperMode;
import nl.dorrivik.dorrivik.service.ContactIntentService;
import nl.dorrivik.dorrivik.service.result.MobileRegisterResult;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.dorrivik.ui.base.connectivity.ConnectivityReceiver;
import nl.dorrivik.dorrivik.websocket.SosAlarmsResultHandler;
import nl.dorrivik.websocket2.messages.ErrorResultMessage;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity implements
        DialogInterface.OnDismissListener, PermissionManager.OnPermissionsChangedListener, ConnectivityReceiver.ConnectivityListener {

    /**
     * Built once on first use by getComponent and kept for this activity's lifetime.
     */
    private AppComponent component;
    /**
     * Created in onCreate only when the activity is not redirected to the loader.
     */
    TutorialDialog presenter;

    private static final String TAG = "d";

    /**
     * Passed as the target to every hasPermission call in checkPermissions; subclasses may set it
     * before the checks run.
     */
    protected String permissionTarget;
    /**
     * Set in onPause so that the next onResume repeats the permission check, since onCreate checks
     * only once.
     */
    private boolean needsPermissionCheck = false;

    private boolean ready = true;
    private boolean tutorialsEnabled = false;
    int tutorialsIcon = R.drawable.ic_menu_help_white;
    /**
     * Non-null while a validation dialog is on screen; onDismiss clears it.
     */
    private ValidateDialog validationDialog;
    /**
     * Built lazily by onConnectivityChanged and reused for every later change.
     */
    private Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // When the application is not in the foreground, the loader screen is started instead and
        // the rest of onCreate is skipped.
        if (!((Dorrivik) this.getApplicationContext()).appForeground) {
            startActivity(LoaderActivity.createIntent(this));
            finish();
            return;
        }

        getResources().getBoolean(R.bool.isTablet);
        // Only devices that TabletConfig reports as neither tablet nor large tablet are locked to
        // portrait.
        if (!TabletConfig.getInstance(this).isTablet && !TabletConfig.getInstance(this).isLargeTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        presenter = new TutorialDialog(this);
        checkPermissions();
        // FLAG_SECURE blocks screenshots and screen capture of this window when developer mode
        // asks for it.
        if (DeveloperMode.isScreenshotDisabled(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Provide dependencies to this activity, created lazily.
     *
     * @return AppComponent component
     */
    private AppComponent getComponent() {
        if (component == null) {
            // Joins an ActivityModule for this activity with the application's component.
            component = AppComponentImpl.builder().activityModule(new ActivityModule(this)).applicationComponent(((Dorrivik) getApplicationContext()).getComponent()).build();
        }
        return component;
    }

    public final PermissionManager getPermissionManager() {
        return ((Dorrivik) this.getApplicationContext()).getPermissionManager();
    }


    /**
     * Get application specific data
     *
     * @return App setup for this application.
     */
    public final AppSetup getAppData() {
        return ((Dorrivik) this.getApplicationContext()).getAppSetup();
    }

    /**
     * Get a reference to the rest service.
     *
     * @return The AppRestService.
     */
    public final AppRestService getRestService() {
        return ((Dorrivik) this.getApplicationContext()).getRestService();
    }

    /**
     * Get the account settings of the current session.
     *
     * @return AccountSettings of the application
     */
    public final AccountSettings getSession() {
        return (((Dorrivik) this.getApplicationContext())).getAccountSettings();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means the @Subscribe methods get
        // events only while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        getSession();
        AccountSettings.warmUp();
        // Repeats the permission check on return from a pause, because permissions may have
        // changed in the meantime.
        if (needsPermissionCheck) {
            checkPermissions();
            needsPermissionCheck = false;
        }
        getPermissionManager().addOnPermissionsChangedListener(this);

        getComponent().getUiComponent().addListener(this);

        IntentFilter connectionIntentFilter = new IntentFilter();
        connectionIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The UI component is the connectivity broadcast receiver and also keeps the listener
        // registered above, so onConnectivityChanged is called for CONNECTIVITY_ACTION broadcasts.
        registerReceiver(getComponent().getUiComponent(), connectionIntentFilter);
    }


    @Override
    protected void onPause() {
        // Clears the session's account reference on each pause.
        getSession().account = null;
        super.onPause();
        // Makes the next onResume run checkPermissions again.
        needsPermissionCheck = true;
        getPermissionManager().removePermissionsChangeListener(this);
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        // It is caught and logged so that onPause still completes.
        try {
            getComponent().getUiComponent().removeListener(this);
            unregisterReceiver(getComponent().getUiComponent());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Samsung error occurred.", e);
            com.crashlytics.android.Crashlytics.log(Log.WARN, TAG, "Samsung error occurred. Stacktrace: " + e.toString());
        }
    }


    /**
     * Returns the default function required to visit the activity.
     *
     * @return The required PermissionManager function (if any)
     */
    protected PermissionManager.Function getRequiredFunction() {
        // When a subclass returns a function here, the user must hold it or checkPermissions
        // finishes the activity.
        return null;
    }

    /**
     * Returns all permissions required to perform all actions
     * in the activity
     *
     * @return a list of permissions required for the activity
     */
    protected List<PermissionManager.Function> getRequiredPermissions() {
        // Any one of these functions is enough to stay. An empty list sets no such rule.
        return new ArrayList<>();
    }


    /**
     * Checks the permission that are required for this activity and closes this activity if needed
     */
    private void checkPermissions() {
        // With no required function and no permission list, the activity is not restricted.
        if (this.getRequiredFunction() == null && this.getRequiredPermissions().size() == 0) {
            return;
        }
        List<PermissionManager.Function> required = new ArrayList<>();
        if (this.getRequiredFunction() != null) {
            required.add(this.getRequiredFunction());
        } else {
            required = new ArrayList<>();
        }
        // Finishes the activity when the single required function is missing.
        for (PermissionManager.Function permission : required) {
            if (!this.getPermissionManager().hasPermission(permission, permissionTarget)) {
                Log.e(TAG, "Missing permission to view activity! terminating activity");
                this.finish();
            }
        }
        if (this.getRequiredPermissions().size() == 0) {
            return;
        }
        // Example: with required permissions [A, B] and only B held, the loop returns at B and the
        // activity stays. With neither held, it falls through to finish.
        for (PermissionManager.Function permission : this.getRequiredPermissions()) {
            if (this.getPermissionManager().hasPermission(permission, permissionTarget)) {
                return;
            }
        }
        Log.e(TAG, "Missing permission to view activity! terminating activity");
        finish();
    }

    @Override
    public void onPermissionsChanged() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionChangedMessage(ContactIntentService.ContactRefHolder contactHolder) {
        // When the user holds the SOS help function, the SOS alarms are requested again after a
        // permission change.
        if (getPermissionManager().hasPermission(PermissionManager.Function.SOS_HELP)) {
            SosAlarmsResultHandler.requestSosAlarms();
        }
        // refresh is an empty hook here. The re-check after it may finish the activity if
        // permissions were withdrawn.
        refresh();
        checkPermissions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterMobileDeviceResult(MobileRegisterResult result) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorResult(ErrorResultMessage errorMessage) {
        Log.d(TAG, "onErrorResult");
    }

    /**
     * Empty hook called after a permission change event.
     */
    void refresh() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // The tutorials action is added only when isTutorialsEnabled returns true. The base field
        // is false and nothing here sets it.
        if (isTutorialsEnabled()) {
            getMenuInflater().inflate(R.menu.menu_tutorials, menu);
            final MenuItem tutorialsItem = menu.findItem(R.id.action_tutorials);
            tutorialsItem.setIcon(tutorialsIcon);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (isTutorialsEnabled() && item.getItemId() == R.id.action_tutorials) {
            // The tutorial needs CALL_PHONE. If it is not held, API 23+ asks for it with request
            // code 1 and the click is not consumed.
            if (!hasCallPermission()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasCallPermission())
                        android.support.v4.app.ActivityCompat.requestPermissions(this,
                                new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                }
                return false;
            }
            // The tutorial key comes from getTutorialKey, which is null unless overridden.
            presenter.show(getTutorialKey());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isTutorialsEnabled() {
        return tutorialsEnabled;
    }

    /**
     * Overwrite this when the activity has a tutorial
     *
     * @return the tutorial key to show
     */
    public String getTutorialKey() {
        return null;
    }

    @Subscribe
    public void onServiceError(AppRestBaseResult result) {
        // 200 means success, so no message is shown.
        if (result.getCode() == 200) {
            // All is fine
            return;
        }

        // For 401, only one validation dialog is shown at a time. Later 401s are ignored until
        // onDismiss clears the field.
        if (result.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            if (validationDialog == null) {
                validationDialog = ValidateDialog.newInstance(result);
                validationDialog.show(getSupportFragmentManager(), "validationDialog");
            }
            return;
        }

        // Without a content view there is nowhere to attach a snackbar, so the error is dropped.
        View view = findViewById(android.R.id.content);

        if (view == null) {
            return;
        }

        // Create the Snackbar
        if (result.getMessage() != null && !result.getMessage().isEmpty()) {
            // An empty or null message falls back to the generic failure text.
            Snackbar.make(view, result.getMessage(), Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(view, getString(R.string.connectivity_get_objects_failed), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the reference lets the next 401 open a new validation dialog.
        validationDialog = null;
    }

    private boolean hasCallPermission() {
        // Any state other than PERMISSION_DENIED counts as granted.
        return android.support.v4.content.ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_DENIED;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 comes from onOptionsItemSelected. The tutorial is shown for it whatever
        // grantResults holds.
        if (requestCode == 1) {
            presenter.show(getTutorialKey());
        }
    }

    @Override
    public final void onConnectivityChanged(boolean isConnected) {
        // only create the snackbar once
        if (snackbar == null) {
            // LENGTH_INDEFINITE keeps the offline notice visible until a connected event dismisses
            // it.
            snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.connect_exception, Snackbar.LENGTH_INDEFINITE);
            snackbar.getView().setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(android.R.color.white));
        }
        // Connected dismisses the snackbar and disconnected shows it, so repeated events of the
        // same kind do no harm.
        if (isConnected) {
            snackbar.dismiss();
        } else {
            snackbar.show();
        }

        Log.d(TAG, "Network changed");
    }
}
