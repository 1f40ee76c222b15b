/*
 * Stores a named scene with an icon code and a list of SceneAction entries as a Realm record keyed
 * by Id, with every field exposed to Gson and Parcel support for passing it between Android
 * components. Public getters and setters go through the realmGet$/realmSet$ pairs that hold the
 * field values. writeToParcel and the Parcel constructor must keep the same field order: Name, Id,
 * IsActive, Icon, then Actions. As a BaseTrigger it creates actions through newAction but carries
 * no conditions.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Scene extends RealmObject implements Parcelable, BaseTrigger<SceneAction, TriggerCondition> {
    @Expose
    @PrimaryKey
    private String Id;
    @Expose
    private String Name;
    @Expose
    private Boolean IsActive;
    @Expose
    private String Icon;
    @Expose
    private RealmList<SceneAction> Actions;

    /**
     * Starts with an empty action list so getActions gives a list a caller can add to rather than
     * null.
     */
    public Scene() {
        this.setActions(new RealmList<SceneAction>());
    }

    protected Scene(Parcel in) {
        this.setName(in.readString());
        this.setId(in.readString());
        // readValue restores a null written by writeValue as well as true or false.
        this.setIsActive((Boolean) in.readValue(Boolean.class.getClassLoader()));
        this.setIcon(in.readString());
        // readList adds into the list it is given, so an empty list has to be in place before the
        // read.
        this.setActions(new RealmList<SceneAction>());
        in.readList(this.getActions(), SceneAction.class.getClassLoader());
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

    public String getIcon() {
        return realmGet$Icon();
    }

    public void setIcon(String icon) {
        realmSet$Icon(icon);
    }

    public RealmList<SceneAction> getActions() {
        return realmGet$Actions();
    }

    public void setActions(RealmList<SceneAction> Actions) {
        realmSet$Actions(Actions);
    }

    /**
     * Scenes have no conditions: this and newCondition both return null, so generic BaseTrigger
     * code must test for null.
     */
    @Override
    public RealmList<TriggerCondition> getConditions() {
        return null;
    }

    @Override
    public TriggerCondition newCondition() {
        return null;
    }

    @Override
    public SceneAction newAction() {

        return new SceneAction();
    }

    /**
     * Returns Icon id depending on icon number string
     *
     * @return id of icon
     */
    public Integer getImageIcon() {
        // Example: Icon "12" gives 12; null or empty gives 0; a non-numeric Icon makes parseInt
        // throw NumberFormatException.
        if (getIcon() != null && !getIcon().isEmpty()) {
            return Integer.parseInt(getIcon());
        } else return 0;
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel in) {
            return new Scene(in);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$Name());
        dest.writeString(realmGet$Id());
        dest.writeValue(realmGet$IsActive());
        dest.writeString(realmGet$Icon());
        // Each action is written as a Parcelable, which is why the reader passes SceneAction's
        // class loader so its CREATOR can be found.
        dest.writeList(realmGet$Actions());
    }

    public RealmList realmGet$Actions() {
        return Actions;
    }

    public String realmGet$Icon() {
        return Icon;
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

    public void realmSet$Actions(RealmList Actions) {
        this.Actions = Actions;
    }

    public void realmSet$Icon(String Icon) {
        this.Icon = Icon;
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
}
