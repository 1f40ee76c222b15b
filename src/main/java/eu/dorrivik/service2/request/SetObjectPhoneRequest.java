/*
 * Carries an authorization type, an authorization reference, a reference and a short action code
 * for a phone-setting call. Gson sends it as JSON under the keys in the annotations, and Android
 * components pass it between each other as a Parcelable. writeToParcel and the Parcel constructor
 * must stay in step: three strings in the order auth type, auth reference, reference, then one int
 * for the action. The CREATOR turns a parcel back into an instance through that constructor.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Contants;
import eu.dorrivik.service2.model.Phone;

public class SetObjectPhoneRequest extends Phone implements Parcelable {

    @SerializedName("AuthType")
    private String mAuthType;

    @SerializedName("AuthRef")
    private String mAuthRef;

    @SerializedName("Reference")
    private String mReference;

    @SerializedName("Act")
    private Contants.ACTION_SHORT mAction;

    public String getAuthRef() {
        return mAuthRef;
    }

    public void setAuthRef(String mAuthRef) {
        this.mAuthRef = mAuthRef;
    }

    public String getAuthType() {
        return mAuthType;
    }

    public void setAuthType(String mAuthType) {
        this.mAuthType = mAuthType;
    }

    public String getReference() {
        return mReference;
    }

    public void setReference(String mReference) {
        this.mReference = mReference;
    }

    public Contants.ACTION_SHORT getAction() {
        return mAction;
    }

    public void setAction(Contants.ACTION_SHORT mAction) {
        this.mAction = mAction;
    }

    public SetObjectPhoneRequest() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAuthType);
        dest.writeString(this.mAuthRef);
        dest.writeString(this.mReference);
        // The action travels as its enum ordinal, with -1 standing for null; for example the third
        // ACTION_SHORT constant is written as 2. Reordering or inserting constants changes what an
        // already written parcel decodes to.
        dest.writeInt(this.mAction == null ? -1 : this.mAction.ordinal());
    }

    protected SetObjectPhoneRequest(Parcel in) {
        this.mAuthType = in.readString();
        this.mAuthRef = in.readString();
        this.mReference = in.readString();
        int tmpMAction = in.readInt();
        // Reverses the encoding: -1 gives null, and any other int indexes values(), so 2 gives
        // back the third constant.
        this.mAction = tmpMAction == -1 ? null : Contants.ACTION_SHORT.values()[tmpMAction];
    }

    public static final Parcelable.Creator<SetObjectPhoneRequest> CREATOR = new Parcelable.Creator<SetObjectPhoneRequest>() {
        @Override
        public SetObjectPhoneRequest createFromParcel(Parcel source) {
            return new SetObjectPhoneRequest(source);
        }

        @Override
        public SetObjectPhoneRequest[] newArray(int size) {
            return new SetObjectPhoneRequest[size];
        }
    };
}
