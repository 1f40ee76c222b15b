/*
 * Groups a configuration's devices, scenes, triggers, custom alarms and services under one Realm
 * primary key, with every list exposed to Gson. The constructor gives each list a fresh empty
 * RealmList, so a new Config can be filled with add calls straight away; a setter that stores null
 * undoes that. Typed getters and setters forward to realmGet$/realmSet$ pairs that use the raw
 * RealmList type.
 */
package nl.dorrivik.data.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Config extends RealmObject
{

    /**
     * Primary key of the stored Config record.
     */
    @Expose
    @PrimaryKey
    private String Id;

    @Expose
    private RealmList<Device> Devices;

    @Expose
    private RealmList<Scene> Scenes;

    @Expose
    private RealmList<Trigger> Triggers;

    @Expose
    private RealmList<CustomAlarm> CustomAlarms;

    @Expose
    private RealmList<Services> Services;

    public String getId() {
        return realmGet$Id();
    }

    public void setId(String id) {
        realmSet$Id(id);
    }

    public RealmList<Device> getDevices() {
        return realmGet$Devices();
    }

    public void setDevices(RealmList<Device> devices) {
        realmSet$Devices(devices);
    }

    public RealmList<Scene> getScenes() {
        return realmGet$Scenes();
    }

    public void setScenes(RealmList<Scene> scenes) {
        realmSet$Scenes(scenes);
    }

    public RealmList<Trigger> getTriggers() {
        return realmGet$Triggers();
    }

    public void setTriggers(RealmList<Trigger> triggers) {
        realmSet$Triggers(triggers);
    }

    public RealmList<CustomAlarm> getCustomAlarms() {
        return realmGet$CustomAlarms();
    }

    public void setCustomAlarms(RealmList<CustomAlarm> customAlarms) {
        realmSet$CustomAlarms(customAlarms);
    }

    public RealmList<Services> getServices() {
        return realmGet$Services();
    }

    public void setServices(RealmList<Services> services) {
        realmSet$Services(services);
    }

    /**
     * Each list starts empty rather than null, so getDevices() and the other getters return a
     * usable list until a setter replaces it.
     */
    public Config() {
        realmSet$Devices(new RealmList<Device>());
        realmSet$Scenes(new RealmList<Scene>());
        realmSet$Triggers(new RealmList<Trigger>());
        realmSet$CustomAlarms(new RealmList<CustomAlarm>());
        realmSet$Services(new RealmList<Services>());
    }

    /**
     * The raw RealmList here reaches the typed getters by unchecked conversion, so the element
     * type is not checked when a list is stored.
     */
    public RealmList realmGet$CustomAlarms() {
        return CustomAlarms;
    }

    public void realmSet$CustomAlarms(RealmList CustomAlarms) {
        this.CustomAlarms = CustomAlarms;
    }

    public RealmList realmGet$Devices() {
        return Devices;
    }

    public void realmSet$Devices(RealmList Devices) {
        this.Devices = Devices;
    }

    public String realmGet$Id() {
        return Id;
    }

    public void realmSet$Id(String Id) {
        this.Id = Id;
    }

    public RealmList realmGet$Scenes() {
        return Scenes;
    }

    public void realmSet$Scenes(RealmList Scenes) {
        this.Scenes = Scenes;
    }

    public RealmList realmGet$Triggers() {
        return Triggers;
    }

    public void realmSet$Triggers(RealmList Triggers) {
        this.Triggers = Triggers;
    }

    public RealmList realmGet$Services() {
        return Services;
    }

    public void realmSet$Services(RealmList Services) {
        this.Services = Services;
    }
}
