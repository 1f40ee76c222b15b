/*
 * Holds the role picker's current selection and the adapter that shows it. It also holds the role
 * list, which is queried from Realm once on first use and reused afterwards.
 */
package nl.dorrivik.dorrivik.ui.contact.role.picker;

import io.realm.Realm;

import java.util.List;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.contact.role.picker2.ContactRoleAdapter;
import nl.dorrivik.data.models.ContactRole;

public final class RolePickerPresenter extends BasePresenter<PickerView> implements PickerPresenter,
        ContactRoleAdapter.OnRoleClickListener {

     ContactRole selectedRole;
    private final Realm realm;
    ContactRoleAdapter adapter;
    private List<ContactRole> roles;

    public RolePickerPresenter(Realm realm, ContactRole selectedRole) {
        this.selectedRole = selectedRole;
        this.realm = realm;
    }



    final List<ContactRole> getRoles() {
        if (roles == null) {
            roles = realm.where(ContactRole.class).findAll();
        }
        return roles;
    }



    @Override
    public final void onRoleClicked(ContactRole role) {
        // A click on the already selected role changes nothing. adapter must be set first, as
        // PickerFragment does when it creates its view.
        if (selectedRole != null && selectedRole.equals(role)) return;
        selectedRole = role;
        ContactRoleAdapter roleAdapter = adapter;
        roleAdapter.selectedRoleId = role.getId();
        roleAdapter.notifyDataSetChanged();
    }



}
