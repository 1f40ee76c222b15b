/*
 * Keeps the app key, secret, region and group with a listener, and for each request builds a new
 * camera handler from the given CameraInfo through CameraFactory and passes the request on to it.
 * The methods return nothing. The same listener goes both to the sniffer made in the constructor
 * and to every handler. The mode, SDK by default, goes to the factory with each device.
 */
package com.zenvalin.sdk;

import android.content.Context;

import com.zenvalin.camera_sniffer_android_lib.CameraSniffer;
import com.zenvalin.camera_sniffer_android_lib.WifiConfigurator;
import com.zenvalin.camera_sniffer_android_lib.cameras.CameraFactory;
import com.zenvalin.camera_sniffer_android_lib.cameras.CloudCameraApi;

public final class CameraManager {

    public Context context;

    /**
     * This is read on each handler creation, so a change affects only calls made afterwards.
     */
    protected CameraApiType mode = CameraApiType.SDK;

    public CameraSniffer client;

    public WifiConfigurator scanner;

    public String appKey, appSecret, region, group;

    public CameraListener listener;

    public CameraManager(Context context, CameraListener listener, String appKey, String appSecret, String region, String group) {
        this.context = context;
        this.listener = listener;
        // The sniffer is made and given the listener at once, before the credential fields are
        // set.
        client = new CameraSniffer(context);
        client.setListener(listener);
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.region = region;
        this.group = group;
    }

    /**
     * Copies brand, model, ip, mac and port into a new CameraDevice. No handler is cached, so
     * every call gets a fresh one.
     */
    private CloudCameraApi getCameraHandler(CameraInfo settings) {
        return CameraFactory.createCamera(new CameraDevice(settings.brand, settings.model, settings.ip, settings.mac, settings.port), listener, mode);
    }

    public final void checkDefaultCredentials(CameraInfo settings) {
        CloudCameraApi cameraRouter = getCameraHandler(settings);
        cameraRouter.hasDefaultCameraCredentials();
    }

    public final void checkCredentials(CameraInfo settings, String username, String password) {
        CloudCameraApi cameraRouter = getCameraHandler(settings);
        cameraRouter.checkCameraCredentials(username, password);
    }

    public final void addCamera(CameraInfo settings, String username, String password, String cameraName, String zoneId) {
        CloudCameraApi cameraRouter = getCameraHandler(settings);
        // Only adding a camera sends the stored app key, secret, region and group; the two
        // credential checks pass only camera data.
        cameraRouter.add(username, password, appKey, appSecret, region, group, cameraName, zoneId);
    }

}
