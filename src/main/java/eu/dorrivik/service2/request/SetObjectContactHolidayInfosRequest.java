/*
 * Request carrying a person id, an ACTION value and a list of HolidayInfo items, on top of
 * whatever BaseRequest holds. Gson uses the annotated keys. For Parcel, the BaseRequest part is
 * written and read first, then the person id, the action ordinal and the list, in that fixed
 * order.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Contants;
import eu.dorrivik.service2.model.HolidayInfo;

import java.util.ArrayList;
import java.util.List;

public class SetObjectContactHolidayInfosRequest extends BaseRequest {

    @SerializedName("Action")
    private Contants.ACTION mAction;
    @SerializedName("HolidayInfos")
    private List<HolidayInfo> mHolidayList = new ArrayList<>();
    @SerializedName("PersonId")
    private String mPersonId;

    public Contants.ACTION getAction() {
        return mAction;
    }

    public void setAction(Contants.ACTION action) {
        mAction = action;
    }

    public List<HolidayInfo> getHolidayList() {
        return mHolidayList;
    }

    public void setHolidayList(List<HolidayInfo> holidayList) {
        mHolidayList = holidayList;
    }

    public String getPersonId() {
        return mPersonId;
    }

    public void setPersonId(String personId) {
        mPersonId = personId;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mPersonId);
        dest.writeInt(this.mAction == null ? -1 : this.mAction.ordinal());
        // writeList records each element together with its type. The constructor rebuilds the list
        // with readList and the class loader of HolidayInfo so that those element classes can be
        // found.
        dest.writeList(this.mHolidayList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SetObjectContactHolidayInfosRequest() {
    }

    protected SetObjectContactHolidayInfosRequest(Parcel in) {
        super(in);
        this.mPersonId = in.readString();
        int tmpMAction = in.readInt();
        // -1 marks a null action; any other number indexes ACTION.values(), so 0 yields the first
        // constant.
        this.mAction = tmpMAction == -1 ? null : Contants.ACTION.values()[tmpMAction];
        this.mHolidayList = new ArrayList<HolidayInfo>();
        in.readList(this.mHolidayList, HolidayInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<SetObjectContactHolidayInfosRequest> CREATOR = new Parcelable.Creator<SetObjectContactHolidayInfosRequest>() {
        @Override
        public SetObjectContactHolidayInfosRequest createFromParcel(Parcel source) {
            return new SetObjectContactHolidayInfosRequest(source);
        }

        @Override
        public SetObjectContactHolidayInfosRequest[] newArray(int size) {
            return new SetObjectContactHolidayInfosRequest[size];
        }
    };
}
