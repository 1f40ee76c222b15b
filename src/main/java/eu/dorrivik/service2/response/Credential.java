/*
 * Key and value pair with a display text for the key, filled by Gson from "Key", "Value" and
 * "KeyText" and held in lists by CredentialType. It parcels the three strings in the order key,
 * value, key text, and the Parcel constructor reads them in that order, so the two must change
 * together. The CREATOR rebuilds instances through that constructor, which is what lets
 * CredentialType's readList recreate its elements.
 */
package eu.dorrivik.service2.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Credential implements Parcelable {
    @SerializedName("Key")
    private String mKey;

    @SerializedName("Value")
    private String mValue;

    @SerializedName("KeyText")
    private String mKeyText;

    public String getKey() {
        return mKey;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    public String getKeyText() {
        return mKeyText;
    }

    public void setKeyText(String mKeyText) {
        this.mKeyText = mKeyText;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String mValue) {
        this.mValue = mValue;
    }

    public Credential() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here; readString returns null for them.
        dest.writeString(this.mKey);
        dest.writeString(this.mValue);
        dest.writeString(this.mKeyText);
    }

    protected Credential(Parcel in) {
        this.mKey = in.readString();
        this.mValue = in.readString();
        this.mKeyText = in.readString();
    }

    public static final Parcelable.Creator<Credential> CREATOR = new Parcelable.Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel source) {
            return new Credential(source);
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };
}
