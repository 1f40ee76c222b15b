package eu.dorrivik.service2.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.model.ObjectState;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Get object states response.
 */
public class GetObjectStatesResponse implements Parcelable {

    public static final Creator<GetObjectStatesResponse> CREATOR = new Creator<GetObjectStatesResponse>() {
        @Override
        public GetObjectStatesResponse createFromParcel(Parcel in) {
            return new GetObjectStatesResponse(in);
        }

        @Override
        public GetObjectStatesResponse[] newArray(int size) {
            return new GetObjectStatesResponse[size];
        }
    };

    /**
     * All four lists share the ObjectState type. Only their JSON key and parcel position keep them
     * apart.
     */
    @SerializedName("ObjectStateList")
    private List<ObjectState> mObjectStateList;

    @SerializedName("SectionStateList")
    private List<ObjectState> mSectionStateList;

    @SerializedName("ZoneStateList")
    private List<ObjectState> mZoneStateList;

    @SerializedName("DeviceStateList")
    private List<ObjectState> mDeviceStateList;

    /**
     * Instantiates a new Get object states response.
     */
    public GetObjectStatesResponse() {
        // Every list starts empty so the getters return non-null when the JSON omits a key. Gson
        // replaces a list only when its key is present.
        mObjectStateList = new ArrayList<>();
        mSectionStateList = new ArrayList<>();
        mZoneStateList = new ArrayList<>();
        mDeviceStateList = new ArrayList<>();
    }

    /**
     * Instantiates a new Get object states response.
     *
     * @param in the in
     */
    protected GetObjectStatesResponse(Parcel in) {
        // The order is object, section, zone, device, matching writeToParcel. Because every list
        // has the same element type, a swapped order would not fail. It would silently mix up the
        // lists.
        mObjectStateList = in.createTypedArrayList(ObjectState.CREATOR);
        mSectionStateList = in.createTypedArrayList(ObjectState.CREATOR);
        mZoneStateList = in.createTypedArrayList(ObjectState.CREATOR);
        mDeviceStateList = in.createTypedArrayList(ObjectState.CREATOR);
    }

    /**
     * Gets device states.
     *
     * @return the device states
     */
    public List<ObjectState> getDeviceStateList() {
        return mDeviceStateList;
    }

    /**
     * Sets device states.
     *
     * @param deviceStateList the device states
     */
    public void setDeviceStateList(List<ObjectState> deviceStateList) {
        mDeviceStateList = deviceStateList;
    }

    /**
     * Gets object states.
     *
     * @return the object states
     */
    public List<ObjectState> getObjectStateList() {
        return mObjectStateList;
    }

    /**
     * Sets object states.
     *
     * @param objectStateList the object states
     */
    public void setObjectStateList(List<ObjectState> objectStateList) {
        mObjectStateList = objectStateList;
    }

    /**
     * Gets section states.
     *
     * @return the section states
     */
    public List<ObjectState> getSectionStateList() {
        return mSectionStateList;
    }

    /**
     * Sets section states.
     *
     * @param sectionStateList the section states
     */
    public void setSectionStateList(List<ObjectState> sectionStateList) {
        mSectionStateList = sectionStateList;
    }

    /**
     * Gets zone states.
     *
     * @return the zone states
     */
    public List<ObjectState> getZoneStateList() {
        return mZoneStateList;
    }

    /**
     * Sets zone states.
     *
     * @param zoneStateList the zone states
     */
    public void setZoneStateList(List<ObjectState> zoneStateList) {
        mZoneStateList = zoneStateList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mObjectStateList);
        dest.writeTypedList(mSectionStateList);
        dest.writeTypedList(mZoneStateList);
        dest.writeTypedList(mDeviceStateList);
    }

}
