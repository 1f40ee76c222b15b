/*
 * Stores one contact as a Realm object that Gson can read and write and that can be written to an
 * Android Parcel. The fields hold a name, gender, a type, an invitation state, a role and a wait
 * value. For email, SMS and voice there is an address or number next to a separate id string, plus
 * a PushEmail string. Every public getter and setter forwards to a realmGet$/realmSet$ pair that
 * reads or writes the field. Role is left out of JSON in both directions but still travels in the
 * Parcel. The Parcel order differs from the declaration order, so writeToParcel and
 * Contact(Parcel) have to be edited together.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Contact extends RealmObject implements Parcelable {

    @Expose
    private String Type;

    @Expose
    @PrimaryKey
    private String Id;

    @Expose
    private String FirstName;

    @Expose
    private String LastName;

    /**
     * Boxed Integer, so the value may be null; writeValue and readValue keep that null through a
     * Parcel.
     */
    @Expose
    private Integer WaitUntilNextContact;

    @Expose
    private String InvitationState;

    @Expose
    private String Gender;

    @Expose(serialize = false, deserialize = false)
    private String Role;

    @Expose
    private String EmailAddress;

    @Expose
    private String EmailAddressId;

    @Expose
    private String PhoneSmsId;

    @Expose
    private String PhoneSmsNumber;

    @Expose
    private String PhoneVoiceNumber;

    @Expose
    private String PhoneVoiceId;

    @Expose
    private String PushEmail;

    /**
     * Leaves every field null; Realm and Gson create instances through this no-argument
     * constructor.
     */
    public Contact() {

    }

    public String getType() {
        return realmGet$Type();
    }

    public void setType(String type) {
        realmSet$Type(type);
    }

    public String getId() {
        return realmGet$Id();
    }

    public void setId(String id) {
        realmSet$Id(id);
    }

    public String getFirstName() {
        return realmGet$FirstName();
    }

    public void setFirstName(String firstName) {
        realmSet$FirstName(firstName);
    }

    public String getLastName() {
        return realmGet$LastName();
    }

    public void setLastName(String lastName) {
        realmSet$LastName(lastName);
    }

    /**
     * Returns null when no wait value was set or received.
     */
    public Integer getWaitUntilNextContact() {
        return realmGet$WaitUntilNextContact();
    }

    public void setWaitUntilNextContact(Integer waitUntilNextContact) {
        realmSet$WaitUntilNextContact(waitUntilNextContact);
    }

    public String getInvitationState() {
        return realmGet$InvitationState();
    }

    public void setInvitationState(String invitationState) {
        realmSet$InvitationState(invitationState);
    }

    /**
     * Gson never fills Role, so after JSON parsing it stays null until setRole, Realm or the
     * Parcel constructor supplies a value.
     */
    public String getRole() {
        return realmGet$Role();
    }

    public void setRole(String role) {
        realmSet$Role(role);
    }

    public String getGender() {
        return realmGet$Gender();
    }

    public void setGender(String gender) {
        realmSet$Gender(gender);
    }

    public String getEmailAddress() {
        return realmGet$EmailAddress();
    }

    public void setEmailAddress(String emailAddress) {
        realmSet$EmailAddress(emailAddress);
    }

    public String getEmailAddressId() {
        return realmGet$EmailAddressId();
    }

    public void setEmailAddressId(String emailAddressId) {
        realmSet$EmailAddressId(emailAddressId);
    }

    public String getPhoneSmsId() {
        return realmGet$PhoneSmsId();
    }

    public void setPhoneSmsId(String phoneSmsId) {
        realmSet$PhoneSmsId(phoneSmsId);
    }

    public String getPhoneSmsNumber() {
        return realmGet$PhoneSmsNumber();
    }

    public void setPhoneSmsNumber(String phoneSmsNumber) {
        realmSet$PhoneSmsNumber(phoneSmsNumber);
    }

    public String getPhoneVoiceNumber() {
        return realmGet$PhoneVoiceNumber();
    }

    public void setPhoneVoiceNumber(String phoneVoiceNumber) {
        realmSet$PhoneVoiceNumber(phoneVoiceNumber);
    }

    public String getPhoneVoiceId() {
        return realmGet$PhoneVoiceId();
    }

    public void setPhoneVoiceId(String phoneVoiceId) {
        realmSet$PhoneVoiceId(phoneVoiceId);
    }

    public String getPushEmail() {
        return realmGet$PushEmail();
    }

    public void setPushEmail(String pushEmail) {
        realmSet$PushEmail(pushEmail);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and a boxed Integer, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order: Type, Id, Gender, FirstName, LastName, WaitUntilNextContact, then the SMS,
        // voice and email id/value pairs, PushEmail, InvitationState and Role. Contact(Parcel)
        // reads the same sequence, so inserting a field in only one of the two methods shifts
        // every later value into the wrong field.
        dest.writeString(this.realmGet$Type());
        dest.writeString(this.realmGet$Id());
        dest.writeString(this.realmGet$Gender());
        dest.writeString(this.realmGet$FirstName());
        dest.writeString(this.realmGet$LastName());
        // writeValue writes a type tag followed by the value, so both a null and a number such as
        // 30 are restored as written.
        dest.writeValue(this.realmGet$WaitUntilNextContact());
        // Each phone and email pair is written id first, then the number or address.
        dest.writeString(this.realmGet$PhoneSmsId());
        dest.writeString(this.realmGet$PhoneSmsNumber());
        dest.writeString(this.realmGet$PhoneVoiceId());
        dest.writeString(this.realmGet$PhoneVoiceNumber());
        dest.writeString(this.realmGet$EmailAddressId());
        dest.writeString(this.realmGet$EmailAddress());
        dest.writeString(this.realmGet$PushEmail());
        dest.writeString(this.realmGet$InvitationState());
        dest.writeString(this.realmGet$Role());
    }

    /**
     * Protected, so subclasses can reuse the parcel reading; CREATOR calls it for each Contact
     * that is unparcelled.
     */
    protected Contact(Parcel in) {
        this.realmSet$Type(in.readString());
        this.realmSet$Id(in.readString());
        this.realmSet$Gender(in.readString());
        this.realmSet$FirstName(in.readString());
        this.realmSet$LastName(in.readString());
        // readValue returns an Object that is cast back to Integer; the class loader lets it
        // resolve the tagged type.
        this.realmSet$WaitUntilNextContact((Integer) in.readValue(Integer.class.getClassLoader()));
        this.realmSet$PhoneSmsId(in.readString());
        this.realmSet$PhoneSmsNumber(in.readString());
        this.realmSet$PhoneVoiceId(in.readString());
        this.realmSet$PhoneVoiceNumber(in.readString());
        this.realmSet$EmailAddressId(in.readString());
        this.realmSet$EmailAddress(in.readString());
        this.realmSet$PushEmail(in.readString());
        this.realmSet$InvitationState(in.readString());
        this.realmSet$Role(in.readString());
    }

    /**
     * Android finds this static field by name to rebuild Contact objects; newArray only makes an
     * empty array.
     */
    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    /**
     * Each realmGet$/realmSet$ method below reads or writes its field directly, and the public
     * accessors reach the data only through them.
     */
    public String realmGet$EmailAddress() {
        return EmailAddress;
    }

    public void realmSet$EmailAddress(String EmailAddress) {
        this.EmailAddress = EmailAddress;
    }

    public String realmGet$EmailAddressId() {
        return EmailAddressId;
    }

    public void realmSet$EmailAddressId(String EmailAddressId) {
        this.EmailAddressId = EmailAddressId;
    }

    public String realmGet$FirstName() {
        return FirstName;
    }

    public void realmSet$FirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String realmGet$Gender() {
        return Gender;
    }

    public void realmSet$Gender(String Gender) {
        this.Gender = Gender;
    }

    public String realmGet$Id() {
        return Id;
    }

    public void realmSet$Id(String Id) {
        this.Id = Id;
    }

    public String realmGet$InvitationState() {
        return InvitationState;
    }

    public void realmSet$InvitationState(String InvitationState) {
        this.InvitationState = InvitationState;
    }

    public String realmGet$LastName() {
        return LastName;
    }

    public void realmSet$LastName(String LastName) {
        this.LastName = LastName;
    }

    public String realmGet$PhoneSmsId() {
        return PhoneSmsId;
    }

    public void realmSet$PhoneSmsId(String PhoneSmsId) {
        this.PhoneSmsId = PhoneSmsId;
    }

    public String realmGet$PhoneSmsNumber() {
        return PhoneSmsNumber;
    }

    public void realmSet$PhoneSmsNumber(String PhoneSmsNumber) {
        this.PhoneSmsNumber = PhoneSmsNumber;
    }

    public String realmGet$PhoneVoiceId() {
        return PhoneVoiceId;
    }

    public void realmSet$PhoneVoiceId(String PhoneVoiceId) {
        this.PhoneVoiceId = PhoneVoiceId;
    }

    public String realmGet$PhoneVoiceNumber() {
        return PhoneVoiceNumber;
    }

    public void realmSet$PhoneVoiceNumber(String PhoneVoiceNumber) {
        this.PhoneVoiceNumber = PhoneVoiceNumber;
    }

    public String realmGet$PushEmail() {
        return PushEmail;
    }

    public void realmSet$PushEmail(String PushEmail) {
        this.PushEmail = PushEmail;
    }

    public String realmGet$Role() {
        return Role;
    }

    public void realmSet$Role(String Role) {
        this.Role = Role;
    }

    public String realmGet$Type() {
        return Type;
    }

    public void realmSet$Type(String Type) {
        this.Type = Type;
    }

    public Integer realmGet$WaitUntilNextContact() {
        return WaitUntilNextContact;
    }

    public void realmSet$WaitUntilNextContact(Integer WaitUntilNextContact) {
        this.WaitUntilNextContact = WaitUntilNextContact;
    }
}
