/*
 * Result of a query for external services, holding its own result code and text plus the supported
 * services and the services in use. Gson fills them from "ResultCode", "ResultText", "SupportedES"
 * and "UsedES". It implements Parcelable directly instead of extending AppRestResult, so it has no
 * captcha field. The parcel holds the two strings and then the two lists, and the Parcel
 * constructor reads them in that order.
 */
package eu.dorrivik.service2.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.model.ExternalService;
import eu.dorrivik.service2.model.UsedExternalService;

import java.util.ArrayList;
import java.util.List;

public class GetExternalServicesResponse implements Parcelable {

    @SerializedName("ResultCode")
    private String mResultCode;

    @SerializedName("ResultText")
    private String mResultText;

    @SerializedName("SupportedES")
    private List<ExternalService> mServices = new ArrayList<>();

    @SerializedName("UsedES")
    private List<UsedExternalService> mUsedServices = new ArrayList<>();

    public GetExternalServicesResponse() {
    }

    public String getResultCode() {
        return mResultCode;
    }

    public void setResultCode(String mResultCode) {
        this.mResultCode = mResultCode;
    }

    public String getResultText() {
        return mResultText;
    }

    public void setResultText(String mResultText) {
        this.mResultText = mResultText;
    }

    public List<ExternalService> getServices() {
        return mServices;
    }

    public void setServices(List<ExternalService> mServices) {
        this.mServices = mServices;
    }

    public List<UsedExternalService> getUsedServices() {
        return mUsedServices;
    }

    public void setUsedServices(List<UsedExternalService> mUsedServices) {
        this.mUsedServices = mUsedServices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mResultCode);
        dest.writeString(this.mResultText);
        // writeTypedList writes no class names, only each element's own fields, so the reader must
        // supply the matching CREATOR; a null list is written as a count of -1.
        dest.writeTypedList(this.mServices);
        dest.writeTypedList(this.mUsedServices);
    }

    protected GetExternalServicesResponse(Parcel in) {
        this.mResultCode = in.readString();
        this.mResultText = in.readString();
        // createTypedArrayList builds a new ArrayList through ExternalService.CREATOR and returns
        // null when the count is -1, so a list that was null when written comes back null.
        this.mServices = in.createTypedArrayList(ExternalService.CREATOR);
        this.mUsedServices = in.createTypedArrayList(UsedExternalService.CREATOR);
    }

    public static final Parcelable.Creator<GetExternalServicesResponse> CREATOR = new Parcelable.Creator<GetExternalServicesResponse>() {
        @Override
        public GetExternalServicesResponse createFromParcel(Parcel source) {
            return new GetExternalServicesResponse(source);
        }

        @Override
        public GetExternalServicesResponse[] newArray(int size) {
            return new GetExternalServicesResponse[size];
        }
    };
}
