/*
 * Holds one named sensor value with a comparison operator, stored in Realm, mapped to JSON through
 * Gson's @Expose fields and passed between Android components as a Parcelable. Name, Value and
 * Comparison travel in JSON, while refId stays local and serves as the Realm primary key.
 * writeToParcel and the Parcel constructor handle the four fields in the same fixed order, which
 * both must keep.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class HardwareSensorProperty extends RealmObject implements Parcelable, HardwareProperty {

    @Expose
    private String Name;
    @Expose
    private String Value;
    @Expose
    private String Comparison;
    /**
     * Excluded from Gson in both directions, so JSON never sets it. As the primary key it must be
     * unique among stored objects.
     */
    @Expose(serialize = false, deserialize = false)
    @PrimaryKey
    private String refId;

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    @Override
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getComparison() {
        return Comparison;
    }

    public void setComparison(String comparison) {
        Comparison = comparison;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.refId);
        dest.writeString(this.Name);
        dest.writeString(this.Value);
        dest.writeString(this.Comparison);
    }

    /**
     * Only objects made here start with "EQUALS". A parcelled object takes whatever Comparison was
     * written, including null.
     */
    public HardwareSensorProperty() {
        Comparison = "EQUALS";
    }

    protected HardwareSensorProperty(Parcel in) {
        this.refId = in.readString();
        this.Name = in.readString();
        this.Value = in.readString();
        this.Comparison = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HardwareSensorProperty> CREATOR = new Parcelable.Creator<HardwareSensorProperty>() {
        @Override
        public HardwareSensorProperty createFromParcel(Parcel source) {
            return new HardwareSensorProperty(source);
        }

        @Override
        public HardwareSensorProperty[] newArray(int size) {
            return new HardwareSensorProperty[size];
        }
    };
}
