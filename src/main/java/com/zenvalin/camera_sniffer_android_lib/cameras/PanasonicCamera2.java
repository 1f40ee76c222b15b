/*
 * Adds a camera of this kind to the server and provisions it as a chain of asynchronous steps.
 * Each method starts one server or camera request and hands it a callback that calls the next
 * package-private method on this object. The shown chain runs from configureHttpServer through
 * PnpConnectCallback, verifyAdminThenRequestConnection, a server lookup via ConnectCallback,
 * waitForCameraToConnect and CameraConnectedCallback to setCameraDetails and setPirDetection.
 * Shared state lives in mServerInfo (user, session, host, port) and mCameraInfo (id, key, PnP URL,
 * credentials), which earlier steps fill before later steps read them. Errors go to
 * mCameraWizardListener with camera id -1.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import android.net.Uri;
import android.util.Log;

import com.zenvalin.camera_sniffer_android_lib.network.a.CameraServerLookup;
import com.zenvalin.camera_sniffer_android_lib.network.b.CameraRequestTask;
import com.zenvalin.camera_sniffer_android_lib.network.b.ServerRequest;
import com.zenvalin.sdk.CameraApiType;
import com.zenvalin.sdk.CameraDevice;
import com.zenvalin.sdk.CameraListener;
import com.zenvalin.sdk.ErrorCode;

import java.util.HashMap;
import java.util.regex.Pattern;

public class PanasonicCamera2 extends BaseCamera {
    /**
     * Default login passed to BaseCamera and used as the username for snapshots. These fields are
     * public and non-final, so a change here affects every instance built afterwards.
     */
    public static String defaultUsername = "root123";
    public static String defaultPassword = "admin123";
    
    /**
     * Static, so one value is shared by all instances. prepareForAddingCamera resets it to true,
     * and doAddCamera sends global_url only while it is true.
     */
    private static boolean useGlobalUrl = true;

    public PanasonicCamera2(CameraDevice cameraDevice, CameraListener wizardListener, CameraApiType wizardType) {
        super(cameraDevice, wizardListener, wizardType, defaultUsername, defaultPassword);
    }

    /**
     * Asks the server for the channel count of this brand and model, and ChannelCountCallback2
     * handles the reply. Any exception raised while building the request is logged and reported as
     * ERROR_ADDING_CAMERA_DC instead of being thrown.
     */
    private void queryNrOfChannels() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", mServerInfo.userId);
            params.put("session_id", mServerInfo.sessionId);
            params.put("brand", getCameraBrand());
            params.put("model", getCameraModel());

            ServerRequest request = new ServerRequest(new ChannelCountCallback2(this), mServerInfo.host, mServerInfo.port, "api/camera/", "getNrOfChannels", params);
        }
        catch (Exception ex) {
            Log.e("PanasonicCamera", "Failed to check if the camera is video_server" + ex.toString());
            mCameraWizardListener.onErrorDetailed(getCameraDevice(), -1, ErrorCode.ERROR_ADDING_CAMERA_DC);
        }
    }

    /**
     * Targets the host and port returned by the server lookup rather than mServerInfo.host and
     * port. camera_id comes from mCameraInfo, so the add step must already have set it. use_pnp2
     * is fixed to false.
     */
    final void waitForCameraToConnect(String cameraIpAddress, final String cameraPortNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", mServerInfo.userId);
        params.put("session_id", mServerInfo.sessionId);
        params.put("camera_id", String.valueOf(mCameraInfo.cameraId));
        params.put("use_pnp2", "false");
        ServerRequest request = new ServerRequest(new CameraConnectedCallback(this), cameraIpAddress, cameraPortNumber, "api/camera/", "waitForCameratoConnect", params);
    }

    /**
     * Checks the name, then the username, then the password, and reports only the first failure.
     * All three use the same character class: space, ASCII letters, digits, underscore, any
     * Unicode letter, apostrophe, hyphen and ampersand. The username and password must be 6 to 15
     * characters long, while the name only has to be non-empty. Example: username "cam" fails with
     * INVALID_CAMERA_USERNAME_FORMAT whatever the password is.
     */
    private boolean validateCredentials(String cameraName, String requestUsername, String requestPassword) {
        if (cameraName == null || cameraName.length() == 0 || !Pattern.matches("[ a-zA-Z_0-9\\p{L}'\\-\\&]++", cameraName)) {
            mCameraWizardListener.onErrorDetailed(getCameraDevice(), -1, ErrorCode.INVALID_CAMERA_NAME);
            return false;
        }
        else if (requestUsername == null || requestUsername.length() < 6 || requestUsername.length() > 15 || !Pattern.matches("[ a-zA-Z_0-9\\p{L}'\\-\\&]++", requestUsername)) {
            mCameraWizardListener.onErrorDetailed(getCameraDevice(), -1, ErrorCode.INVALID_CAMERA_USERNAME_FORMAT);
            return false;
        }
        else if (requestPassword == null || requestPassword.length() < 6 || requestPassword.length() > 15 || !Pattern.matches("[ a-zA-Z_0-9\\p{L}'\\-\\&]++", requestPassword)) {
            mCameraWizardListener.onErrorDetailed(getCameraDevice(), -1, ErrorCode.INVALID_CAMERA_PASSWORD_FORMAT);
            return false;
        }
        else {
            return true;
        }
    }

    // Splits a server URL into { path, host, port }
    private String[] parseServerUrl(String serverUrl) {
        String[] results = new String[3];
        int cutOffIndex = serverUrl.indexOf("/", 9);

        results[0] = serverUrl.substring(cutOffIndex);
        String[] urlParts = serverUrl.substring(0, cutOffIndex).replace("http://", "").replace("https://", "").replace("/", "").split(":");
        results[1] = urlParts[0];
        results[2] = urlParts[1];

        return results;
    }

    final void fetchPnpUrl() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", mServerInfo.userId);
        params.put("session_id", mServerInfo.sessionId);
        params.put("version", "1");
        // channelCount must be stored before this runs. Example: 4 channels sends "yes" and 0
        // sends "no".
        params.put("is_video_server", (mCameraInfo.channelCount > 0 ? "yes" : "no"));
        params.put("brand", getCameraBrand());

        // PnpUrlCallback2 handles the reply.
        ServerRequest request = new ServerRequest(new PnpUrlCallback2(this), mServerInfo.host, mServerInfo.port, "api/firmware/", "getPnPURL", params);
    }

    final void verifyAdminThenConfigureHttpServer(String simpleReplies) {
        // The argument is treated as reply text. If it contains neither of the two accepted admin
        // names, the camera is deleted as stranded. Callers pass an empty string on failure, which
        // never matches, so that case always deletes.
        if (!simpleReplies.contains("admin") && !simpleReplies.contains("root123")) {
            deleteCameraUnauthorized(ErrorCode.ERROR_ADDING_CAMERA_STRANDED_CAMERA);
        }
        else {
            configureHttpServer();
        }
    }

    /**
     * Sets the admin ID and password on the camera from mCameraInfo. Both are URI-encoded, so the
     * spaces, apostrophes and ampersands that validation allows stay inside their query values.
     * The same username and password are also handed to the request task, and
     * CredentialsSetAndContinueCallback handles the result.
     */
    final void setCameraAdminCredentials() {
        String cameraIpAddress = getCameraIp() + ":" + getCameraPort();
        if (!cameraIpAddress.contains("http://")) {
            cameraIpAddress = "http://" + cameraIpAddress;
        }
        cameraIpAddress += "/Set?Func=Admin&Kind=1&ID=" + Uri.encode(mCameraInfo.username) + "&Pass=" + Uri.encode(mCameraInfo.password) + "&Mode=3";

        CameraRequestTask task = new CameraRequestTask(new CredentialsSetAndContinueCallback(this));
        task.execute(cameraIpAddress, mCameraInfo.username, mCameraInfo.password);
    }

    /**
     * Runs the same admin-name check as verifyAdminThenConfigureHttpServer, but on a match it
     * starts the server lookup instead of configuring the HTTP server.
     */
    final void verifyAdminThenRequestConnection(String simpleReplies) {
        if (!(simpleReplies.contains("admin") || simpleReplies.contains("root123"))) {
            deleteCameraUnauthorized(ErrorCode.ERROR_ADDING_CAMERA_STRANDED_CAMERA);
        }
        else {
            requestCameraConnection();
        }
    }

    /**
     * Works like configureHttpServer, but it uses Func=HttpSvrIfFacAdj, sends no RSaveEnable and
     * reports to ProvisionCallback. mCameraInfo.pnpUrl must already be set, because parseServerUrl
     * reads it.
     */
    final void configureRemoteHttpServer() {
        String cameraIpAddress = getCameraIp();
        if (!cameraIpAddress.contains("http://")) {
            cameraIpAddress = "http://" + cameraIpAddress;
        }
        if (cameraIpAddress.lastIndexOf(":") < 7) {
            cameraIpAddress += ":" + getCameraPort();
        }

        String[] serverUrl = parseServerUrl(mCameraInfo.pnpUrl);

        // The PnP URL's host, port and path become RHttpHost, RHttpPort and RFileName. The camera
        // id and key from the add step become RID and RPassword. Keep time 60000 and retry time
        // 5000 are fixed.
        cameraIpAddress += "/Set?Func=HttpSvrIfFacAdj&Kind=1&RHttpEnable=1&RHttpHost=" + serverUrl[1] + "&RHttpPort=" + serverUrl[2] + "&RFileName=" + serverUrl[0] + "&RID=" + mCameraInfo.cameraId + "&RPassword=" + mCameraInfo.cameraKey + "&RKeepTime=60000&RRetryTime=5000";

        CameraRequestTask task = new CameraRequestTask(new ProvisionCallback(this));
        task.execute(cameraIpAddress, mCameraInfo.username, mCameraInfo.password);
    }

    /**
     * Sends the PnP server's host, port and path, together with the camera id and key, using
     * Func=HttpServer with RSaveEnable=1. PnpConnectCallback then passes the username on success,
     * or an empty string otherwise, to verifyAdminThenRequestConnection.
     */
    private void configureHttpServer() {
        String cameraIpAddress = getCameraIp();
        if (!cameraIpAddress.contains("http://")) {
            cameraIpAddress = "http://" + cameraIpAddress;
        }
        if (cameraIpAddress.lastIndexOf(":") < 7) {
            cameraIpAddress += ":" + getCameraPort();
        }

        String[] serverUrl = parseServerUrl(mCameraInfo.pnpUrl);

        cameraIpAddress += "/Set?Func=HttpServer&Kind=1&RHttpEnable=1&RHttpHost=" + serverUrl[1] + "&RHttpPort=" + serverUrl[2] + "&RFileName=" + serverUrl[0] + "&RID=" + mCameraInfo.cameraId + "&RPassword=" + mCameraInfo.cameraKey + "&RKeepTime=60000&RRetryTime=5000&RSaveEnable=1";

        CameraRequestTask task = new CameraRequestTask(new PnpConnectCallback(this));
        task.execute(cameraIpAddress, mCameraInfo.username, mCameraInfo.password);
    }

    /**
     * Looks up the server for this camera id, and ConnectCallback then calls
     * waitForCameraToConnect with the address it returns.
     */
    private void requestCameraConnection() {
        ConnectCallback connectCallback = new ConnectCallback(this);
        CameraServerLookup cameraServerLookup = new CameraServerLookup(mServerInfo.userId, mServerInfo.sessionId, mServerInfo.host, mServerInfo.port, String.valueOf(mCameraInfo.cameraId), connectCallback);
        cameraServerLookup.lookupServer();
    }

    /**
     * Applies fixed settings to the newly added camera: NORMAL global zoom, QUALITY local zoom,
     * jpeg live mode, MJPEG quality -1 and validate_rec_stream false. CameraDetailsCallback then
     * calls setPirDetection.
     */
    final void setCameraDetails() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", mServerInfo.userId);
        params.put("session_id", mServerInfo.sessionId);
        params.put("camera_id", String.valueOf(mCameraInfo.cameraId));
        params.put("zoom_global", "NORMAL");
        params.put("zoom_local", "QUALITY");
        params.put("live_video_mode", "jpeg");
        params.put("live_mjpeg_quality", "-1");
        params.put("validate_rec_stream", "false");

        ServerRequest request = new ServerRequest(new CameraDetailsCallback(this), mServerInfo.host, mServerInfo.port, "api/camera/", "setCameraDetails", params);
    }

    /**
     * This is the last request in the chain shown here. It sets PIR level 2 for the camera, and
     * CameraAddCallback handles the reply.
     */
    final void setPirDetection() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", mServerInfo.userId);
        params.put("session_id", mServerInfo.sessionId);
        params.put("camera_id", String.valueOf(mCameraInfo.cameraId));
        params.put("pir_level", "2");

        ServerRequest request = new ServerRequest(new CameraAddCallback(this), mServerInfo.host, mServerInfo.port, "api/motrec/", "setPIRDetectionSettings", params);
    }

    @Override
    public void checkCameraCredentials(String username, String password) {
        String request = getCameraIp() + ":" + getCameraPort();
        if (!request.contains("http://")) {
            request = "http://" + request;
        }
        request += "/Get?Func=CameraName&Kind=1";

        CameraRequestTask task = new CameraRequestTask(new CredentialsCheckCallback(this));
        task.execute(request, username, password);
    }
    
    @Override
    protected void doAddCamera() {
        if (mWizardType == CameraApiType.SDK) {
            mCameraWizardListener.onErrorDetailed(getCameraDevice(), -1, ErrorCode.UNSUPPORTED_CAMERA);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", mServerInfo.userId);
        params.put("session_id", mServerInfo.sessionId);
        params.put("brand", getCameraBrand());
        params.put("model", getCameraModel());
        params.put("server_id", "0");
        // zoneId must already be set, for example by ZoneCallback, because calling toString on
        // null would throw here.
        params.put("folder_id", mCameraInfo.zoneId.toString());
        params.put("name", mCameraInfo.name);
        params.put("username", mCameraInfo.username);
        params.put("password", mCameraInfo.password);
        params.put("channel", "-1");

        // global_url is built from the server's own host and port, while local_url below uses the
        // camera's address and port.
        if (useGlobalUrl) {
            params.put("global_url", "http://" + mServerInfo.host + ":" + mServerInfo.port);
        }

        params.put("local_url", "http://" + getCameraIp() + ":" + getCameraPort());
        params.put("auto_connect", "yes");
        // Colons in the MAC become hyphens, so "00:11:22" is sent as "00-11-22".
        params.put("mac", getCameraMac().replace(":", "-"));

        ServerRequest request = new ServerRequest(new CameraInfoParseCallback(this), mServerInfo.host, mServerInfo.port, "api/camera/", "addCamera", params);
    }

    @Override
    public void getSnapshot(String password) {
        String ipAddress = getCameraIp();
        if (!ipAddress.contains("http://")) {
            ipAddress = "http://" + ipAddress;
        }
        CameraRequestTask request = new CameraRequestTask(new WizardStepCallback(this));

        request.execute(ipAddress + ":" + getCameraPort() + "/SnapshotJPEG?Resolution=200x200&Quality=Standard", defaultUsername, password);
    }

    @Override
    public void hasDefaultCameraCredentials() {
        String request = getCameraIp() + ":" + getCameraPort();
        if (!request.contains("http://")) {
            request = "http://" + request;
        }
        request += "/Get?Func=CameraName&Kind=1";

        CameraRequestTask task = new CameraRequestTask(new CheckCredentialsCallback(this));
        task.execute(request, getDefaultUsername(), getDefaultPassword());
    }

    @Override
    protected void prepareForAddingCamera(String cameraName, Integer zoneId, String localUrl, String username, String password) {
        // Resets the shared flag before each add. The chain starts with the channel-count query
        // only if validation passes.
        useGlobalUrl = true;
        if (validateCredentials(cameraName, username, password)) {
            queryNrOfChannels();
        }
    }

    @Override
    public void setCredentialsOnCamera(String username, String password, String confirmPassword) {
        // Checks confirmPassword first, then username, with the same 6 to 15 character rule as
        // validateCredentials. The password argument is not checked here; it is passed as the
        // login password, while confirmPassword becomes the new Pass.
        if (confirmPassword == null || confirmPassword.length() < 6 || confirmPassword.length() > 15 || !Pattern.matches("[ a-zA-Z_0-9\\p{L}'\\-\\&]++", confirmPassword)) {
            mCameraWizardListener.onErrorDetailed(getCameraDevice(), -1, ErrorCode.INVALID_CAMERA_PASSWORD_FORMAT);
        }
        else if (username == null || username.length() < 6 || username.length() > 15 || !Pattern.matches("[ a-zA-Z_0-9\\p{L}'\\-\\&]++", username)) {
            mCameraWizardListener.onErrorDetailed(getCameraDevice(), -1, ErrorCode.INVALID_CAMERA_USERNAME_FORMAT);
        }
        else{
            String ipAddress = getCameraIp() + ":" + getCameraPort();
            if (!ipAddress.contains("http://")) {
                ipAddress = "http://" + ipAddress;
            }

            // The ID sent is getDefaultUsername(); the username argument is only checked for
            // format.
            ipAddress += "/Set?Func=Admin&Kind=1&ID=" + getDefaultUsername() + "&Pass=" + Uri.encode(confirmPassword) + "&Mode=3";

            CameraRequestTask task = new CameraRequestTask(new CredentialsSetCallback(this));
            task.execute(ipAddress, getDefaultUsername(), password);
        }
    }
}
