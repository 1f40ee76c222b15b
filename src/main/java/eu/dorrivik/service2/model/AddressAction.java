/*
 * Extends Address with an action code from the JSON "Action" key and parcels it after all of
 * Address's fields, so the superclass write and read must both come first.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Contants;

public class AddressAction extends Address {

    @SerializedName("Action")
    private Contants.ACTION_SHORT mAction;


    public Contants.ACTION_SHORT getAction() {
        return mAction;
    }

    public void setAction(Contants.ACTION_SHORT action) {
        mAction = action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Uses the same ordinal encoding as the address type, with -1 standing for a null action.
        dest.writeInt(this.mAction == null ? -1 : this.mAction.ordinal());
    }

    public AddressAction() {
    }

    protected AddressAction(Parcel in) {
        super(in);
        int tmpMAction = in.readInt();
        this.mAction = tmpMAction == -1 ? null : Contants.ACTION_SHORT.values()[tmpMAction];
    }

    /**
     * Has its own CREATOR so the Parcel rebuilds an AddressAction rather than a plain Address,
     * which keeps the action value.
     */
    public static final Creator<AddressAction> CREATOR = new Creator<AddressAction>() {
        @Override
        public AddressAction createFromParcel(Parcel source) {
            return new AddressAction(source);
        }

        @Override
        public AddressAction[] newArray(int size) {
            return new AddressAction[size];
        }
    };
}
