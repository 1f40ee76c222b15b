/*
 * Describes one contact member for a set-contact-member request: identity and naming fields, an
 * action, a contact type, and a nested Details holding lists of address, email and phone actions.
 * Gson writes the fields under their annotated keys, several of them short codes such as "Act",
 * "FID", "RID" and "RI". For Parcel, the BaseRequest part comes first, then the id, the two enum
 * ordinals, six strings and finally Details as a nested Parcelable; the Parcel constructor reads
 * the same sequence. Details parcels its own three lists, so its internal order is independent of
 * the outer class.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Contants;
import eu.dorrivik.service2.model.AddressAction;
import eu.dorrivik.service2.model.EmailAction;
import eu.dorrivik.service2.model.PhoneAction;

import java.util.ArrayList;
import java.util.List;

public class SetObjectContactMemberRequest extends BaseRequest {

    @SerializedName("Id")
    private String mId;
    /**
     * Serialized under the short key "Act" rather than "Action".
     */
    @SerializedName("Act")
    private Contants.ACTION_SHORT mAction;
    @SerializedName("Details")
    private Details mDetails = new Details();
    @SerializedName("FirstName")
    private String mFirstName;
    @SerializedName("FID")
    private String mFunctionId;
    @SerializedName("Gender")
    private String mGender;
    @SerializedName("LastName")
    private String mLastName;
    @SerializedName("RID")
    private String mRelationId;
    @SerializedName("RI")
    private String mRoleId;
    @SerializedName("Type")
    private Contants.CONTACT_TYPE mType;

    public SetObjectContactMemberRequest() {
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }


    public Contants.ACTION_SHORT getAction() {
        return mAction;
    }

    public void setAction(Contants.ACTION_SHORT action) {
        mAction = action;
    }

    public Details getDetails() {
        return mDetails;
    }

    public void setDetails(Details details) {
        mDetails = details;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getFunctionId() {
        return mFunctionId;
    }

    public void setFunctionId(String functionId) {
        mFunctionId = functionId;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getRelationId() {
        return mRelationId;
    }

    public void setRelationId(String relationId) {
        mRelationId = relationId;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public void setRoleId(String roleId) {
        mRoleId = roleId;
    }

    public Contants.CONTACT_TYPE getType() {
        return mType;
    }

    public void setType(Contants.CONTACT_TYPE type) {
        mType = type;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first, since super(in) reads it before anything in this class.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mId);
        // Both enums are stored as ordinals with -1 for null, and the action comes before the
        // type. Reading them in the other order would index the wrong enum's values().
        dest.writeInt(this.mAction == null ? -1 : this.mAction.ordinal());
        dest.writeInt(this.mType == null ? -1 : this.mType.ordinal());
        dest.writeString(this.mGender);
        dest.writeString(this.mFirstName);
        dest.writeString(this.mLastName);
        dest.writeString(this.mRoleId);
        dest.writeString(this.mFunctionId);
        dest.writeString(this.mRelationId);
        // Written last. writeParcelable stores the class name before the contents, which is why
        // the reader passes the class loader of Details.
        dest.writeParcelable(this.mDetails, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SetObjectContactMemberRequest(Parcel in) {
        super(in);
        this.mId = in.readString();
        int tmpMAction = in.readInt();
        this.mAction = tmpMAction == -1 ? null : Contants.ACTION_SHORT.values()[tmpMAction];
        int tmpMType = in.readInt();
        // A type written as 1 comes back as CONTACT_TYPE.values()[1]. This mapping holds only
        // while the order of the enum's constants stays the same between write and read.
        this.mType = tmpMType == -1 ? null : Contants.CONTACT_TYPE.values()[tmpMType];
        this.mGender = in.readString();
        this.mFirstName = in.readString();
        this.mLastName = in.readString();
        this.mRoleId = in.readString();
        this.mFunctionId = in.readString();
        this.mRelationId = in.readString();
        // Resolves Details through the given class loader and its CREATOR to rebuild the nested
        // object written above.
        this.mDetails = in.readParcelable(Details.class.getClassLoader());
    }

    public static final Parcelable.Creator<SetObjectContactMemberRequest> CREATOR = new Parcelable.Creator<SetObjectContactMemberRequest>() {
        @Override
        public SetObjectContactMemberRequest createFromParcel(Parcel source) {
            return new SetObjectContactMemberRequest(source);
        }

        @Override
        public SetObjectContactMemberRequest[] newArray(int size) {
            return new SetObjectContactMemberRequest[size];
        }
    };

    /**
     * Groups the three per-channel change lists sent under "Details". Each list starts empty and
     * the getters return the live instances, so callers can append entries directly.
     */
    public static class Details implements Parcelable {
        @SerializedName("Address")
        private List<AddressAction> mAddresses = new ArrayList<>();
        @SerializedName("Emails")
        private List<EmailAction> mEmails = new ArrayList<>();
        @SerializedName("Phones")
        private List<PhoneAction> mPhones = new ArrayList<>();

        public List<AddressAction> getAddresses() {
            return mAddresses;
        }

        public void setAddresses(List<AddressAction> addresses) {
            mAddresses = addresses;
        }

        public List<EmailAction> getEmails() {
            return mEmails;
        }

        public void setEmails(List<EmailAction> emails) {
            mEmails = emails;
        }

        public List<PhoneAction> getPhones() {
            return mPhones;
        }

        public void setPhones(List<PhoneAction> phones) {
            mPhones = phones;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Lists go out as addresses, emails, then phones, and the Parcel constructor reads
            // them in that order, each into a fresh ArrayList.
            dest.writeList(this.mAddresses);
            dest.writeList(this.mEmails);
            dest.writeList(this.mPhones);
        }

        public Details() {
        }

        protected Details(Parcel in) {
            this.mAddresses = new ArrayList<AddressAction>();
            // Each readList call needs the class loader of the element type to rebuild the
            // AddressAction, EmailAction or PhoneAction entries that writeList recorded.
            in.readList(this.mAddresses, AddressAction.class.getClassLoader());
            this.mEmails = new ArrayList<EmailAction>();
            in.readList(this.mEmails, EmailAction.class.getClassLoader());
            this.mPhones = new ArrayList<PhoneAction>();
            in.readList(this.mPhones, PhoneAction.class.getClassLoader());
        }

        public static final Parcelable.Creator<Details> CREATOR = new Parcelable.Creator<Details>() {
            @Override
            public Details createFromParcel(Parcel source) {
                return new Details(source);
            }

            @Override
            public Details[] newArray(int size) {
                return new Details[size];
            }
        };
    }
}
