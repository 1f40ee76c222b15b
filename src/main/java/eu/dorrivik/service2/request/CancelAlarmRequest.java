/*
 * Adds an alarm id to the shared authentication values, so that one alarm can be named in a cancel
 * call. Its Parcel form is the three BaseRequest strings followed by the alarm id.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CancelAlarmRequest extends BaseRequest {

    @SerializedName("AlarmId")
    private String mAlarmId;

    public String getAlarmId() {
        return mAlarmId;
    }

    public void setAlarmId(String alarmId) {
        this.mAlarmId = alarmId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must go first, because the Parcel constructor calls super(in) before it
        // reads the alarm id.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mAlarmId);
    }

    public CancelAlarmRequest() {
    }

    protected CancelAlarmRequest(Parcel in) {
        super(in);
        this.mAlarmId = in.readString();
    }

    public static final Parcelable.Creator<CancelAlarmRequest> CREATOR = new Parcelable.Creator<CancelAlarmRequest>() {
        public CancelAlarmRequest createFromParcel(Parcel source) {
            return new CancelAlarmRequest(source);
        }

        public CancelAlarmRequest[] newArray(int size) {
            return new CancelAlarmRequest[size];
        }
    };
}
