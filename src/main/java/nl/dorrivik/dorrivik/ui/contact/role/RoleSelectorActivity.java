/*
 * Screen for choosing a contact role. It reads the contact, current role and service id from the
 * launch intent and shows a PickerFragment seeded with them. On the save action it finishes with
 * the fragment's selected role in the result intent. Callers build the intent with createIntent
 * and read the answer with getContactRole, so the extra keys must match across these methods.
 */
package nl.dorrivik.dorrivik.ui.contact.role;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.contact.role.picker.PickerFragment;
import nl.dorrivik.data.models.ContactListMember;
import nl.dorrivik.data.models.ContactRole;
import nl.malert.mobile.R;

public class RoleSelectorActivity extends BaseActivity implements RoleSelectorHost {

   private ContactRole contactRole;
   private ContactListMember contact;
   private String serviceId;

    @Override
    protected final void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);

        // Without an intent the fields stay null, and the presenter is built with nulls.
        if (getIntent() == null) return;

        // getViewModel builds the presenter from these fields, so they must be read before it is
        // called. The "contact_id" extra holds the whole ContactListMember parcelable.
        serviceId = getIntent().getStringExtra("service_id");
        contact = getIntent().getParcelableExtra("contact_id");
        contactRole = getIntent().getParcelableExtra("contact_role");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        flag = true;
        super.onCreate(savedInstanceState);
        RoleSelectorPresenter presenter= (RoleSelectorPresenter) viewModel;
        FragmentManager manager = getSupportFragmentManager();

        // On first creation a new fragment is added, and commitNow attaches it synchronously.
        // After recreation the fragment manager has restored the old fragment, so it is looked up
        // instead of a second one being added.
        if (savedInstanceState == null) {
            presenter.pickerFragment = PickerFragment.newInstance(presenter.contact, presenter.contactRole, presenter.serviceId);
            manager.beginTransaction().replace(R.id.fragment, presenter.pickerFragment).commitNow();
        } else {
            presenter.pickerFragment = (PickerFragment) manager.findFragmentById(R.id.fragment);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    @Override
    protected final Presenter getViewModel() {
        return new RoleSelectorPresenter(new ActivityNavigator(this), contact, contactRole, serviceId);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_role_selector;
    }


    public static Intent createIntent(Context context, ContactListMember contactListMember, ContactRole selectedRole, String serviceId) {
        Intent intent =new Intent(context, RoleSelectorActivity.class);
        intent.putExtra("contact_role",selectedRole);
        intent.putExtra("contact_id",contactListMember);
        intent.putExtra("service_id",serviceId);
        return intent;
    }

    /**
     * Returns null when the result carries no role.
     */
    public static ContactRole getContactRole(Intent data) {
        return data.getParcelableExtra("contact_role");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_tablet, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        RoleSelectorPresenter presenter= (RoleSelectorPresenter) viewModel;
        if (item.getItemId() == R.id.action_save) {
            Intent intent =new Intent();
            // The selected role may be null if no role was preselected or clicked.
            intent.putExtra("contact_role", presenter.pickerFragment.getSelectedRole());
            presenter.navigator.finishWithResultOk(intent);
            return true;
        }

        // Other menu items are reported as unhandled.
        return false;
    }
}
