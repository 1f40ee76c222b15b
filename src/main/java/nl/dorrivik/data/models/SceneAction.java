/*
 * Holds one action of a Scene: an Id naming the hardware it targets and a list of
 * HardwareActorProperty values. refId is the Realm primary key but is left out of Gson both ways,
 * so it exists only in the local store and in parcels. A new action gets a random UUID as its Id.
 * The Parcel constructor reads refId, Id, then Properties, the same order writeToParcel writes
 * them.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class SceneAction extends RealmObject implements Parcelable, Action, TriggerProperty {
    @Expose
    private String Id;
    @Expose
    private RealmList<HardwareActorProperty> Properties;
    @Expose(serialize = false, deserialize = false)
    @PrimaryKey
    private String refId;

    public SceneAction() {
        this.setId(UUID.randomUUID().toString());
    }

    SceneAction(Parcel in) {
        this.setId(UUID.randomUUID().toString());

        this.setRefId(in.readString());
        this.setId(in.readString());


        // readList appends into the list it receives, so the list must exist first; without it
        // getProperties would still be null here.
        this.setProperties(new RealmList<HardwareActorProperty>());
        in.readList(this.getProperties(), HardwareActorProperty.class.getClassLoader());
    }

    public String getRefId() {
        return realmGet$refId();
    }

    public void setRefId(String refId) {
        realmSet$refId(refId);
    }

    public String getId() {
        return realmGet$Id();
    }

    public void setId(String id) {
        realmSet$Id(id);
    }

    public RealmList<HardwareActorProperty> getProperties() {
        return realmGet$Properties();
    }

    public void setProperties(RealmList<HardwareActorProperty> Properties) {
        realmSet$Properties(Properties);
    }

    public static final Creator<SceneAction> CREATOR = new Creator<SceneAction>() {
        @Override
        public SceneAction createFromParcel(Parcel in) {
            return new SceneAction(in);
        }

        @Override
        public SceneAction[] newArray(int size) {
            return new SceneAction[size];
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
        dest.writeList(realmGet$Properties());
    }

    /**
     * Scene actions carry no timing: both getters report 0 and both setters ignore their argument,
     * so a delay or duration set through Action is lost.
     */
    @Override
    public long getDelayTime() {
        return 0;
    }

    @Override
    public void setDelayTime(long duration) {

    }

    @Override
    public long getDurationTime() {
        return 0;
    }

    @Override
    public void setDurationTime(long duration) {

    }

    public String realmGet$Id() {
        return Id;
    }

    public RealmList realmGet$Properties() {
        return Properties;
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

    public void realmSet$refId(String refId) {
        this.refId = refId;
    }

    /**
     * Reads the same field as getId; the hardware id and the action Id are one value.
     */
    @Override
    public String getHardwareId() {
        return realmGet$Id();
    }

    @Override
    public void setHardwareId(String hardwareId) {
        realmSet$Id(hardwareId);
    }
}
