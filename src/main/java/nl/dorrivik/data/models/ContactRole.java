/*
 * Pairs a role string with an id as a Realm record that Gson reads and writes and that can be
 * parcelled with Id first, then Role.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ContactRole extends RealmObject implements Parcelable {

    /**
     * Both fields are public, so callers can read them directly as well as through getId/getRole
     * and the realmGet$ methods.
     */
    @Expose
    @PrimaryKey
    public String Id;

    @Expose
    public String Role;

    public String getId() {
        return realmGet$Id();
    }

    public void setId(String id) {
        realmSet$Id(id);
    }

    public String getRole() {
        return realmGet$Role();
    }

    public void setRole(String role) {
        realmSet$Role(role);
    }

    public ContactRole() {

    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ContactRole(Parcel) reads Id and then Role; the two methods must keep the same order, or
        // the values land in swapped fields.
        dest.writeString(this.realmGet$Id());
        dest.writeString(this.realmGet$Role());
    }

    protected ContactRole(Parcel in) {
        this.realmSet$Id(in.readString());
        this.realmSet$Role(in.readString());
    }

    public static final Parcelable.Creator<ContactRole> CREATOR = new Parcelable.Creator<ContactRole>() {
        @Override
        public ContactRole createFromParcel(Parcel source) {
            return new ContactRole(source);
        }

        @Override
        public ContactRole[] newArray(int size) {
            return new ContactRole[size];
        }
    };

    public String realmGet$Id() {
        return Id;
    }

    public void realmSet$Id(String Id) {
        this.Id = Id;
    }

    public String realmGet$Role() {
        return Role;
    }

    public void realmSet$Role(String Role) {
        this.Role = Role;
    }
}
