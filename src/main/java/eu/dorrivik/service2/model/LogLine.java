/*
 * Represents one log entry with an id, text, source, timestamp and a list of LogDetail entries,
 * read from JSON by Gson and passed between components as a Parcelable. The details list is
 * parcelled as a typed list and rebuilt with LogDetail.CREATOR, so the nested entries travel with
 * the line.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Log Line Object
 */
public class LogLine implements Parcelable {

    /**
     * Starts as an empty list so a newly constructed LogLine returns a list from getDetails;
     * setDetails can replace it with any list, or null.
     */
    @SerializedName("Details")
    private List<LogDetail> mDetails = new ArrayList<>();

    @SerializedName("Id")
    private String mId;

    @SerializedName("LogText")
    private String mLogText;

    @SerializedName("Source")
    private String mSource;

    @SerializedName("TimeStamp")
    private long mTimeStamp;

    /**
     * Returns the live list rather than a copy, so callers that add to it change this LogLine.
     */
    public List<LogDetail> getDetails() {
        return mDetails;
    }

    public void setDetails(List<LogDetail> details) {
        mDetails = details;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getLogText() {
        return mLogText;
    }

    public void setLogText(String logText) {
        mLogText = logText;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public static final Creator<LogLine> CREATOR = new Creator<LogLine>() {
        @Override
        public LogLine createFromParcel(Parcel in) {
            return new LogLine(in);
        }

        @Override
        public LogLine[] newArray(int size) {
            return new LogLine[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written first and the Parcel constructor rebuilds it first, via
        // createTypedArrayList, as an ArrayList of LogDetail; a null list written here reads back
        // as null.
        dest.writeTypedList(this.mDetails);
        dest.writeString(this.mId);
        dest.writeString(this.mLogText);
        dest.writeString(this.mSource);
        dest.writeLong(this.mTimeStamp);
    }

    public LogLine() {}

    protected LogLine(Parcel in) {
        this.mDetails = in.createTypedArrayList(LogDetail.CREATOR);
        this.mId = in.readString();
        this.mLogText = in.readString();
        this.mSource = in.readString();
        this.mTimeStamp = in.readLong();
    }
}
