/*
 * Holds the launch arguments and navigator for the role selector screen. It also holds the picker
 * fragment, which the activity assigns after creation and again after recreation so the save
 * action can read the chosen role.
 */
package nl.dorrivik.dorrivik.ui.contact.role;

import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.contact.role.picker.PickerFragment;
import nl.dorrivik.data.models.ContactListMember;
import nl.dorrivik.data.models.ContactRole;

final class RoleSelectorPresenter extends BasePresenter<RoleSelectorHost> implements RoleSelectorView {


    final ContactRole contactRole;
    final ContactListMember contact;
    final Navigator navigator;
    PickerFragment pickerFragment;
    final String serviceId;

    public RoleSelectorPresenter(Navigator navigator, ContactListMember contactListMember, ContactRole contactRole, String serviceId) {
        this.serviceId=serviceId;
        this.contact =contactListMember;
        this.contactRole=contactRole;
        this.navigator= navigator;
    }



}
