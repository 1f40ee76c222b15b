package nl.dorrivik.dorrivik.ui.base.navigation;

import android.content.Intent;
import android.support.v4.a.h;
import android.support.v4.a.i;
import android.support.v4.a.m;

/**
 * Normal activity navigator.
 */
public final class ActivityNavigator implements Navigator {

    /**
     * Every action below is forwarded to this one activity.
     */
    private final i activity;

    public ActivityNavigator(i activity) {
        this.activity = activity;
    }

    @Override
    public void invalidateMenu() {
        activity.invalidateOptionsMenu();
    }

    @Override
    public i getActivity() {
        return activity;
    }

    @Override
    public m getFragmentManager() {
        return activity.d();
    }

    @Override
    public void replaceFragment(int idRes, h fragment) {
        activity.d().a().b(idRes, fragment, null).e();
    }

    @Override
    public void removeFragmentById(int idRes) {
        // The container is looked up first. When it holds no fragment, nothing is removed and no
        // transaction is started.
        h fragment = activity.d().a(idRes);
        if (fragment != null) {
            activity.d().a().a(fragment).c();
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
        activity.setResult(i.RESULT_OK, intents);
        activity.finish();
    }

    @Override
    public void finishWithResultCanceled(Intent intents) {
        activity.setResult(i.RESULT_CANCELED, intents);
        activity.finish();
    }

    @Override
    public void setResult2(Intent intents) {
        activity.setResult(i.RESULT_OK, intents);
    }
}
