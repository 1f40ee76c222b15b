/*
 * Extends Email with a short action code. It keeps Email's parcel layout intact by writing the
 * parent's fields first and then appending the action after them. The Parcel constructor mirrors
 * this: Email reads its own part before the action int is read.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Contants;

public class EmailAction extends Email {

    @SerializedName("Action")
    private Contants.ACTION_SHORT mAction;

    public Contants.ACTION_SHORT getAction() {
        return mAction;
    }

    public void setAction(final Contants.ACTION_SHORT pAction) {
        mAction = pAction;
    }


    public static final Parcelable.Creator<EmailAction> CREATOR = new Parcelable.Creator<EmailAction>() {
        @Override
        public EmailAction createFromParcel(final Parcel pSource) {
            return new EmailAction(pSource);
        }

        @Override
        public EmailAction[] newArray(final int pSize) {
            return new EmailAction[pSize];
        }
    };

    @Override
    public void writeToParcel(final Parcel pDest, final int pFlags) {
        super.writeToParcel(pDest, pFlags);
        // A null action is written as -1, and any other action as its ordinal in ACTION_SHORT.
        pDest.writeInt(this.mAction == null ? -1 : this.mAction.ordinal());
    }

    public EmailAction() {
    }

    protected EmailAction(final Parcel pIn) {
        // This call must run first, because the parent's fields come before the action in the
        // parcel. Once it has run, an int of 1 read next selects the second declared ACTION_SHORT
        // constant.
        super(pIn);
        int tmpMAction = pIn.readInt();
        this.mAction = tmpMAction == -1 ? null : Contants.ACTION_SHORT.values()[tmpMAction];
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
