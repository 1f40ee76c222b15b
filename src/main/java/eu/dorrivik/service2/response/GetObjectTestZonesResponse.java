package eu.dorrivik.service2.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.model.TestZone;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Get object test zones response.
 */
public class GetObjectTestZonesResponse extends AppRestResult {

    public static final Parcelable.Creator<GetObjectTestZonesResponse> CREATOR = new Parcelable.Creator<GetObjectTestZonesResponse>() {
        @Override
        public GetObjectTestZonesResponse createFromParcel(Parcel in) {
            return new GetObjectTestZonesResponse(in);
        }

        @Override
        public GetObjectTestZonesResponse[] newArray(int size) {
            return new GetObjectTestZonesResponse[size];
        }
    };
    /**
     * Parsed as a long. A missing "FromTime" key leaves 0.
     */
    @SerializedName("FromTime")
    private long mFromTime;

    @SerializedName("Zones")
    private List<TestZone> mZones;

    /**
     * Instantiates a new Get object test zones response.
     */
    public GetObjectTestZonesResponse() {
        mZones = new ArrayList<>();
    }

    /**
     * Instantiates a new Get object test zones response.
     *
     * @param in the in
     */
    protected GetObjectTestZonesResponse(Parcel in) {
        // The parent fields come first in the parcel, then the time, then the zones. writeToParcel
        // follows the same sequence, so a new field must go into both at the same position.
        super(in);
        mFromTime = in.readLong();
        mZones = in.createTypedArrayList(TestZone.CREATOR);
    }

    /**
     * Gets from time.
     *
     * @return the from time
     */
    public long getFromTime() {
        return mFromTime;
    }

    /**
     * Sets from time.
     *
     * @param fromTime the from time
     */
    public void setFromTime(long fromTime) {
        mFromTime = fromTime;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(mFromTime);
        dest.writeTypedList(mZones);
    }

    /**
     * Gets zones.
     *
     * @return the zones
     */
    public List<TestZone> getZones() {
        return mZones;
    }

    /**
     * Sets zones.
     *
     * @param zones the zones
     */
    public void setZones(List<TestZone> zones) {
        mZones = zones;
    }
}
