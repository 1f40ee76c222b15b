package com.zenvalin.sdk;

public interface CameraListener {

    void onConnected();
    /**
     * @param settings Camera settings
     * @param errorCode Error received
     */
    void onError(CameraInfo settings, ErrorCode errorCode);
    /**
     * @param settings Camera settings
     * @param status Detailed error received
     * @param errorCode Error received
     */
    void onErrorDetailed(CameraInfo settings, Integer status, ErrorCode errorCode);
    /**
     * @param settings Camera settings
     * @param value Boolean response
     */
    void onResult(CameraInfo settings, boolean value);
    /**
     * @param errorCode Error received
     */
    void onFailure(ErrorCode errorCode);
    /**
     * @param value Response
     * @param errorCode Error received
     */
    void onCompletion(boolean value, ErrorCode errorCode);

    /**
     * onStart and onStop take no arguments, so they cannot say which camera or task they refer to.
     */
    void onStart();

    void onStop();
}
