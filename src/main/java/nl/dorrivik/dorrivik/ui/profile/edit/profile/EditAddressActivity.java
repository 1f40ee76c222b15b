/*
 * Hosts the address editing screen: onCreate loads the first stored AlarmObject from Realm, wraps
 * it in an EditAddressFragment placed in R.id.fragment, and stores that fragment on the
 * EditAddressPresenter. The toolbar's save item is routed through the presenter to the fragment's
 * save(). The Realm opened in onCreate stays open until onDestroy closes it.
 */
package nl.dorrivik.dorrivik.ui.profile.edit.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.MvvmActivity;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.profile.edit.profile.fragment.EditAddressFragment;
import nl.dorrivik.data.models.AlarmObject;
import nl.malert.mobile.R;

public class EditAddressActivity extends MvvmActivity
        implements EditAddressView {

    private Realm realm;

    public static Intent createIntent(Context context) {
        return new Intent(context, EditAddressActivity.class);
    }

    public EditAddressActivity() {
        flag = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        this.realm = Dorrivik.getRealm();
        // findFirst takes whichever AlarmObject the Realm yields first; this one object is what
        // the fragment receives to edit.
        final AlarmObject alarmObject = this.realm.where(AlarmObject.class).findFirst();

        final EditAddressPresenter viewModel = (EditAddressPresenter) this.viewModel;
        final FragmentManager fm = getSupportFragmentManager();

        // Only a fresh start adds a new fragment; after recreation the FragmentManager has already
        // restored it into R.id.fragment, so it is looked up instead of adding a second copy.
        if (savedInstanceState == null) {
            viewModel.fragment = EditAddressFragment.newInstance(alarmObject);
            fm.beginTransaction().add(R.id.fragment, viewModel.fragment).commit();
        } else {
            viewModel.fragment = (EditAddressFragment) fm.findFragmentById(R.id.fragment);
        }
    }

    @Override
    protected void onDestroy() {
        this.realm.close();
        super.onDestroy();
    }

    @Override
    protected final Presenter getViewModel() {
        return new EditAddressPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_tablet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final EditAddressPresenter viewModel = (EditAddressPresenter) this.viewModel;
        final int id = item.getItemId();
        if (id == R.id.action_save) {
            viewModel.fragment.save();
        }
        // Returns false even after saving, so the selection is not reported as consumed.
        return false;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_edit_address;
    }
}
