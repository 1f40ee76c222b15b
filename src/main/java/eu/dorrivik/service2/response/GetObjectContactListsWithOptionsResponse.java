package eu.dorrivik.service2.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.model.ContactList;
import eu.dorrivik.service2.model.ContactMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Get object contact lists with options response.
 */
public class GetObjectContactListsWithOptionsResponse implements Parcelable {

    public static final Creator<GetObjectContactListsWithOptionsResponse> CREATOR = new Creator<GetObjectContactListsWithOptionsResponse>() {
        @Override
        public GetObjectContactListsWithOptionsResponse createFromParcel(Parcel in) {
            return new GetObjectContactListsWithOptionsResponse(in);
        }

        @Override
        public GetObjectContactListsWithOptionsResponse[] newArray(int size) {
            return new GetObjectContactListsWithOptionsResponse[size];
        }
    };
    /**
     * The JSON keys "ContactLists" and "Contacts" must match what the service sends. When a key is
     * absent, Gson keeps the empty list created by the no-arg constructor.
     */
    @SerializedName("ContactLists")
    private List<ContactList> mContactLists;
    @SerializedName("Contacts")
    private List<ContactMember> mContacts;

    /**
     * Instantiates a new Get object contact lists with options response.
     */
    public GetObjectContactListsWithOptionsResponse() {
        mContactLists = new ArrayList<>();
        mContacts = new ArrayList<>();
    }

    /**
     * Instantiates a new Get object contact lists with options response.
     *
     * @param in the in
     */
    protected GetObjectContactListsWithOptionsResponse(Parcel in) {
        // Contact lists are read first and contacts second, matching writeToParcel. A list written
        // as null by writeTypedList comes back as null, not as an empty list.
        mContactLists = in.createTypedArrayList(ContactList.CREATOR);
        mContacts = in.createTypedArrayList(ContactMember.CREATOR);
    }

    /**
     * Gets contact lists.
     *
     * @return the contact lists
     */
    public List<ContactList> getContactLists() {
        return mContactLists;
    }

    /**
     * Sets contact lists.
     *
     * @param contactLists the contact lists
     */
    public void setContactLists(List<ContactList> contactLists) {
        mContactLists = contactLists;
    }

    /**
     * Gets contacts.
     *
     * @return the contacts
     */
    public List<ContactMember> getContacts() {
        return mContacts;
    }

    /**
     * Sets contacts.
     *
     * @param contacts the contacts
     */
    public void setContacts(List<ContactMember> contacts) {
        mContacts = contacts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both lists are typed lists, so each element is rebuilt by its own CREATOR and no class
        // loader is needed when reading.
        dest.writeTypedList(mContactLists);
        dest.writeTypedList(mContacts);
    }

}
