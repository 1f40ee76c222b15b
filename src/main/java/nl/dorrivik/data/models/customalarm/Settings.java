/*
 * Stores a custom alarm's settings in Realm, maps them to JSON with Gson and passes them between
 * components as a Parcelable. Every public getter and setter goes through the realmGet$ and
 * realmSet$ accessors at the end of the class. The alarm type crosses that boundary as a string
 * and becomes an AlarmType only in getAlarmType. The schedule and external-service lists are the
 * objects the getters hand out, so callers change them in place. The external-service helpers keep
 * each name in that list at most once.
 */
package nl.dorrivik.data.models.customalarm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;

import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.RealmString;
import nl.dorrivik.data.models.TriggerSchedule;

/**
 * Settings of a custom alarm: the service it belongs to, its alarm type (stored as the type's
 * string value, e.g. "AlarmTypeBurglary"), the weekly schedule, the frequency bounds (null when
 * unset), the switches and the external services ("VeiligeBuurt") it is also sent to.
 */
public class Settings extends RealmObject implements Parcelable {
    /**
     * No SerializedName is given, so Gson uses each field's own name as its JSON key; renaming a
     * field changes the key it reads and writes.
     */
    @Expose
    private String ServiceId;

    @Expose
    private String AlarmType;

    @Expose
    private RealmList<TriggerSchedule> Schedule;

    /**
     * Integer rather than int, so null can stand for an unset bound, and the parcel code keeps
     * that null.
     */
    @Expose
    private Integer MinimumFrequency;

    @Expose
    private Integer MaximumFrequency;

    @Expose
    private boolean AlwaysOn;

    @Expose
    private boolean SilentAlarm;

    @Expose
    private boolean EntryExitDelaySignal;

    @Expose
    private RealmList<RealmString> SendToExternalServices;

    /**
     * Both lists start empty, so callers can add to them straight away.
     */
    public Settings() {
        Schedule = new RealmList<>();
        SendToExternalServices = new RealmList<>();
    }

    public String getServiceId() {
        return realmGet$ServiceId();
    }

    public void setServiceId(String serviceId) {
        realmSet$ServiceId(serviceId);
    }

    /**
     * An unset or unknown type reads as CUSTOM (see AlarmType.fromString).
     */
    public AlarmType getAlarmType() {
        // The type is written with its full name because the field AlarmType hides the simple type
        // name inside this class.
        return nl.dorrivik.data.models.AlarmType.fromString(realmGet$AlarmType());
    }

    public void setAlarmType(AlarmType alarmType) {
        // A null type is stored as null instead of calling toString on it.
        realmSet$AlarmType(alarmType == null ? null : alarmType.toString());
    }

    public RealmList<TriggerSchedule> getSchedule() {
        return realmGet$Schedule();
    }

    public Integer getMinimumFrequency() {
        return realmGet$MinimumFrequency();
    }

    public void setMinimumFrequency(Integer minimumFrequency) {
        realmSet$MinimumFrequency(minimumFrequency);
    }

    public Integer getMaximumFrequency() {
        return realmGet$MaximumFrequency();
    }

    public void setMaximumFrequency(Integer maximumFrequency) {
        realmSet$MaximumFrequency(maximumFrequency);
    }

    public boolean isAlwaysOn() {
        return realmGet$AlwaysOn();
    }

    public void setAlwaysOn(boolean alwaysOn) {
        realmSet$AlwaysOn(alwaysOn);
    }

    public boolean isSilentAlarm() {
        return realmGet$SilentAlarm();
    }

    public void setSilentAlarm(boolean silentAlarm) {
        realmSet$SilentAlarm(silentAlarm);
    }

    public boolean isEntryExitDelaySignal() {
        return realmGet$EntryExitDelaySignal();
    }

    public void setEntryExitDelaySignal(boolean entryExitDelaySignal) {
        realmSet$EntryExitDelaySignal(entryExitDelaySignal);
    }

    public RealmList<RealmString> getSendToExternalServices() {
        return realmGet$SendToExternalServices();
    }

    /**
     * Compares with name.equals, so name must not be null, and an entry whose own name is null
     * never matches. Example: with entries "A" and "B", containsExternalAlarm("B") returns true on
     * the second entry.
     */
    public boolean containsExternalAlarm(String name) {
        for (RealmString service : getSendToExternalServices()) {
            if (name.equals(service.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the name once; a name already in the list is not added again.
     */
    public void addExternalAlarm(String name) {
        if (!containsExternalAlarm(name)) {
            getSendToExternalServices().add(new RealmString(name));
        }
    }

    /**
     * Goes through the whole list and removes every entry with the name, through the iterator so
     * the list can shrink during the loop; an absent name leaves the list unchanged.
     */
    public void removeExternalAlarm(String name) {
        java.util.Iterator<RealmString> services = getSendToExternalServices().iterator();
        while (services.hasNext()) {
            if (name.equals(services.next().getName())) {
                services.remove();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this order.
        dest.writeString(getServiceId());
        // The raw string is written, not getAlarmType(), so a type string that
        // AlarmType.fromString does not know comes back unchanged instead of as CUSTOM.
        dest.writeString(realmGet$AlarmType());
        dest.writeList(getSchedule());
        // writeValue and readValue carry the boxed value with its type, so a null bound comes back
        // null.
        dest.writeValue(getMinimumFrequency());
        dest.writeValue(getMaximumFrequency());
        // Each flag goes in as one byte, 1 or 0, and the constructor reads any nonzero byte as
        // true.
        dest.writeByte((byte) (isAlwaysOn() ? 1 : 0));
        dest.writeByte((byte) (isSilentAlarm() ? 1 : 0));
        dest.writeByte((byte) (isEntryExitDelaySignal() ? 1 : 0));
        dest.writeList(getSendToExternalServices());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    Settings(Parcel in) {
        // this() first creates the two empty lists, which readList then fills in place.
        this();
        setServiceId(in.readString());
        realmSet$AlarmType(in.readString());
        in.readList(getSchedule(), TriggerSchedule.class.getClassLoader());
        setMinimumFrequency((Integer) in.readValue(Integer.class.getClassLoader()));
        setMaximumFrequency((Integer) in.readValue(Integer.class.getClassLoader()));
        setAlwaysOn(in.readByte() != 0);
        setSilentAlarm(in.readByte() != 0);
        setEntryExitDelaySignal(in.readByte() != 0);
        in.readList(getSendToExternalServices(), RealmString.class.getClassLoader());
    }

    /**
     * Android uses this field to rebuild a Settings from a parcel.
     */
    public static final Creator<Settings> CREATOR = new Creator<Settings>() {
        @Override
        public Settings createFromParcel(Parcel in) {
            return new Settings(in);
        }

        @Override
        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };

    /**
     * The public getters and setters above read and write the fields only through these accessors.
     */
    public String realmGet$ServiceId() { return ServiceId; }

    public void realmSet$ServiceId(String value) { this.ServiceId = value; }

    public String realmGet$AlarmType() { return AlarmType; }

    public void realmSet$AlarmType(String value) { this.AlarmType = value; }

    public RealmList<TriggerSchedule> realmGet$Schedule() { return Schedule; }

    public void realmSet$Schedule(RealmList<TriggerSchedule> value) { this.Schedule = value; }

    public Integer realmGet$MinimumFrequency() { return MinimumFrequency; }

    public void realmSet$MinimumFrequency(Integer value) { this.MinimumFrequency = value; }

    public Integer realmGet$MaximumFrequency() { return MaximumFrequency; }

    public void realmSet$MaximumFrequency(Integer value) { this.MaximumFrequency = value; }

    public boolean realmGet$AlwaysOn() { return AlwaysOn; }

    public void realmSet$AlwaysOn(boolean value) { this.AlwaysOn = value; }

    public boolean realmGet$SilentAlarm() { return SilentAlarm; }

    public void realmSet$SilentAlarm(boolean value) { this.SilentAlarm = value; }

    public boolean realmGet$EntryExitDelaySignal() { return EntryExitDelaySignal; }

    public void realmSet$EntryExitDelaySignal(boolean value) { this.EntryExitDelaySignal = value; }

    public RealmList<RealmString> realmGet$SendToExternalServices() { return SendToExternalServices; }

    public void realmSet$SendToExternalServices(RealmList<RealmString> value) { this.SendToExternalServices = value; }
}
