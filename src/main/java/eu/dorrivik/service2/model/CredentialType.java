/*
 * Groups Credentials entries under a type code and its display text, as read by Gson from the
 * Type, TypeText and Credentails keys. writeToParcel sends the type, the text and then the list.
 * The Parcel constructor reads them back in that order and rebuilds each entry through
 * Credentials.CREATOR.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CredentialType implements Parcelable {

    @SerializedName("Credentails")
    private List<Credentials> mCredentails = new ArrayList<Credentials>();
    @SerializedName("Type")
    private String mType;
    @SerializedName("TypeText")
    private String mTypeText;

    public CredentialType() {
    }

    protected CredentialType(final Parcel pIn) {
        this.mType = pIn.readString();
        this.mTypeText = pIn.readString();
        // A typed read, paired with writeTypedList in writeToParcel; the result is null if a null
        // list was written.
        this.mCredentails = pIn.createTypedArrayList(Credentials.CREATOR);
    }

    public static final Creator<CredentialType> CREATOR = new Creator<CredentialType>() {
        @Override
        public CredentialType createFromParcel(final Parcel pSource) {
            return new CredentialType(pSource);
        }

        @Override
        public CredentialType[] newArray(final int pSize) {
            return new CredentialType[pSize];
        }
    };

    public List<Credentials> getCredentails() {
        return mCredentails;
    }

    public void setCredentails(final List<Credentials> pCredentails) {
        mCredentails = pCredentails;
    }

    public String getType() {
        return mType;
    }

    public void setType(final String pType) {
        mType = pType;
    }

    public String getTypeText() {
        return mTypeText;
    }

    public void setTypeText(final String pTypeText) {
        mTypeText = pTypeText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel pDest, final int pFlags) {
        pDest.writeString(this.mType);
        pDest.writeString(this.mTypeText);
        // Written in typed form, so no Credentials element carries a class name and each one is
        // rebuilt by Credentials.CREATOR on read.
        pDest.writeTypedList(this.mCredentails);
    }
}
