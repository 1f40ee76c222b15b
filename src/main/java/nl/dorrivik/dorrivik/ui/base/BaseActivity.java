/*
 * Adds application-wide behaviour on top of MvvmActivity. On creation it checks the application's
 * foreground flag: when the flag is unset it hands over to LoaderActivity and finishes, otherwise
 * it subscribes to EventBus and builds the tutorial dialog. ContactRefHolder events trigger an SOS
 * alarm request while the SOS_HELP function is permitted. A tutorials menu item, shown only when
 * isTutorialsEnabled returns true, needs the CALL_PHONE permission; if that is missing it is
 * requested with code 1, and the permission callback then shows the tutorial. On pause it clears
 * the account on the shared account settings, and on resume it calls warmUp on them.
 */
package nl.dorrivik.dorrivik.ui.base;

import android.Manifest;
import android.databinding.ViewDataBinding;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.tutorial.TutorialDialog;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.service.ContactIntentService;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.dorrivik.websocket.SosAlarmsResultHandler;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseActivity: reacts to permission changes and can show the tutorials menu.
 *
 * @param <B> the binding type
 * @param <V> the view model type
 */
public abstract class BaseActivity<B extends ViewDataBinding, V extends Presenter>
        extends MvvmActivity<B, V> {


    private static final String TAG = "b";
    private String permissionKey;
    private boolean tutorialsEnabled = false;
    private TutorialDialog tutorialHelper;
    private int helpIcon = R.drawable.ic_menu_help_white;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starting LoaderActivity and finishing here keeps subclasses from running before the
        // application is set up. In this branch the EventBus registration and tutorialHelper are
        // skipped.
        if (!((Dorrivik) getApplicationContext()).appForeground) {
            //app not initialized properly
            Intent intent = LoaderActivity.createIntent(this);
            startActivity(intent);
            finish();
        } else {


            // trigger setup
            EventBus.getDefault().register(this);


            tutorialHelper = new TutorialDialog(this);


        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registration made in the normal branch of onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each getter assumes the application context is Dorrivik.
     */
    protected final AccountSettings getAppState() {
        return ((Dorrivik) getApplicationContext()).getAccountSettings();
    }

    protected final HardwareManager getHardwareManager() {
        return ((Dorrivik) getApplicationContext()).getHardware();
    }




    private PermissionManager getPermissionManager() {
        return ((Dorrivik) getApplicationContext()).getPermissionManager();
    }

    /**
     * Delivered on the main thread, so it may touch the UI and call finish(). The SOS alarm
     * request goes out only while the permission manager grants SOS_HELP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionChangedMessage(ContactIntentService.ContactRefHolder contactRefHolder) {

        if (getPermissionManager().hasPermission(PermissionManager.Function.SOS_HELP)) {
            SosAlarmsResultHandler.requestSosAlarms();
        }


        // Finish the activity when it lacks a required permission
        List<PermissionManager.Function> needs = new ArrayList<>();
        if (needs.size() != 0) {


            List<PermissionManager.Function> contactNeeds = new ArrayList<>();
            for (PermissionManager.Function function : contactNeeds) {
                if (!getPermissionManager().hasPermission(function, permissionKey)) {
                    Log.e(TAG, "Missing permission to view activity! terminating activity");
                    finish();
                }
            }
            if (contactNeeds.size() != 0) {
                boolean found = false;
                for (PermissionManager.Function function : contactNeeds) {
                    if (getPermissionManager().hasPermission(function, permissionKey)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    Log.e(TAG, "Missing permission to view activity! terminating activity");
                    finish();
                }
            }
        }

    }


    /**
     * True when CALL_PHONE is granted: checkSelfPermission returns PERMISSION_DENIED, which is -1,
     * or PERMISSION_GRANTED otherwise.
     */
    private boolean nextPage() {
        return android.support.v4.content.ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CALL_PHONE) != -1;
    }






    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {

        switch (requestCode) {
            // Code 1 is the request sent from the tutorials menu. The tutorial is shown once the
            // permission dialog closes, whatever grantResults holds.
            case 1: {
                tutorialHelper.show(getTutorialTopic());
                break;
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ret = super.onCreateOptionsMenu(menu);


        // tutorialsEnabled is never set to true in this class, so the menu only appears for
        // subclasses that override isTutorialsEnabled.
        if (isTutorialsEnabled()) {
            //add local menu
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_tutorials, menu);

            // set corrent icon
            MenuItem helpItem = menu.findItem(R.id.action_tutorials);

            helpItem.setIcon(helpIcon);
        }
        return ret;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (isTutorialsEnabled()) {
            //global menu items
            int id = item.getItemId();

            if (id == R.id.action_tutorials) {
                if (!nextPage()) {
                    // Before Android M permissions are granted at install, so no runtime request
                    // is made there and the tap is not consumed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !nextPage()) {
                        android.support.v4.app.ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                1);
                    }

                    //if we dont have the permission we ask for and return, so we won't show the prompt.
                    return false;
                }

                // With the permission granted, the topic from getTutorialTopic is shown and the
                // item is consumed.
                tutorialHelper.show(getTutorialTopic());

                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isTutorialsEnabled() {
        return tutorialsEnabled;
    }


    /**
     * Subclasses override this to name their tutorial; by default TutorialDialog.show receives
     * null.
     */
    public String getTutorialTopic() {
        return null;

    }



    @Override
    protected void onPause() {
        AccountSettings state = getAppState();
        // Clears the account on the application-wide settings object, so the change is visible
        // wherever those shared settings are read. onResume calls warmUp on the same object.
        state.account = null;

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AccountSettings state = getAppState();
        state.warmUp();
    }






}
