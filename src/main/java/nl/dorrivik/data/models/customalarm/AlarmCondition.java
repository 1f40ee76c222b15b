/*
 * Stores an alarm condition as a Realm object that Gson can serialize and Android can pass in a
 * Parcel. It holds a condition id, a separate hardware id, a list of sensor properties and the
 * entry and exit delay settings, keyed in Realm by refId. Both constructors first fill id,
 * properties and settings with defaults, so a new object never starts with those null. The parcel
 * form carries every field except the alarms.
 */
package nl.dorrivik.data.models.customalarm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmResults;

import java.util.UUID;

import nl.dorrivik.data.models.Condition;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.HardwareSensorProperty;

public class AlarmCondition extends RealmObject implements Parcelable, Condition {

    @Expose
    private String Id;

    /**
     * Has no Expose mark and is not parceled. Both constructors set it to null, so getAlarms
     * returns null unless realmSet$alarms assigns it.
     */
    private RealmResults<CustomAlarm> alarms;

    @Expose
    private RealmList<HardwareSensorProperty> Properties;

    @Expose
    private AlarmConditionSetting Settings;

    /**
     * Kept apart from Id, so setting the hardware id leaves the condition id unchanged.
     */
    @Expose
    private String HardwareId;

    /**
     * Realm primary key. When Gson honours Expose, these flags keep it out of Gson output and
     * input, and the no-arg constructor leaves it null.
     */
    @Expose(serialize = false, deserialize = false)
    @PrimaryKey
    private String refId;

    public AlarmCondition() {
        alarms = null;
        // A random UUID string of 36 characters, so each new condition starts with a distinct id.
        this.setId(UUID.randomUUID().toString());
        this.setProperties(new RealmList<HardwareSensorProperty>());
        this.setSettings(new AlarmConditionSetting());
    }

    /**
     * Fields are read in writeToParcel order: refId, id, hardware id, properties, then settings. A
     * change to either side must be mirrored on the other.
     */
    protected AlarmCondition(Parcel in) {
        alarms = null;
        this.setId(UUID.randomUUID().toString());
        this.setProperties(new RealmList<HardwareSensorProperty>());
        this.setSettings(new AlarmConditionSetting());
        this.setRefId(in.readString());
        this.setId(in.readString());
        this.setHardwareId(in.readString());
        // Sets a second fresh list, so readList appends the parcel's items to an empty list rather
        // than to the default set above.
        this.setProperties(new RealmList<HardwareSensorProperty>());
        in.readList(this.getProperties(), HardwareSensorProperty.class.getClassLoader());
        // readParcelable finds the CREATOR of AlarmConditionSetting through the given class
        // loader, and returns null if null was written.
        this.setSettings((AlarmConditionSetting) in.readParcelable(AlarmConditionSetting.class.getClassLoader()));
    }

    @Override
    public String getId() {
        return realmGet$Id();
    }

    @Override
    public void setId(String id) {
        realmSet$Id(id);
    }

    public RealmResults<CustomAlarm> getAlarms() {
        return realmGet$alarms();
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
    public AlarmConditionSetting getSettings() {
        return realmGet$Settings();
    }

    public void setSettings(AlarmConditionSetting settings) {
        realmSet$Settings(settings);
    }

    @Override
    public String getHardwareId() {
        return realmGet$HardwareId();
    }

    @Override
    public void setHardwareId(String hardwareId) {
        realmSet$HardwareId(hardwareId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The alarms are not written to the parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getRefId());
        dest.writeString(this.getId());
        dest.writeString(this.getHardwareId());
        dest.writeList(this.getProperties());
        // writeParcelable records the class name before the two delay values, and the read side
        // needs that name to pick the CREATOR.
        dest.writeParcelable(this.getSettings(), flags);
    }

    public static final Creator<AlarmCondition> CREATOR = new Creator<AlarmCondition>() {
        @Override
        public AlarmCondition createFromParcel(Parcel in) {
            return new AlarmCondition(in);
        }

        @Override
        public AlarmCondition[] newArray(int size) {
            return new AlarmCondition[size];
        }
    };

	public String realmGet$HardwareId() { return HardwareId; }

	public String realmGet$Id() { return Id; }

	public RealmList realmGet$Properties() { return Properties; }

	public AlarmConditionSetting realmGet$Settings() { return Settings; }

	public RealmResults realmGet$alarms() { return alarms; }

	public String realmGet$refId() { return refId; }

	public void realmSet$HardwareId(String value) { this.HardwareId = value; }

	public void realmSet$Id(String value) { this.Id = value; }

	public void realmSet$Properties(RealmList value) { this.Properties = value; }

	public void realmSet$Settings(AlarmConditionSetting value) { this.Settings = value; }

	public void realmSet$alarms(RealmResults value) { this.alarms = value; }

	public void realmSet$refId(String value) { this.refId = value; }
}
