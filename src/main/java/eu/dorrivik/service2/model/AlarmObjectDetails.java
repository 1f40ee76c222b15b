/*
 * Holds the details of one alarm object from JSON: its identity and address strings, lists of
 * available states, granted function names and devices, and the current user. hasPermission checks
 * the function names against the Permission enum, whose toString gives the exact JSON string for
 * each right. The Parcel layout nests other Parcelables: devices go through ObjectDevice.CREATOR
 * and the user through writeParcelable. The read order must match the write order field for field.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AlarmObjectDetails implements Parcelable {

    @SerializedName("Reference")
    public String mReference;

    @SerializedName("Name")
    public String mName;

    @SerializedName("Type")
    public String mType;

    @SerializedName("Name1")
    public String mName1;

    @SerializedName("Address")
    public String mAddress;

    @SerializedName("PostalCode")
    public String mPostalCode;

    @SerializedName("City")
    public String mCity;

    @SerializedName("ChoiceId")
    public String mChoiceId;

    /**
     * Starts as an empty list, so an object built with the no-argument constructor, or by Gson
     * when the key is absent, has no states rather than null.
     */
    @SerializedName("AvailableStates")
    public List<String> mAvailableStates = new ArrayList<>();

    /**
     * Holds the function names granted for this object, and hasPermission searches this list.
     */
    @SerializedName("Functions")
    public List<String> mFunctions = new ArrayList<>();

    @SerializedName("Devices")
    public List<ObjectDevice> mDevices = new ArrayList<>();

    /**
     * May be null. It is parcelled together with its class name, so the reader needs a class
     * loader that can find ContactMember.
     */
    @SerializedName("CurrentUser")
    public ContactMember mCurrentUser;

    public AlarmObjectDetails() {

    }

    /**
     * Compares the permission's wire string with each entry using String.equals, so the match is
     * exact and case sensitive. For example, CANCEL_ALARM is granted only if the list contains
     * "CancelAlarm", and "cancelalarm" does not count.
     */
    public boolean hasPermission(Permission permission) {
        return mFunctions.contains(permission.toString());
    }

    public ContactMember getCurrentUser() {
        return mCurrentUser;
    }

    public void setCurrentUser(ContactMember currentUser) {
        mCurrentUser = currentUser;
    }

    public String getReference() {
        return mReference;
    }

    public void setReference(String reference) {
        mReference = reference;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getName1() {
        return mName1;
    }

    public void setName1(String name1) {
        mName1 = name1;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public void setPostalCode(String postalCode) {
        mPostalCode = postalCode;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getChoiceId() {
        return mChoiceId;
    }

    public void setChoiceId(String choiceId) {
        mChoiceId = choiceId;
    }

    public List<String> getAvailableStates() {
        return mAvailableStates;
    }

    public void setAvailableStates(List<String> availableStates) {
        mAvailableStates = availableStates;
    }

    public List<String> getFunctions() {
        return mFunctions;
    }

    public void setFunctions(List<String> functions) {
        mFunctions = functions;
    }

    public List<ObjectDevice> getDevices() {
        return mDevices;
    }

    public void setDevices(List<ObjectDevice> devices) {
        mDevices = devices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mReference);
        dest.writeString(this.mName);
        dest.writeString(this.mType);
        dest.writeString(this.mName1);
        dest.writeString(this.mAddress);
        dest.writeString(this.mPostalCode);
        dest.writeString(this.mCity);
        dest.writeStringList(this.mAvailableStates);
        dest.writeStringList(this.mFunctions);
        // The choice id is written after the two string lists rather than in declaration order,
        // and the constructor reads it at the same point.
        dest.writeString(this.mChoiceId);
        // writeTypedList writes each device through its own writeToParcel without class names,
        // which is why the reader must pass ObjectDevice.CREATOR.
        dest.writeTypedList(this.mDevices);
        dest.writeParcelable(this.mCurrentUser, flags);
    }

    protected AlarmObjectDetails(Parcel in) {
        this.mReference = in.readString();
        this.mName = in.readString();
        this.mType = in.readString();
        this.mName1 = in.readString();
        this.mAddress = in.readString();
        this.mPostalCode = in.readString();
        this.mCity = in.readString();
        this.mAvailableStates = in.createStringArrayList();
        this.mFunctions = in.createStringArrayList();
        this.mChoiceId = in.readString();
        this.mDevices = in.createTypedArrayList(ObjectDevice.CREATOR);
        // ContactMember's class loader lets the framework resolve the class name that
        // writeParcelable wrote. A null user comes back as null.
        this.mCurrentUser = in.readParcelable(ContactMember.class.getClassLoader());
    }

    public static final Creator<AlarmObjectDetails> CREATOR = new Creator<AlarmObjectDetails>() {
        @Override
        public AlarmObjectDetails createFromParcel(Parcel source) {
            return new AlarmObjectDetails(source);
        }

        @Override
        public AlarmObjectDetails[] newArray(int size) {
            return new AlarmObjectDetails[size];
        }
    };


    /**
     * Lists the rights that may appear in the Functions list, and each constant keeps the exact
     * string used in the JSON.
     */
    public enum Permission {

        VIEW_STATES("ViewStates"),
        CANCEL_ALARM("CancelAlarm"),
        CONTACTLIST_VIEW("Contactlist-view"),
        CONTACTLIST_EDIT("Contactlist-edit"),
        OVERTIME("Overtime"),
        TESTSTATE("Teststate"),
        LOGLINE("LogLines"),
        HOLIDAY("Holiday"),
        UPDATE("Update"),
        NO_PASSWORD_CHANGE("NoPasswordChange"),
        MOBILE_PARTOL("MobilePatrol"),
        PHOTO("Photo");

        private String mValue;

        private Permission(String value) {
            this.mValue = value;
        }

        /**
         * Returns the JSON string instead of the constant name, so any caller comparing with
         * toString, hasPermission included, sees "Contactlist-view" rather than CONTACTLIST_VIEW.
         */
        @Override
        public final String toString() {
            return mValue;
        }
    }
}
