/*
 * Holds one key, its display text and its value, mapped by Gson from Key, KeyText and Value, and
 * passed between components as a Parcelable. Its three strings are written and read in the order
 * key, key text, value. CREATOR lets typed lists, such as the one in CredentialType, rebuild each
 * entry.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Key, KeyText, Value
 */
public class Credentials implements Parcelable {
    @SerializedName("Key")
    private String mKey;
    @SerializedName("KeyText")
    private String mKeyText;
    @SerializedName("Value")
    private String mValue;

    public String getKey() {
        return mKey;
    }

    public void setKey(final String pKey) {
        mKey = pKey;
    }

    public String getKeyText() {
        return mKeyText;
    }

    public void setKeyText(final String pKeyText) {
        mKeyText = pKeyText;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(final String pValue) {
        mValue = pValue;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This order must match the Parcel constructor, because the parcel holds only three
        // strings with no labels.
        dest.writeString(this.mKey);
        dest.writeString(this.mKeyText);
        dest.writeString(this.mValue);
    }

    public Credentials() {
    }

    /**
     * CREATOR calls this to read the strings back in write order; a value written as null comes
     * back as null.
     */
    protected Credentials(final Parcel in) {
        this.mKey = in.readString();
        this.mKeyText = in.readString();
        this.mValue = in.readString();
    }

    public static final Creator<Credentials> CREATOR = new Creator<Credentials>() {
        @Override
        public Credentials createFromParcel(final Parcel source) {
            return new Credentials(source);
        }

        @Override
        public Credentials[] newArray(final int size) {
            return new Credentials[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
