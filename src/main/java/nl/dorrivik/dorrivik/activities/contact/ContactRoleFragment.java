/*
 * Lets the user pick a role for one contact-list member from the roles stored in Realm, shows the
 * chosen role's description, and returns the choice to the hosting activity. Arguments carry the
 * service id, the member and its current role. onCreateView checks edit permission for that
 * service and finishes the activity when it is missing. It then builds RoleAdapter with the stored
 * role that matches the passed one. Taps on the list update the role field through
 * roleSelectListener, and the save menu item puts that role into the result intent and finishes
 * the activity.
 */
package nl.dorrivik.dorrivik.activities.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.Realm;

import java.util.List;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.views.DividerItemDecoration;
import nl.dorrivik.data.models.ContactListMember;
import nl.dorrivik.data.models.ContactRole;
import nl.malert.mobile.R;

public class ContactRoleFragment extends DialogFragment {

    private static final String TAG = "a";

    private PermissionManager permissionManager;
    private AccountSettings session;
    private TextView roleDescription;
    private ContactRole role;
    private RoleListener listener;
    private Realm realm;

    public ContactRoleFragment() {
        // Needed for onCreateOptionsMenu to be called, which adds the save action.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionManager = ((Dorrivik)getActivity().getApplicationContext()).getPermissionManager();
        session = ((Dorrivik)getActivity().getApplicationContext()).getAccountSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact_role, container, false);

        RecyclerView mRoleList = rootView.findViewById(R.id.role_list_view);

        String serviceId = getArguments().getString("service_id");
        ContactListMember member = getArguments().getParcelable("contact_id");
        role = getArguments().getParcelable("contact_role");

        roleDescription = rootView.findViewById(R.id.role_description);

        realm = Dorrivik.getRealm();

        // False when no member is passed, so without the all-roles permission the screen then
        // always closes.
        boolean myContact = member != null && session.contactId.equals(member.getContact().getId());
        // Without the permission for all roles, only the user's own role may be edited
        if (!permissionManager.hasPermission(PermissionManager.Function.MY_CONTACTS_ROLE_ALL, serviceId)) {
            boolean canEditRole = permissionManager.hasPermission(PermissionManager.Function.MY_CONTACTS_ROLE, serviceId);
            // Equivalent to !canEditRole || !myContact: staying open requires both the own-role
            // permission and the member being the user's own contact.
            if (canEditRole && !myContact || !canEditRole) {
                Log.e(TAG, "No permissions to edit role. Terminating activity");
                getActivity().finish();
                // Returns an empty view instead of the inflated layout, so no list is set up while
                // the activity finishes.
                return new View(getActivity());
            }
        }

        mRoleList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRoleList.addItemDecoration(new DividerItemDecoration(getActivity()));
        mRoleList.setItemAnimator(new DefaultItemAnimator());

        List<ContactRole> allRoles = realm.where(ContactRole.class).findAll();
        ContactRole selectedRole = null;
        if (role != null) {
            // Finds the stored instance with the passed role's id; with no break, the last match
            // wins if ids repeat.
            for (ContactRole availableRole : allRoles) {
                if (role.getId().equals(availableRole.getId())) {
                    selectedRole = availableRole;
                }
            }
        }

        RoleAdapter adapter = new RoleAdapter(permissionManager, allRoles, selectedRole);
        adapter.listener = roleSelectListener;
        mRoleList.setAdapter(adapter);

        // Without a "contact_role" that matches a stored role, selectedRole is null and no description is shown.
        if (selectedRole != null) {
            roleDescription.setText(permissionManager.getDescriptionForRole(getActivity(), selectedRole.getId()));
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_save, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() != R.id.action_save) {
            return super.onOptionsItemSelected(item);
        }

        Intent data = new Intent();
        // This is the role passed in when nothing was tapped, or else the last role tapped; it is
        // null if none was passed and none was tapped.
        data.putExtra("contact_role", role);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();

        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Initialized when the fragment is constructed, before onCreateView, so it is ready to hand to
     * the adapter.
     */
    private final RoleAdapter.RoleSelectListener roleSelectListener = new RoleAdapter.RoleSelectListener() {

        @Override
        public void onRoleSelected(ContactRole selectRole) {
            // Keeps the tapped role for the save action and shows its description at once.
            role = selectRole;
            roleDescription.setText(permissionManager.getDescriptionForRole(getActivity(), selectRole.getId()));
            if (listener != null) {
            }
        }

    };

    public interface RoleListener {
    }
}
