package nl.dorrivik.dorrivik.ui.base.navigation;

import android.content.Intent;
import android.support.v4.a.h;
import android.support.v4.a.i;
import android.support.v4.a.m;

/**
 * Fragment navigator.
 */
public final class FragmentNavigator implements Navigator {


    /**
     * Each action goes either through this fragment or through its hosting activity, depending on
     * the method.
     */
    private final h fragment;

    public FragmentNavigator(h fragment) {
        this.fragment = fragment;
    }

    @Override
    public void invalidateMenu() {
        fragment.h().invalidateOptionsMenu();
    }

    @Override
    public i getActivity() {
        return fragment.h();
    }

    @Override
    public m getFragmentManager() {
        return fragment.j();
    }

    @Override
    public void removeFragmentById(int idRes) {
        // Named fragment1 so it does not hide the field. A null lookup means there is nothing to
        // remove.
        h fragment1 = fragment.j().a(idRes);
        if (fragment1 != null) {
            fragment.j().a().a(fragment1).c();
        }
    }

    @Override
    public void replaceFragment(int idRes, h fragment) {
        // The parameter hides the field, so this.fragment names the host fragment.
        this.fragment.j().a().b(idRes, fragment, null).e();
    }

    @Override
    public void finish2() {
        fragment.h().finish();
    }

    @Override
    public void startActivity(Intent intent) {
        fragment.a(intent);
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
        fragment.h().setResult(i.RESULT_OK, intents);
        fragment.h().finish();
    }

    @Override
    public void finishWithResultCanceled(Intent intents) {
        fragment.h().setResult(i.RESULT_CANCELED, intents);
        fragment.h().finish();
    }

    @Override
    public void setResult2(Intent intent) {
        this.fragment.h().setResult(i.RESULT_OK, intent);
    }
}
