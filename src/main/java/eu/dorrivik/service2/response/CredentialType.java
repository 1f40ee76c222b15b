/*
 * Groups a type code, its display text and a list of Credential entries, filled by Gson from
 * "Type", "TypeText" and "Credentials" and parcelled as part of AppRestBaseResult. The parcel
 * holds the type, the type text and then the list, which puts the list last although it is
 * declared first, and the Parcel constructor follows the parcel order. The list starts empty, so a
 * JSON object without "Credentials" still yields a non-null list.
 */
package eu.dorrivik.service2.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CredentialType implements Parcelable {

    @SerializedName("Credentials")
    private ArrayList<Credential> mCredentials = new ArrayList<>();

    @SerializedName("Type")
    private String mType;

    @SerializedName("TypeText")
    private String mTypeText;

    public CredentialType() {
    }

    public ArrayList<Credential> getCredentials() {
        return mCredentials;
    }

    public void setCredentials(ArrayList<Credential> mCredentials) {
        this.mCredentials = mCredentials;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public String getTypeText() {
        return mTypeText;
    }

    public void setTypeText(String mTypeText) {
        this.mTypeText = mTypeText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mType);
        dest.writeString(this.mTypeText);
        // writeList records each Credential with its class name, so reading needs Credential's
        // class loader.
        dest.writeList(this.mCredentials);
    }

    protected CredentialType(Parcel in) {
        this.mType = in.readString();
        this.mTypeText = in.readString();
        // readList appends to the list it is given, so a new empty one is created first.
        this.mCredentials = new ArrayList<Credential>();
        in.readList(this.mCredentials, Credential.class.getClassLoader());
    }

    public static final Parcelable.Creator<CredentialType> CREATOR = new Parcelable.Creator<CredentialType>() {
        @Override
        public CredentialType createFromParcel(Parcel source) {
            return new CredentialType(source);
        }

        @Override
        public CredentialType[] newArray(int size) {
            return new CredentialType[size];
        }
    };
}
