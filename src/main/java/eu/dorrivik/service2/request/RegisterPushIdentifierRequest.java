/*
 * Registers a push identifier for this device, sending MobileType, DeviceName, AppType, ComSet and
 * PushIdentifier through Gson. The no-argument constructor fills in the mobile type and the device
 * model and leaves the other three for the caller to set. The Parcel layout is app type, comset,
 * device name, mobile type, push identifier. This differs from the order the fields are declared
 * in, but both Parcel methods must keep it.
 */
package eu.dorrivik.service2.request;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RegisterPushIdentifierRequest implements Parcelable {

  @SerializedName("MobileType")
  private String mMobileType;

  @SerializedName("DeviceName")
  private String mDeviceName;

  @SerializedName("AppType")
  private String mAppType;

  @SerializedName("ComSet")
  private String mComset;

  @SerializedName("PushIdentifier")
  private String mPushIdentifier;

  public String getAppType() {
    return mAppType;
  }

  public void setAppType(String appType) {
    this.mAppType = appType;
  }

  public String getComset() {
    return mComset;
  }

  public void setComset(String comset) {
    this.mComset = comset;
  }

  public String getDeviceName() {
    return mDeviceName;
  }

  public void setDeviceName(String deviceName) {
    this.mDeviceName = deviceName;
  }

  public String getMobileType() {
    return mMobileType;
  }

  public void setMobileType(String mobileType) {
    this.mMobileType = mobileType;
  }

  public String getPushIdentifier() {
    return mPushIdentifier;
  }

  public void setPushIdentifier(String pushIdentifier) {
    this.mPushIdentifier = pushIdentifier;
  }


  public RegisterPushIdentifierRequest() {
    // Fixed platform label; setMobileType can still overwrite it.
    mMobileType = "Android";
    // Build.MODEL is the device model string reported by the system.
    mDeviceName = Build.MODEL;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mAppType);
    dest.writeString(this.mComset);
    dest.writeString(this.mDeviceName);
    dest.writeString(this.mMobileType);
    dest.writeString(this.mPushIdentifier);
  }

  /**
   * This constructor does not chain to the default one. Mobile type and device name therefore come
   * only from the Parcel, not from the device doing the reading.
   */
  protected RegisterPushIdentifierRequest(Parcel in) {
    this.mAppType = in.readString();
    this.mComset = in.readString();
    this.mDeviceName = in.readString();
    this.mMobileType = in.readString();
    this.mPushIdentifier = in.readString();
  }

  public static final Parcelable.Creator<RegisterPushIdentifierRequest> CREATOR = new Parcelable.Creator<RegisterPushIdentifierRequest>() {
    public RegisterPushIdentifierRequest createFromParcel(Parcel source) {
      return new RegisterPushIdentifierRequest(source);
    }

    public RegisterPushIdentifierRequest[] newArray(int size) {
      return new RegisterPushIdentifierRequest[size];
    }
  };
}
