/*
 * Stores a sensor trigger condition as a Realm object that Gson can serialize and Android can pass
 * in a Parcel. A condition is an id plus a list of hardware sensor properties, keyed in Realm by
 * refId. The hardware id and the condition id share one field, and no settings object is kept, so
 * getSettings always returns null.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

import nl.dorrivik.data.models.customalarm.AlarmConditionSetting;

public class TriggerCondition extends RealmObject implements Parcelable, Condition {

    /**
     * Holds both the condition id and the hardware id. A new instance gets a random UUID, which a
     * later setHardwareId overwrites.
     */
    @Expose
    private String Id;

    @Expose
    private RealmList<HardwareSensorProperty> Properties;

    /**
     * Realm primary key. When Gson honours Expose, these flags keep it out of both Gson output and
     * Gson input.
     */
    @Expose (serialize = false, deserialize = false)
    @PrimaryKey
    private String refId;

    public TriggerCondition() {
        this.setId(UUID.randomUUID().toString());
    }

    /**
     * Reads refId, then id, then properties, the order writeToParcel writes them. The random id
     * set first is replaced at once by the id read from the parcel.
     */
    TriggerCondition(Parcel in) {
        this.setId(UUID.randomUUID().toString());
        this.setRefId(in.readString());
        this.setId(in.readString());
        // readList appends into the list it is given, so a fresh empty list is set first.
        this.setProperties(new RealmList<HardwareSensorProperty>());
        in.readList(this.getProperties(), HardwareSensorProperty.class.getClassLoader());
    }

    @Override
    public String getId() {
        return realmGet$Id();
    }

    @Override
    public void setId(String id) {
        realmSet$Id(id);
    }

    // The hardware id is stored as the condition id
    @Override
    public void setHardwareId(String id) {
        this.setId(id);
    }

    @Override
    public String getHardwareId() {
        return getId();
    }

    @Override
    public RealmList<HardwareSensorProperty> getProperties() {
        return realmGet$Properties();
    }

    public void setProperties(RealmList<HardwareSensorProperty> properties) {
        realmSet$Properties(properties);
    }

    public String getRefId() {
        return realmGet$refId();
    }

    public void setRefId(String refId) {
        realmSet$refId(refId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getRefId());
        dest.writeString(this.getId());
        dest.writeList(this.getProperties());
    }

    @Override
    public AlarmConditionSetting getSettings() {
        return null;
    }

    public static final Creator<TriggerCondition> CREATOR = new Creator<TriggerCondition>() {
        @Override
        public TriggerCondition createFromParcel(Parcel in) {
            return new TriggerCondition(in);
        }

        @Override
        public TriggerCondition[] newArray(int size) {
            return new TriggerCondition[size];
        }
    };

	/**
	 * Raw field accessors that every public getter and setter above routes through.
	 */
	public String realmGet$Id() { return Id; }

	public RealmList realmGet$Properties() { return Properties; }

	public String realmGet$refId() { return refId; }

	public void realmSet$Id(String value) { this.Id = value; }

	public void realmSet$Properties(RealmList value) { this.Properties = value; }

	public void realmSet$refId(String value) { this.refId = value; }
}
