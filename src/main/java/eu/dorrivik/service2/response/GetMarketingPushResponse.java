/*
 * Result that extends AppRestResult with two marketing-push flags, read by Gson from
 * "MarketingPushEnabled" and "MarkertingPushEnabled". Each flag is set only from its own key and
 * stays false when that key is missing. Parcelling writes the base result first and then one byte
 * per flag, and the Parcel constructor reads them back in that order.
 */
package eu.dorrivik.service2.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GetMarketingPushResponse extends AppRestResult{

    @SerializedName("MarketingPushEnabled")
    private boolean mMarketingPushEnabled;

    @SerializedName("MarkertingPushEnabled")
    private boolean mMarkertingPushEnabled;

    public boolean isMarketingPushEnabled() {
        return mMarketingPushEnabled;
    }

    public void setMarketingPushEnabled(boolean mMarketingPushEnabled) {
        this.mMarketingPushEnabled = mMarketingPushEnabled;
    }

    public boolean isMarkertingPushEnabled() {
        return mMarkertingPushEnabled;
    }

    public void setMarkertingPushEnabled(boolean mMarkertingPushEnabled) {
        this.mMarkertingPushEnabled = mMarkertingPushEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each flag is stored as byte 1 for true or 0 for false; the reader treats any non-zero
        // byte as true, so 0 maps back to false.
        dest.writeByte(this.mMarketingPushEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mMarkertingPushEnabled ? (byte) 1 : (byte) 0);
    }

    public GetMarketingPushResponse() {
    }

    protected GetMarketingPushResponse(Parcel in) {
        super(in);
        this.mMarketingPushEnabled = in.readByte() != 0;
        this.mMarkertingPushEnabled = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GetMarketingPushResponse> CREATOR = new Parcelable.Creator<GetMarketingPushResponse>() {
        @Override
        public GetMarketingPushResponse createFromParcel(Parcel source) {
            return new GetMarketingPushResponse(source);
        }

        @Override
        public GetMarketingPushResponse[] newArray(int size) {
            return new GetMarketingPushResponse[size];
        }
    };
}
