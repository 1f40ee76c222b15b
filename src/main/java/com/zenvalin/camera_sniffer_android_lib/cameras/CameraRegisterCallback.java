/*
 * Handles the server's answer on whether a camera being added is already registered. On "no" it
 * passes the name, slot, address and credentials it was built with to prepareForAddingCamera to
 * start the add. On "yes" it reports ERROR_ADDING_CAMERA_ALREADY_ADDED. An expired session or any
 * other reply becomes an error report with id -1.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class CameraRegisterCallback implements ServerResponseListener {
	/**
	 * These values are held only so they can be passed on if the server says the camera does not
	 * exist yet.
	 */
	private String cameraName;
    private String username;
    private String password;
    private Integer slot;
    private String address;
    final BaseCamera owner;
    public CameraRegisterCallback(BaseCamera owner,String cameraName, String username,String password, Integer slot,String address) {
        this.owner = owner;
        this.cameraName = cameraName;
        this.username = username;
        this.password = password;
        this.slot = slot;
        this.address = address;
    }

    @Override
    public void onError() {
        this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DC);
    }

    @Override
    public void onResponse(ServerResponse response) {
        if (response != null && response.getRoot() != null && response.getRoot().getChildValue("CameraExists") != null) {
            String exists = response.getRoot().getChildValue("CameraExists");
            // Values other than "no" and "yes" fail both checks and report nothing.
            if (exists.equals("no")) {
            	// The argument order differs from the constructor's: slot and address come before
            	// username and password here.
            	this.owner.prepareForAddingCamera(cameraName, slot, address, username, password);
            } else if (exists.equals("yes")) {
            	this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_ALREADY_ADDED);
            }
        } else if (response != null && response.getRoot() != null && response.getRoot().getChildValue("Error") != null
                && response.getRoot().getChildValue("Error").contains("session has expired")) {
        	this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), Integer.valueOf(-1), ErrorCode.INVALID_SESSION_ID);
        } else {
        	this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DC);
        }
    }
}
