/*
 * Hosts the password change screen: onCreate sets up the toolbar and places a
 * ChangePasswordFragment in R.id.fragment, keeping a reference to it on EditPasswordPresenter.
 */
package nl.dorrivik.dorrivik.ui.profile.password;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.profile.password.change.ChangePasswordFragment;
import nl.malert.mobile.R;

public class EditPasswordActivity extends BaseActivity
        implements EditPasswordView {

    public EditPasswordActivity() {
        flag = true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_edit_password;
    }

    @Override
    public final Presenter getViewModel() {
        return new EditPasswordPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        EditPasswordPresenter presenter = (EditPasswordPresenter) this.viewModel;
        FragmentManager fm = getSupportFragmentManager();

        // Nothing is added or looked up when the presenter already holds a fragment; otherwise a
        // fresh start adds a new one and a recreation reuses the one the FragmentManager restored,
        // so the container never gets two.
        if (presenter.fragment == null) {
            if (savedInstanceState == null) {
                presenter.fragment = ChangePasswordFragment.newInstance();
                fm.beginTransaction().add(R.id.fragment, presenter.fragment).commit();
            } else {
                presenter.fragment = (ChangePasswordFragment) fm.findFragmentById(R.id.fragment);
            }
        }
    }
}
