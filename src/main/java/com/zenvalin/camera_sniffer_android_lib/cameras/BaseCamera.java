/*
 * Base for a camera setup wizard that registers a discovered camera with a cloud server and
 * reports each outcome through mCameraWizardListener. The public constructor copies the device
 * identity and default credentials; each public server call (add, addZone, deleteCamera,
 * deleteZone) first replaces mServerInfo, then builds a form map of user_id, session_id and
 * operation fields and sends it as a ServerRequest to "api/camera/" or "api/zones/" with a
 * callback object that gets the reply. Adding starts with an already-added lookup keyed on the
 * MAC, and provideZoneWhereAddCamera then either reuses the given zone or creates one before the
 * subclass's doAddCamera runs. The private request helpers read mServerInfo, so it must be set
 * before they run.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import android.util.Log;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerRequest;
import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.settings.CameraCredentials;
import com.zenvalin.settings.CameraSettings;
import com.zenvalin.sdk.CameraApiType;
import com.zenvalin.sdk.CameraDevice;
import com.zenvalin.sdk.CameraListener;
import com.zenvalin.sdk.ErrorCode;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseCamera implements CloudCameraApi
{	
	/**
	 * Static, so one value is shared by every camera instance; deleteZone reads it to pick which
	 * failure to report and resets it to false.
	 */
	public static boolean       _hasBeenZoneCreated = false;
	
	protected CameraListener 	mCameraWizardListener;
	
	/**
	 * Filled only by the public constructor; they stay null when an object is built through the
	 * listener-only constructor.
	 */
	private   String 			mCameraIp, 
								mCameraModel, 
								mCameraBrand, 
								mCameraPort, 
								mCameraMac,
								mDefaultUsername,
								mDefaultPassword;
	
	protected CameraApiType     mWizardType;
	
	/**
	 * Replaced at the start of each public server call; every request helper reads user, session,
	 * URL and port from it.
	 */
	protected CameraCredentials mServerInfo;
	/**
	 * Set by add; later steps read its zone id, zone name, camera id and credentials from it.
	 */
	protected CameraSettings    mCameraInfo;
	
	
	public BaseCamera(CameraDevice device, CameraListener listener, CameraApiType wizardType, String defUserName, String defPassword)
	{
		this(listener);
		
		mCameraIp 		  = device.ip;
		mCameraModel 	  = device.model;
		mCameraBrand 	  = device.brand;
		mCameraPort 	  = device.port;
		mCameraMac 		  = device.mac;
		
		mDefaultUsername  = defUserName;
		mDefaultPassword  = defPassword;
		
		mWizardType       = wizardType;
	}


	/**
	 * Sets only the listener, so device fields, defaults and wizard type remain null.
	 */
	protected BaseCamera(CameraListener listener)
	{
		mCameraWizardListener = listener;
	}
	
	
	/**
	 * Unlike the Integer overload, the zone id is not range-checked here; the callback gets null
	 * for the numeric zone and the string id instead.
	 */
	@Override
	public void add(String pCameraName, String pZoneId,
					String pUserId, String pSessionId, String pServerUrl,
					String pServerPort, String pCameraUserName, String pCameraPassword)
	{
		mServerInfo = new CameraCredentials(pUserId, pSessionId, pServerUrl, pServerPort);
		mCameraInfo = new CameraSettings(pCameraName, pZoneId, pCameraUserName, pCameraPassword);
		
		ServerResponseListener lookupListener = new CameraRegisterCallback(this, pCameraName, pCameraUserName, pCameraPassword, null, pZoneId);
		isCameraAlreadyAdded(lookupListener);
	}
	
	@Override
	public void add(String pCameraName, Integer pZoneId,
					String pUserId, String pSessionId, String pServerUrl,
					String pServerPort, String pCameraUserName, String pCameraPassword)
	{
		// A null or negative id gets INVALID_ZONE_ID with camera id -1 and sends no request; for
		// example -1 is rejected while 0 goes on to the lookup.
		if (pZoneId != null && pZoneId >= 0)
		{
			mServerInfo = new CameraCredentials(pUserId, pSessionId, pServerUrl, pServerPort);
			mCameraInfo = new CameraSettings(pCameraName, pZoneId, pCameraUserName, pCameraPassword);
						
			ServerResponseListener lookupListener = new CameraRegisterCallback(this, pCameraName, pCameraUserName, pCameraPassword, pZoneId, "");
			isCameraAlreadyAdded(lookupListener);
		}
		else
		{
			mCameraWizardListener.onErrorDetailed(getCameraDevice(), -1, ErrorCode.INVALID_ZONE_ID);
		}
	}
	
	
	@Override
	public void addZone(String pZoneName, ServerResponseListener pListener,
						String pUserId, String pSessionId, String pServerUrl,
						String pServerPort)
	{
		mServerInfo = new CameraCredentials(pUserId, pSessionId, pServerUrl, pServerPort);
		// Runs with the credentials just stored, since the private addZone reads them from
		// mServerInfo.
		addZone(pZoneName, pListener);
	}
	
	
	@Override
	public void deleteCamera(Integer pLibraryCameraId, String pModelName, String pUserId, String pSessionId, String pServerUrl, String pServerPort)
	{
		mServerInfo = new CameraCredentials(pUserId, pSessionId, pServerUrl, pServerPort);
		
		HashMap<String, Object> reqMap = new HashMap<String, Object>();		
		reqMap.put("user_id", 		mServerInfo.mUserId);
		reqMap.put("session_id", 	mServerInfo.mSessionId);
		reqMap.put("camera_id", 	String.valueOf(pLibraryCameraId));	
		reqMap.put("password", 		pModelName);
		
		ServerResponseListener listener = new CameraDeleteCallback(this, pLibraryCameraId);
		new ServerRequest(listener, pServerUrl , pServerPort, "api/camera/", "deleteCamera", reqMap);
	}
	
	
	/**
	 * Needs add to have run first, because it reads both mServerInfo and mCameraInfo; the passed
	 * error goes to ErrorReportCallback, not straight to the listener.
	 */
	protected void deleteCameraUnauthorized(ErrorCode error)
	{
		HashMap<String, Object> reqMap = new HashMap<String, Object>();		
		reqMap.put("user_id", 		mServerInfo.mUserId);
		reqMap.put("session_id", 	mServerInfo.mSessionId);
		reqMap.put("camera_id", 	String.valueOf(mCameraInfo.cameraId));
		
		new ServerRequest(new ErrorReportCallback(this, error), mServerInfo.mServerUrl, mServerInfo.mServerPort,
						  "api/camera/", "deleteCameraUnauthorized", reqMap);
	}
	
	
	@Override
	public void deleteZone(Integer pZoneId, String pUserId, String pSessionId, String pServerUrl, String pServerPort)
	{
		mServerInfo = new CameraCredentials(pUserId, pSessionId, pServerUrl, pServerPort);
		
		try
		{		
			HashMap<String, Object> reqMap = new HashMap<String, Object>();		
			reqMap.put("user_id", 		mServerInfo.mUserId);
			reqMap.put("session_id", 	mServerInfo.mSessionId);
			reqMap.put("zone_id", 		String.valueOf(pZoneId));

			ServerResponseListener listener = new ZoneDeleteCallback(this);
			new ServerRequest(listener, mServerInfo.mServerUrl, mServerInfo.mServerPort,
							  "api/zones/", "removeZone", reqMap);
		}
		catch (Exception ex)
		{
			// Only exceptions thrown while building or starting the request reach this branch; a
			// zone created earlier in the flow is reported as a stranded-camera error, otherwise
			// the wizard is stopped.
			if (_hasBeenZoneCreated)
			{
				mCameraWizardListener.onErrorDetailed(getCameraDevice(), 
													  mCameraInfo.cameraId, 
													  ErrorCode.ERROR_ADDING_CAMERA_STRANDED_CAMERA);
				_hasBeenZoneCreated = false;
			}
			else
			{ mCameraWizardListener.onStop(); }
		}
	}
	
	
	protected abstract void doAddCamera();
	
	
	protected String getCameraBrand()
	{
		return mCameraBrand;
	}

	
	/**
	 * Builds a new object from the stored fields on each call, in the order brand, model, ip, mac,
	 * port.
	 */
	public CameraDevice getCameraDevice()
	{
		return new CameraDevice(mCameraBrand, mCameraModel, mCameraIp, mCameraMac, mCameraPort);
	}
	
	
	protected String getCameraIp()
	{
		return mCameraIp;
	}
	
	
	protected String getCameraMac()
	{
		return mCameraMac;
	}
	

	protected String getCameraModel()
	{
		return mCameraModel;
	}
	

	protected String getCameraPort()
	{
		return mCameraPort;
	}
	
	
	protected String getDefaultPassword()
	{
		return mDefaultPassword;
	}
	

	protected String getDefaultUsername()
	{
		return mDefaultUsername;
	} 
	

	/**
	 * Decodes as US-ASCII and joins the lines with their line breaks removed; for example bytes
	 * "a\r\nb" become "ab", and an empty array gives "".
	 */
	protected String getResponseBodyAsString(byte[] responseBody) throws IOException
	{	
		StringBuilder 	responseString = new StringBuilder();
		BufferedReader 	br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(responseBody), "US-ASCII"));
		String 			line;
		
		while ((line = br.readLine()) != null)
		{
			responseString.append(line);
		}

		return responseString.toString();
	}


	protected boolean isResponseOk(ServerResponse pResponse)
	{
		return (pResponse != null && pResponse.getRoot() != null);
	}
	
	
	/**
	 * Null-safe: false when the response, its root, or the named child value is null.
	 */
	protected boolean isResponseOk(ServerResponse pResponse, String pFieldName)
	{
		return (isResponseOk(pResponse)? (pResponse.getRoot().getChildValue(pFieldName) != null): false);
	}

	
	protected abstract void prepareForAddingCamera(String cameraName, Integer zoneId, String brandModelStr, String userName, String password);
	
	
	/**
	 * A non-null zoneId skips zone creation; otherwise an empty zone name defaults to brand plus
	 * model (brand "CloudCamera" and model "X1" give "CloudCameraX1") and ZoneCallback handles the
	 * addZone reply. mZoneName must not be null here.
	 */
	protected void provideZoneWhereAddCamera()
	{
		if (mCameraInfo.zoneId != null)			//reuse existing zone... we have the param passed in
		{   doAddCamera();   }
		else
		{
			if (mCameraInfo.mZoneName.equals(""))
			{
				mCameraInfo.mZoneName = getCameraBrand() + getCameraModel();
			}
			ServerResponseListener zoneListener = new ZoneCallback(this);
			
			addZone(mCameraInfo.mZoneName, zoneListener);
		}
	}
	
	
	public void setCameraWizardListener(CameraListener pCameraWizardListener)
	{
		// A null listener is ignored, keeping the one already set.
		if (pCameraWizardListener != null)
		{
			this.mCameraWizardListener = pCameraWizardListener;
		}
	}
	
	
	public void setCredentials(String defaultUsername, String defaultPassword)
	{
		// Same MAC lookup as add, but it reads the current mServerInfo, so an earlier server call
		// must have set it.
		isCameraAlreadyAdded(new CameraExistsCallback(this, defaultUsername, defaultPassword));
	}
	
	
	public void setCredentials(String userName, String oldPassword, String newPassword)
	{
		setCredentialsOnCamera(userName, oldPassword, newPassword);
	}
	
	
	public abstract void setCredentialsOnCamera(String userName, String oldPassword, String newPassword);
	
	
	private void addZone(String pZoneName, ServerResponseListener pListener)
	{
		Log.d(BaseCamera.class.getSimpleName(), "addZone: " + pZoneName);
		
		HashMap<String, Object> reqMap = new HashMap<String, Object>();		
		reqMap.put("user_id", 		mServerInfo.mUserId);
		reqMap.put("session_id", 	mServerInfo.mSessionId);
		reqMap.put("name", 			pZoneName);

		new ServerRequest(pListener, mServerInfo.mServerUrl, mServerInfo.mServerPort,
						  "api/zones/", "addZone", reqMap);
	}
	
	
	/**
	 * Both add and setCredentials start here; only the listener passed in decides what happens
	 * with the answer.
	 */
	private void isCameraAlreadyAdded(ServerResponseListener pListener)
	{
		Map<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("mac", getCameraMac());
		reqMap.put("user_id", mServerInfo.mUserId);
		reqMap.put("session_id", mServerInfo.mSessionId);

		new ServerRequest(pListener, mServerInfo.mServerUrl, mServerInfo.mServerPort, "api/camera/", "isCameraAssignedAsPnp", reqMap);
	}
}
