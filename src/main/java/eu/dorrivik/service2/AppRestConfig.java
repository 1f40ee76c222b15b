/*
 * Holds the endpoint, app type, auto-login and certificate flags, which are fixed once built
 * through Builder. It also holds a mutable header map that ServiceGenerator's request interceptor
 * copies onto every outgoing request.
 */
package eu.dorrivik.service2;

import java.util.HashMap;

public class AppRestConfig {
    /**
     * getHeaders returns this same map, so additions and removals apply to the next request
     * without rebuilding the client.
     */
    private final HashMap<String, String> mHeaders = new HashMap<>();
    private String mAppType;
    private String mEndPoint;
    private boolean mAcceptAllCertificates = false;
    private boolean mAutoLogin = false;

    AppRestConfig(String endPoint, String appType, boolean pAutoLogin, boolean pAcceptAll) {
        mAppType = appType;
        mEndPoint = endPoint;
        mAutoLogin = pAutoLogin;
        mAcceptAllCertificates = pAcceptAll;
    }

    public String getAppType() {
        return mAppType;
    }

    public boolean isAutoLogin() {
        return mAutoLogin;
    }

    /**
     * Unset fields stay null or false, and build performs no checks. A null endpoint fails later,
     * when ServiceGenerator passes it to Retrofit.
     */
    public static class Builder {
        private String mAppType;
        private String mEndPoint;
        private boolean mAutoLogin = false;
        private boolean mAcceptAllCertificates = false;

        public AppRestConfig build() {
            return new AppRestConfig(mEndPoint, mAppType, mAutoLogin, mAcceptAllCertificates);
        }

        public Builder setAppType(String appType) {
            mAppType = appType;
            return this;
        }

        public Builder setEndPoint(String endPoint) {
            mEndPoint = endPoint;
            return this;
        }

        public Builder setAutoLogin(boolean pAutoLogin) {
            mAutoLogin = pAutoLogin;
            return this;
        }

        public Builder setAcceptAllCertificates(boolean pAccept) {
            mAcceptAllCertificates = pAccept;
            return this;
        }
    }

    public String getEndPoint() {
        return mEndPoint;
    }

    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    public void clearHeaders() {
        mHeaders.clear();
    }

    /**
     * Replaces the contents but keeps the same map instance, so references obtained from
     * getHeaders stay current.
     */
    void setHeaders(final HashMap<String, String> pHeaders) {
        mHeaders.clear();
        mHeaders.putAll(pHeaders);
    }

    public boolean isAcceptAllCertificates() {
        return mAcceptAllCertificates;
    }

    /**
     * An absent key is simply ignored.
     */
    public void removeHeader(String key) {
        if (mHeaders.containsKey(key)) {
            mHeaders.remove(key);
        }
    }

    HashMap<String, String> getHeaders() {
        return mHeaders;
    }
}
