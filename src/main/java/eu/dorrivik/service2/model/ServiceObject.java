/*
 * Holds one service entry read from JSON by Gson, whose keys Type, Reference, Name, TotalCount and
 * AlarmObjects fill the fields, including a nested list of AlarmObject. It can also be flattened
 * into an Android Parcel. writeToParcel and the Parcel constructor must handle the fields in one
 * fixed order. CREATOR is the field the platform uses to rebuild instances from that stream.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceObject implements Parcelable {

    @SerializedName("Type")
    private String mType;
    @SerializedName("Reference")
    private String mReference;
    @SerializedName("Name")
    private String mName;
    @SerializedName("TotalCount")
    private int mTotalCount;
    @SerializedName("AlarmObjects")
    private List<AlarmObject> mAlarmObjects;

    public List<AlarmObject> getAlarmObjects() {
        return mAlarmObjects;
    }

    public void setAlarmObjects(List<AlarmObject> alarmObjects) {
        this.mAlarmObjects = alarmObjects;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getReference() {
        return mReference;
    }

    public void setReference(String reference) {
        this.mReference = reference;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        this.mTotalCount = totalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mType);
        dest.writeString(this.mReference);
        dest.writeString(this.mName);
        dest.writeInt(this.mTotalCount);
        // The element count is written before the elements. A null list gets a marker, so
        // createTypedArrayList below returns null for it rather than an empty list.
        dest.writeTypedList(mAlarmObjects);
    }

    public ServiceObject() {
    }

    protected ServiceObject(Parcel in) {
        this.mType = in.readString();
        this.mReference = in.readString();
        this.mName = in.readString();
        this.mTotalCount = in.readInt();
        // Must stay last to match the write order. Each element is rebuilt through
        // AlarmObject.CREATOR, so AlarmObject has to provide one.
        this.mAlarmObjects = in.createTypedArrayList(AlarmObject.CREATOR);
    }

    public static final Parcelable.Creator<ServiceObject> CREATOR = new Parcelable.Creator<ServiceObject>() {
        public ServiceObject createFromParcel(Parcel source) {
            return new ServiceObject(source);
        }

        public ServiceObject[] newArray(int size) {
            return new ServiceObject[size];
        }
    };
}
