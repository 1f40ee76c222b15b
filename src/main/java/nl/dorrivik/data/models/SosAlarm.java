/*
 * Realm record of one SOS alarm: when it was raised, the device and contact involved (each by id
 * and by display name) and when it expires. All six fields are Strings exposed to Gson, the dates
 * included, so no parsing or checking happens here and callers convert the date texts themselves.
 * Each public getter and setter passes straight through to the realmGet$/realmSet$ pair that holds
 * the field.
 */
package nl.dorrivik.data.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class SosAlarm extends RealmObject {
    /**
     * Kept as the raw text received; comparing two such strings only matches time order if every
     * value uses the same fixed-width format.
     */
    @Expose
    private String AlarmDate;
    @Expose
    private String DeviceId;
    @Expose
    private String DeviceName;
    @Expose
    private String ContactId;
    @Expose
    private String ContactName;
    @Expose
    private String ExpirationDate;

    /**
     * Realm needs a public no-argument constructor to create instances, so keep it even though it
     * does nothing.
     */
    public SosAlarm() {
        //mandatory empty constructor
    }

    public String getAlarmDate() {
        return realmGet$AlarmDate();
    }

    public void setAlarmDate(String AlarmDate) {
        realmSet$AlarmDate(AlarmDate);
    }

    public String getContactId() {
        return realmGet$ContactId();
    }

    public void setContactId(String ContactId) {
        realmSet$ContactId(ContactId);
    }

    public String getContactName() {
        return realmGet$ContactName();
    }

    public void setContactName(String ContactName) {
        realmSet$ContactName(ContactName);
    }

    public String getDeviceId() {
        return realmGet$DeviceId();
    }

    public void setDeviceId(String DeviceId) {
        realmSet$DeviceId(DeviceId);
    }

    public String getDeviceName() {
        return realmGet$DeviceName();
    }

    public void setDeviceName(String DeviceName) {
        realmSet$DeviceName(DeviceName);
    }

    public String getExpirationDate() {
        return realmGet$ExpirationDate();
    }

    public void setExpirationDate(String ExpirationDate) {
        realmSet$ExpirationDate(ExpirationDate);
    }

    public String realmGet$AlarmDate() {
        return AlarmDate;
    }

    public String realmGet$ContactId() {
        return ContactId;
    }

    public String realmGet$ContactName() {
        return ContactName;
    }

    public String realmGet$DeviceId() {
        return DeviceId;
    }

    public String realmGet$DeviceName() {
        return DeviceName;
    }

    public String realmGet$ExpirationDate() {
        return ExpirationDate;
    }

    public void realmSet$AlarmDate(String AlarmDate) {
        this.AlarmDate = AlarmDate;
    }

    public void realmSet$ContactId(String ContactId) {
        this.ContactId = ContactId;
    }

    public void realmSet$ContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public void realmSet$DeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public void realmSet$DeviceName(String DeviceName) {
        this.DeviceName = DeviceName;
    }

    public void realmSet$ExpirationDate(String ExpirationDate) {
        this.ExpirationDate = ExpirationDate;
    }
}
