/*
 * Realm record of an automation rule keyed by Id: name, description, active flag, a save-state
 * string, and lists of TriggerSchedule, TriggerAction and TriggerCondition entries. As a
 * BaseTrigger it makes new actions and conditions through newAction and newCondition, which return
 * objects a caller still has to add to the lists. Getters and setters go through
 * realmGet$/realmSet$ pairs, and the object can be passed between Android components as a
 * Parcelable.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Trigger extends RealmObject implements Parcelable, BaseTrigger<TriggerAction, TriggerCondition> {
    /**
     * Each constant equals the name of a field below, for code that refers to fields by string
     * such as Realm queries; renaming a field means updating its constant.
     */
    public static final String COLUMN_DESCRIPTION = "Description";
    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_IS_ACTIVE = "IsActive";
    public static final String COLUMN_NAME = "Name";

    @Expose
    private String Description;
    @Expose
    private String Name;
    @Expose
    @PrimaryKey
    private String Id;
    @Expose
    private Boolean IsActive;
    @Expose
    private String SaveState;
    @Expose
    private RealmList<TriggerSchedule> Schedule;
    @Expose
    private RealmList<TriggerAction> Actions;
    @Expose
    private RealmList<TriggerCondition> Conditions;

    /**
     * Starts all three lists empty so a new Trigger's getters never return null and items can be
     * added directly.
     */
    public Trigger() {
        this.setSchedule(new RealmList<TriggerSchedule>());
        this.setActions(new RealmList<TriggerAction>());
        this.setConditions(new RealmList<TriggerCondition>());
    }

    /**
     * Reads in exactly the order writeToParcel writes: Description, Name, Id, IsActive, SaveState,
     * Schedule, Actions, Conditions; changing one side only would shift every later field.
     */
    protected Trigger(Parcel in) {
        this.setDescription(in.readString());
        this.setName(in.readString());
        this.setId(in.readString());
        // readValue restores a Boolean written with writeValue, null included.
        this.setIsActive((Boolean) in.readValue(Boolean.class.getClassLoader()));
        this.setSaveState(in.readString());
        // Each list is created before readList because readList adds into the list it receives;
        // the element class loader lets the Parcel find each type's CREATOR.
        this.setSchedule(new RealmList<TriggerSchedule>());
        in.readList(this.getSchedule(), TriggerSchedule.class.getClassLoader());
        this.setActions(new RealmList<TriggerAction>());
        in.readList(this.getActions(), TriggerAction.class.getClassLoader());
        this.setConditions(new RealmList<TriggerCondition>());
        in.readList(this.getConditions(), TriggerCondition.class.getClassLoader());
    }

    /**
     * Creates a new action with a random Id; it is not added to Actions.
     */
    @Override
    public TriggerAction newAction() {
        return new TriggerAction();
    }

    @Override
    public TriggerCondition newCondition() {
        return new TriggerCondition();
    }

    public String getDescription() {
        return realmGet$Description();
    }

    public void setDescription(String Description) {
        realmSet$Description(Description);
    }

    public String getName() {
        return realmGet$Name();
    }

    public void setName(String Name) {
        realmSet$Name(Name);
    }

    public String getId() {
        return realmGet$Id();
    }

    public void setId(String Id) {
        realmSet$Id(Id);
    }

    public Boolean getIsActive() {
        return realmGet$IsActive();
    }

    public void setIsActive(Boolean isActive) {
        realmSet$IsActive(isActive);
    }

    public RealmList<TriggerSchedule> getSchedule() {
        return realmGet$Schedule();
    }

    public void setSchedule(RealmList<TriggerSchedule> Schedule) {
        realmSet$Schedule(Schedule);
    }

    public RealmList<TriggerAction> getActions() {
        return realmGet$Actions();
    }

    public void setActions(RealmList<TriggerAction> Actions) {
        realmSet$Actions(Actions);
    }

    public RealmList<TriggerCondition> getConditions() {
        return realmGet$Conditions();
    }

    public void setConditions(RealmList<TriggerCondition> Conditions) {
        realmSet$Conditions(Conditions);
    }

    public String getSaveState() {
        return realmGet$SaveState();
    }

    public void setSaveState(String SaveState) {
        realmSet$SaveState(SaveState);
    }

    public static final Creator<Trigger> CREATOR = new Creator<Trigger>() {
        @Override
        public Trigger createFromParcel(Parcel in) {
            return new Trigger(in);
        }

        @Override
        public Trigger[] newArray(int size) {
            return new Trigger[size];
        }
    };

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$Description());
        dest.writeString(realmGet$Name());
        dest.writeString(realmGet$Id());
        dest.writeValue(realmGet$IsActive());
        dest.writeString(realmGet$SaveState());
        dest.writeList(realmGet$Schedule());
        dest.writeList(realmGet$Actions());
        dest.writeList(realmGet$Conditions());
    }

    public RealmList realmGet$Actions() {
        return Actions;
    }

    public RealmList realmGet$Conditions() {
        return Conditions;
    }

    public String realmGet$Description() {
        return Description;
    }

    public String realmGet$Id() {
        return Id;
    }

    public Boolean realmGet$IsActive() {
        return IsActive;
    }

    public String realmGet$Name() {
        return Name;
    }

    public String realmGet$SaveState() {
        return SaveState;
    }

    public RealmList realmGet$Schedule() {
        return Schedule;
    }

    public void realmSet$Actions(RealmList Actions) {
        this.Actions = Actions;
    }

    public void realmSet$Conditions(RealmList Conditions) {
        this.Conditions = Conditions;
    }

    public void realmSet$Description(String Description) {
        this.Description = Description;
    }

    public void realmSet$Id(String Id) {
        this.Id = Id;
    }

    public void realmSet$IsActive(Boolean IsActive) {
        this.IsActive = IsActive;
    }

    public void realmSet$Name(String Name) {
        this.Name = Name;
    }

    public void realmSet$SaveState(String SaveState) {
        this.SaveState = SaveState;
    }

    public void realmSet$Schedule(RealmList Schedule) {
        this.Schedule = Schedule;
    }
}
