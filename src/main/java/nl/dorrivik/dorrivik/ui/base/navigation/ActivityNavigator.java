package nl.dorrivik.dorrivik.ui.base.navigation;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Normal activity navigator.
 */
public final class ActivityNavigator implements Navigator {

    /**
     * Every action below is forwarded to this one activity.
     */
    private final FragmentActivity activity;

    public ActivityNavigator(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void invalidateMenu() {
        activity.invalidateOptionsMenu();
    }

    @Override
    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    @Override
    public void replaceFragment(int idRes, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(idRes, fragment, null).commitNow();
    }

    @Override
    public void removeFragmentById(int idRes) {
        // The container is looked up first. When it holds no fragment, nothing is removed and no
        // transaction is started.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(idRes);
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    public void finish2() {
        activity.finish();
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int code) {
        activity.startActivityForResult(intent, code);
    }

    @Override
    public void finishWithResultOk(Intent intents) {
        activity.setResult(FragmentActivity.RESULT_OK, intents);
        activity.finish();
    }

    @Override
    public void finishWithResultCanceled(Intent intents) {
        activity.setResult(FragmentActivity.RESULT_CANCELED, intents);
        activity.finish();
    }

    @Override
    public void setResult2(Intent intents) {
        activity.setResult(FragmentActivity.RESULT_OK, intents);
    }
}
