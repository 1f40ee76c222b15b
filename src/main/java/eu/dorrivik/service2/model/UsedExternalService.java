/*
 * Represents an external service entry with a type, an id and an id name. Gson takes these from
 * the JSON keys ESType, ESId and ESIdName rather than from the field names. Instances can be
 * packed into a Parcel and rebuilt through CREATOR in the order type, id, id name.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UsedExternalService implements Parcelable {

    /**
     * The Java field names differ from the JSON keys, and Gson relies on these annotations.
     * Renaming a field is harmless, but changing an annotation value changes which JSON key is
     * read and written.
     */
    @SerializedName("ESType")
    private String mType;
    @SerializedName("ESId")
    private String mId;
    @SerializedName("ESIdName")
    private String mIdName;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getIdName() {
        return mIdName;
    }

    public void setIdName(String idName) {
        this.mIdName = idName;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mType);
        dest.writeString(this.mId);
        dest.writeString(this.mIdName);
    }

    public UsedExternalService() {
    }

    protected UsedExternalService(Parcel in) {
        this.mType = in.readString();
        this.mId = in.readString();
        this.mIdName = in.readString();
    }

    public static final Parcelable.Creator<UsedExternalService> CREATOR = new Parcelable.Creator<UsedExternalService>() {
        public UsedExternalService createFromParcel(Parcel source) {
            return new UsedExternalService(source);
        }

        public UsedExternalService[] newArray(int size) {
            return new UsedExternalService[size];
        }
    };
}
