/*
 * Describes an invitation of a contact to an object, adding a contact type, id, name, email and
 * sender name to the BaseRequest authentication values. Gson serializes the enum under
 * ContactType. In a Parcel the enum is stored as its ordinal, with -1 standing for null. The
 * remaining strings follow in a fixed order after the base fields.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Contants;

public class InviteObjectContactMemberRequest extends BaseRequest {

  @SerializedName("ContactType")
  private Contants.CONTACT_TYPE mContactType;

  @SerializedName("ContactId")
  private String mContactId;

  @SerializedName("ContactName")
  private String mContactName;

  @SerializedName("ContactEmail")
  private String mContactEmail;

  @SerializedName("FromName")
  private String mFromName;

  public String getContactEmail() {
    return mContactEmail;
  }

  public void setContactEmail(String contactEmail) {
    this.mContactEmail = contactEmail;
  }

  public String getContactId() {
    return mContactId;
  }

  public void setContactId(String contactId) {
    this.mContactId = contactId;
  }

  public String getContactName() {
    return mContactName;
  }

  public void setContactName(String contactName) {
    this.mContactName = contactName;
  }

  public Contants.CONTACT_TYPE getContactType() {
    return mContactType;
  }

  public void setContactType(Contants.CONTACT_TYPE contactType) {
    this.mContactType = contactType;
  }

  public String getFromName() {
    return mFromName;
  }

  public void setFromName(String fromName) {
    mFromName = fromName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Ordinal encoding ties the Parcel to the declaration order of Contants.CONTACT_TYPE. For
    // instance, the constant at index 2 is written as 2 and read back as values()[2].
    dest.writeInt(this.mContactType == null ? -1 : this.mContactType.ordinal());
    dest.writeString(this.mContactId);
    dest.writeString(this.mContactName);
    dest.writeString(this.mContactEmail);
    dest.writeString(this.mFromName);
  }

  public InviteObjectContactMemberRequest() {
  }

  protected InviteObjectContactMemberRequest(Parcel in) {
    super(in);
    int tmpMContactType = in.readInt();
    // A -1 gives back null. Any other number is used as an index into values(), so it must come
    // from writeToParcel built against the same enum declaration.
    this.mContactType = tmpMContactType == -1 ? null : Contants.CONTACT_TYPE.values()[tmpMContactType];
    this.mContactId = in.readString();
    this.mContactName = in.readString();
    this.mContactEmail = in.readString();
    this.mFromName = in.readString();
  }

  public static final Parcelable.Creator<InviteObjectContactMemberRequest> CREATOR = new Parcelable.Creator<InviteObjectContactMemberRequest>() {
    public InviteObjectContactMemberRequest createFromParcel(Parcel source) {
      return new InviteObjectContactMemberRequest(source);
    }

    public InviteObjectContactMemberRequest[] newArray(int size) {
      return new InviteObjectContactMemberRequest[size];
    }
  };
}
