package eu.dorrivik.service2.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.model.PushNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Get push notifications response.
 */
public class GetPushNotificationsResponse implements Parcelable {

    public static final Creator<GetPushNotificationsResponse> CREATOR = new Creator<GetPushNotificationsResponse>() {
        @Override
        public GetPushNotificationsResponse createFromParcel(Parcel in) {
            return new GetPushNotificationsResponse(in);
        }

        @Override
        public GetPushNotificationsResponse[] newArray(int size) {
            return new GetPushNotificationsResponse[size];
        }
    };
    /**
     * This key is lower-case, unlike the other responses. Gson matches keys case-sensitively, so
     * it must stay as the service spells it.
     */
    @SerializedName("notifications")
    private List<PushNotification> mNotifications;

    /**
     * Instantiates a new Get push notifications response.
     */
    public GetPushNotificationsResponse() {
        mNotifications = new ArrayList<>();
    }

    /**
     * Instantiates a new Get push notifications response.
     *
     * @param in the in
     */
    protected GetPushNotificationsResponse(Parcel in) {
        // Yields null if a null list was written, even though the no-arg constructor always
        // creates a list.
        mNotifications = in.createTypedArrayList(PushNotification.CREATOR);
    }

    /**
     * Gets notifications.
     *
     * @return the notifications
     */
    public List<PushNotification> getNotifications() {
        return mNotifications;
    }

    /**
     * Sets notifications.
     *
     * @param notifications the notifications
     */
    public void setNotifications(List<PushNotification> notifications) {
        mNotifications = notifications;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mNotifications);
    }

}
