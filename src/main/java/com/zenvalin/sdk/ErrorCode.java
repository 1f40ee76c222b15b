/*
 * Lists the SDK's result codes, each pairing a number with a message. The numbers are grouped by
 * hundreds: 1xx for parameter and access errors, 200 for success, 3xx for credential checks, 4xx
 * for setting credentials, 5xx for starting the sniffer, 6xx for adding a camera, 7xx for deletion
 * and 8xx for camera wifi settings. toString joins the number and the message with a colon. Every
 * number in the list is distinct, so it names one constant.
 */
package com.zenvalin.sdk;

public enum ErrorCode {

    /*Common params errors*/
    NO_WIFI(100, "This library require Wifi capacity to scan cameras."),
    INVALID_CAMERA_NAME(101, "The name of the camera contains invalid characters or empty."),
    INVALID_ZONE_ID(102, "The zone id introduced is invalid."),
    INVALID_CAMERA_USERNAME_FORMAT(103, "The camera username introduced is invalid."),
    INVALID_CAMERA_PASSWORD_FORMAT(104, "The camera password introduced is invalid."),
    UNAUTHORIZED_CAMERA_ACCESS(105, "The username or password introduced is invalid."),
    INVALID_SESSION_ID(106, "Wrong session Id or your session has expired!"),
    UNSUPPORTED_CAMERA(107, "This camera is not supported by the SDK"),
    /*Success responses*/
    SUCCESSFUL_TASK(200, "The task has been ended successfully."),
    /*Check credentials responses*/
    ERROR_CHECK_CREDENTIALS(300, "Something wrong happened checking the credentials"),
    /*Setting credentials*/
    ERROR_SETTING_CREDENTIALS(400, "Something wrong happened setting credentials"),
    /**
     * Codes 401 to 403 narrow down the general 400 failure by cause.
     */
    ERROR_SETTING_CREDENTIALS_UNKNOWN_CAMERA_STATE(401, "Could not change credentials: could not check whether camera was already added to the server or not."),
    ERROR_SETTING_CREDENTIALS_SERVER_ERROR(402, "Could not change credentials: there was an error communicating with the server."),
    ERROR_SETTING_CREDENTIALS_CAMERA_ALREADY_ADDED(403, "Error Setting credentials: camera was already added to the system"),
    /*Scan for cameras responses*/
    ERROR_STARTING_SNIFFER(500, "Something wrong happened starting camera sniffers"),
    /*Adding a camera responses*/
    ERROR_ADDING_CAMERA_DC(600, "Something wrong happened adding camera on server."),
    /**
     * Shares its message with 600, 602 and 604, so only the number tells these apart.
     */
    ERROR_ADDING_CAMERA_DCI(601, "Something wrong happened adding camera on server."),
    ERROR_ADDING_CAMERA_DCII(602, "Something wrong happened adding camera on server."),
    ERROR_ADDING_CAMERA_STRANDED_CAMERA(603, "There was an error setting up your device after addition. Please remove the camera if it has already been added and restart the process."),
    ERROR_ADDING_CAMERA_DCIV(604, "Something wrong happened adding camera on server."),
    ERROR_ADDING_CAMERA_ALREADY_ADDED(605, "This camera has already been added to the system."),
    /*Removing camera or zone responses*/
    ERROR_DELETING_CAMERA(700, "Failed deleting camera from server."),
    ERROR_DELETING_ZONE(701, "Failed deleting zone from server."),
    /*Configuring new cameras responses*/
    ERROR_RETRIEVING_WIFI_SETTINGS(800, "Failed retrieving wifi settings from camera."),
    ERROR_UPDATING_WIFI_SETTINGS(801, "Failed updating wifi settings from camera."),
    ERROR_CANCELLING_WIFI_SETTINGS_TASK(802, "Failed cancelling wifi settings task from camera.");


    /**
     * Not the enum ordinal: code numbers skip between groups, so callers that match by number must
     * use this field.
     */
    public final int code;
    public final String description;

    ErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public final String toString() {
        // For example, SUCCESSFUL_TASK prints as "200: The task has been ended successfully."
        return code + ": " + description;
    }
}
