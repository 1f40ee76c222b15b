/*
 * Carries a short alarm object summary read from JSON under one-letter keys and passes it through
 * Parcels. writeToParcel and the Parcel constructor share one field order: reference, name,
 * sessions, then the two string arrays.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AlarmObject implements Parcelable {
	
	@SerializedName("R")
    private String mReference;
	@SerializedName("N")
    private String mName;
	 /**
	  * A primitive, so it is 0 when the JSON lacks the key, never null.
	  */
	 @SerializedName("S")
	    private int mSessions;
	@SerializedName("P")
	    private String[] mPromValue;

	@SerializedName("I")
	private String[] mInfo;

	public String[] getInfo() {
		return mInfo;
	}
	public void setInfo(String[] info) {
		mInfo = info;
	}


	public String getName() {
		return mName;
	}
	public void setName(String name) {
		mName = name;
	}
	
	public String[] getPromValue() {
		return mPromValue;
	}
	public void setPromValue(String[] promValue) {
		mPromValue = promValue;
	}
	
	public String getReference() {
		return mReference;
	}
	public void setReference(String reference) {
		mReference = reference;
	}
	
	public int getSessions() {
		return mSessions;
	}
	public void setSessions(int sessions) {
		mSessions = sessions;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mReference);
        dest.writeString(this.mName);
        dest.writeInt(this.mSessions);
        // writeStringArray also accepts a null array, and createStringArray on the reading side
        // turns it back into null rather than into an empty array.
        dest.writeStringArray(this.mPromValue);
        dest.writeStringArray(this.mInfo);
    }

    public AlarmObject() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Changing only one side misaligns every later
     * value.
     */
    protected AlarmObject(Parcel in) {
        this.mReference = in.readString();
        this.mName = in.readString();
        this.mSessions = in.readInt();
        this.mPromValue = in.createStringArray();
        this.mInfo = in.createStringArray();
    }

    public static final Creator<AlarmObject> CREATOR = new Creator<AlarmObject>() {
        @Override
        public AlarmObject createFromParcel(Parcel source) {
            return new AlarmObject(source);
        }

        @Override
        public AlarmObject[] newArray(int size) {
            return new AlarmObject[size];
        }
    };
}
