/*
 * Plain Gson request body with a marketing-push flag under "MarketingPushEnabled" and an app type
 * under "AppType"; unlike its neighbours it is not Parcelable. The flag is a primitive, so it is
 * false until set.
 */
package eu.dorrivik.service2.request;

import com.google.gson.annotations.SerializedName;

public class SetMarketingPushEnabledRequest {

    @SerializedName("MarketingPushEnabled")
    private boolean mMarketingPushEnabled;
    @SerializedName("AppType")
    private String mAppType;

    public String getAppType() {
        return mAppType;
    }

    public void setAppType(String appType) {
        mAppType = appType;
    }

    public boolean getMarketingPushEnabled() {
        return mMarketingPushEnabled;
    }

    public void setMarketingPushEnabled(boolean marketingPushEnabled) {
        mMarketingPushEnabled = marketingPushEnabled;
    }
}
