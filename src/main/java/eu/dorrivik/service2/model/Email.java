/*
 * Holds an id and an address that Gson fills from the JSON keys "Id" and "Email", and passes them
 * between Android components as a Parcelable. writeToParcel writes the id and then the address.
 * The Parcel constructor reads them back in that same order, so changing one side without the
 * other swaps the two fields.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped e-mail address of a contact, with its id. EmailAction adds an action after these fields in the parcel.
 */
public class Email implements Parcelable {

    @SerializedName("Id")
    private String mId;
    @SerializedName("Email")
    private String mEmail;

    public String getId() {
        return mId;
    }

    public String getEmail() {
        return mEmail;
    }

    public Email() {
    }

    /**
     * Protected, so a subclass constructor can read these two strings before reading its own
     * fields.
     */
    protected Email(Parcel in) {
        this.mId = in.readString();
        this.mEmail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mEmail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Email> CREATOR = new Parcelable.Creator<Email>() {
        @Override
        public Email createFromParcel(Parcel source) {
            return new Email(source);
        }

        @Override
        public Email[] newArray(int size) {
            return new Email[size];
        }
    };
}
