/*
 * Wraps a list of ContactsList entries, which Gson sends under "ContactList", on top of the
 * BaseRequest fields. Parceling writes the BaseRequest part first and then the list as a typed
 * list, which the Parcel constructor rebuilds through ContactsList.CREATOR.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.model.ContactsList;

import java.util.ArrayList;
import java.util.List;

public class SetObjectContactsRequest extends BaseRequest {

    @SerializedName("ContactList")
    private List<ContactsList> mContactList = new ArrayList<>();

    public List<ContactsList> getContactList() {
        return mContactList;
    }

    public void setContactList(List<ContactsList> contactList) {
        mContactList = contactList;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.mContactList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SetObjectContactsRequest() {
    }

    protected SetObjectContactsRequest(Parcel in) {
        super(in);
        // Replaces the initial empty list with the one rebuilt from the parcel.
        this.mContactList = in.createTypedArrayList(ContactsList.CREATOR);
    }

    public static final Parcelable.Creator<SetObjectContactsRequest> CREATOR = new Parcelable.Creator<SetObjectContactsRequest>() {
        @Override
        public SetObjectContactsRequest createFromParcel(Parcel source) {
            return new SetObjectContactsRequest(source);
        }

        @Override
        public SetObjectContactsRequest[] newArray(int size) {
            return new SetObjectContactsRequest[size];
        }
    };
}
