/*
 * Runs contact-related REST calls from an Android service, mirrors downloaded data into a local
 * Realm database, and reports each outcome to EventBus subscribers as a result object. The static
 * start methods put an action string, and sometimes a payload extra, on an explicit intent.
 * onHandleIntent switches on that action, enqueues an asynchronous Retrofit call and returns at
 * once. Callbacks that only report post a result immediately. The roles and contact-list callbacks
 * write to Realm from work handed to runOnHandlerThread, and the members callback hands a
 * ContactSyncRunnable there too, so that work runs on one shared background HandlerThread, one
 * item at a time, in posting order. One action instead reads the stored lists and uploads them.
 */
package nl.dorrivik.dorrivik.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.util.Log;

import eu.dorrivik.service2.Contants;
import eu.dorrivik.service2.model.ContactListContact;
import eu.dorrivik.service2.model.ContactMember;
import eu.dorrivik.service2.model.ContactRole;
import eu.dorrivik.service2.model.ContactsList;
import eu.dorrivik.service2.request.SetObjectContactMemberRequest;
import eu.dorrivik.service2.request.SetObjectContactsRequest;
import eu.dorrivik.service2.response.AppRestBaseResult;
import eu.dorrivik.service2.response.AppRestResult;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.service.result.ContactListsResult;
import nl.dorrivik.dorrivik.service.result.ContactMemberSaveResult;
import nl.dorrivik.dorrivik.service.result.ContactSaveResult;
import nl.dorrivik.data.models.Contact;
import nl.dorrivik.data.models.ContactList;
import nl.dorrivik.data.models.ContactListMember;

import org.greenrobot.eventbus.EventBus;

public class ContactIntentService extends AppIntentService {


    final static String TAG = "ContactIntentService";
    /**
     * Package-visible monitor that the roles sync holds while it converts and writes roles.
     */
    static final Object lock = new Object();
    /**
     * Single background thread, created once per process when the class loads, that runs
     * everything handed to runOnHandlerThread; work posted to it runs one item at a time in
     * posting order.
     */
    private static final HandlerThread handlerThread;
    private static final Handler handler;

    static {
        handlerThread = new HandlerThread("getconfighandler-loader");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // yet alive, so these two steps cannot swap places.
        handlerThread.start();
        // ensure the handler will make all operations on the loader thread
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Queues the CONTACTS_GET action, whose branch reads the locally stored contact lists and
     * uploads them to the server.
     */
    public static void startContactsGet(Context context) {
        Intent intent = new Intent(context, ContactIntentService.class);
        intent.setAction("nl.dorrivik.dorrivik.service.action.CONTACTS_GET");
        context.startService(intent);
    }

    /**
     * Queues the CONTACTS_SET action, which onHandleIntent handles in its shared fall-through
     * branch by downloading the contact lists and syncing them into Realm.
     */
    public static void startContactsSet(Context context) {
        Intent intent = new Intent(context, ContactIntentService.class);
        intent.setAction("nl.dorrivik.dorrivik.service.action.CONTACTS_SET");
        context.startService(intent);
    }

    /**
     * The enum travels as a Serializable extra and is read back with getSerializableExtra under
     * the same key, so both key strings must stay identical.
     */
    public static void startContactMembersGet(Context context, Contants.CONTACT_TYPE contactType) {
        Intent intent = new Intent(context, ContactIntentService.class);
        intent.setAction("nl.dorrivik.dorrivik.service.action.CONTACTS_MEMBERS_GET");
        intent.putExtra("nl.dorrivik.dorrivik.service.params.CONTACT_TYPE", contactType);
        context.startService(intent);
    }

    public static void startContactRolesGet(Context context) {
        Intent intent = new Intent(context, ContactIntentService.class);
        intent.setAction("nl.dorrivik.dorrivik.service.action.CONTACTS_ROLES_GET");
        context.startService(intent);
    }

    /**
     * The member is passed as a Parcelable extra; the CONTACTS_MEMBERS_SET branch reads it back
     * with getParcelableExtra and returns early if it is missing.
     */
    public static void startContactMemberSet(Context context, ContactListMember contact) {
        Intent intent = new Intent(context, ContactIntentService.class);
        intent.setAction("nl.dorrivik.dorrivik.service.action.CONTACTS_MEMBERS_SET");
        intent.putExtra("nl.dorrivik.dorrivik.service.params.CONTACT", contact);
        context.startService(intent);
    }

    public ContactIntentService() {
        super("ContactIntentService");
    }

    /**
     * Dispatches on the action string only. Each branch starts an asynchronous call and returns
     * without waiting, so the outcome arrives later on EventBus from the callback. A null intent
     * or a null action does nothing.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();
            if(action == null) return;

            switch (action) {
                case "nl.dorrivik.dorrivik.service.action.CONTACTS_MEMBERS_GET":
                    // If the extra was never set this is null, and the null is passed on to the
                    // request and to every result as is.
                    final Contants.CONTACT_TYPE contactType = (Contants.CONTACT_TYPE) intent.getSerializableExtra("nl.dorrivik.dorrivik.service.params.CONTACT_TYPE");

                    retrofit2.Call<List<ContactMember>> membersCall = RestApiClient.GetObjectContactMembers(
                            getLocaleTag(),
                            getTranslationsDir(),
                            contactType);

                    membersCall.enqueue(new retrofit2.Callback<List<ContactMember>>() {
                        @Override
                        public void onResponse(retrofit2.Call<List<ContactMember>> call, retrofit2.Response<List<ContactMember>> response) {
                            // A non-null error body means the server answered with an error
                            // status. getErrorResult turns it into a result of the requested
                            // class, and a null from it means nothing is posted.
                            if (response.errorBody() != null) {
                                ContactMembersResult apiResult = appRestService.getErrorResult(ContactMembersResult.class, response);
                                if (apiResult == null) return;
                                // The contact type is copied onto every members result, whether
                                // error, failure or success, so subscribers can tell which type's
                                // request finished.
                                apiResult.contactType = contactType;
                                EventBus.getDefault().post(apiResult);
                                return;
                            }

                            // Built here from the HTTP status but not posted here; it travels with
                            // the members into ContactSyncRunnable.
                            ContactMembersResult apiResult = new ContactMembersResult(response.code(), response.message());
                            apiResult.contactType = contactType;

                            final List<ContactMember> contactMembers = response.body();
                            // A successful response with no body ends the request with only a log
                            // entry, and no result is posted.
                            if (contactMembers == null) {
                                Log.e(TAG, "No contact members to syncronise, exit");
                                return;
                            }

                            // Runs at once if this callback is already on the handler thread;
                            // otherwise it is queued there behind earlier sync work.
                            ContactIntentService.runOnHandlerThread(new ContactSyncRunnable(ContactIntentService.this, contactMembers, contactType, apiResult));
                        }

                        @Override
                        public void onFailure(retrofit2.Call<List<ContactMember>> call, Throwable t) {
                            // Network or conversion failures produce a result that carries the
                            // Throwable and the requested type.
                            ContactMembersResult apiResult = new ContactMembersResult(t);
                            apiResult.contactType = contactType;
                            EventBus.getDefault().post(apiResult);
                        }
                    });

                    break;
                case "nl.dorrivik.dorrivik.service.action.CONTACTS_ROLES_GET":
                    // Roles are requested with the current permission and client from settings,
                    // not with the locale and translations values the members request uses.
                    retrofit2.Call<List<ContactRole>> rolesCall = RestApiClient.GetObjectContactRoles(
                            settings.currentPermission,
                            settings.currentClient);

                    rolesCall.enqueue(new retrofit2.Callback<List<ContactRole>>() {
                        @Override
                        public void onResponse(retrofit2.Call<List<ContactRole>> call, retrofit2.Response<List<ContactRole>> response) {
                            if (response.errorBody() != null){
                                ContactRolesResult result = appRestService.getErrorResult(ContactRolesResult.class, response);

                                if (result == null) return;

                                EventBus.getDefault().post(result);
                                return;
                            }

                            // The lambda below captures the response and calls body() again, so
                            // the list it converts is the one checked here.
                            if (response.body() == null) {
                                Log.e(TAG, "No contact roles to syncronise, exit");
                                return;
                            }

                            ContactIntentService.runOnHandlerThread(() -> {
                                // Held for the whole conversion and write, so code synchronizing
                                // on the same lock cannot run between those steps.
                                synchronized (lock) {
                                    // Each API role is copied into the Realm model class of the
                                    // same simple name, keeping only its id and role text.
                                    List<nl.dorrivik.data.models.ContactRole> roles = new ArrayList<>();

                                    for (ContactRole contactRole : response.body()) {
                                        nl.dorrivik.data.models.ContactRole role = new nl.dorrivik.data.models.ContactRole();
                                        role.setId(contactRole.getId());
                                        role.setRole(contactRole.getRole());

                                        roles.add(role);
                                    }

                                    Log.d(TAG, "Starting synchroniseContactRoles");

                                    Realm realm = Dorrivik.getRealm();

                                    // copyToRealmOrUpdate inserts new roles and overwrites stored
                                    // ones with the same primary key; roles stored earlier but
                                    // absent from this response stay in place. The success result
                                    // is posted inside the transaction body, so an exception
                                    // during the copy skips the post.
                                    realm.executeTransaction(realm1 -> {
                                        realm1.copyToRealmOrUpdate(roles);
                                        ContactRolesResult rolesResult = new ContactRolesResult(response.code(), response.message());
                                        EventBus.getDefault().post(rolesResult);
                                    });

                                    // Closed on the same handler thread that obtained it, because
                                    // a Realm instance may only be used on the thread that opened
                                    // it.
                                    realm.close();

                                    Log.d(TAG, "Finish synchroniseContactRoles");
                                }
                            });
                        }

                        @Override
                        public void onFailure(retrofit2.Call<List<ContactRole>> call, Throwable t) {
                            ContactRolesResult result = new ContactRolesResult(t);

                            EventBus.getDefault().post(result);
                        }
                    });
                    break;

                case "nl.dorrivik.dorrivik.service.action.CONTACTS_MEMBERS_SET":

                    ContactListMember contactMember = intent.getParcelableExtra("nl.dorrivik.dorrivik.service.params.CONTACT");

                    if(contactMember == null) {
                        Log.e(TAG, "Contact is empty");
                        return;
                    }

                    // Describes an UPDATE of the member's underlying Contact. Only name, id, role,
                    // gender and type are sent; the member's list-specific flags are not part of
                    // this request.
                    SetObjectContactMemberRequest request = new SetObjectContactMemberRequest();
                    request.setReference(getTranslationsDir());
                    request.setAuthType(getLocaleTag());
                    request.setFirstName(contactMember.getContact().getFirstName());
                    request.setLastName(contactMember.getContact().getLastName());
                    request.setAction(Contants.ACTION_SHORT.UPDATE);
                    request.setId(contactMember.getContact().getId());
                    request.setRoleId(contactMember.getContact().getRole());
                    request.setGender(contactMember.getContact().getGender());
                    // The stored type text is turned back into the enum with fromString; the list
                    // sync stores it with toString, so the two must round-trip.
                    request.setType(Contants.CONTACT_TYPE.fromString(contactMember.getContact().getType()));

                    retrofit2.Call<AppRestResult> saveCall = RestApiClient.SetObjectContactMember(request);
                    saveCall.enqueue(new retrofit2.Callback<AppRestResult>() {
                        @Override
                        public void onResponse(retrofit2.Call<AppRestResult> call, retrofit2.Response<AppRestResult> response) {
                            ContactMemberSaveResult result;

                            // Only status and message are reported; no local data is changed by
                            // this save.
                            if (response.errorBody() != null) {
                                result = appRestService.getErrorResult(ContactMemberSaveResult.class, response);
                                if (result == null) return;
                            } else {
                                result = new ContactMemberSaveResult(response.code(), response.message());
                            }

                            EventBus.getDefault().post(result);
                        }

                        @Override
                        public void onFailure(retrofit2.Call<AppRestResult> call, Throwable t) {
                            ContactMemberSaveResult result = new ContactMemberSaveResult(t);
                            EventBus.getDefault().post(result);
                        }
                    });

                    break;
                case "nl.dorrivik.dorrivik.service.action.CONTACTS_GET":

                    // Reads every stored list and uploads its complete state to the server in a
                    // single request.
                    Realm realm = Dorrivik.getRealm();
                    try {
                        RealmResults<ContactList> contactLists = realm.where(ContactList.class).findAll();
                        // With no stored lists, no request is sent and no result is posted; the
                        // finally block still closes the Realm.
                        if (contactLists.size() == 0) return;

                        // Detached copies are plain objects. The request is built only from them
                        // and from new API objects, so closing the Realm right after enqueue does
                        // not disturb the pending call.
                        List<ContactList> detachedLists = realm.copyFromRealm(contactLists);


                        List<ContactsList> postContacts = new ArrayList<>();

                        for (ContactList contactList : detachedLists) {
                            ContactsList postContactList = new ContactsList();
                            postContactList.setId(contactList.getId());
                            postContactList.setName(contactList.getName());
                            postContactList.setRotateDays(contactList.getRotateDays());
                            postContactList.setContactList(new ArrayList<>());

                            // Each member is flattened: the list-specific flags (email, push, sms,
                            // voice, selected, sort) come from the member, while identity, names,
                            // addresses and numbers come from its Contact.
                            for (ContactListMember contact : contactList.getContactList()) {

                                ContactListContact listContact = new ContactListContact();
                                listContact.setId(contact.getContact().getId());
                                listContact.setEmail(contact.isEmail());
                                listContact.setEmailAddress(contact.getContact().getEmailAddress());
                                listContact.setEmailAddressId(contact.getContact().getEmailAddressId());
                                listContact.setFirstName(contact.getContact().getFirstName());
                                listContact.setLastName(contact.getContact().getLastName());
                                listContact.setPhoneSmsId(contact.getContact().getPhoneSmsId());
                                listContact.setPhoneSmsNumber(contact.getContact().getPhoneSmsNumber());
                                listContact.setPhoneVoiceId(contact.getContact().getPhoneVoiceId());
                                listContact.setPhoneVoiceNumber(contact.getContact().getPhoneVoiceNumber());
                                listContact.setPush(contact.isPush());
                                listContact.setPushEmailAddress(contact.getContact().getPushEmail());
                                listContact.setSelected(contact.isSelected());
                                listContact.setSms(contact.isSms());
                                listContact.setSort(contact.getSort());
                                listContact.setType(Contants.CONTACT_TYPE.fromString(contact.getContact().getType()));
                                listContact.setVoice(contact.isVoice());
                                postContactList.getContactList().add(listContact);
                            }

                            postContacts.add(postContactList);
                        }

                        SetObjectContactsRequest setContacts = new SetObjectContactsRequest();
                        setContacts.setReference(getTranslationsDir());
                        setContacts.setAuthType(getLocaleTag());
                        setContacts.setContactList(postContacts);

                        final retrofit2.Call<AppRestResult> result12 = RestApiClient.SetObjectContacts(setContacts);

                        result12.enqueue(new retrofit2.Callback<AppRestResult>() {
                            @Override
                            public void onResponse(retrofit2.Call<AppRestResult> call, retrofit2.Response<AppRestResult> response) {
                                ContactSaveResult result;
                                if (response.errorBody() != null) {
                                    result = appRestService.getErrorResult(ContactSaveResult.class, response);
                                    if (result == null) return;
                                } else {
                                    result = new ContactSaveResult(response.code(), response.message());
                                }

                                EventBus.getDefault().post(result);
                            }

                            @Override
                            public void onFailure(retrofit2.Call<AppRestResult> call, Throwable t) {
                                ContactSaveResult result = new ContactSaveResult(t);
                                EventBus.getDefault().post(result);
                            }
                        });
                    } finally {
                        // Runs right after enqueue, before the upload has completed.
                        realm.close();
                    }

                    break;

                // These two actions and any unrecognised action all fall through to a download of
                // the contact lists.
                case "nl.dorrivik.dorrivik.service.action.CONTACT_LIST_SET":
                case "nl.dorrivik.dorrivik.service.action.CONTACTS_SET":
                default:
                    fetchContactLists();
                    break;
            }
        }
    }

    /**
     * Downloads every contact list and mirrors it into Realm. Lists and contacts that the response
     * no longer contains are deleted, and the rest are upserted together with their members. The
     * success result is posted only once the transaction body has run without throwing.
     */
    private void fetchContactLists() {
        retrofit2.Call<List<ContactsList>> listsCall = RestApiClient.GetObjectContactsList(
                settings.currentPermission,
                settings.currentClient);

        listsCall.enqueue(new retrofit2.Callback<List<ContactsList>>() {
            @Override
            public void onResponse(retrofit2.Call<List<ContactsList>> call, retrofit2.Response<List<ContactsList>> response) {
                if (response.errorBody() != null) {
                    ContactListsResult apiResult = appRestService.getErrorResult(ContactListsResult.class, response);
                    if (apiResult == null) return;
                    EventBus.getDefault().post(apiResult);
                    return;
                }

                // Created here and captured by the sync runnable, which posts it after the data is
                // written.
                ContactListsResult apiResult = new ContactListsResult(response.code(), response.message());

                // Fetch Contact Lists

                List<ContactsList> contactsList = response.body();
                if (contactsList == null) {
                    Log.e(TAG, "No contact lists to syncronise, exit");
                    return;
                }

                // All Realm reads and writes below happen on the handler thread, so the Realm
                // obtained here is used and closed only on that thread.
                ContactIntentService.runOnHandlerThread(() -> {
                Log.d(TAG, "Starting syncContacts");

                Realm realm = Dorrivik.getRealm();

                try {
                    // Read once per sync; it forms the first part of every member refId built
                    // below.
                    String translationsDir = getTranslationsDir();

                    // These start as the ids of every stored list and of every distinct stored
                    // contact. Each id the server still reports is struck out, and whatever
                    // remains is deleted. Example: stored lists A and B holding contacts x, y and
                    // z, and a response with lists B and C holding only y, leave listIds [A] and
                    // contactIds [x, z].
                    ArrayList<String> listIds = new ArrayList<>();
                    ArrayList<String> contactIds = new ArrayList<>();

                    for (ContactList contactList : realm.where(ContactList.class).findAll()) {

                        listIds.add(contactList.getId());
                        for (ContactListMember contactListMember : contactList.getContactList()) {
                            // Members without a Contact are skipped, and the contains check keeps
                            // each contact id once even when the contact sits in several lists.
                            if (contactListMember.getContact() != null && !contactIds.contains(contactListMember.getContact().getId())) {
                                contactIds.add(contactListMember.getContact().getId());
                            }
                        }
                    }

                    List<ContactList> contactLists = new ArrayList<>();

                    for (ContactsList contactList : contactsList) {
                        // Removes by index, not by value. If a server list id appears twice, the
                        // second pass finds nothing left to remove.
                        if (listIds.contains(contactList.getId())) {
                            int index = listIds.indexOf(contactList.getId());
                            listIds.remove(index);
                        }

                        // A fresh list object is always built, so the later upsert replaces the
                        // stored list with the same id, including its member list, with this one.
                        ContactList storedList = new ContactList();
                        storedList.setId(contactList.getId());
                        storedList.setName(contactList.getName());
                        storedList.setRotateDays(contactList.getRotateDays());
                        storedList.setContactList(new RealmList<>());

                        for (ContactListContact contact : contactList.getContactList()) {
                            String id = contact.getId();

                            // Same strike-out as for lists: a contact still reported by the server
                            // is kept out of the delete pass.
                            if (contactIds.contains(id)) {
                                int index = contactIds.indexOf(id);
                                contactIds.remove(index);
                            }

                            // Identifies a member by translations dir, list id and contact id. For
                            // example, dir "d", list "L1" and contact "c7" give "d_L1_c7", so the
                            // same contact in two lists gets two separate members.
                            String refId = translationsDir + "_" + contactList.getId() + "_" + contact.getId();

                            Contact contactEntity;
                            // An existing Contact is detached and modified rather than replaced by
                            // a new object, so fields not set below, such as role and gender, keep
                            // their stored values when it is upserted.
                            Contact contact1 = realm.where(Contact.class).equalTo("Id", contact.getId()).findFirst();
                            if (contact1 == null) {
                                contactEntity = new Contact();
                                contactEntity.setId(contact.getId());
                            } else {
                                contactEntity = realm.copyFromRealm(contact1);
                            }
                            contactEntity.setFirstName(contact.getFirstName());
                            contactEntity.setLastName(contact.getLastName());
                            contactEntity.setEmailAddress(contact.getEmailAddress());
                            contactEntity.setEmailAddressId(contact.getEmailAddressId());
                            contactEntity.setPhoneSmsId(contact.getPhoneSmsId());
                            contactEntity.setPhoneSmsNumber(contact.getPhoneSmsNumber());
                            contactEntity.setPhoneVoiceNumber(contact.getPhoneVoiceNumber());
                            contactEntity.setPhoneVoiceId(contact.getPhoneVoiceId());
                            contactEntity.setPushEmail(contact.getPushEmailAddress());
                            // The enum is stored as its toString text; the upload branch reads it
                            // back with CONTACT_TYPE.fromString.
                            contactEntity.setType(contact.getType().toString());


                            ContactListMember member;
                            // Reuses a stored member with the same refId as a detached copy, so
                            // fields not overwritten here survive the upsert. Otherwise a new
                            // member is created and receives its refId below.
                            ContactListMember listMember = realm.where(ContactListMember.class).equalTo("refId", refId).findFirst();
                            if (listMember == null) {
                                member = new ContactListMember();
                            } else {
                                member = realm.copyFromRealm(listMember);
                            }
                            member.setContact(contactEntity);
                            member.setEmail(contact.isEmail());
                            member.setPush(contact.isPush());
                            member.setSelected(contact.isSelected());
                            member.setSort(contact.getSort());
                            member.setSms(contact.isSms());
                            member.setVoice(contact.isVoice());
                            member.setRefId(refId);

                            storedList.getContactList().add(member);
                        }

                        contactLists.add(storedList);
                    }


                    // Deletions run before the upsert inside one transaction. If anything throws,
                    // executeTransaction cancels it, so none of the deletions or writes are kept
                    // and the result is not posted.
                    realm.executeTransaction(realm1 -> {
                        for (String listId : listIds) {
                            ContactList contactListToRemove = realm1.where(ContactList.class).equalTo("Id", listId).findFirst();
                            // Deletes the removed list's members together with the list itself;
                            // their Contacts are handled separately by the contactIds pass below.
                            contactListToRemove.getContactList().deleteAllFromRealm();
                            contactListToRemove.deleteFromRealm();
                        }

                        // Deletes every Contact whose id was left in contactIds, meaning no list
                        // in the response still holds it.
                        for (String contactId : contactIds) {
                            RealmResults<Contact> contacts = realm1.where(Contact.class).equalTo("Id", contactId).findAll();
                            contacts.deleteAllFromRealm();
                        }

                        // The upsert cascades through members and their contacts, inserting new
                        // objects and overwriting stored ones by primary key.
                        realm1.copyToRealmOrUpdate(contactLists);
                        EventBus.getDefault().post(apiResult);
                    });
                } finally {
                    // Runs even when the transaction throws; in that case the exception propagates
                    // and the finish log below is skipped.
                    realm.close();
                }

                Log.d(TAG, "Finish syncContacts");
                });
            }

            @Override
            public void onFailure(retrofit2.Call<List<ContactsList>> call, Throwable t) {
                // A failed call posts a result built from the Throwable and leaves the stored
                // lists unchanged.
                ContactListsResult result = new ContactListsResult(t);
                EventBus.getDefault().post(result);
            }
        });
    }

    /**
     * EventBus message that the user's permissions have changed; fragments refresh what they show.
     */
    public static final class PermissionChangedMessage {
    }

    public static final class ContactRefHolder {
        public String value;
    }

    /**
     * Members outcome that is posted on EventBus and can be parcelled; contactType tells
     * subscribers which request it answers.
     */
    public static class ContactMembersResult extends AppRestBaseResult {

        public Contants.CONTACT_TYPE contactType;
        List<ContactMember> members;

        /**
         * Android rebuilds parcelled instances through this static CREATOR, which calls the Parcel
         * constructor below.
         */
        public static final Creator<ContactMembersResult> CREATOR = new Creator<ContactMembersResult>() {
            @Override
            public ContactMembersResult createFromParcel(Parcel in) {
                return new ContactMembersResult(in);
            }

            @Override
            public ContactMembersResult[] newArray(int size) {
                return new ContactMembersResult[size];
            }
        };

        ContactMembersResult(int code, String message) {
            super(code, message);
        }

        /**
         * Failure results use code -1 and carry the Throwable.
         */
        ContactMembersResult(Throwable x) {
            super(-1, x);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeTypedList(this.members);
            // Writes the base fields, then the members list, then the type, and the Parcel
            // constructor reads them in that order. A null type is written as -1, otherwise as its
            // ordinal, so reordering the enum constants changes what an existing parcel means.
            dest.writeInt(this.contactType == null ? -1 : this.contactType.ordinal());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        ContactMembersResult(Parcel in) {
            super(in);
            this.members = in.createTypedArrayList(ContactMember.CREATOR);
            int tmpJsonType = in.readInt();
            // Example: a stored 2 becomes CONTACT_TYPE.values()[2], and -1 restores null.
            this.contactType = tmpJsonType == -1 ? null : Contants.CONTACT_TYPE.values()[tmpJsonType];
        }
    }

    /**
     * Roles outcome with no fields of its own; parcelling writes and reads only the base fields.
     */
    public static class ContactRolesResult extends AppRestBaseResult {

        public static final Creator<ContactRolesResult> CREATOR = new Creator<ContactRolesResult>() {
            @Override
            public ContactRolesResult createFromParcel(Parcel in) {
                return new ContactRolesResult(in);
            }

            @Override
            public ContactRolesResult[] newArray(int size) {
                return new ContactRolesResult[size];
            }
        };

        ContactRolesResult(int code, String message) {
            super(code, message);
        }

        ContactRolesResult(Throwable x) {
            super(-1, x);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        ContactRolesResult(Parcel in) {
            super(in);
        }
    }

    /**
     * When called from the handler thread itself, the action runs synchronously and skips a round
     * trip through the queue. From any other thread it is queued and runs later, in posting order.
     */
    private static void runOnHandlerThread(Runnable action) {

        // Compares kernel thread ids: getThreadId gives the HandlerThread's tid, and myTid gives
        // the caller's.
        if (handlerThread.getThreadId() == android.os.Process.myTid()) {
            action.run();
        } else {
            handler.post(action);
        }
    }
}
