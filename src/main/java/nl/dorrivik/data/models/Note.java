/*
 * Represents a note with a title, description, author, creation date, comment count and permission
 * to comment, plus who may see it and its comments. It is stored in Realm keyed by the JSON Id,
 * read from JSON through @Expose fields with CreatedOn parsed by DateTimeAdapter, and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the eleven fields in the same order and with matching types, including the -1 date marker and
 * the byte used for the boolean.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import nl.dorrivik.data.json.DateTimeAdapter;

public class Note extends RealmObject implements Parcelable {
    /**
     * Values the Visibility field takes in this code. ALL is its initial value.
     */
    public static final String SELF = "Self";
    public static final String ALL = "All";
    public static final String SELECTED = "Selected";

    @Expose
    private int CommentCount;
    @Expose
    @PrimaryKey
    private String Id;
    @Expose
    private String Title;
    @Expose
    private String Description;
    @Expose
    @JsonAdapter(DateTimeAdapter.class)
    private Date CreatedOn;
    @Expose
    private String CreatedBy;
    @Expose
    private int CreatedByContactId;
    @Expose
    private boolean CanAddComment;
    @Expose
    private String Visibility = ALL;
    @Expose
    private RealmList<RealmString> VisibleTo;
    @Expose
    private RealmList<Comment> Comments;

    /**
     * Creates empty lists, so a fresh note's getVisibleTo and getComments return empty lists
     * rather than null.
     */
    public Note() {
        VisibleTo = new RealmList<>();
        Comments = new RealmList<>();
    }

    public boolean isCanAddComment() {
        return CanAddComment;
    }

    public void setCanAddComment(boolean canAddComment) {
        CanAddComment = canAddComment;
    }

    public RealmList<Comment> getComments() {
        return Comments;
    }

    public void setComments(RealmList<Comment> comments) {
        Comments = comments;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public int getCreatedByContactId() {
        return CreatedByContactId;
    }

    public void setCreatedByContactId(int createdByContactId) {
        CreatedByContactId = createdByContactId;
    }

    /**
     * Falls back to the current time when no date is set. The fallback is not stored, so each call
     * on a dateless note returns a fresh Date.
     */
    public Date getCreatedOn() {
        if (CreatedOn != null)
            return CreatedOn;
        else
            return new Date();
    }

    public void setCreatedOn(Date createdOn) {
        CreatedOn = createdOn;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getVisibility() {
        return Visibility;
    }

    public void setVisibility(String visibility) {
        Visibility = visibility;
    }

    public RealmList<RealmString> getVisibleTo() {
        return VisibleTo;
    }

    public void setVisibleTo(RealmList<RealmString> visibleTo) {
        VisibleTo = visibleTo;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.CommentCount);
        dest.writeString(this.Id);
        dest.writeString(this.Title);
        dest.writeString(this.Description);
        // A missing date is written as -1 in place of epoch milliseconds, and the Parcel
        // constructor turns that back into null.
        dest.writeLong(this.CreatedOn != null ? this.CreatedOn.getTime() : -1);
        dest.writeString(this.CreatedBy);
        dest.writeInt(this.CreatedByContactId);
        dest.writeByte(this.CanAddComment ? (byte) 1 : (byte) 0);
        dest.writeString(this.Visibility);
        // writeList writes each element through Parcel.writeValue, so the matching readList calls
        // in the constructor must come in the same order.
        dest.writeList(this.VisibleTo);
        dest.writeList(this.Comments);
    }

    /**
     * The field initializer has already set Visibility to ALL; the parcel value replaces it, even
     * when that value is null.
     */
    protected Note(Parcel in) {
        this.CommentCount = in.readInt();
        this.Id = in.readString();
        this.Title = in.readString();
        this.Description = in.readString();
        long tmpCreatedOn = in.readLong();
        this.CreatedOn = tmpCreatedOn == -1 ? null : new Date(tmpCreatedOn);
        this.CreatedBy = in.readString();
        this.CreatedByContactId = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        this.CanAddComment = in.readByte() != 0;
        this.Visibility = in.readString();
        // Fresh lists are created first because readList appends into an existing list. The class
        // loader lets it find each element's CREATOR.
        this.VisibleTo = new RealmList<>();
        in.readList(this.VisibleTo, RealmString.class.getClassLoader());
        this.Comments = new RealmList<>();
        in.readList(this.Comments, Comment.class.getClassLoader());
    }

    /**
     * Create the {@link Parcelable.Creator} instance.
     */
    public static final Parcelable.Creator<Note> CREATOR = new Parcelable.Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel source) {
            return new Note(source);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };

}
