/*
 * A named Realm record with its own primary key, a RotateDays value kept as text and an ordered
 * RealmList of ContactListMember entries, all exposed to Gson. Public accessors forward to
 * realmGet$/realmSet$ pairs.
 */
package nl.dorrivik.data.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ContactList extends RealmObject {

    @Expose
    @PrimaryKey
    private String Id;
    @Expose
    private String Name;
    /**
     * Kept as a String; callers that need a number of days must parse it and handle null or
     * non-numeric text themselves.
     */
    @Expose
    private String RotateDays;
    /**
     * The constructor does not initialise this list, so getContactList() returns null until Gson,
     * Realm or setContactList supplies one.
     */
    @Expose
    private RealmList<ContactListMember> ContactList;

    public ContactList() {
    }

    public String getId() {
        return realmGet$Id();
    }

    public void setId(String id) {
        realmSet$Id(id);
    }

    public String getName() {
        return realmGet$Name();
    }

    public void setName(String name) {
        realmSet$Name(name);
    }

    public String getRotateDays() {
        return realmGet$RotateDays();
    }

    public void setRotateDays(String rotateDays) {
        realmSet$RotateDays(rotateDays);
    }

    public RealmList<ContactListMember> getContactList() {
        return realmGet$ContactList();
    }

    public void setContactList(RealmList<ContactListMember> contactList) {
        realmSet$ContactList(contactList);
    }


    /**
     * Raw RealmList; getContactList hands it on as RealmList<ContactListMember> by unchecked
     * conversion.
     */
    public RealmList realmGet$ContactList() {
        return ContactList;
    }

    public void realmSet$ContactList(RealmList ContactList) {
        this.ContactList = ContactList;
    }

    public String realmGet$Id() {
        return Id;
    }

    public void realmSet$Id(String Id) {
        this.Id = Id;
    }

    public String realmGet$Name() {
        return Name;
    }

    public void realmSet$Name(String Name) {
        this.Name = Name;
    }

    public String realmGet$RotateDays() {
        return RotateDays;
    }

    public void realmSet$RotateDays(String RotateDays) {
        this.RotateDays = RotateDays;
    }
}
