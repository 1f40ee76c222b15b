/*
 * Carries one detail entry of a log line: a label, an old value, a new value and free text, all
 * strings mapped from JSON by Gson and passable as a Parcelable. LogLine holds a list of these and
 * parcels them with LogDetail.CREATOR.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Log Detail Object
 */
public class LogDetail implements Parcelable {

    @SerializedName("Label")
    private String mLabel;

    @SerializedName("NewValue")
    private String mNewValue;

    @SerializedName("OldValue")
    private String mOldValue;

    @SerializedName("Text")
    private String mText;

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getNewValue() {
        return mNewValue;
    }

    public void setNewValue(String newValue) {
        mNewValue = newValue;
    }

    public String getOldValue() {
        return mOldValue;
    }

    public void setOldValue(String oldValue) {
        mOldValue = oldValue;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public static final Creator<LogDetail> CREATOR = new Creator<LogDetail>() {
        @Override
        public LogDetail createFromParcel(Parcel in) {
            return new LogDetail(in);
        }

        @Override
        public LogDetail[] newArray(int size) {
            return new LogDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The old value is written before the new value, the reverse of the field declaration
        // order. The Parcel constructor follows the same label, old, new, text sequence, and both
        // must stay in step or the two values swap.
        dest.writeString(this.mLabel);
        dest.writeString(this.mOldValue);
        dest.writeString(this.mNewValue);
        dest.writeString(this.mText);
    }

    public LogDetail() {}

    protected LogDetail(Parcel in) {
        this.mLabel = in.readString();
        this.mOldValue = in.readString();
        this.mNewValue = in.readString();
        this.mText = in.readString();
    }
}
