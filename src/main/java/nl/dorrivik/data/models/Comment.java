/*
 * Holds one comment as a Realm object that Gson can read and write and that can be written to an
 * Android Parcel. Each public getter and setter forwards to a realmGet$/realmSet$ pair, and only
 * those pairs touch the fields. The no-argument constructor stamps CreatedOn with the current
 * time, and JSON or Realm data can later replace it. writeToParcel and the Parcel constructor must
 * list the six fields in the same order, with the date carried as epoch milliseconds.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import nl.dorrivik.data.json.DateTimeAdapter;

public class Comment extends RealmObject implements Parcelable {

    @Expose
    private String Comment;

    @Expose
    private String ContactId;

    @Expose
    private String ContactName;

    /**
     * Gson converts this date through DateTimeAdapter instead of its default date handling.
     */
    @Expose
    @JsonAdapter(DateTimeAdapter.class)
    private Date CreatedOn;

    /**
     * Realm primary key; Gson reads and writes it like the other exposed fields.
     */
    @Expose
    @PrimaryKey
    private String Id;

    @Expose
    private String NoteId;

    public String getComment() {
        return realmGet$Comment();
    }

    public void setComment(String comment) {
        realmSet$Comment(comment);
    }

    public String getContactId() {
        return realmGet$ContactId();
    }

    public void setContactId(String contactId) {
        realmSet$ContactId(contactId);
    }

    public String getContactName() {
        return realmGet$ContactName();
    }

    public void setContactName(String contactName) {
        realmSet$ContactName(contactName);
    }

    public Date getCreatedOn() {
        return realmGet$CreatedOn();
    }

    public void setCreatedOn(Date createdOn) {
        realmSet$CreatedOn(createdOn);
    }

    public String getId() {
        return realmGet$Id();
    }

    public void setId(String id) {
        realmSet$Id(id);
    }

    public String getNoteId() {
        return realmGet$NoteId();
    }

    public void setNoteId(String noteId) {
        realmSet$NoteId(noteId);
    }

    public Comment() {
        realmSet$CreatedOn(new Date());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: Comment(Parcel) reads Id, NoteId, ContactId,
        // ContactName, Comment and the date back in exactly this sequence.
        dest.writeString(this.realmGet$Id());
        dest.writeString(this.realmGet$NoteId());
        dest.writeString(this.realmGet$ContactId());
        dest.writeString(this.realmGet$ContactName());
        dest.writeString(this.realmGet$Comment());
        // A null date is written as -1; a date 1000 ms after the epoch is written as 1000.
        dest.writeLong(this.realmGet$CreatedOn() != null ? this.realmGet$CreatedOn().getTime() : -1);
    }

    /**
     * Package-private; CREATOR reaches it when Android rebuilds a Comment from a Parcel.
     */
    Comment(Parcel in) {
        this.realmSet$CreatedOn(new Date());
        this.realmSet$Id(in.readString());
        this.realmSet$NoteId(in.readString());
        this.realmSet$ContactId(in.readString());
        this.realmSet$ContactName(in.readString());
        this.realmSet$Comment(in.readString());
        // -1 turns back into null, and any other value becomes a Date with that many milliseconds.
        long tmpCreatedOn = in.readLong();
        this.realmSet$CreatedOn(tmpCreatedOn == -1 ? null : new Date(tmpCreatedOn));
    }

    /**
     * Android looks this field up by name to unparcel Comment instances; newArray only allocates
     * an empty array of the given size.
     */
    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public String realmGet$Comment() {
        return Comment;
    }

    public void realmSet$Comment(String Comment) {
        this.Comment = Comment;
    }

    public String realmGet$ContactId() {
        return ContactId;
    }

    public void realmSet$ContactId(String ContactId) {
        this.ContactId = ContactId;
    }

    public String realmGet$ContactName() {
        return ContactName;
    }

    public void realmSet$ContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public Date realmGet$CreatedOn() {
        return CreatedOn;
    }

    public void realmSet$CreatedOn(Date CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public String realmGet$Id() {
        return Id;
    }

    public void realmSet$Id(String Id) {
        this.Id = Id;
    }

    public String realmGet$NoteId() {
        return NoteId;
    }

    public void realmSet$NoteId(String NoteId) {
        this.NoteId = NoteId;
    }
}
