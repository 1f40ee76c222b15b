/*
 * Holds one action of a Trigger: an Id naming the target hardware, a list of HardwareActorProperty
 * values, and a delay and duration stored as longs. refId is the Realm primary key; refId,
 * delayTime and durationTime are left out of Gson both ways, so they exist only in the local store
 * and in parcels, and JSON carries just Id and Properties. A new action gets a random UUID as its
 * Id.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class TriggerAction extends RealmObject implements Parcelable, Action {
    @Expose
    private String Id;
    @Expose
    private RealmList<HardwareActorProperty> Properties;
    @Expose(serialize = false, deserialize = false)
    @PrimaryKey
    private String refId;
    /**
     * No unit is fixed here; whatever the caller stores passes unchanged through Realm and Parcel.
     */
    @Expose(serialize = false, deserialize = false)
    private long delayTime;
    @Expose(serialize = false, deserialize = false)
    private long durationTime;

    public TriggerAction() {
        this.setId(UUID.randomUUID().toString());
    }

    /**
     * Reads refId, Id, delayTime, durationTime, then Properties, matching writeToParcel; the
     * random Id set first is overwritten by the one from the parcel.
     */
    TriggerAction(Parcel in) {
        this.setId(UUID.randomUUID().toString());

        this.setRefId(in.readString());
        this.setId(in.readString());
        this.setDelayTime(in.readLong());
        this.setDurationTime(in.readLong());


        // readList appends into an existing list, so the list is created first.
        this.setProperties(new RealmList<HardwareActorProperty>());
        in.readList(this.getProperties(), HardwareActorProperty.class.getClassLoader());
    }

    /**
     * The hardware id and the action Id are the same field, so setting either changes what both
     * getId and getHardwareId return.
     */
    @Override
    public void setHardwareId(String hardwareId) {
        realmSet$Id(hardwareId);
    }

    public String getId() {
        return realmGet$Id();
    }

    public void setId(String Id) {
        realmSet$Id(Id);
    }

    public String getHardwareId() {
        return realmGet$Id();
    }

    public RealmList<HardwareActorProperty> getProperties() {
        return realmGet$Properties();
    }

    public void setProperties(RealmList<HardwareActorProperty> Properties) {
        realmSet$Properties(Properties);
    }

    public long getDelayTime() {
        return realmGet$delayTime();
    }

    public void setDelayTime(long delayTime) {
        realmSet$delayTime(delayTime);
    }

    public long getDurationTime() {
        return realmGet$durationTime();
    }

    public void setDurationTime(long duration) {
        realmSet$durationTime(duration);
    }

    public String getRefId() {
        return realmGet$refId();
    }

    public void setRefId(String refId) {
        realmSet$refId(refId);
    }

    public static final Creator<TriggerAction> CREATOR = new Creator<TriggerAction>() {
        @Override
        public TriggerAction createFromParcel(Parcel in) {
            return new TriggerAction(in);
        }

        @Override
        public TriggerAction[] newArray(int size) {
            return new TriggerAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$refId());
        dest.writeString(realmGet$Id());
        // writeLong pairs with readLong in the constructor; both values travel in the parcel even
        // though Gson skips them.
        dest.writeLong(realmGet$delayTime());
        dest.writeLong(realmGet$durationTime());
        dest.writeList(realmGet$Properties());
    }

    public String realmGet$Id() {
        return Id;
    }

    public RealmList realmGet$Properties() {
        return Properties;
    }

    public long realmGet$delayTime() {
        return delayTime;
    }

    public long realmGet$durationTime() {
        return durationTime;
    }

    public String realmGet$refId() {
        return refId;
    }

    public void realmSet$Id(String Id) {
        this.Id = Id;
    }

    public void realmSet$Properties(RealmList Properties) {
        this.Properties = Properties;
    }

    public void realmSet$delayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void realmSet$durationTime(long durationTime) {
        this.durationTime = durationTime;
    }

    public void realmSet$refId(String refId) {
        this.refId = refId;
    }
}
