/*
 * Declares what the camera wizard can ask of a camera: adding it to or deleting it from an
 * account, adding or deleting zones, checking or probing credentials, and fetching a snapshot. The
 * server operations take the user id, session id, server URL and port as explicit arguments.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;

public abstract interface CloudCameraApi
{
    abstract void add(String cameraName, String zoneId, String userId, String sessionId, String serverUrl,
                      String serverPort, String cameraUserName, String cameraPassword);

    /**
     * Same as the overload above, except that zoneId is an Integer instead of a String.
     */
    abstract void add(String cameraName, Integer zoneId, String userId, String sessionId, String serverUrl,
                      String serverPort, String cameraUserName, String cameraPassword);

    abstract void addZone(String zoneName, ServerResponseListener listener, String userId, String sessionId, String serverUrl, String serverPort);

    /**
     * Returns nothing, and PanasonicCamera's version delivers its result through its wizard
     * listener.
     */
    abstract void checkCameraCredentials(String username, String password);

    abstract void deleteCamera(Integer libraryCameraId, String modelName, String userId, String sessionId, String serverUrl, String serverPort);

    abstract void deleteZone(Integer zoneId, String userId, String sessionId, String serverUrl, String serverPort);

    abstract void getSnapshot(String password);

    abstract void hasDefaultCameraCredentials();
}
