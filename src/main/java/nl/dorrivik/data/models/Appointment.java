/*
 * Realm-stored, Gson-mapped calendar appointment whose start and end dates pass through
 * DateTimeAdapter as ISO-8601 strings in JSON. Construction sets the start to now, the visibility
 * to ALL and the visible-to list to empty. getEndDate and getVisibility supply defaults when the
 * stored value is null. It is also Parcelable: writeToParcel and the Parcel constructor share one
 * field order, and CREATOR rebuilds copies through that constructor.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Calendar;
import java.util.Date;

import nl.dorrivik.data.json.DateTimeAdapter;

public class Appointment extends RealmObject implements Parcelable {

    /**
     * Named Visibility values. ALL is the default set by both constructors and is what
     * getVisibility returns for a null value.
     */
    public static final String ALL = "All";
    public static final String SELECTED = "Selected";
    public static final String SELF = "Self";

    /**
     * Id is the Realm primary key, so it must be unique among stored appointments.
     */
    @Expose
    @PrimaryKey
    private String Id;

    @Expose
    private String Title;

    @Expose
    private String Description;

    @Expose
    private String Location;

    @Expose
    private boolean WholeDay;

    @Expose
    @JsonAdapter(DateTimeAdapter.class)
    private Date StartDate;

    @Expose
    @JsonAdapter(DateTimeAdapter.class)
    private Date EndDate;

    @Expose
    private String Visibility;

    @Expose
    private RealmList<RealmString> VisibleTo;

    @Expose
    private String CreatedBy;

    /**
     * A primitive int, so an unset creator contact id reads as 0.
     */
    @Expose
    private int CreatedByContactId;

    /**
     * EndDate is left null here; getEndDate derives it from StartDate on first read.
     */
    public Appointment() {
        realmSet$StartDate(new Date());

        realmSet$Visibility(ALL);
        realmSet$VisibleTo(new RealmList<RealmString>());
    }

    public String getDescription() {
        return realmGet$Description();
    }

    public void setDescription(String description) {
        realmSet$Description(description);
    }

    public Date getEndDate() {
        // A null end date is replaced by StartDate plus one hour (now plus one hour if StartDate
        // is null), and stored; at 23:30 it becomes 00:30 the next day. On a managed Realm
        // instance this write needs an open transaction.
        if (realmGet$EndDate() == null) {
            Calendar date = Calendar.getInstance();
            if (realmGet$StartDate() != null) {
                date.setTime(realmGet$StartDate());
            }
            date.add(Calendar.HOUR_OF_DAY, 1);
            realmSet$EndDate(date.getTime());
        }

        return realmGet$EndDate();
    }

    public void setEndDate(Date endDate) {
        realmSet$EndDate(endDate);
    }

    public String getId() {
        return realmGet$Id();
    }

    public void setId(String id) {
        realmSet$Id(id);
    }

    public String getLocation() {
        return realmGet$Location();
    }

    public void setLocation(String location) {
        realmSet$Location(location);
    }

    public Date getStartDate() {
        return realmGet$StartDate();
    }

    public void setStartDate(Date startDate) {
        realmSet$StartDate(startDate);
    }

    public String getTitle() {
        return realmGet$Title();
    }

    public void setTitle(String title) {
        realmSet$Title(title);
    }

    /**
     * Null is reported as ALL but not written back, unlike in getEndDate, so the stored field
     * stays null.
     */
    public String getVisibility() {
        if (realmGet$Visibility() == null) {
            return ALL;
        }
        return realmGet$Visibility();
    }

    public void setVisibility(String visibility) {
        realmSet$Visibility(visibility);
    }

    public RealmList<RealmString> getVisibleTo() {
        return realmGet$VisibleTo();
    }

    public void setVisibleTo(RealmList<RealmString> visibleTo) {
        realmSet$VisibleTo(visibleTo);
    }

    public boolean isWholeDay() {
        return realmGet$WholeDay();
    }

    public void setWholeDay(boolean wholeDay) {
        realmSet$WholeDay(wholeDay);
    }

    public int getCreatedByContactId() {
        return realmGet$CreatedByContactId();
    }

    public void setCreatedByContactId(int createdByContactId) {
        realmSet$CreatedByContactId(createdByContactId);
    }

    public String getCreatedBy() {
        return realmGet$CreatedBy();
    }

    public void setCreatedBy(String createdBy) {
        realmSet$CreatedBy(createdBy);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$Id());
        dest.writeString(realmGet$Title());
        dest.writeString(realmGet$Description());
        dest.writeString(realmGet$Location());
        // WholeDay is one byte, 1 for true and 0 for false; the reader treats any non-zero byte as
        // true.
        dest.writeByte(realmGet$WholeDay() ? (byte) 1 : (byte) 0);
        // Dates travel as epoch milliseconds, with -1 standing for null; the constructor maps -1
        // back to null.
        dest.writeLong(realmGet$StartDate() != null ? realmGet$StartDate().getTime() : -1);
        // Uses the raw field rather than getEndDate, so an unset end date stays null in the copy
        // instead of being filled in.
        dest.writeLong(realmGet$EndDate() != null ? realmGet$EndDate().getTime() : -1);
        dest.writeString(realmGet$Visibility());
        dest.writeList(realmGet$VisibleTo());
        dest.writeString(realmGet$CreatedBy());
        dest.writeInt(realmGet$CreatedByContactId());
    }

    /**
     * Defaults are set first, as in the public constructor. Every field is then overwritten from
     * the parcel in the order writeToParcel wrote them, so changing one side without the other
     * misreads all later fields.
     */
    protected Appointment(Parcel in) {
        realmSet$StartDate(new Date());

        // The literal "All" equals the ALL constant.
        realmSet$Visibility("All");
        realmSet$VisibleTo(new RealmList<RealmString>());

        realmSet$Id(in.readString());
        realmSet$Title(in.readString());
        realmSet$Description(in.readString());
        realmSet$Location(in.readString());
        realmSet$WholeDay(in.readByte() != 0);
        long tmpStartDate = in.readLong();
        realmSet$StartDate(tmpStartDate == -1 ? null : new Date(tmpStartDate));
        long tmpEndDate = in.readLong();
        realmSet$EndDate(tmpEndDate == -1 ? null : new Date(tmpEndDate));
        realmSet$Visibility(in.readString());
        // A new empty RealmList replaces the default before readList fills it, so the copy's list
        // is unmanaged and never null.
        realmSet$VisibleTo(new RealmList<RealmString>());
        in.readList(realmGet$VisibleTo(), RealmString.class.getClassLoader());
        realmSet$CreatedBy(in.readString());
        realmSet$CreatedByContactId(in.readInt());
    }

    /**
     * CREATOR lets Android rebuild Appointments through the Parcel constructor.
     */
    public static final Creator<Appointment> CREATOR = new Creator<Appointment>() {
        @Override
        public Appointment createFromParcel(Parcel source) {
            return new Appointment(source);
        }

        @Override
        public Appointment[] newArray(int size) {
            return new Appointment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Plain field accessors that every public getter and setter funnels through; getEndDate is the
     * only getter that also writes.
     */
    public String realmGet$CreatedBy() {
        return this.CreatedBy;
    }

    public int realmGet$CreatedByContactId() {
        return this.CreatedByContactId;
    }

    public String realmGet$Description() {
        return this.Description;
    }

    public Date realmGet$EndDate() {
        return this.EndDate;
    }

    public String realmGet$Id() {
        return this.Id;
    }

    public String realmGet$Location() {
        return this.Location;
    }

    public Date realmGet$StartDate() {
        return this.StartDate;
    }

    public String realmGet$Title() {
        return this.Title;
    }

    public String realmGet$Visibility() {
        return this.Visibility;
    }

    public RealmList realmGet$VisibleTo() {
        return this.VisibleTo;
    }

    public boolean realmGet$WholeDay() {
        return this.WholeDay;
    }

    public void realmSet$CreatedBy(String str) {
        this.CreatedBy = str;
    }

    public void realmSet$CreatedByContactId(int i) {
        this.CreatedByContactId = i;
    }

    public void realmSet$Description(String str) {
        this.Description = str;
    }

    public void realmSet$EndDate(Date date) {
        this.EndDate = date;
    }

    public void realmSet$Id(String str) {
        this.Id = str;
    }

    public void realmSet$Location(String str) {
        this.Location = str;
    }

    public void realmSet$StartDate(Date date) {
        this.StartDate = date;
    }

    public void realmSet$Title(String str) {
        this.Title = str;
    }

    public void realmSet$Visibility(String str) {
        this.Visibility = str;
    }

    public void realmSet$VisibleTo(RealmList list) {
        this.VisibleTo = list;
    }

    public void realmSet$WholeDay(boolean z) {
        this.WholeDay = z;
    }
}
