/*
 * Drives the camera through HTTP requests to its axis-cgi endpoints, each sent by a
 * CameraRequestTask whose listener object calls back into this class for the next step. Most flows
 * start with a firmware-version query, and the chosen callback passes the response body to
 * checkRootPasswordSet, enableRemoteServiceIfSupported or updatePassword, which gate on the
 * firmware version. Adding a camera chains validation, the firmware check, a remote-service query,
 * an optional enable request and then zone provisioning. Outcomes reach the caller through
 * mCameraWizardListener, inherited from BaseCamera, rather than through return values.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import android.os.Handler;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraRequestTask;
import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;
import com.zenvalin.sdk.CameraApiType;
import com.zenvalin.sdk.CameraDevice;
import com.zenvalin.sdk.CameraListener;
import com.zenvalin.sdk.ErrorCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public class AxisCamera extends BaseCamera {
    /**
     * Public, mutable and static, so shared by every AxisCamera; the constructor hands them to
     * BaseCamera, while queryRemoteServiceEnabled, enableRemoteService and getSnapshot read
     * defaultUsername directly at call time, so a later change reaches those requests on existing
     * instances too.
     */
    public static String defaultUsername = "root";
    public static String defaultPassword = "admin";

    private static boolean credentialsPending = true;

    public AxisCamera(final CameraDevice device,
                      final CameraListener listener,
                      final CameraApiType apiType) {
        super(device, listener, apiType, defaultUsername, defaultPassword);
    }

    @Override
    public void hasDefaultCameraCredentials() {
        // Tries the default credentials; DefaultCredentialsCallback then calls
        // checkRootPasswordSet, so onResult(true) comes only after both the firmware query and the
        // RootPwdSet query succeed.
        queryFirmwareVersion(getDefaultUsername(), getDefaultPassword(),
            new DefaultCredentialsCallback(this));
    }

    private void queryFirmwareVersion(final String username, final String pass,
                                      final CameraResponseListener callback) {
        String fullPath = getCameraIp() + ":" + getCameraPort();

        if (!fullPath.contains("http://"))
            fullPath = "http://" + fullPath;

        // The outcome is delivered to callback rather than returned, and the user name and
        // password given here go to the task with the URL.
        new CameraRequestTask(callback).execute(
            fullPath + "/axis-cgi/admin/param.cgi?action=list&group=Properties.Firmware.Version",
            username, pass);
    }

    /**
     * Second step of the default-credentials check: with supported firmware it asks for
     * System.RootPwdSet using the defaults and lets RootPasswordCallback report; otherwise
     * onResult(false) is reported at once.
     */
    final void checkRootPasswordSet(final String version) {
        if (isFirmwareSupported(version)) {
            String fullPath = getCameraIp() + ":" + getCameraPort();

            if (!fullPath.contains("http://"))
                fullPath = "http://" + fullPath;

            new CameraRequestTask(new RootPasswordCallback(this))
                .execute(
                    fullPath + "/axis-cgi/admin/param.cgi?action=list&group=System.RootPwdSet",
                    getDefaultUsername(),
                    getDefaultPassword());
        } else {
            mCameraWizardListener.onResult(getCameraDevice(), false);
        }
    }

    // Accepts a "...Version=major.minor" response with firmware 5.40 or newer.
    private boolean isFirmwareSupported(final String version) {
        // Takes the text after the first '=' and splits it at dots: "Version=5.40" gives major 5
        // and minor 40, so true; "Version=5.4" gives minor 4, so false; "Version=6.0" is true from
        // the major alone; text without "Version" is false.
        if (version.contains("Version")) {
            final String cVersion = version.substring(version.indexOf("=") + 1);
            // Pattern.quote is needed because split takes a regex, where a bare dot would match
            // any character.
            final String[] versions = cVersion.split(Pattern.quote("."));

            if (Integer.parseInt(versions[0]) < 5)
                return false;

            if (Integer.parseInt(versions[0]) == 5)
                return (Integer.parseInt(versions[1]) >= 40);

            if (Integer.parseInt(versions[0]) > 5)
                return true;
        }
        return false;
    }

    /**
     * Gate for the add flow: the firmware text from AddCameraCredentialsCallback must pass
     * isFirmwareSupported before the remote-service query is sent; otherwise the add ends with
     * UNSUPPORTED_CAMERA.
     */
    final void enableRemoteServiceIfSupported(final String version) {
        if (isFirmwareSupported(version))
            queryRemoteServiceEnabled();
        else
            mCameraWizardListener.onErrorDetailed(getCameraDevice(), -1, ErrorCode.UNSUPPORTED_CAMERA);
    }

    /**
     * Authenticates with the static default user name and the password held in mCameraInfo;
     * RemoteServiceQueryCallback hands the reply body to handleRemoteServiceStatus.
     */
    public void queryRemoteServiceEnabled() {
        String fullPath = getCameraIp() + ":" + getCameraPort();

        if (!fullPath.contains("http://"))
            fullPath = "http://" + fullPath;

        new CameraRequestTask(new RemoteServiceQueryCallback(this)).execute(fullPath
                        + "/axis-cgi/admin/param.cgi?action=list&group=RemoteService.Enabled",
                defaultUsername, mCameraInfo.password);
    }

    public void handleRemoteServiceStatus(final String content) {
        // Any occurrence of "yes" in the body counts as enabled and goes straight to zone
        // provisioning; anything else triggers the enable request.
        if (content.contains("yes")) {
            provideZoneWhereAddCamera();
        } else {
            enableRemoteService();
        }
    }

    public void enableRemoteService() {
        String fullPath = getCameraIp() + ":" + getCameraPort();

        if (!fullPath.contains("http://"))
            fullPath = "http://" + fullPath;

        // Uses the operator update path to set RemoteService.Enabled=yes;
        // RemoteServiceEnableCallback forwards the reply to handleRemoteServiceEnabled.
        new CameraRequestTask(new RemoteServiceEnableCallback(this)).execute(fullPath
                        + "/axis-cgi/operator/param.cgi?action=update&RemoteService.Enabled=yes",
                defaultUsername, mCameraInfo.password);
    }

    public void handleRemoteServiceEnabled(final String response) {
        // Only a body containing "OK" continues: zone provisioning runs 20 seconds later
        // (postDelayed takes milliseconds) on the looper of the thread that calls this, and any
        // other reply ends the flow without a listener call.
        if (response.contains("OK"))
            new Handler().postDelayed((new ZoneProvisionRunnable(this)), 20000);
    }

    @Override
    protected void prepareForAddingCamera(final String cameraName, final Integer zoneId,
                                          final String cameraPass, final String groupName,
                                          final String groupPass) {
        credentialsPending = true;

        // Validation checks cameraName, groupName and groupPass and reports the first failure
        // itself; only on success does the firmware query go out, authenticated with groupName and
        // groupPass.
        if (validateCredentials(cameraName, groupName, groupPass))
            queryFirmwareVersion(groupName, groupPass, new AddCameraCredentialsCallback(this));
    }

    @Override
    protected void doAddCamera() {
        // Reports UNSUPPORTED_CAMERA unconditionally; in this class, adding runs through the
        // request chain started in prepareForAddingCamera.
        mCameraWizardListener.onErrorDetailed(getCameraDevice(), -1, ErrorCode.UNSUPPORTED_CAMERA);
    }

    @Override
    public void checkCameraCredentials(final String username, final String receivedPass) {
        // The firmware query doubles as a login test: CheckCredentialsCallback2 reports
        // onCompletion(true) only when the query succeeds with these credentials.
        queryFirmwareVersion(username, receivedPass,
            new CheckCredentialsCallback2(this, username, receivedPass));
    }

    @Override
    public void setCredentialsOnCamera(final String oldName, final String oldPass,
                                       final String newPass) {
        // Authenticates the firmware query with the default user name and the old password;
        // SetCredentialsCallback then calls updatePasswordOn with the old and new passwords.
        queryFirmwareVersion(getDefaultUsername(), oldPass,
                new SetCredentialsCallback(this, oldPass, newPass));
    }

    // Lets the credential callbacks reach the private password update.
    static void updatePasswordOn(final AxisCamera camera, final String version,
                                 final String oldPass, final String newPass) {
        camera.updatePassword(version, oldPass, newPass);
    }

    private void updatePassword(final String version, final String oldPass,
                                final String newPass) {
        // An empty version, which SetCredentialsCallback passes when the firmware query did not
        // succeed, is let through along with a supported one; otherwise no request is sent.
        if (isFirmwareSupported(version) || version.equals("")) {
            String fullPath = getCameraIp() + ":" + getCameraPort();

            if (!fullPath.contains("http://"))
                fullPath = "http://" + fullPath;

            // Changes the default user's password through pwdgrp.cgi, authenticating with the old
            // password; both query values are URL-encoded so a space or '&' in the new password
            // cannot split the query, and CredentialsUpdateCallback reports onConnected whatever
            // the outcome.
            new CameraRequestTask(new CredentialsUpdateCallback(this)).execute(
                    fullPath + "/axis-cgi/admin/pwdgrp.cgi?action=update&user=" +
                            encodeQueryValue(getDefaultUsername()) + "&pwd=" +
                            encodeQueryValue(newPass),
                    getDefaultUsername(), oldPass);
        }
    }

    /**
     * Encodes in form-urlencoded UTF-8, so "a b&c" becomes "a+b%26c"; every Java platform must
     * support UTF-8, so the wrapped exception is not expected in practice.
     */
    private static String encodeQueryValue(final String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks run in order and only the first failure is reported through onErrorDetailed before
     * false is returned; true lets the add proceed.
     */
    private boolean validateCredentials(final String deviceName, final String groupName,
                                        final String receivedPassword) {
        // The name must be non-empty and made only of letters in any script, digits, spaces,
        // underscores, apostrophes, hyphens and ampersands: "Front Door" passes, "cam#1" fails on
        // '#'.
        if (deviceName == null || deviceName.length() == 0 ||
                !Pattern.matches("[ a-zA-Z_0-9\\p{L}'\\-\\&]++", deviceName)) {
            mCameraWizardListener.onErrorDetailed(getCameraDevice(), -1, ErrorCode.INVALID_CAMERA_NAME);
            return false;
        }

        // For the user name and password only null or empty is rejected; their content is not
        // checked.
        if (groupName == null || groupName.length() == 0) {
            mCameraWizardListener.onErrorDetailed(getCameraDevice(), -1,
                ErrorCode.INVALID_CAMERA_USERNAME_FORMAT);
            return false;
        }

        if (receivedPassword == null || receivedPassword.length() == 0) {
            mCameraWizardListener.onErrorDetailed(getCameraDevice(), -1,
                ErrorCode.INVALID_CAMERA_PASSWORD_FORMAT);
            return false;
        }

        return true;
    }

    @Override
    public void getSnapshot(final String cameraPassword) {
        String cameraUrl = getCameraIp() + ":" + getCameraPort();

        if (!getCameraIp().contains("http://"))
            cameraUrl = "http://" + cameraUrl;

        // SnapshotCallback calls onStart on every outcome, and the returned image bytes are not
        // passed on.
        new CameraRequestTask(new SnapshotCallback(this)).execute(cameraUrl +
                "/axis-cgi/jpg/image.cgi?date=0&clock=0&text=&overlayimage=0&channel=-1",
                defaultUsername, cameraPassword);
    }
}
