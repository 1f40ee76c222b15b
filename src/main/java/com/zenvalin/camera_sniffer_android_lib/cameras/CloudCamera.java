/*
 * Concrete camera for the "CloudCamera" brand, with two kinds of traffic: server requests through
 * ServerRequest (channel count, addCamera, PnP URL, waiting for connection) and HTTP CGI calls
 * made directly to the camera through CameraRequestTask with a user name and password. The
 * package-private final methods are steps that the response handlers in this package call back
 * into, each handler holding this camera. Adding starts at prepareForAddingCamera, which validates
 * the input and then asks for the model's channel count; the handler for each reply drives the
 * next step.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import android.net.Uri;
import android.util.Log;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraRequestTask;
import com.zenvalin.camera_sniffer_android_lib.network.b.ServerRequest;
import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.a.CameraServerLookup;
import com.zenvalin.camera_sniffer_android_lib.network.a.ServerLookupCallback;
import com.zenvalin.sdk.CameraApiType;
import com.zenvalin.sdk.CameraDevice;
import com.zenvalin.sdk.CameraListener;
import com.zenvalin.sdk.ErrorCode;

import java.util.HashMap;
import java.util.regex.Pattern;

public class CloudCamera extends BaseCamera
{
	
	/**
	 * Public, static and non-final; the brand string goes into every server request, and the two
	 * defaults are passed to the base constructor.
	 */
	public static String 		CLOUD_CAMERA_BRAND			= "CloudCamera",
								DEFAULT_CLOUD_USER_NAME 	= "admin",
								DEFAULT_CLOUD_PASSWORD 		= "12345";
	
	/**
	 * Private static and only read in this class, by doAddCamera, to decide whether global_url is
	 * sent.
	 */
	private static boolean 		_isAddingPnPCamera			= true;
	

	public CloudCamera(CameraDevice device, CameraListener listener, CameraApiType wizardType)
	{
		super(device, listener, wizardType, DEFAULT_CLOUD_USER_NAME, DEFAULT_CLOUD_PASSWORD);
	}
	
	
	private void checkVideoServerCloudCamera()
	{
		try
		{
			ServerResponseListener noIpCamResp = new ChannelCountResponseHandler(this);
			HashMap<String, Object> reqMap = new HashMap<String, Object>();
			
			reqMap.put("user_id",   mServerInfo.mUserId);
			reqMap.put("session_id",   mServerInfo.mSessionId);
			reqMap.put("brand", CLOUD_CAMERA_BRAND);
			reqMap.put("model", getCameraModel());
			
			new ServerRequest(noIpCamResp, mServerInfo.mServerUrl, mServerInfo.mServerPort,
							  "api/camera/", "getNrOfChannels", reqMap);
		}
		catch (Exception e)
		{
			Log.e("CloudCamera", "Failed to check if the camera is video_server" + e.toString());
			mCameraWizardListener.onErrorDetailed(getCameraDevice(), -1, ErrorCode.ERROR_ADDING_CAMERA_DC);
		}
	}


	
	final void evaluateSettingsOnCloudCamera(String userName)
	{
		// A plain substring test, so any user name containing "admin", such as "superadmin",
		// continues to the server lookup; any other name starts the unauthorized-removal report.
		if (userName.contains("admin"))
		{
			getCameraServerConnectionParameters();
		}
		else
		{
			deleteCameraUnauthorized(ErrorCode.ERROR_ADDING_CAMERA_STRANDED_CAMERA);
		}
	}
	
	
	private void getCameraServerConnectionParameters()
	{
		// The lookup is keyed on the camera id the server assigned, so mCameraInfo.cameraId must
		// already be set; CameraAddedWaitHandler gets the found server.
		ServerLookupCallback paramsListener = new CameraAddedWaitHandler(this);
		
		new CameraServerLookup(mServerInfo.mUserId, mServerInfo.mSessionId,
							   mServerInfo.mServerUrl, mServerInfo.mServerPort,
							   String.valueOf(mCameraInfo.cameraId), paramsListener).lookupServer();
	}
	
	
	final void getPnPUrl()
	{
		ServerResponseListener pnpUrlListener = new PnPUrlResponseHandler(this);
		
		HashMap<String, Object> reqMap = new HashMap<String, Object>();		
		reqMap.put("user_id", 	        mServerInfo.mUserId);
		reqMap.put("session_id", 	    mServerInfo.mSessionId);
		reqMap.put("version", 	        "1");    //hardcoded version
		// Any positive channel count marks the camera as a video server.
		reqMap.put("is_video_server",   mCameraInfo.channelCount > 0 ? "yes" : "no");
		reqMap.put("brand", 	        CLOUD_CAMERA_BRAND);
		
		new ServerRequest(pnpUrlListener, mServerInfo.mServerUrl, mServerInfo.mServerPort,
						  "api/firmware/", "getPnPURL", reqMap);
	}
	
	
	final void setPnPSettingsOnCloudCamera()
	{
		String ip = getCameraIp();
		if (!ip.contains("http://"))
		{ ip = "http://" + ip; }
		if (ip.lastIndexOf(":") < 7)
		{ ip += ":" + getCameraPort(); }
		
		String[] pnpUrlParts = setPnpUrlFormat(mCameraInfo.pnpUrl);
		
		// Puts the PnP URL's path, host and port, the camera id and key, a keep time and retry
		// count into the camera config; the retry time is random, from 5000 to 14999.
		ip += "/cgi-bin/configManager.cgi?action=setConfig" +
			  "&panasonic.Kind1.Kind=1&panasonic.Kind1.NextKind=2&panasonic.Kind1.RFileName=" +
			  pnpUrlParts[0] + "&panasonic.Kind1.RHttpEnable=1&panasonic.Kind1.RHttpHost=" +
			  pnpUrlParts[1] + "&panasonic.Kind1.RHttpMode=0&panasonic.Kind1.RHttpPort=" +
			  pnpUrlParts[2] + "&panasonic.Kind1.RID=" + mCameraInfo.cameraId + "&panasonic.Kind1.RKeepTime=60000" +
			  "&panasonic.Kind1.RPassword=" + mCameraInfo.cameraKey + "&panasonic.Kind1.RRetryCount=3&panasonic." +
			  "Kind1.RRetryTime=" + (int)(Math.random() * 10000 + 5000) + "&panasonic.Kind1.RSaveEnable=0";
		
		// The camera is called with the credentials stored by add, not the defaults.
		new CameraRequestTask(new SettingsResponseHandler(this)).execute(ip, mCameraInfo.username, mCameraInfo.password);
	}
	
	
	private String[] setPnpUrlFormat(String urlFromServer)
	{
		String[] result	  = new String[3];
		int      partIdx  = urlFromServer.indexOf("/", 9);
		
		result[0]   	  = urlFromServer.substring(partIdx);					//cut url to partial required
		urlFromServer	  = urlFromServer.substring(0, partIdx);				//cut off url to get ip:port
		urlFromServer	  = urlFromServer.replace("http://", "");
		urlFromServer	  = urlFromServer.replace("https://", "");
		urlFromServer	  = urlFromServer.replace("/", "");
		String[] hostPort = urlFromServer.split(":");							//split ip and port
		result[1]	  	  = hostPort[0];
		result[2]     	  = hostPort[1];
		
		return result;
	}

	
	/**
	 * Checks run in order and the first failure wins: user name equal to the default (only when a
	 * listener is set), camera name, user name format, then a password of 5 to 32 characters. The
	 * pattern allows letters including Unicode, digits, space and the symbols ' - _ &, and at
	 * least one character; "abcd" fails on length, "abcde" passes.
	 */
	private boolean validateCamera(String cameraName, String userName, String password)
	{
		boolean isValidation = false;
		CameraListener cl = null;
		String exp = "[ a-zA-Z_0-9\\p{L}'\\-\\&]++";		 //Accepted characters: letters, numbers, space and ' - _ &
		CameraDevice cd = null;
		Integer errorId = -1;
		ErrorCode error = null;
		
		if(!DEFAULT_CLOUD_USER_NAME.equals(userName) && mCameraWizardListener != null)
		{
			cl = mCameraWizardListener;
			cd = getCameraDevice();
			error = ErrorCode.ERROR_ADDING_CAMERA_DCIV; //Default credentials has been invalid
		}
		else if (cameraName == null || cameraName.length() == 0 || !Pattern.matches(exp, cameraName))
		{
			cl = mCameraWizardListener;
			cd = getCameraDevice();
			error = ErrorCode.INVALID_CAMERA_NAME;
		}
		else if (userName == null || userName.length() == 0 || !Pattern.matches(exp, userName))
		{
			cl = mCameraWizardListener;
			cd = getCameraDevice();
			error = ErrorCode.INVALID_CAMERA_USERNAME_FORMAT;
		}
		else if (password == null || password.length() <= 4 || password.length() > 32 || !Pattern.matches(exp, password))
		{
			cl = mCameraWizardListener;
			cd = getCameraDevice();
			error = ErrorCode.INVALID_CAMERA_PASSWORD_FORMAT;
		}
		else
		{
			isValidation = true;
		}

		if(!isValidation)
		{
			cl.onErrorDetailed(cd, errorId, error);
		}
		
		return isValidation;
	}
	
	
	final void waitTillCloudCameraAdded(String lookedUpServerIp, String lookedUpServerPort)
	{
		ServerResponseListener addListener = new CloudCameraAddListener(this);

		HashMap<String, Object> reqMap = new HashMap<String, Object>();		
		reqMap.put("user_id", 		mServerInfo.mUserId);
		reqMap.put("session_id", 	mServerInfo.mSessionId);
		// Sent to the looked-up server's address rather than mServerInfo's URL, though user and
		// session still come from mServerInfo.
		reqMap.put("camera_id", 	String.valueOf(mCameraInfo.cameraId));

		new ServerRequest(addListener, lookedUpServerIp, lookedUpServerPort,
						  "api/camera/", "waitForCameratoConnect", reqMap);
	}
	
	
	@Override
	public void checkCameraCredentials(String username, String password)
	{
		String ip =	getCameraIp() + ":" + getCameraPort();

		if (!ip.contains("http://"))
		{ ip = "http://" + ip; }
		ip +=  "/cgi-bin/magicBox.cgi?action=getDeviceType";
		
		// CredentialsCheckListener turns the camera's answer into onCompletion.
		new CameraRequestTask(new CredentialsCheckListener(this)).execute(ip, username, password);
	}


	@Override
	protected void doAddCamera()
	{
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("user_id",   		mServerInfo.mUserId);
		reqMap.put("session_id",   		mServerInfo.mSessionId);
		reqMap.put("brand",   			CLOUD_CAMERA_BRAND);
		reqMap.put("model",   			getCameraModel());
		reqMap.put("server_id", 		"0");  //hardcoded - for Cloud equals 0
		// zoneId must be set by now, or toString throws.
		reqMap.put("folder_id",    		mCameraInfo.zoneId.toString());
		reqMap.put("name", 	    		mCameraInfo.name);
		reqMap.put("username", 	        mCameraInfo.username);
		reqMap.put("password", 			mCameraInfo.password);
		reqMap.put("channel", 			"0");  //hardcoded
		if (_isAddingPnPCamera)
		{ reqMap.put("global_url", "http://" + mServerInfo.mServerUrl + ":" + mServerInfo.mServerPort);  } 	 //when adding cloud PnP camera add this
		reqMap.put("local_url", 		"http://" + getCameraIp() + ":" + getCameraPort());
		reqMap.put("auto_connect", 		"yes");   //hardcoded
		reqMap.put("mac", 				getCameraMac());
		
		new ServerRequest(new CameraInfoResponseHandler(this), mServerInfo.mServerUrl, mServerInfo.mServerPort,
						  "api/camera/", "addCamera", reqMap);
	}
	
	
	@Override
	public void getSnapshot(String password)
	{
		String param = "";
		if (!getCameraIp().contains("http://"))
		{ param = "http://"; }
		param   +=  getCameraIp() + ":" + getCameraPort() + "/cgi-bin/snapshot.cgi";

		// Always uses the default user name with the given password.
		new CameraRequestTask(new SnapshotListener(this)).execute(param, DEFAULT_CLOUD_USER_NAME, password);
	}
	
	
	@Override
	public void hasDefaultCameraCredentials()
	{
		String param = getCameraIp() + ":" + getCameraPort();
		
		if (!param.contains("http://"))
		{ param = "http://" + param; }
		param +=  "/cgi-bin/magicBox.cgi?action=getDeviceType";
		
		// Same device-type probe as checkCameraCredentials, but with the default credentials and
		// CloudCameraCheckCallback.
		new CameraRequestTask(new CloudCameraCheckCallback(this)).execute(param, getDefaultUsername(), getDefaultPassword());
	}


	@Override
	protected void prepareForAddingCamera(String cameraName, Integer zoneId, String brandModelStr, String userName, String password)
	{
		// A failed validation has already been reported, so nothing else is done.
		if (validateCamera(cameraName, userName, password))
		{ checkVideoServerCloudCamera(); }
	}


	@Override
	public void setCredentialsOnCamera(String userName, String oldPassword, String newPassword)
	{
		CameraListener cl = null;
		ErrorCode errorCode = null;
		String exp = "[ a-zA-Z_0-9\\p{L}'\\-\\&]++";		 //Accepted characters: letters, numbers, space and ' - _ &

		// Password format is checked first, then the user name must equal the default; either
		// failure is reported with id -1 and no request is made.
		if (newPassword == null || newPassword.length() <= 4 || newPassword.length() > 32 || !Pattern.matches(exp, newPassword))
		{
			cl = mCameraWizardListener;
			getCameraDevice();
			errorCode = ErrorCode.INVALID_CAMERA_PASSWORD_FORMAT;
		}
		else if (!userName.equals(getDefaultUsername()))
		{
			cl = mCameraWizardListener;
			getCameraDevice();
			errorCode = ErrorCode.INVALID_CAMERA_USERNAME_FORMAT;
		}
		
		if(errorCode != null)
		{
			cl.onErrorDetailed(getCameraDevice(), -1, errorCode);
		}
		else
		{
			String param = getCameraIp() + ":" + getCameraPort();
			if (!param.contains("http://"))
			{ param = "http://" + param; }
			
			// Both passwords are URL-encoded with Uri.encode, and the request itself authenticates
			// with the old password.
			param +=  "/cgi-bin/userManager.cgi?action=modifyPassword" +
					  "&name=" + getDefaultUsername() +
					  "&pwd=" + Uri.encode(newPassword) +
					  "&pwdOld=" + Uri.encode(oldPassword);

			new CameraRequestTask(new SetCredentialsListener(this)).execute(param, getDefaultUsername(), oldPassword);
		}
	}

}
