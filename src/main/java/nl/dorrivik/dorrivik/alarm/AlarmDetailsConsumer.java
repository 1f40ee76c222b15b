/*
 * Stores a successful object-details response in the details stream. It first records the
 * permission and client reference in the session settings. Then, in one realm transaction, it
 * saves an AlarmObject with its functions list and creates or updates the Contact for the current
 * user, writing account name, contact id and role id to settings along the way. On any failure
 * inside the transaction it cancels it, logs, and rethrows unchecked so the stream fails. The
 * realm it opened is closed on every path.
 */
package nl.dorrivik.dorrivik.alarm;

import android.util.Log;

import eu.dorrivik.service2.model.AlarmObjectDetails;
import eu.dorrivik.service2.model.ContactMember;

import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmList;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.session.DorrivikSession;
import nl.dorrivik.data.models.AlarmObject;
import nl.dorrivik.data.models.Contact;
import nl.dorrivik.data.models.RealmString;

import retrofit2.Response;

final class AlarmDetailsConsumer implements Consumer {
    private final ApiSession apiSession;

    @Override
    public final void accept(Object obj) {
        // ResponseErrorFunction runs earlier in the chain and throws for responses with an error
        // body, so this sees only responses it let through.
        Response response = (Response) obj;
        DorrivikSession session = this.apiSession.session;
        AlarmObjectDetails alarmObjectDetails = (AlarmObjectDetails) response.body();
        // These settings are written before the realm work, so they stay even when the later
        // processing fails.
        session.settings.setCurrentPermission("Direct");
        session.settings.setCurrentClient(alarmObjectDetails.getReference());
        // This method owns the realm instance it opens here; the outer finally closes it whether
        // the transaction commits or fails.
        Realm realm = Dorrivik.getRealm();
        try {
            realm.beginTransaction();
            try {
                if (alarmObjectDetails.mName != null) {
                    session.settings.setDisplayName(alarmObjectDetails.mName);
                }
                // A fresh unmanaged object is built each time and merged by copyToRealmOrUpdate
                // below, so any stored object with the same primary key is overwritten with these
                // fields.
                AlarmObject alarmObject = new AlarmObject();
                alarmObject.setName(alarmObjectDetails.mName);
                alarmObject.setReference(alarmObjectDetails.mReference);
                alarmObject.setAddress(alarmObjectDetails.mAddress);
                alarmObject.setCity(alarmObjectDetails.mCity);
                alarmObject.setPostalCode(alarmObjectDetails.mPostalCode);
                alarmObject.setName1(alarmObjectDetails.mName1);
                alarmObject.setType(alarmObjectDetails.mType);
                alarmObject.setChoiceId(alarmObjectDetails.mChoiceId);
                if (alarmObject.getFunctions() != null) {
                    alarmObject.getFunctions().where().findAll().deleteAllFromRealm();
                }
                alarmObject.setFunctions(new RealmList<>());
                if (alarmObjectDetails.mFunctions != null) {
                    for (String function : alarmObjectDetails.mFunctions) {
                        // Each RealmString is created managed inside the open transaction and then
                        // added to the unmanaged list, which the merge below links to the stored
                        // object.
                        RealmString realmString = realm.createObject(RealmString.class);
                        realmString.setName(function);
                        alarmObject.getFunctions().add(realmString);
                    }
                }
                realm.copyToRealmOrUpdate(alarmObject);
                // The request asked for the current user, and this code assumes it is present; a
                // null here throws inside the try, so the transaction is cancelled and the stream
                // fails.
                ContactMember currentUser = alarmObjectDetails.getCurrentUser();
                Contact contact = realm.where(Contact.class).equalTo("Id", currentUser.getId()).findFirst();
                String role = String.valueOf(currentUser.getRole());
                // An existing contact only gets its role refreshed; its names and type stay as
                // stored.
                if (contact == null) {
                    Contact newContact = new Contact();
                    newContact.setId(currentUser.getId());
                    newContact.setFirstName(currentUser.getFirstName());
                    newContact.setLastName(currentUser.getLastName());
                    newContact.setRole(role);
                    newContact.setType(currentUser.getType().toString());
                    realm.copyToRealm(newContact);
                } else {
                    contact.setRole(role);
                }
                // The account name is filled only once, so one set earlier is kept; for first name
                // "Ann" and last name "Bos" it becomes "Ann Bos".
                if (session.settings.accountName == null) {
                    session.settings.setAccountName(String.format("%s %s", currentUser.getFirstName(), currentUser.getLastName()));
                }
                session.settings.setContactId(currentUser.getId());
                session.settings.setContactRoleId(role);
            } catch (Exception e) {
                realm.cancelTransaction();
                Log.e(DorrivikSession.TAG, "Failed to process alarm details for ", e);
                throw new RuntimeException(e);
            }
            // Commit is reached only when the whole block ran without an exception.
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }

    AlarmDetailsConsumer(ApiSession apiSession) {
        this.apiSession = apiSession;
    }
}
