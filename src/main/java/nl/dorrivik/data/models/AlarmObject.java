/*
 * Realm-stored, Gson-mapped record of an alarm object, keyed by a reference string, with a count,
 * function strings, address data, an active flag, a type and a choice id. Each public getter and
 * setter delegates to a realmGet$/realmSet$ accessor, and those accessors are the only members
 * that touch the fields directly. The class is also Parcelable. writeToParcel and the Parcel
 * constructor walk the same eleven fields in the same order, and CREATOR rebuilds instances
 * through that constructor.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AlarmObject extends RealmObject implements Parcelable {
    /**
     * Reference is the Realm primary key, so it must be unique among stored AlarmObjects.
     */
    @Expose
    @PrimaryKey
    private String Reference;

    /**
     * Integer rather than int, so the count can be absent (null); the parcel code keeps that null
     * by using writeValue and readValue.
     */
    @Expose
    private Integer AlarmCount;

    @Expose
    private RealmList<RealmString> Functions;

    @Expose
    private String Address;

    @Expose
    private String City;

    @Expose
    private String Name;

    @Expose
    private String Name1;

    @Expose
    private String PostalCode;

    /**
     * A primitive boolean, so it reads false until set.
     */
    @Expose
    private boolean Active;

    @Expose
    private String Type;

    @Expose
    private String ChoiceId;

    /**
     * Realm needs a public no-argument constructor; it leaves every field at its Java default,
     * including a null Functions list.
     */
    public AlarmObject() {
    }

    public String getReference() {
        return realmGet$Reference();
    }

    public void setReference(String reference) {
        realmSet$Reference(reference);
    }

    public Integer getAlarmCount() {
        return realmGet$AlarmCount();
    }

    public void setAlarmCount(Integer alarmCount) {
        realmSet$AlarmCount(alarmCount);
    }

    public RealmList<RealmString> getFunctions() {
        return realmGet$Functions();
    }

    public void setFunctions(RealmList<RealmString> functions) {
        realmSet$Functions(functions);
    }

    public String getAddress() {
        return realmGet$Address();
    }

    public void setAddress(String address) {
        realmSet$Address(address);
    }

    public String getCity() {
        return realmGet$City();
    }

    public void setCity(String city) {
        realmSet$City(city);
    }

    public String getName() {
        return realmGet$Name();
    }

    public void setName(String name) {
        realmSet$Name(name);
    }

    public String getName1() {
        return realmGet$Name1();
    }

    public void setName1(String name1) {
        realmSet$Name1(name1);
    }

    public String getPostalCode() {
        return realmGet$PostalCode();
    }

    public void setPostalCode(String postalCode) {
        realmSet$PostalCode(postalCode);
    }

    public boolean isActive() {
        return realmGet$Active();
    }

    public void setActive(boolean active) {
        realmSet$Active(active);
    }

    public String getType() {
        return realmGet$Type();
    }

    public void setType(String type) {
        realmSet$Type(type);
    }

    public String getChoiceId() {
        return realmGet$ChoiceId();
    }

    public void setChoiceId(String choiceId) {
        realmSet$ChoiceId(choiceId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in AlarmObject(Parcel). Adding or moving a field
        // means changing both, or every later field is read from the wrong slot.
        dest.writeString(realmGet$Type());
        dest.writeString(realmGet$Reference());
        dest.writeValue(realmGet$AlarmCount());
        dest.writeString(realmGet$ChoiceId());
        dest.writeList(realmGet$Functions());
        dest.writeString(realmGet$Address());
        dest.writeString(realmGet$City());
        dest.writeString(realmGet$Name());
        dest.writeString(realmGet$Name1());
        dest.writeString(realmGet$PostalCode());
        // Active travels as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(realmGet$Active() ? (byte) 1 : (byte) 0);
    }

    protected AlarmObject(Parcel in) {
        realmSet$Type(in.readString());
        realmSet$Reference(in.readString());
        realmSet$AlarmCount((Integer) in.readValue(Integer.class.getClassLoader()));
        realmSet$ChoiceId(in.readString());
        // A fresh RealmList is set before readList fills it, so the rebuilt object never holds a
        // null list and its list is unmanaged.
        realmSet$Functions(new RealmList<RealmString>());
        in.readList(realmGet$Functions(), RealmString.class.getClassLoader());
        realmSet$Address(in.readString());
        realmSet$City(in.readString());
        realmSet$Name(in.readString());
        realmSet$Name1(in.readString());
        realmSet$PostalCode(in.readString());
        realmSet$Active(in.readByte() != 0);
    }

    /**
     * CREATOR is the hook Android uses to rebuild AlarmObjects from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<AlarmObject> CREATOR = new Parcelable.Creator<AlarmObject>() {
        @Override
        public AlarmObject createFromParcel(Parcel source) {
            return new AlarmObject(source);
        }

        @Override
        public AlarmObject[] newArray(int size) {
            return new AlarmObject[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are flattened into the parcel.
        return 0;
    }

    /**
     * Direct field accessors with no extra logic; the getters and setters above, and the parcel
     * code, all funnel through them.
     */
    public boolean realmGet$Active() {
        return this.Active;
    }

    public String realmGet$Address() {
        return this.Address;
    }

    public Integer realmGet$AlarmCount() {
        return this.AlarmCount;
    }

    public String realmGet$ChoiceId() {
        return this.ChoiceId;
    }

    public String realmGet$City() {
        return this.City;
    }

    /**
     * Returns the raw RealmList type; getFunctions hands it out as RealmList<RealmString> through
     * an unchecked conversion.
     */
    public RealmList realmGet$Functions() {
        return this.Functions;
    }

    public String realmGet$Name() {
        return this.Name;
    }

    public String realmGet$Name1() {
        return this.Name1;
    }

    public String realmGet$PostalCode() {
        return this.PostalCode;
    }

    public String realmGet$Reference() {
        return this.Reference;
    }

    public String realmGet$Type() {
        return this.Type;
    }

    public void realmSet$Active(boolean z) {
        this.Active = z;
    }

    public void realmSet$Address(String str) {
        this.Address = str;
    }

    public void realmSet$AlarmCount(Integer num) {
        this.AlarmCount = num;
    }

    public void realmSet$ChoiceId(String str) {
        this.ChoiceId = str;
    }

    public void realmSet$City(String str) {
        this.City = str;
    }

    public void realmSet$Functions(RealmList list) {
        this.Functions = list;
    }

    public void realmSet$Name(String str) {
        this.Name = str;
    }

    public void realmSet$Name1(String str) {
        this.Name1 = str;
    }

    public void realmSet$PostalCode(String str) {
        this.PostalCode = str;
    }

    public void realmSet$Reference(String str) {
        this.Reference = str;
    }

    public void realmSet$Type(String str) {
        this.Type = str;
    }
}
