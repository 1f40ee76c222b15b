/*
 * Request body with one field, LastNotification, a long value serialized by Gson. It is not
 * Parcelable.
 */
package eu.dorrivik.service2.request;

import com.google.gson.annotations.SerializedName;

public class AcceptPushNotificationsRequest {

    @SerializedName("LastNotification")
    private long mLastNotification;

    public long getLastNotification() {
        return mLastNotification;
    }

    public void setLastNotification(long value) {
        this.mLastNotification = value;
    }
}
