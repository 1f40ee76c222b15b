/*
 * Pairs a function id with its text, read from the JSON keys Id and Function, and makes the pair
 * parcelable. The writer puts the id and then the function text into the parcel. The Parcel
 * constructor, called by CREATOR, reads them back in that order.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Function implements Parcelable {

    @SerializedName("Id")
    private String mId;
    @SerializedName("Function")
    private String mFunction;

    public String getId() {
        return mId;
    }

    public void setId(final String pId) {
        mId = pId;
    }

    public String getFunction() {
        return mFunction;
    }

    public void setFunction(final String pFunction) {
        mFunction = pFunction;
    }

    @Override
    public void writeToParcel(final Parcel pDest, final int pFlags) {
        pDest.writeString(this.mId);
        pDest.writeString(this.mFunction);
    }

    public Function() {
    }

    /**
     * Reads the two unlabelled strings in write order; swapping the reads would put each value
     * into the other field.
     */
    protected Function(final Parcel pIn) {
        this.mId = pIn.readString();
        this.mFunction = pIn.readString();
    }

    public static final Creator<Function> CREATOR = new Creator<Function>() {
        @Override
        public Function createFromParcel(final Parcel pSource) {
            return new Function(pSource);
        }

        @Override
        public Function[] newArray(final int pSize) {
            return new Function[pSize];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
