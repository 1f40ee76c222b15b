/*
 * Holds whether one object is in test, along with its id, name and a CLASS_NUMBER category, read
 * from JSON by Gson and passed as a Parcelable. The category is parcelled by ordinal with -1 for
 * null, and the in-test flag as a single byte.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Object Test State Object
 */
public class ObjectTestState implements Parcelable {

    @SerializedName("Id")
    private String mId;

    @SerializedName("Name")
    private String mName;

    @SerializedName("CN")
    private CLASS_NUMBER mCn;

    @SerializedName("InTest")
    private boolean mInTest;

    public CLASS_NUMBER getCn() {
        return mCn;
    }

    public void setCn(CLASS_NUMBER cn) {
        mCn = cn;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public boolean isInTest() {
        return mInTest;
    }

    public void setInTest(boolean inTest) {
        mInTest = inTest;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public static final Creator<ObjectTestState> CREATOR = new Creator<ObjectTestState>() {
        @Override
        public ObjectTestState createFromParcel(Parcel in) {
            return new ObjectTestState(in);
        }

        @Override
        public ObjectTestState[] newArray(int size) {
            return new ObjectTestState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        // Uses the ordinal, not getValue, so FIRE is written as 3 although its value is 4; the
        // reader turns -1 back into null.
        dest.writeInt(this.mCn == null ? -1 : this.mCn.ordinal());
        dest.writeByte(this.mInTest ? (byte) 1 : (byte) 0);
    }

    public ObjectTestState() {}

    protected ObjectTestState(Parcel in) {
        this.mId = in.readString();
        this.mName = in.readString();
        int tmpMCn = in.readInt();
        this.mCn = tmpMCn == -1 ? null : CLASS_NUMBER.values()[tmpMCn];
        // Any nonzero byte reads as true, matching the 1 written for true above.
        this.mInTest = in.readByte() != 0;
    }

    /**
     * Each constant carries a number from 1 to 7, one above its ordinal, which getValue returns;
     * the parcel depends only on declaration order.
     */
    public enum CLASS_NUMBER {
        CENTRAL_POST(1),
        BURGLARY(2),
        HOLDUP(3),
        FIRE(4),
        TECHNICAL(5),
        MEDICAL(6),
        SERVICE(7);

        private final int id;

        CLASS_NUMBER(int id) {
            this.id = id;
        }

        public final int getValue() {
            return this.id;
        }
    }
}
