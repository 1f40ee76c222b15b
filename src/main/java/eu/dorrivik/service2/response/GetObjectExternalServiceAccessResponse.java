package eu.dorrivik.service2.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The response of the getObjectExternalServiceAccess call.
 */
public class GetObjectExternalServiceAccessResponse implements Parcelable {

    public static final Creator<GetObjectExternalServiceAccessResponse> CREATOR = new Creator<GetObjectExternalServiceAccessResponse>() {
        @Override
        public GetObjectExternalServiceAccessResponse createFromParcel(Parcel in) {
            return new GetObjectExternalServiceAccessResponse(in);
        }

        @Override
        public GetObjectExternalServiceAccessResponse[] newArray(int size) {
            return new GetObjectExternalServiceAccessResponse[size];
        }
    };
    @SerializedName("ResultCode")
    private String mResultCode;
    @SerializedName("ResultText")
    private String mResultText;
    @SerializedName("SessionId")
    private String mSessionId;
    @SerializedName("UserId")
    private String mUserId;
    /**
     * The no-arg constructor creates an empty Server, so getServer is non-null unless the JSON or
     * setServer sets it to null.
     */
    @SerializedName("Server")
    private Server mServer;

    /**
     * Instantiates a new Get object external service access response.
     */
    public GetObjectExternalServiceAccessResponse() {
        mServer = new Server();
    }

    /**
     * Instantiates a new Get object external service access response.
     *
     * @param in the in
     */
    protected GetObjectExternalServiceAccessResponse(Parcel in) {
        // The four strings are read in the order writeToParcel writes them, and the server comes
        // last. Reordering either side shifts every later field.
        mResultCode = in.readString();
        mResultText = in.readString();
        mSessionId = in.readString();
        mUserId = in.readString();
        // This needs the Server class loader to resolve the CREATOR. If a null server was written,
        // it reads back as null.
        mServer = in.readParcelable(Server.class.getClassLoader());
    }

    /**
     * Gets result code.
     *
     * @return the result code
     */
    public String getResultCode() {
        return mResultCode;
    }

    /**
     * Sets result code.
     *
     * @param resultCode the result code
     */
    public void setResultCode(String resultCode) {
        mResultCode = resultCode;
    }

    /**
     * Gets result text.
     *
     * @return the result text
     */
    public String getResultText() {
        return mResultText;
    }

    /**
     * Sets result text.
     *
     * @param resultText the result text
     */
    public void setResultText(String resultText) {
        mResultText = resultText;
    }

    /**
     * Gets server.
     *
     * @return the server
     */
    public Server getServer() {
        return mServer;
    }

    /**
     * Sets server.
     *
     * @param server the server
     */
    public void setServer(Server server) {
        mServer = server;
    }

    /**
     * Gets session id.
     *
     * @return the session id
     */
    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Sets session id.
     *
     * @param sessionId the session id
     */
    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    /**
     * Gets user id.
     *
     * @return the user id
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * Sets user id.
     *
     * @param userId the user id
     */
    public void setUserId(String userId) {
        mUserId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mResultCode);
        dest.writeString(mResultText);
        dest.writeString(mSessionId);
        dest.writeString(mUserId);
        // writeParcelable stores the class name before the fields, which is why the reader passes
        // a class loader.
        dest.writeParcelable(mServer, flags);
    }

    /**
     * The type Server.
     */
    public static class Server implements Parcelable {

        /**
         * Connection data for the server: an address and four port numbers, each sent as its own
         * JSON field.
         */
        public static final Creator<Server> CREATOR = new Creator<Server>() {
            @Override
            public Server createFromParcel(Parcel in) {
                return new Server(in);
            }

            @Override
            public Server[] newArray(int size) {
                return new Server[size];
            }
        };
        @SerializedName("ServerIp")
        private String mServerIp;

        /**
         * The ports are plain ints, so a missing JSON key leaves 0. Callers cannot tell an absent
         * port from port 0.
         */
        @SerializedName("HttpPort")
        private int mHttpPort;

        @SerializedName("HttpsPort")
        private int mHttpsPort;

        @SerializedName("MotionPort")
        private int mMotionPort;

        @SerializedName("RtspPort")
        private int mRtspPort;

        /**
         * Instantiates a new Server.
         */
        public Server() {
        }

        /**
         * Instantiates a new Server.
         *
         * @param in the in
         */
        protected Server(Parcel in) {
            // The field order must equal writeToParcel: address, then the HTTP, HTTPS, motion and
            // RTSP ports.
            mServerIp = in.readString();
            mHttpPort = in.readInt();
            mHttpsPort = in.readInt();
            mMotionPort = in.readInt();
            mRtspPort = in.readInt();
        }

        /**
         * Gets http port.
         *
         * @return the http port
         */
        public int getHttpPort() {
            return mHttpPort;
        }

        /**
         * Sets http port.
         *
         * @param httpPort the http port
         */
        public void setHttpPort(int httpPort) {
            mHttpPort = httpPort;
        }

        /**
         * Gets https port.
         *
         * @return the https port
         */
        public int getHttpsPort() {
            return mHttpsPort;
        }

        /**
         * Sets https port.
         *
         * @param httpsPort the https port
         */
        public void setHttpsPort(int httpsPort) {
            mHttpsPort = httpsPort;
        }

        /**
         * Gets motion port.
         *
         * @return the motion port
         */
        public int getMotionPort() {
            return mMotionPort;
        }

        /**
         * Sets motion port.
         *
         * @param motionPort the motion port
         */
        public void setMotionPort(int motionPort) {
            mMotionPort = motionPort;
        }

        /**
         * Gets rtsp port.
         *
         * @return the rtsp port
         */
        public int getRtspPort() {
            return mRtspPort;
        }

        /**
         * Sets rtsp port.
         *
         * @param rtspPort the rtsp port
         */
        public void setRtspPort(int rtspPort) {
            mRtspPort = rtspPort;
        }

        /**
         * Gets server ip.
         *
         * @return the server ip
         */
        public String getServerIp() {
            return mServerIp;
        }

        /**
         * Sets server ip.
         *
         * @param serverIp the server ip
         */
        public void setServerIp(String serverIp) {
            mServerIp = serverIp;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mServerIp);
            dest.writeInt(mHttpPort);
            dest.writeInt(mHttpsPort);
            dest.writeInt(mMotionPort);
            dest.writeInt(mRtspPort);
        }
    }
}
