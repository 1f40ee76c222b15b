/*
 * Describes one selectable test duration: a numeric time value, the text shown for it, and whether
 * it is the preselected choice. Gson fills these from TimeValue, DisplayText and IsDefault.
 * Writing to and reading from a Parcel mirror each other field by field.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TestTimeOption implements Parcelable {

    @SerializedName("TimeValue")
    private int mTimeValue;

    @SerializedName("DisplayText")
    private String mDisplayText;

    @SerializedName("IsDefault")
    private boolean mIsDefault;

    public String getDisplayText() {
        return mDisplayText;
    }

    public void setDisplayText(String value) {
        this.mDisplayText = value;
    }

    public boolean isDefault() {
        return mIsDefault;
    }

    public void setDefault(boolean aDefault) {
        mIsDefault = aDefault;
    }

    public int getTimeValue() {
        return mTimeValue;
    }

    public void setTimeValue(int timeValue) {
        this.mTimeValue = timeValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mTimeValue);
        dest.writeString(this.mDisplayText);
        // The boolean is stored as a byte: true becomes 1 and false becomes 0. The reader treats
        // any nonzero byte as true.
        dest.writeByte(mIsDefault ? (byte) 1 : (byte) 0);
    }

    public TestTimeOption() {
    }

    protected TestTimeOption(Parcel in) {
        this.mTimeValue = in.readInt();
        this.mDisplayText = in.readString();
        this.mIsDefault = in.readByte() != 0;
    }

    public static final Creator<TestTimeOption> CREATOR = new Creator<TestTimeOption>() {
        public TestTimeOption createFromParcel(Parcel source) {
            return new TestTimeOption(source);
        }

        public TestTimeOption[] newArray(int size) {
            return new TestTimeOption[size];
        }
    };

    /**
     * String conversion gives only the display text, so a list of options shows their labels. The
     * result is null if the text was never set.
     */
    @Override
    public String toString() {
        return mDisplayText;
    }
}
