/*
 * Links one Contact into a contact list with per-member channel flags for email, push, SMS and
 * voice, a selection flag and an int sort position. The object is stored in Realm under refId,
 * which Gson skips, so members built from JSON carry no key until setRefId is called. The public
 * accessors forward to realmGet$/realmSet$ pairs. writeToParcel and the Parcel constructor share
 * one field order, with the Contact nested as its own Parcelable.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ContactListMember extends RealmObject implements Parcelable {

    /**
     * Every flag starts false and Sort starts at 0 until they are set or filled by Gson or Realm.
     */
    public ContactListMember() {
    }

    /**
     * Nested Realm object; when parcelled it is written through Contact's own writeToParcel.
     */
    @Expose
    private Contact Contact;

    @Expose
    private boolean Email;

    @Expose
    private boolean Push;

    @Expose
    private boolean Selected;

    @Expose
    private boolean Sms;

    /**
     * Plain int ordering value; nothing in this class sorts by it.
     */
    @Expose
    private int Sort;

    @Expose
    private boolean Voice;

    /**
     * Primary key excluded from JSON in both directions; it still travels in the Parcel as the
     * first field.
     */
    @Expose(serialize = false, deserialize = false)
    @PrimaryKey
    private String refId;

    public Contact getContact() {
        return realmGet$Contact();
    }

    public void setContact(Contact contact) {
        realmSet$Contact(contact);
    }

    public boolean isEmail() {
        return realmGet$Email();
    }

    public void setEmail(boolean email) {
        realmSet$Email(email);
    }

    public boolean isPush() {
        return realmGet$Push();
    }

    public void setPush(boolean push) {
        realmSet$Push(push);
    }

    public boolean isSelected() {
        return realmGet$Selected();
    }

    public void setSelected(boolean selected) {
        realmSet$Selected(selected);
    }

    public boolean isSms() {
        return realmGet$Sms();
    }

    public void setSms(boolean sms) {
        realmSet$Sms(sms);
    }

    public int getSort() {
        return realmGet$Sort();
    }

    public void setSort(int sort) {
        realmSet$Sort(sort);
    }

    public boolean isVoice() {
        return realmGet$Voice();
    }

    public void setVoice(boolean voice) {
        realmSet$Voice(voice);
    }

    public String getRefId() {
        return realmGet$refId();
    }

    public void setRefId(String refId) {
        realmSet$refId(refId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: refId, Contact, then Email, Push, Sms, Voice and Selected as single bytes, then
        // Sort; the Parcel constructor reads them back in this sequence.
        dest.writeString(this.realmGet$refId());
        // writeParcelable writes the class name before the contact's data, so readParcelable can
        // rebuild it through Contact.CREATOR; a null Contact comes back as null.
        dest.writeParcelable(this.realmGet$Contact(), flags);
        // Each boolean takes one byte: true is 1 and false is 0.
        dest.writeByte(this.realmGet$Email() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$Push() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$Sms() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$Voice() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$Selected() ? (byte) 1 : (byte) 0);
        dest.writeInt(this.realmGet$Sort());
    }

    protected ContactListMember(Parcel in) {
        this.realmSet$refId(in.readString());
        // Contact's class loader lets readParcelable find Contact.CREATOR from the written class
        // name.
        this.realmSet$Contact((Contact) in.readParcelable(Contact.class.getClassLoader()));
        // Any non-zero byte counts as true, so 1 restores true and 0 restores false.
        this.realmSet$Email(in.readByte() != 0);
        this.realmSet$Push(in.readByte() != 0);
        this.realmSet$Sms(in.readByte() != 0);
        this.realmSet$Voice(in.readByte() != 0);
        this.realmSet$Selected(in.readByte() != 0);
        this.realmSet$Sort(in.readInt());
    }

    public static final Parcelable.Creator<ContactListMember> CREATOR = new Parcelable.Creator<ContactListMember>() {
        @Override
        public ContactListMember createFromParcel(Parcel source) {
            return new ContactListMember(source);
        }

        @Override
        public ContactListMember[] newArray(int size) {
            return new ContactListMember[size];
        }
    };

    public Contact realmGet$Contact() {
        return Contact;
    }

    public void realmSet$Contact(Contact Contact) {
        this.Contact = Contact;
    }

    public boolean realmGet$Email() {
        return Email;
    }

    public void realmSet$Email(boolean Email) {
        this.Email = Email;
    }

    public boolean realmGet$Push() {
        return Push;
    }

    public void realmSet$Push(boolean Push) {
        this.Push = Push;
    }

    public boolean realmGet$Selected() {
        return Selected;
    }

    public void realmSet$Selected(boolean Selected) {
        this.Selected = Selected;
    }

    public boolean realmGet$Sms() {
        return Sms;
    }

    public void realmSet$Sms(boolean Sms) {
        this.Sms = Sms;
    }

    public int realmGet$Sort() {
        return Sort;
    }

    public void realmSet$Sort(int Sort) {
        this.Sort = Sort;
    }

    public boolean realmGet$Voice() {
        return Voice;
    }

    public void realmSet$Voice(boolean Voice) {
        this.Voice = Voice;
    }

    public String realmGet$refId() {
        return refId;
    }

    public void realmSet$refId(String refId) {
        this.refId = refId;
    }
}
