package nl.dorrivik.dorrivik.ui.base.navigation;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Fragment navigator.
 */
public final class FragmentNavigator implements Navigator {


    /**
     * Each action goes either through this fragment or through its hosting activity, depending on
     * the method.
     */
    private final Fragment fragment;

    public FragmentNavigator(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void invalidateMenu() {
        fragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public FragmentActivity getActivity() {
        return fragment.getActivity();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return fragment.getChildFragmentManager();
    }

    @Override
    public void removeFragmentById(int idRes) {
        // Named fragment1 so it does not hide the field. A null lookup means there is nothing to
        // remove.
        Fragment fragment1 = fragment.getChildFragmentManager().findFragmentById(idRes);
        if (fragment1 != null) {
            fragment.getChildFragmentManager().beginTransaction().remove(fragment1).commit();
        }
    }

    @Override
    public void replaceFragment(int idRes, Fragment fragment) {
        // The parameter hides the field, so this.fragment names the host fragment.
        this.fragment.getChildFragmentManager().beginTransaction().replace(idRes, fragment, null).commitNow();
    }

    @Override
    public void finish2() {
        fragment.getActivity().finish();
    }

    @Override
    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int code) {
        // Started from the fragment rather than its activity, so the result is delivered back to
        // this fragment.
        fragment.startActivityForResult(intent, code);
    }

    @Override
    public void finishWithResultOk(Intent intents) {
        // As in the activity version, the result is set on the host activity before it finishes.
        fragment.getActivity().setResult(FragmentActivity.RESULT_OK, intents);
        fragment.getActivity().finish();
    }

    @Override
    public void finishWithResultCanceled(Intent intents) {
        fragment.getActivity().setResult(FragmentActivity.RESULT_CANCELED, intents);
        fragment.getActivity().finish();
    }

    @Override
    public void setResult2(Intent intent) {
        this.fragment.getActivity().setResult(FragmentActivity.RESULT_OK, intent);
    }
}
