/*
 * Writes a batch of contact members into Realm in one transaction while holding
 * ContactIntentService.lock, so only one such sync writes at a time. Members not yet stored are
 * inserted as new Contact rows; for stored ones only the role is updated. For the USER type it
 * also copies the member's identity into the service's settings and, after the transaction, posts
 * the callback on EventBus.
 */
package nl.dorrivik.dorrivik.service;

import android.util.Log;

import eu.dorrivik.service2.Contants;
import eu.dorrivik.service2.model.ContactMember;

import io.realm.Realm;

import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.data.models.Contact;

import org.greenrobot.eventbus.EventBus;

final class ContactSyncRunnable implements Runnable {

    private final ContactIntentService service;
    /**
     * Raw List whose elements must be ContactMember, since run() casts it to List<ContactMember>.
     */
    private final List members;
    private final Contants.CONTACT_TYPE type;
    private final ContactIntentService.ContactMembersResult callback;

    @Override
    public final void run() {
        final ContactIntentService service = this.service;
        final List members = this.members;
        final Contants.CONTACT_TYPE type = this.type;
        final ContactIntentService.ContactMembersResult callback = this.callback;

        /*
         *  lock is static, so its shared between all instances
         *
         */
        synchronized (ContactIntentService.lock) {
            //Synchronise the contactMembers in the background
            Log.d(ContactIntentService.TAG, "Starting synchroniseContactMembers");

            Realm realm = Dorrivik.getRealm();
            try {
                realm.beginTransaction();

                // Matches on the "Id" field. Existing rows keep their stored names and type, and
                // only the role is refreshed.
                for (ContactMember member : (List<ContactMember>) members) {
                    Contact storedContact = realm.where(Contact.class).equalTo("Id", member.getId()).findFirst();
                    String role = String.valueOf(member.getRole());
                    if (storedContact == null) {
                        final Contact apiContact = new Contact();
                        apiContact.setId(member.getId());
                        apiContact.setFirstName(member.getFirstName());
                        apiContact.setLastName(member.getLastName());
                        apiContact.setRole(role);
                        apiContact.setType(member.getType().toString());
                        realm.copyToRealm(apiContact);
                    } else {
                        storedContact.setRole(role);
                    }
                    // With USER and several members, each one overwrites contactId and roleId, so
                    // the last member wins; the account name is set only while it is still null,
                    // so the first member supplies it.
                    if (type == Contants.CONTACT_TYPE.USER) {
                        if (service.settings.accountName == null) {
                            service.settings.setAccountName(String.format("%s %s", member.getFirstName(), member.getLastName()));
                        }
                        service.settings.setContactId(member.getId());
                        service.settings.setContactRoleId(role);
                        callback.members = (List<ContactMember>) members;
                    }
                }
                realm.commitTransaction();
            } finally {
                // The callback is posted inside finally, so for USER it goes out whether or not
                // the commit was reached.
                realm.close();
                if (type == Contants.CONTACT_TYPE.USER) {
                    EventBus.getDefault().post(callback);
                }
            }
            Log.d(ContactIntentService.TAG, "Finish synchroniseContactMembers");
        }
    }

    ContactSyncRunnable(ContactIntentService service, List members, Contants.CONTACT_TYPE type, ContactIntentService.ContactMembersResult callback) {
        this.service = service;
        this.members = members;
        this.type = type;
        this.callback = callback;
    }
}
