/*
 * Realm-stored, Gson-mapped record of a single alarm entry, keyed by Id, with priority, property,
 * time, type, class property, source, problem, state and locale values. Public getters and setters
 * forward to realmGet$/realmSet$ accessors that touch the fields directly. Unlike AlarmObject, it
 * is not Parcelable.
 */
package nl.dorrivik.data.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AlarmObjectAlarms extends RealmObject {
    /**
     * Id is the Realm primary key, so it must be unique among stored entries. Every other field
     * here is a String, except Time.
     */
    @Expose
    @PrimaryKey
    private String Id;

    @Expose
    private String Prio;

    @Expose
    private String Prop;

    /**
     * Time is a primitive long, so it defaults to 0 and can never be null; the class applies no
     * unit or conversion to it.
     */
    @Expose
    private long Time;

    @Expose
    private String Type;

    @Expose
    private String ClassProperty;

    @Expose
    private String Source;

    @Expose
    private String Problem;

    @Expose
    private String State;

    @Expose
    private String Locale;

    /**
     * Realm needs this public no-argument constructor; all fields start at Java defaults, null for
     * the Strings and 0 for Time.
     */
    public AlarmObjectAlarms() {
    }

    /**
     * Each getter/setter pair below forwards unchanged to the matching realmGet$/realmSet$ method,
     * so values pass through with no validation or defaulting.
     */
    public String getId() {
        return realmGet$Id();
    }

    public void setId(String id) {
        realmSet$Id(id);
    }

    public String getPrio() {
        return realmGet$Prio();
    }

    public void setPrio(String prio) {
        realmSet$Prio(prio);
    }

    public String getProp() {
        return realmGet$Prop();
    }

    public void setProp(String prop) {
        realmSet$Prop(prop);
    }

    /**
     * Returns the stored long as is; nothing in this class turns it into a Date.
     */
    public long getTime() {
        return realmGet$Time();
    }

    public void setTime(long time) {
        realmSet$Time(time);
    }

    public String getType() {
        return realmGet$Type();
    }

    public void setType(String type) {
        realmSet$Type(type);
    }

    public String getClassProperty() {
        return realmGet$ClassProperty();
    }

    public void setClassProperty(String classProperty) {
        realmSet$ClassProperty(classProperty);
    }

    public String getSource() {
        return realmGet$Source();
    }

    public void setSource(String source) {
        realmSet$Source(source);
    }

    public String getProblem() {
        return realmGet$Problem();
    }

    public void setProblem(String problem) {
        realmSet$Problem(problem);
    }

    public String getState() {
        return realmGet$State();
    }

    public void setState(String state) {
        realmSet$State(state);
    }

    public String getLocale() {
        return realmGet$Locale();
    }

    public void setLocale(String locale) {
        realmSet$Locale(locale);
    }

    /**
     * Direct field accessors; they are the only members that read or assign the fields.
     */
    public String realmGet$ClassProperty() {
        return this.ClassProperty;
    }

    public String realmGet$Id() {
        return this.Id;
    }

    public String realmGet$Locale() {
        return this.Locale;
    }

    public String realmGet$Prio() {
        return this.Prio;
    }

    public String realmGet$Problem() {
        return this.Problem;
    }

    public String realmGet$Prop() {
        return this.Prop;
    }

    public String realmGet$Source() {
        return this.Source;
    }

    public String realmGet$State() {
        return this.State;
    }

    public long realmGet$Time() {
        return this.Time;
    }

    public String realmGet$Type() {
        return this.Type;
    }

    public void realmSet$ClassProperty(String str) {
        this.ClassProperty = str;
    }

    public void realmSet$Id(String str) {
        this.Id = str;
    }

    public void realmSet$Locale(String str) {
        this.Locale = str;
    }

    public void realmSet$Prio(String str) {
        this.Prio = str;
    }

    public void realmSet$Problem(String str) {
        this.Problem = str;
    }

    public void realmSet$Prop(String str) {
        this.Prop = str;
    }

    public void realmSet$Source(String str) {
        this.Source = str;
    }

    public void realmSet$State(String str) {
        this.State = str;
    }

    public void realmSet$Time(long time) {
        this.Time = time;
    }

    public void realmSet$Type(String str) {
        this.Type = str;
    }
}
