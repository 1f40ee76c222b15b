package com.zenvalin.camera_sniffer_android_lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.zenvalin.camera_sniffer_android_lib.panasonic.CameraSnifferList;
import com.zenvalin.camera_sniffer_android_lib.upnp_sniffer.UpnpServiceManager;
import com.zenvalin.sdk.CameraBrands;
import com.zenvalin.sdk.CameraDevice;
import com.zenvalin.sdk.CameraListener;
import com.zenvalin.sdk.ErrorCode;

import java.util.HashMap;

/**
 * Runs a UPnP sniffer and a Panasonic sniffer at the same time and reports each camera to the
 * listener once, keyed by its normalized MAC.
 */
public class CameraSniffer {
    public CameraListener listener;

    private Context context;

    private UpnpServiceManager upnpSniffer;
    CameraSnifferList panasonicSniffer;

    private Thread snifferThread;
    /**
     * Volatile because SnifferThread reads it in its loop while stop() writes it from another
     * thread.
     */
    volatile boolean running = true;

    /**
     * Static, so the last start() call on any instance sets filtering for every instance.
     */
    private static boolean filterEnabled;

    /**
     * Keys are normalized MACs. The map is never cleared, so a camera reported once is not
     * reported again by this object, even after stop() and start().
     */
    private HashMap foundCameras = new HashMap();
    /**
     * Create a CameraSniffer object that
     * search cameras.
     */
    public CameraSniffer(Context context) {
        this.context = context;
    }

    /**
     * Method that checks whether the device
     * is connected to a WiFi network
     * @return true if WiFi is connected, false if not or on error
     */
    private boolean isWifiConnected() {
        boolean isConnected;
        // Any exception here, such as a missing service or network info, counts as not connected.
        try {
            ConnectivityManager connectionManager = (ConnectivityManager) this.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            isConnected = connectionManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).isConnected();
        } catch (Exception e) {
            Log.e("CameraWizard", "Error when the app is check if there is WiFi connection");
            e.printStackTrace();
            isConnected = false;
        }

        if(isConnected) return true;
        else return false;
    }


    /**
     * Method that start to search Panasonic
     * cameras and keeps sending the discovery
     * message in a background thread
     */
    private void startPanasonicSniffer() {
        this.running = true;

        this.panasonicSniffer  = new CameraSnifferList(this.context, "panasonic_sniffer", 10669);
        this.panasonicSniffer.setListener(new PanasonicListener(this));

        this.snifferThread = new SnifferThread(this);
        this.snifferThread.start();
    }


    /**
     * Method that stop the snifferService
     * and are called when the result of
     * the search are not needed anymore
     */
    public void stop() {
        //Stop the UPnP sniffer
        if (this.upnpSniffer != null)
            this.upnpSniffer.unbind();

        // The loop only sees the cleared flag after its current send and receive return.
        if (snifferThread != null)
            this.running = false;

        //Stop the Panasonic sniffer
        if(this.panasonicSniffer != null) {
            this.panasonicSniffer.close();
        }
    }

    /**
     * Method that define the listener
     * when cameras are found,
     * and when is some error to return the error code
     */
    public void setListener( CameraListener listener ){
        this.listener = listener;
    }

    /**
     * Method that start to search cameras
     * using the UPnP sniffer and the Panasonic sniffer
     * and notifies the listener when a camera is found
     * @param enableFilter, true to report only cameras whose brand matches the filter
     */
    public void start(boolean enableFilter) {
        this.filterEnabled = enableFilter;
        // Without WiFi nothing is started, and the listener gets NO_WIFI with a null camera.
        if(isWifiConnected()) {
            // UPnP sniffer
            this.upnpSniffer = new UpnpServiceManager(this.context);
            this.upnpSniffer.bind();
            this.upnpSniffer.setListener(new UpnpListener(this));

            // Panasonic sniffer
            startPanasonicSniffer();
        }
        else {
            //If error - Return listener, no wifi connection
            if(this.listener != null)
                this.listener.onError(null, ErrorCode.NO_WIFI);
        }
    }

    /**
     * Method called whenever a camera is found.
     * Add the camera to the private list
     */
   void addCamera(CameraDevice camera) {
        // A null mac, brand or ip ends in the catch, so that camera is dropped with only a log
        // line.
        try {
            //Filter the camera by brand
            if (filterEnabled && !(camera.brand.contains(CameraBrands.brandKe))) {
                return;
            }

            //Normalize the MAC to lowercase without separators
            String macAddress = MacUtils.normalizeMac(camera.mac);

            //If this hashmap not contains the camera that is found
            if (!this.foundCameras.containsKey(macAddress)) {
                //Insert the camera found
                this.foundCameras.put(macAddress, camera);

                // The map holds this same object, so the stored camera also shows the formatted
                // MAC, e.g. "AA-BB-CC-DD-EE-FF".
                camera.mac = MacUtils.formatMac(macAddress);


                //Parse the http field to get the Ip and Port independently
                if(camera.port == null || camera.port.isEmpty()) {
                    String http = camera.ip.replace("http://", "");
                    if (http.contains(":")) {

                        int posC = http.lastIndexOf(":");
                        camera.port = http.substring(http.lastIndexOf(":") + 1, http.length()).replace("/", "");
                        camera.ip = http.substring(0, posC);
                    }
                }

                //If is associated a listener
                //Return listener, camera found
                if(this.listener != null) {
                    String tag = CameraSniffer.class.getSimpleName();
                    String msg = String.format("Camera found %s", camera.name + ":" + camera.brand);
                    Log.d(tag, msg);
                    // Found cameras are reported through onError with SUCCESSFUL_TASK; there is no
                    // other found-camera callback.
                    this.listener.onError(camera, ErrorCode.SUCCESSFUL_TASK);
                }
            }
        } catch (final Exception e) {
            Log.e("CameraSniffer", "Something wrong happened adding a camera device");
        }
    }
}
