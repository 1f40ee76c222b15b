/*
 * Drives adding a camera of this brand to an account, and checking or changing its login. It
 * alternates requests to the account's server (ServerRequest, CameraServerLookup) with HTTP calls
 * to the camera itself (CameraRequestTask). The methods return nothing; each hands a listener
 * built on this instance, and that listener either calls the next step or reports to
 * mCameraWizardListener. For example, HttpServerSettingsHandler calls waitForConnectIfAdmin and
 * WaitForConnectHandler calls waitForConnect. Steps share state through mServerInfo (user,
 * session, server address and port) and mCameraInfo. The channelCount, pnpUrl, cameraId and
 * cameraKey fields of mCameraInfo must be set before the steps that read them.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import android.net.Uri;
import android.util.Log;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraRequestTask;
import com.zenvalin.camera_sniffer_android_lib.network.b.ServerRequest;
import com.zenvalin.camera_sniffer_android_lib.network.a.CameraServerLookup;
import com.zenvalin.sdk.CameraApiType;
import com.zenvalin.sdk.CameraDevice;
import com.zenvalin.sdk.CameraListener;
import com.zenvalin.sdk.ErrorCode;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * The default credentials defined below reach BaseCamera through the constructor.
 * getDefaultUsername and getDefaultPassword are then used for the default-login probe and for the
 * password change.
 */
public class PanasonicCamera
        extends BaseCamera
{
    /**
     * These are public and not final, so any code can reassign them. getSnapshot reads
     * DEFAULT_USERNAME at each call, while the constructor passes both values once.
     */
    public static String DEFAULT_USERNAME = "admin";
    public static String DEFAULT_PASSWORD = "12345";
    /**
     * Static, so a single value is shared by every PanasonicCamera. prepareForAddingCamera sets it
     * to true, and doAddCamera sends global_url only while it is true.
     */
    private static boolean useGlobalUrl = true;

    public PanasonicCamera(CameraDevice device, CameraListener listener, CameraApiType apiType)
    {
        super(device, listener, apiType, DEFAULT_USERNAME, DEFAULT_PASSWORD);
    }

    /**
     * First server step after input validation: asks for the channel count of this brand and
     * model. Any exception thrown while building the request is logged and reported as
     * ERROR_ADDING_CAMERA_DC with id -1, so the wizard still receives a callback.
     */
    private void requestChannelCount()
    {
        try
        {
            HashMap map = new HashMap();
            map.put("user_id", this.mServerInfo.userId);
            map.put("session_id", this.mServerInfo.sessionId);
            map.put("brand", getCameraBrand());
            map.put("model", getCameraModel());
            // The request object is not kept; its reply goes to the ChannelCountCallback bound to
            // this camera.
            new ServerRequest(new ChannelCountCallback(this), this.mServerInfo.serverAddress, this.mServerInfo.serverPort, "api/camera/", "getNrOfChannels", map);
            return;
        }
        catch (Exception e)
        {
            Log.e("PanasonicCamera", "Failed to check if the camera is video_server" + e.toString());
            this.mCameraWizardListener.onErrorDetailed(getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DC);
            return;
        }
    }

    /**
     * Called by WaitForConnectHandler with the server found by the lookup. Unlike the other server
     * calls, it targets serverIp and serverPort rather than mServerInfo's address, and it needs
     * mCameraInfo.cameraId to be set already. ConnectResultHandler turns any reply into the final
     * SUCCESSFUL_TASK report carrying that id.
     */
    final void waitForConnect(String serverIp, String serverPort)
    {
        HashMap map = new HashMap();
        map.put("user_id", this.mServerInfo.userId);
        map.put("session_id", this.mServerInfo.sessionId);
        map.put("camera_id", String.valueOf(this.mCameraInfo.cameraId));
        new ServerRequest(new ConnectResultHandler(this), serverIp, serverPort, "api/camera/", "waitForCameratoConnect", map);
    }

    /**
     * Checks the three fields in order and reports only the first one that fails, returning false
     * so that prepareForAddingCamera stops. Each field must fully match one or more characters
     * from: letters of any script, ASCII digits, space, underscore, apostrophe, hyphen or
     * ampersand. Example: name "Door" with user "abc" fails on the length of 3 and yields
     * INVALID_CAMERA_USERNAME_FORMAT, and the password is never examined.
     */
    private boolean validateCameraInput(String cameraName, String userName, String password)
    {
        // The name has no upper length limit. The + in the pattern also rejects an empty string.
        if ((cameraName == null) || (cameraName.length() == 0) || (!Pattern.matches("[ a-zA-Z_0-9\\p{L}'\\-\\&]++", cameraName)))
        {
            this.mCameraWizardListener.onErrorDetailed(getCameraDevice(), Integer.valueOf(-1), ErrorCode.INVALID_CAMERA_NAME);
            return false;
        }
        // The user name and the password both need 4 to 15 characters, counted as Java chars.
        if ((userName == null) || (userName.length() < 4) || (userName.length() > 15) || (!Pattern.matches("[ a-zA-Z_0-9\\p{L}'\\-\\&]++", userName)))
        {
            this.mCameraWizardListener.onErrorDetailed(getCameraDevice(), Integer.valueOf(-1), ErrorCode.INVALID_CAMERA_USERNAME_FORMAT);
            return false;
        }
        if ((password == null) || (password.length() < 4) || (password.length() > 15) || (!Pattern.matches("[ a-zA-Z_0-9\\p{L}'\\-\\&]++", password)))
        {
            this.mCameraWizardListener.onErrorDetailed(getCameraDevice(), Integer.valueOf(-1), ErrorCode.INVALID_CAMERA_PASSWORD_FORMAT);
            return false;
        }
        return true;
    }

    // Splits a URL into { path, host, port }.
    private String[] splitUrl(String url)
    {
        String[] urlParts = new String[3];
        // Searching from index 9 skips the two slashes after http: or https:, so pathStart lands
        // on the slash that begins the path. Example: scheme http, host h, port 80 and path /p
        // give pathStart 11 and return { "/p", "h", "80" }. The URL needs both a path slash and an
        // explicit host:port, because an index of -1 or a missing second split part throws.
        int pathStart = url.indexOf("/", 9);
        urlParts[0] = url.substring(pathStart);
        url = url.substring(0, pathStart);
        // Once the scheme is removed only host:port remains, and splitting on ':' separates the
        // two.
        String[] hostParts = url.replace("http://", "").replace("https://", "").replace("/", "").split(":");
        urlParts[1] = hostParts[0];
        urlParts[2] = hostParts[1];
        return urlParts;
    }

    /**
     * Asks the server for the URL the camera should report to. version is always "2", and
     * is_video_server is "yes" only when channelCount is above 0, so a count of 0 sends "no". The
     * reply goes to the PnpUrlCallback bound to this camera.
     */
    final void requestPnpUrl()
    {
        HashMap map = new HashMap();
        map.put("user_id", this.mServerInfo.userId);
        map.put("session_id", this.mServerInfo.sessionId);
        map.put("version", "2");
        map.put("is_video_server", this.mCameraInfo.channelCount > 0 ? "yes" : "no");
        map.put("brand", getCameraBrand());
        new ServerRequest(new PnpUrlCallback(this), this.mServerInfo.serverAddress, this.mServerInfo.serverPort, "api/firmware/", "getPnPURL", map);
    }

    /**
     * Gate before reconfiguring the camera: it proceeds only if userName contains "admin" or
     * "root123" anywhere. The test is case-sensitive, so "Admin" fails. Otherwise the camera is
     * deleted through deleteCameraUnauthorized with ERROR_ADDING_CAMERA_STRANDED_CAMERA. An empty
     * string always fails this test.
     */
    final void configureHttpServerIfAdmin(String userName)
    {
        if ((userName.contains("admin")) || (userName.contains("root123")))
        {
            configureHttpServer();
            return;
        }
        deleteCameraUnauthorized(ErrorCode.ERROR_ADDING_CAMERA_STRANDED_CAMERA);
    }

    /**
     * Sets the administrator ID and password on the camera from mCameraInfo, authenticating with
     * those same values. Both are passed through Uri.encode so that characters such as a space or
     * & survive as query values. The reply goes to RemoteHttpCallback.
     */
    final void setAdminCredentials()
    {
        String url = getCameraIp() + ":" + getCameraPort();
        // The prefix is added only when the IP string lacks it, so bare and already-prefixed
        // values both end up with a single scheme.
        if (!url.contains("http://")) {
            url = "http://" + url;
        }
        url = url + "/Set?Func=Admin&Kind=1&ID=" + Uri.encode(this.mCameraInfo.username) + "&Pass=" + Uri.encode(this.mCameraInfo.password) + "&Mode=3";
        new CameraRequestTask(new RemoteHttpCallback(this)).execute(new String[] { url, this.mCameraInfo.username, this.mCameraInfo.password });
    }

    /**
     * Applies the same substring test as configureHttpServerIfAdmin, but on success it starts the
     * server lookup for the connect wait instead. HttpServerSettingsHandler passes
     * mCameraInfo.username after a successful camera call and "" otherwise. Any failed HTTP server
     * setup therefore ends in deletion with ERROR_ADDING_CAMERA_STRANDED_CAMERA.
     */
    final void waitForConnectIfAdmin(String userName)
    {
        if ((userName.contains("admin")) || (userName.contains("root123")))
        {
            requestWaitForConnect();
            return;
        }
        deleteCameraUnauthorized(ErrorCode.ERROR_ADDING_CAMERA_STRANDED_CAMERA);
    }

    /**
     * Points the camera's remote HTTP client at the host, port and path taken from
     * mCameraInfo.pnpUrl, identified by cameraId and cameraKey, so all three must be set
     * beforehand. RKeepTime and RRetryTime are fixed values. The reply goes to HttpServerCallback.
     */
    final void configureRemoteHttpHost()
    {
        String url = getCameraIp();
        if (!url.contains("http://")) {
            url = "http://" + url;
        }
        if (url.lastIndexOf(":") < 7) {
            url = url + ":" + getCameraPort();
        }
        String[] pnpUrlParts = splitUrl(this.mCameraInfo.pnpUrl);
        // pnpUrlParts[0] is the path, [1] the host and [2] the port, as returned by splitUrl.
        url = url + "/Set?Func=HttpSvrIfFacAdj&Kind=1&RHttpEnable=1&RHttpHost=" + pnpUrlParts[1] + "&RHttpPort=" + pnpUrlParts[2] + "&RFileName=" + pnpUrlParts[0] + "&RID=" + this.mCameraInfo.cameraId + "&RPassword=" + this.mCameraInfo.cameraKey + "&RKeepTime=60000&RRetryTime=5000";
        new CameraRequestTask(new HttpServerCallback(this)).execute(new String[] { url, this.mCameraInfo.username, this.mCameraInfo.password });
    }

    /**
     * Sends the same remote-HTTP settings as configureRemoteHttpHost, but with Func=HttpServer and
     * RSaveEnable=1. It is reached only from configureHttpServerIfAdmin, and its
     * HttpServerSettingsHandler continues with waitForConnectIfAdmin.
     */
    private void configureHttpServer()
    {
        String url = getCameraIp();
        if (!url.contains("http://")) {
            url = "http://" + url;
        }
        if (url.lastIndexOf(":") < 7) {
            url = url + ":" + getCameraPort();
        }
        String[] pnpUrlParts = splitUrl(this.mCameraInfo.pnpUrl);
        url = url + "/Set?Func=HttpServer&Kind=1&RHttpEnable=1&RHttpHost=" + pnpUrlParts[1] + "&RHttpPort=" + pnpUrlParts[2] + "&RFileName=" + pnpUrlParts[0] + "&RID=" + this.mCameraInfo.cameraId + "&RPassword=" + this.mCameraInfo.cameraKey + "&RKeepTime=60000&RRetryTime=5000&RSaveEnable=1";
        new CameraRequestTask(new HttpServerSettingsHandler(this)).execute(new String[] { url, this.mCameraInfo.username, this.mCameraInfo.password });
    }

    /**
     * Looks up which server to wait on for this cameraId, using the session in mServerInfo.
     * WaitForConnectHandler then either calls waitForConnect with the found IP and HTTPS port or
     * reports ERROR_ADDING_CAMERA_DCII.
     */
    private void requestWaitForConnect()
    {
        WaitForConnectHandler handler = new WaitForConnectHandler(this);
        new CameraServerLookup(this.mServerInfo.userId, this.mServerInfo.sessionId, this.mServerInfo.serverAddress, this.mServerInfo.serverPort, String.valueOf(this.mCameraInfo.cameraId),handler).lookupServer();
    }

    /**
     * Probes /live/index.html with the given credentials rather than the stored ones.
     * CheckCredentialsHandler reports true only when the request succeeds, and reports
     * ERROR_CHECK_CREDENTIALS on a status error.
     */
    @Override
    public void checkCameraCredentials(String username, String password)
    {
        String url = getCameraIp() + ":" + getCameraPort();
        if (!url.contains("http://")) {
            url = "http://" + url;
        }
        url = url + "/live/index.html";
        new CameraRequestTask(new CheckCredentialsHandler(this)).execute(new String[] { url, username, password });
    }

    /**
     * Registers the camera on the server with everything gathered so far. zoneId, name, username
     * and password must already be in mCameraInfo, and zoneId must be non-null because toString is
     * called on it. server_id and channel are always "0".
     */
    @Override
    protected void doAddCamera()
    {
        HashMap map = new HashMap();
        map.put("user_id", this.mServerInfo.userId);
        map.put("session_id", this.mServerInfo.sessionId);
        map.put("brand", getCameraBrand());
        map.put("model", getCameraModel());
        map.put("server_id", "0");
        map.put("folder_id", this.mCameraInfo.zoneId.toString());
        map.put("name", this.mCameraInfo.name);
        map.put("username", this.mCameraInfo.username);
        map.put("password", this.mCameraInfo.password);
        map.put("channel", "0");
        // global_url is built from mServerInfo's address and port, and local_url from the camera's
        // own IP and port.
        if (useGlobalUrl) {
            map.put("global_url", "http://" + this.mServerInfo.serverAddress + ":" + this.mServerInfo.serverPort);
        }
        map.put("local_url", "http://" + getCameraIp() + ":" + getCameraPort());
        map.put("auto_connect", "yes");
        // The MAC separators change from colons to hyphens, so aa:bb:cc becomes aa-bb-cc.
        map.put("mac", getCameraMac().replace(":", "-"));
        new ServerRequest(new CameraKeyCallback(this), this.mServerInfo.serverAddress, this.mServerInfo.serverPort, "api/camera/", "addCamera", map);
    }

    /**
     * Requests a 200x200 image as DEFAULT_USERNAME with the given password. SnapshotHandler calls
     * onStart whatever the outcome and does not pass on the image bytes.
     */
    @Override
    public void getSnapshot(String password)
    {
        String url = getCameraIp() + ":" + getCameraPort();
        if (!url.contains("http://")) {
            url = "http://" + url;
        }
        url = url + "/cgi-bin/camera?resolution=200x200";
        new CameraRequestTask(new SnapshotHandler(this)).execute(new String[] { url, DEFAULT_USERNAME, password });
    }

    /**
     * Tells whether the camera still accepts the default login. DefaultCredentialsHandler sends
     * onResult true only on success, and false on any other outcome.
     */
    @Override
    public void hasDefaultCameraCredentials()
    {
        String url = getCameraIp() + ":" + getCameraPort();
        if (!url.contains("http://")) {
            url = "http://" + url;
        }
        url = url + "/live/index.html";
        new CameraRequestTask(new DefaultCredentialsHandler(this)).execute(new String[] { url, getDefaultUsername(), getDefaultPassword() });
    }

    /**
     * Entry point of the add flow; zoneId and brandModelStr are not read here. It resets the
     * shared useGlobalUrl to true, then requests the channel count only if validation passes. A
     * failed validation has already reported its own error.
     */
    @Override
    protected void prepareForAddingCamera(String cameraName, Integer zoneId, String brandModelStr, String userName, String password)
    {
        useGlobalUrl = true;
        if (validateCameraInput(cameraName, userName, password)) {
            requestChannelCount();
        }
    }

    /**
     * Changes the camera password, for the default user only. The new password goes through the
     * same 4–15 character and pattern check as in validateCameraInput, and it is checked before
     * the user name. The call authenticates as the default user with oldPassword.
     * SetCredentialsHandler calls onConnected on every outcome, so the caller learns only that the
     * call finished.
     */
    @Override
    public void setCredentialsOnCamera(String userName, String oldPassword, String newPassword)
    {
        if ((newPassword == null) || (newPassword.length() < 4) || (newPassword.length() > 15) || (!Pattern.matches("[ a-zA-Z_0-9\\p{L}'\\-\\&]++", newPassword)))
        {
            this.mCameraWizardListener.onErrorDetailed(getCameraDevice(), Integer.valueOf(-1), ErrorCode.INVALID_CAMERA_PASSWORD_FORMAT);
            return;
        }
        if (!userName.equals(getDefaultUsername()))
        {
            this.mCameraWizardListener.onErrorDetailed(getCameraDevice(), Integer.valueOf(-1), ErrorCode.INVALID_CAMERA_USERNAME_FORMAT);
            return;
        }
        String url = getCameraIp() + ":" + getCameraPort();
        if (!url.contains("http://")) {
            url = "http://" + url;
        }
        // Only the new password is Uri-encoded; the ID is the default user name as is.
        url = url + "/Set?Func=Admin&Kind=1&ID=" + getDefaultUsername() + "&Pass=" + Uri.encode(newPassword) + "&Mode=3";
        new CameraRequestTask(new SetCredentialsHandler(this)).execute(new String[] { url, getDefaultUsername(), oldPassword });
    }
}
