/*
 * Hosts the password-change screen as an MVVM fragment whose view model is a
 * ChangePasswordPresenter. It adds no items to the options menu and handles no menu selections.
 */
package nl.dorrivik.dorrivik.ui.profile.password.change;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.MvvmFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

public final class ChangePasswordFragment
    extends MvvmFragment
    implements ChangePasswordView {

    /**
     * Builds the presenter from the hosting activity, the account settings held by the application
     * object (cast to Dorrivik) and a navigator tied to this fragment, so it needs an attached
     * activity.
     */
    @Override protected Presenter createViewModel() {
        return new ChangePasswordPresenter(getActivity(), ((
            Dorrivik) getActivity().getApplicationContext()).getAccountSettings(),
            new FragmentNavigator(this));
    }

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
