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

public class PanasonicCamera
        extends BaseCamera
{
    public static String DEFAULT_USERNAME = "admin";
    public static String DEFAULT_PASSWORD = "12345";
    private static boolean useGlobalUrl = true;

    public PanasonicCamera(CameraDevice paramCameraDevice, CameraListener paramCameraListener, CameraApiType paramCameraApiType)
    {
        super(paramCameraDevice, paramCameraListener, paramCameraApiType, DEFAULT_USERNAME, DEFAULT_PASSWORD);
    }

    private void requestChannelCount()
    {
        try
        {
            HashMap localHashMap = new HashMap();
            localHashMap.put("user_id", this.mServerInfo.userId);
            localHashMap.put("session_id", this.mServerInfo.sessionId);
            localHashMap.put("brand", getCameraBrand());
            localHashMap.put("model", getCameraModel());
            new ServerRequest(new ChannelCountCallback(this), this.mServerInfo.serverAddress, this.mServerInfo.serverPort, "api/camera/", "getNrOfChannels", localHashMap);
            return;
        }
        catch (Exception localException)
        {
            Log.e("PanasonicCamera", "Failed to check if the camera is video_server" + localException.toString());
            this.mCameraWizardListener.onErrorDetailed(getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DC);
            return;
        }
    }

    final void waitForConnect(String paramString1, String paramString2)
    {
        HashMap localHashMap = new HashMap();
        localHashMap.put("user_id", this.mServerInfo.userId);
        localHashMap.put("session_id", this.mServerInfo.sessionId);
        localHashMap.put("camera_id", String.valueOf(this.mCameraInfo.cameraId));
        new ServerRequest(new ConnectResultHandler(this), paramString1, paramString2, "api/camera/", "waitForCameratoConnect", localHashMap);
    }

    private boolean validateCameraInput(String paramString1, String paramString2, String paramString3)
    {
        if ((paramString1 == null) || (paramString1.length() == 0) || (!Pattern.matches("[ a-zA-Z_0-9\\p{L}'\\-\\&]++", paramString1)))
        {
            this.mCameraWizardListener.onErrorDetailed(getCameraDevice(), Integer.valueOf(-1), ErrorCode.INVALID_CAMERA_NAME);
            return false;
        }
        if ((paramString2 == null) || (paramString2.length() < 4) || (paramString2.length() > 15) || (!Pattern.matches("[ a-zA-Z_0-9\\p{L}'\\-\\&]++", paramString2)))
        {
            this.mCameraWizardListener.onErrorDetailed(getCameraDevice(), Integer.valueOf(-1), ErrorCode.INVALID_CAMERA_USERNAME_FORMAT);
            return false;
        }
        if ((paramString3 == null) || (paramString3.length() < 4) || (paramString3.length() > 15) || (!Pattern.matches("[ a-zA-Z_0-9\\p{L}'\\-\\&]++", paramString3)))
        {
            this.mCameraWizardListener.onErrorDetailed(getCameraDevice(), Integer.valueOf(-1), ErrorCode.INVALID_CAMERA_PASSWORD_FORMAT);
            return false;
        }
        return true;
    }

    // Splits a URL into { path, host, port }.
    private String[] splitUrl(String paramString)
    {
        String[] arrayOfString = new String[3];
        int i = paramString.indexOf("/", 9);
        arrayOfString[0] = paramString.substring(i);
        paramString = paramString.substring(0, i);
        String[] hostParts = paramString.replace("http://", "").replace("https://", "").replace("/", "").split(":");
        arrayOfString[1] = hostParts[0];
        arrayOfString[2] = hostParts[1];
        return arrayOfString;
    }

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

    final void configureHttpServerIfAdmin(String paramString)
    {
        if ((paramString.contains("admin")) || (paramString.contains("root123")))
        {
            configureHttpServer();
            return;
        }
        deleteCameraUnauthorized(ErrorCode.ERROR_ADDING_CAMERA_STRANDED_CAMERA);
    }

    final void setAdminCredentials()
    {
        String str = getCameraIp() + ":" + getCameraPort();
        if (!str.contains("http://")) {
            str = "http://" + str;
        }
        str = str + "/Set?Func=Admin&Kind=1&ID=" + Uri.encode(this.mCameraInfo.username) + "&Pass=" + Uri.encode(this.mCameraInfo.password) + "&Mode=3";
        new CameraRequestTask(new RemoteHttpCallback(this)).execute(new String[] { str, this.mCameraInfo.username, this.mCameraInfo.password });
    }

    final void waitForConnectIfAdmin(String paramString)
    {
        if ((paramString.contains("admin")) || (paramString.contains("root123")))
        {
            requestWaitForConnect();
            return;
        }
        deleteCameraUnauthorized(ErrorCode.ERROR_ADDING_CAMERA_STRANDED_CAMERA);
    }

    final void configureRemoteHttpHost()
    {
        String str = getCameraIp();
        if (!str.contains("http://")) {
            str = "http://" + str;
        }
        if (str.lastIndexOf(":") < 7) {
            str = str + ":" + getCameraPort();
        }
        String[] arrayOfString = splitUrl(this.mCameraInfo.pnpUrl);
        str = str + "/Set?Func=HttpSvrIfFacAdj&Kind=1&RHttpEnable=1&RHttpHost=" + arrayOfString[1] + "&RHttpPort=" + arrayOfString[2] + "&RFileName=" + arrayOfString[0] + "&RID=" + this.mCameraInfo.cameraId + "&RPassword=" + this.mCameraInfo.cameraKey + "&RKeepTime=60000&RRetryTime=5000";
        new CameraRequestTask(new HttpServerCallback(this)).execute(new String[] { str, this.mCameraInfo.username, this.mCameraInfo.password });
    }

    private void configureHttpServer()
    {
        String str = getCameraIp();
        if (!str.contains("http://")) {
            str = "http://" + str;
        }
        if (str.lastIndexOf(":") < 7) {
            str = str + ":" + getCameraPort();
        }
        String[] arrayOfString = splitUrl(this.mCameraInfo.pnpUrl);
        str = str + "/Set?Func=HttpServer&Kind=1&RHttpEnable=1&RHttpHost=" + arrayOfString[1] + "&RHttpPort=" + arrayOfString[2] + "&RFileName=" + arrayOfString[0] + "&RID=" + this.mCameraInfo.cameraId + "&RPassword=" + this.mCameraInfo.cameraKey + "&RKeepTime=60000&RRetryTime=5000&RSaveEnable=1";
        new CameraRequestTask(new HttpServerSettingsHandler(this)).execute(new String[] { str, this.mCameraInfo.username, this.mCameraInfo.password });
    }

    private void requestWaitForConnect()
    {
        WaitForConnectHandler handler = new WaitForConnectHandler(this);
        new CameraServerLookup(this.mServerInfo.userId, this.mServerInfo.sessionId, this.mServerInfo.serverAddress, this.mServerInfo.serverPort, String.valueOf(this.mCameraInfo.cameraId),handler).lookupServer();
    }

    @Override
    public void checkCameraCredentials(String paramString1, String paramString2)
    {
        String str = getCameraIp() + ":" + getCameraPort();
        if (!str.contains("http://")) {
            str = "http://" + str;
        }
        str = str + "/live/index.html";
        new CameraRequestTask(new CheckCredentialsHandler(this)).execute(new String[] { str, paramString1, paramString2 });
    }

    @Override
    protected void doAddCamera()
    {
        HashMap localHashMap = new HashMap();
        localHashMap.put("user_id", this.mServerInfo.userId);
        localHashMap.put("session_id", this.mServerInfo.sessionId);
        localHashMap.put("brand", getCameraBrand());
        localHashMap.put("model", getCameraModel());
        localHashMap.put("server_id", "0");
        localHashMap.put("folder_id", this.mCameraInfo.zoneId.toString());
        localHashMap.put("name", this.mCameraInfo.name);
        localHashMap.put("username", this.mCameraInfo.username);
        localHashMap.put("password", this.mCameraInfo.password);
        localHashMap.put("channel", "0");
        if (useGlobalUrl) {
            localHashMap.put("global_url", "http://" + this.mServerInfo.serverAddress + ":" + this.mServerInfo.serverPort);
        }
        localHashMap.put("local_url", "http://" + getCameraIp() + ":" + getCameraPort());
        localHashMap.put("auto_connect", "yes");
        localHashMap.put("mac", getCameraMac().replace(":", "-"));
        new ServerRequest(new CameraKeyCallback(this), this.mServerInfo.serverAddress, this.mServerInfo.serverPort, "api/camera/", "addCamera", localHashMap);
    }

    @Override
    public void getSnapshot(String paramString)
    {
        String str = getCameraIp() + ":" + getCameraPort();
        if (!str.contains("http://")) {
            str = "http://" + str;
        }
        str = str + "/cgi-bin/camera?resolution=200x200";
        new CameraRequestTask(new SnapshotHandler(this)).execute(new String[] { str, DEFAULT_USERNAME, paramString });
    }

    @Override
    public void hasDefaultCameraCredentials()
    {
        String str = getCameraIp() + ":" + getCameraPort();
        if (!str.contains("http://")) {
            str = "http://" + str;
        }
        str = str + "/live/index.html";
        new CameraRequestTask(new DefaultCredentialsHandler(this)).execute(new String[] { str, getDefaultUsername(), getDefaultPassword() });
    }

    @Override
    protected void prepareForAddingCamera(String paramString1, Integer paramInteger, String paramString2, String paramString3, String paramString4)
    {
        useGlobalUrl = true;
        if (validateCameraInput(paramString1, paramString3, paramString4)) {
            requestChannelCount();
        }
    }

    @Override
    public void setCredentialsOnCamera(String paramString1, String paramString2, String paramString3)
    {
        if ((paramString3 == null) || (paramString3.length() < 4) || (paramString3.length() > 15) || (!Pattern.matches("[ a-zA-Z_0-9\\p{L}'\\-\\&]++", paramString3)))
        {
            this.mCameraWizardListener.onErrorDetailed(getCameraDevice(), Integer.valueOf(-1), ErrorCode.INVALID_CAMERA_PASSWORD_FORMAT);
            return;
        }
        if (!paramString1.equals(getDefaultUsername()))
        {
            this.mCameraWizardListener.onErrorDetailed(getCameraDevice(), Integer.valueOf(-1), ErrorCode.INVALID_CAMERA_USERNAME_FORMAT);
            return;
        }
        String str = getCameraIp() + ":" + getCameraPort();
        if (!str.contains("http://")) {
            str = "http://" + str;
        }
        str = str + "/Set?Func=Admin&Kind=1&ID=" + getDefaultUsername() + "&Pass=" + Uri.encode(paramString3) + "&Mode=3";
        new CameraRequestTask(new SetCredentialsHandler(this)).execute(new String[] { str, getDefaultUsername(), paramString2 });
    }
}
