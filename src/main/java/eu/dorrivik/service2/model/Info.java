/*
 * Describes the running device and app so they can be sent as JSON. The Context constructor fills
 * in the OS version, a fixed device type, an identifier from Utilities, a hyphenated locale, the
 * app version name and the screen size in pixels. App type, push identifier, ComSet and Position
 * are not set there and stay null until their setters are called. The object also travels as a
 * Parcelable, and writeToParcel and the Parcel constructor share one field order.
 */
package eu.dorrivik.service2.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Utilities;

import java.util.Locale;

/**
 * Configuration Information Object
 *
 * We also create the unique id for each device.
 */
public class Info implements Parcelable{

    @SerializedName("DeviceId")
    private String mDeviceId;

    @SerializedName("AppType")
    private String mAppType;

    @SerializedName("AppVersion")
    private String mAppVersion;

    @SerializedName("DeviceType")
    private String mDeviceType;

    @SerializedName("DeviceVersion")
    private String mDeviceVersion;

    @SerializedName("DeviceScreenResolution")
    private String mDeviceScreenResolution;

    @SerializedName("Locale")
    private String mLocale;

    @SerializedName("PushIdentifier")
    private String mPushIdentifier;

    @SerializedName("ComSet")
    private String mComSet;

    @SerializedName("Position")
    private Position mPosition;

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setAppType(String appType) {
        mAppType = appType;
    }

    public String getAppType() {
        return mAppType;
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceVersion(String deviceVersion) {
        mDeviceVersion = deviceVersion;
    }

    public String getDeviceVersion() {
        return mDeviceVersion;
    }

    public void setDeviceScreenResolution(String deviceScreenResolution) {
        mDeviceScreenResolution = deviceScreenResolution;
    }

    public String getDeviceScreenResolution() {
        return mDeviceScreenResolution;
    }

    public void setLocale(String locale) {
        mLocale = locale;
    }

    public String getLocale() {
        return mLocale;
    }

    public void setPushIdentifier(String pushIdentifier) {
        mPushIdentifier = pushIdentifier;
    }

    public String getPushIdentifier() {
        return mPushIdentifier;
    }

    public void setComSet(String comSet) {
        mComSet = comSet;
    }

    public String getComSet() {
        return mComSet;
    }

    public void setPosition(Position position) {
        mPosition = position;
    }

    public Position getPosition() {
        return mPosition;
    }

    /**
     * Builds a fresh description of this device from the given Context and the platform, whereas
     * the Parcel constructor below restores a copy that was already filled.
     */
    public Info(Context context) {
        this.mDeviceVersion = Build.VERSION.RELEASE;
        this.mDeviceType = "Android";

        // Create a unique ID for each device
        this.mDeviceId = Utilities.getUniqueIdentifier(context);

        // Locale.toString joins language and country with an underscore, for example en_US, which
        // becomes en-US below; an empty string falls back to en-US.
        String s_locale = Locale.getDefault().toString();
        if( s_locale.length() == 0 ) {
            this.mLocale = "en-US";
        } else {
            this.mLocale = s_locale.replace('_', '-');
        }

        // Looks up this app's own package to read its versionName; if the lookup throws
        // NameNotFoundException, the version becomes the literal unknown.
        try {
            this.mAppVersion = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException nfe) {
            this.mAppVersion = "unknown";
        }

        // Width and height are raw pixels from the current display metrics, so they can swap with
        // orientation, for example 1080x1920 in portrait and 1920x1080 in landscape.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Locale.US keeps the digits ASCII whatever the default locale is, so a 1080 by 1920
        // screen always gives 1080x1920.
        this.mDeviceScreenResolution = String.format(Locale.US, "%dx%d",
                screenWidth, screenHeight);
    }

    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten values are written in a fixed order ending with Position, and the Parcel constructor
        // must read them back in this same order.
        dest.writeString(this.mDeviceId);
        dest.writeString(this.mAppType);
        dest.writeString(this.mAppVersion);
        dest.writeString(this.mDeviceType);
        dest.writeString(this.mDeviceVersion);
        dest.writeString(this.mDeviceScreenResolution);
        dest.writeString(this.mLocale);
        dest.writeString(this.mPushIdentifier);
        dest.writeString(this.mComSet);
        dest.writeParcelable(this.mPosition, flags);
    }

    protected Info(Parcel in) {
        this.mDeviceId = in.readString();
        this.mAppType = in.readString();
        this.mAppVersion = in.readString();
        this.mDeviceType = in.readString();
        this.mDeviceVersion = in.readString();
        this.mDeviceScreenResolution = in.readString();
        this.mLocale = in.readString();
        this.mPushIdentifier = in.readString();
        this.mComSet = in.readString();
        // Position is restored with its own class loader so the nested Parcelable type can be
        // found; a null Position written by writeParcelable reads back as null.
        this.mPosition = in.readParcelable(Position.class.getClassLoader());
    }
}
