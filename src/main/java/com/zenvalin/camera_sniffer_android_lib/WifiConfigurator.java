/*
 * Reads a camera's WiFi settings through the server and can post new ones. initCamera starts a
 * chain in which each request's listener starts the next step: the video server address, then the
 * camera's network list (or a local scan when that list is empty or missing), then whether
 * wireless is on, then the current network when it is. The listeners write into the package fields
 * here, and results reach the ScanListener through notifyListener. cancelled and currentRequest
 * let stopWifiRequest halt the chain. enableWireless needs the server address and encryptionTypes
 * that an initCamera run provides.
 */
package com.zenvalin.camera_sniffer_android_lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerRequest;
import com.zenvalin.sdk.ErrorCode;
import com.zenvalin.sdk.ScanListener;
import com.zenvalin.sdk.ScanResult2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class used to read and update the WiFi settings
 * of a camera through the server
 */
public class WifiConfigurator {

    /**
     * Set only by CurrentWifiListener; it stays null when wireless is off or the chain stops
     * earlier, and initCamera resets it.
     */
    ScanResult2 currentNetwork;

    //To connect with the camera
    private Context context;
    /**
     * Sent as user_id and session_id with every request.
     */
    private String sessionId, userId;
    /**
     * Used as the address of the first request only; later requests use serverIp and httpsPort
     * from the server's reply.
     */
    private String host, port;

    //To get updateWifiInfo
    private List bands;
    /**
     * Filled by initCamera; enableWireless compares the posted encryption with its first entry,
     * "None".
     */
    private List encryptionTypes;
    /**
     * Set by initCamera and enableWireless and sent as camera_id.
     */
    private String cameraId;
    /**
     * Scratch values that the listeners and loadAvailableNetworks overwrite each time they build a
     * ScanResult2.
     */
    String ssid, encryption, band;

    /**
     * Replaced with an empty list by each scanWifiNetworks call and filled by WifiScanTask.
     */
    ArrayList scannedNetworks;
    //To obtain WifiNetworks
    String serverIp, httpsPort;
    /**
     * Null until requestAvailableNetworks creates it; both the server reply and the local scan
     * append to this same list.
     */
    List availableNetworks;
    /**
     * Reset to false before each wireless-enabled request and set by its listener.
     */
    boolean wirelessEnabled;
    /**
     * The latest request created, kept so that stopWifiRequest can cancel it.
     */
    private ServerRequest currentRequest;
    /**
     * Set only by stopWifiRequest when a request exists, and cleared by initCamera and
     * enableWireless. Each reading step checks it before creating a request, and the listeners
     * check it on a null response.
     */
    boolean cancelled;

    public ScanListener listener;


    /**
     * Constructor of WifiConfigurator
     * @param context,
     * @param sessionId, session id of the user
     * @param userId, id of user in the server
     * @param host, server host
     * @param port, server port
     * @param listener, ScanListener
     */
    public WifiConfigurator(Context context, String sessionId,
                            String userId, String host,
                            String port, ScanListener listener) {

        this.context = context;
        this.sessionId = sessionId;
        this.userId = userId;
        this.host = host;
        this.port = port;

        // These start as empty strings rather than null until a listener or scan fills them.
        this.ssid = "";
        this.encryption = "";
        this.band = "";

        this.listener = listener;
    }


    //Return the available networks and the current network to the listener
    void notifyListener(ErrorCode errorCode) {
        // Either value passed here may be null, since initCamera clears both and only later steps
        // fill them.
        if (listener != null) {
            listener.onScanResult(errorCode, availableNetworks, currentNetwork);
        }
    }


    //Map the password length to the key type code of the camera
    private String keyTypeCode(String camPass) {
        // Maps the password length to a code: 10 gives "1", 26 gives "2", 32 gives "3", 5 gives
        // "4", 13 gives "5" and 16 gives "6". Any other length is returned as its own digits, so
        // an 8-character password gives "8".
        switch(camPass.length()){
            //Length 10
            case 10:
                camPass = "1";
                break;

            //Length 26
            case 26:
                camPass = "2";
                break;

            //Length 32
            case 32:
                camPass = "3";
                break;

            //Length 5
            case 5:
                camPass = "4";
                break;

            //Length 13
            case 13:
                camPass = "5";
                break;

            //Length 16
            case 16:
                camPass = "6";
                break;

            default: camPass = String.valueOf(camPass.length());
        }

        return camPass;
    }

    // METHODS //
    private void requestVideoServers() {
        // Only this first step uses the host and port given to the constructor; its
        // ServerInfoListener stores the address used by all later steps.
        String tag = WifiConfigurator.class.getSimpleName();
        String msg = "get Video Servers START";
        Log.i(tag, msg);

        // A cancelled configurator reports ERROR_CANCELLING_WIFI_SETTINGS_TASK instead of creating
        // a request. Any exception while preparing or creating the request reports
        // ERROR_RETRIEVING_WIFI_SETTINGS; the same pattern repeats in the later request steps.
        try {
            //Prepare data for the request
            final HashMap data = new HashMap();
            data.put("user_id", userId);
            data.put("session_id", sessionId);
            data.put("camera_id", cameraId);

            //Make the request if it has not been cancelled
            if(!cancelled)
                currentRequest = new ServerRequest(new ServerInfoListener(this), host, port, "api/camera/", "getCameraServer", data);
            else
                notifyListener(ErrorCode.ERROR_CANCELLING_WIFI_SETTINGS_TASK);

        } catch (final Exception e) {
            //An ambiguous error occurred
            notifyListener(ErrorCode.ERROR_RETRIEVING_WIFI_SETTINGS);
        }

        tag = WifiConfigurator.class.getSimpleName();
        msg = "get Video Servers END";
        Log.i(tag, msg);
    }


    /**
     * Called by ServerInfoListener. It replaces availableNetworks with a fresh empty list before
     * the request, even when cancelled, so entries from an earlier run are not carried over.
     */
    final void requestAvailableNetworks() {
        String tag = WifiConfigurator.class.getSimpleName();
        String msg = "get Video Available Networks START";
        Log.i(tag, msg);

        try {
            //Prepare data for the request
            this.availableNetworks = new ArrayList();
            final HashMap data = new HashMap();
            data.put("user_id", userId);
            data.put("session_id", sessionId);
            data.put("camera_id", cameraId);

            //Make the request if it has not been cancelled
            if(!cancelled)
                currentRequest = new ServerRequest(new AvailableNetworksListener(this), this.serverIp, this.httpsPort, "api/camera/", "getAvailableNetworks", data);
            else
                notifyListener(ErrorCode.ERROR_CANCELLING_WIFI_SETTINGS_TASK);

        } catch (final Exception e) {
            //An ambiguous error occurred
            notifyListener(ErrorCode.ERROR_RETRIEVING_WIFI_SETTINGS);
        }

        tag = WifiConfigurator.class.getSimpleName();
        msg = "get Video Available Networks END";
        Log.i(tag, msg);
    }


    /**
     * Called after the camera's list arrives or after loadAvailableNetworks. wirelessEnabled is
     * reset to false first, so it reads false until WirelessEnabledListener sees "yes".
     */
    final void requestWirelessEnabled() {
        String tag = WifiConfigurator.class.getSimpleName();
        String msg = "IsWirelessEnabled START";
        Log.i(tag, msg);

        try {
            //Prepare data for the request
            this.wirelessEnabled = false;
            final HashMap data = new HashMap();
            data.put("user_id", userId);
            data.put("session_id", sessionId);
            data.put("camera_id", cameraId);

            //Make the request if it has not been cancelled
            if(!cancelled)
                currentRequest = new ServerRequest(new WirelessEnabledListener(this), serverIp, httpsPort, "api/camera/", "isWirelessEnabled", data);
            else
                notifyListener(ErrorCode.ERROR_CANCELLING_WIFI_SETTINGS_TASK);

        } catch (final Exception e) {
            //An ambiguous error occurred
            notifyListener(ErrorCode.ERROR_RETRIEVING_WIFI_SETTINGS);
        }

        tag = WifiConfigurator.class.getSimpleName();
        msg = "IsWirelessEnabled END";
        Log.i(tag, msg);
    }

    /**
     * Fallback for when the camera reports no networks. If the phone is on WiFi, nearby networks
     * from a local scan are appended to availableNetworks with an empty band. Whether or not it
     * is, the chain continues with requestWirelessEnabled. availableNetworks must already exist,
     * which requestAvailableNetworks ensures in the chain.
     */
    final void loadAvailableNetworks() {
        ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isconnected = false;
        if (connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            isconnected = true;
        }

        if (isconnected) {
            scanWifiNetworks();

            // Copies whatever scannedNetworks holds once the task's first run has returned.
            for (int i=0; i<this.scannedNetworks.size(); i++) {
                ssid = ((WifiNetwork)this.scannedNetworks.get(i)).ssid;
                band = "";
                encryption = ((WifiNetwork)this.scannedNetworks.get(i)).encryption;
                availableNetworks.add(new ScanResult2(ssid, band, encryption));
            }
        }

        requestWirelessEnabled();
    }


    /**
     * Runs WifiScanTask once on the calling thread. The Handler is bound to that thread's Looper,
     * so any retries the task posts run there later.
     */
    private void scanWifiNetworks() {
        Handler handler = new Handler();
        this.scannedNetworks = new ArrayList();
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        manager.getConnectionInfo().getSSID();

        final WifiScanTask task = new WifiScanTask(this, manager, handler);

        task.run();
    }


    /**
     * Maps a 2.4 GHz frequency in MHz to its channel in 5 MHz steps up from 2412: 2437 gives 6,
     * and 2440 falls into the 2437–2442 range and gives 7. Anything at or below 2412 gives 1, and
     * anything above 2472, including 5 GHz values such as 5180, gives 14.
     */
    public int frequencyToChannel(int frequency) {
        int channel = 1;

        if (frequency <= 2412 ) {
            channel = 1;
        } else if (2412 < frequency && frequency <= 2417) {
            channel = 2;
        } else if (2417 < frequency && frequency <= 2422) {
            channel = 3;
        } else if (2422 < frequency && frequency <= 2427) {
            channel = 4;
        } else if (2427 < frequency && frequency <= 2432) {
            channel = 5;
        } else if (2432 < frequency && frequency <= 2437) {
            channel = 6;
        } else if (2437 < frequency && frequency <= 2442) {
            channel = 7;
        } else if (2442 < frequency && frequency <= 2447) {
            channel = 8;
        } else if (2447 < frequency && frequency <= 2452) {
            channel = 9;
        } else if (2452 < frequency && frequency <= 2457) {
            channel = 10;
        } else if (2457 < frequency && frequency <= 2462) {
            channel = 11;
        } else if (2462 < frequency && frequency <= 2467) {
            channel = 12;
        } else if (2467 < frequency && frequency <= 2472) {
            channel = 13;
        } else if (2472 < frequency && frequency <= 2484) {
            channel = 14;
        } else if (frequency > 2484) {
            channel = 14;
        }

        return channel;
    }

    /**
     * Last request step, called by WirelessEnabledListener when wireless is on;
     * CurrentWifiListener then sets currentNetwork and notifies the listener.
     */
    public void requestCurrentWifi() {
        String tag = WifiConfigurator.class.getSimpleName();
        String msg = "getCurrentWifiNetworkFromCamera START";
        Log.i(tag, msg);

        try {
            //Prepare data for the request
            final HashMap data = new HashMap();
            data.put("user_id", userId);
            data.put("session_id", sessionId);
            data.put("camera_id", cameraId);

            //Make the request if it has not been cancelled
            if(!cancelled)
                currentRequest = new ServerRequest(new CurrentWifiListener(this), serverIp, httpsPort, "api/camera/", "getWirelessInfo", data);
            else
                notifyListener(ErrorCode.ERROR_CANCELLING_WIFI_SETTINGS_TASK);

        } catch (final Exception e) {
            //An ambiguous error occurred
            notifyListener(ErrorCode.ERROR_RETRIEVING_WIFI_SETTINGS);
        }

        tag = WifiConfigurator.class.getSimpleName();
        msg = "getCurrentWifiNetworkFromCamera END";
        Log.i(tag, msg);
    }


    /**
     * Entry point for reading settings. It clears cancelled and the previous results, fills the
     * band and encryption lists, then starts the chain with requestVideoServers.
     */
    public void initCamera(String id) {
        this.cancelled = false;
        this.cameraId = id;

        bands = new ArrayList<String>();
        bands.add("B");
        bands.add("Bgn");
        bands.add("G");

        encryptionTypes = new ArrayList<String>();
        encryptionTypes.add("None");
        encryptionTypes.add("WEP");
        encryptionTypes.add("WPA");
        encryptionTypes.add("WPA2");

        availableNetworks = null;
        wirelessEnabled = false;
        currentNetwork = null;

        requestVideoServers();
    }

    /**
     * Posts new WiFi settings using serverIp and httpsPort, so the initCamera chain must have
     * resolved the server address first. encryptionTypes must also exist; otherwise the null
     * access is caught and reported as ERROR_UPDATING_WIFI_SETTINGS. Unlike the reading steps, it
     * does not check cancelled before creating the request.
     */
    public void enableWireless(String id, String ssidToPost, String bandToPost, String encToPost, String passToPos) {
        try {
            this.cancelled = false;
            this.cameraId = id;

            //Prepare data for the request
            final HashMap data = new HashMap();
            data.put("user_id", userId);
            data.put("session_id", sessionId);
            data.put("camera_id", this.cameraId);

            data.put("ssid", ssidToPost.trim());
            data.put("band", bandToPost.trim());
            data.put("encryption", encToPost.trim());

            //No password is sent for an open network
            if (!encToPost.equals(encryptionTypes.get(0)))
                data.put("password", passToPos);
            // key_type is computed from the trimmed password and is sent for every encryption,
            // including "None", where the password itself is left out; an empty password gives
            // "0".
            data.put("key_type", keyTypeCode(passToPos.trim()));

            //Create the listener to handle the result
            this.currentRequest = new ServerRequest(new UpdateSettingsListener(this), serverIp, httpsPort, "api/camera/", "enableWirelessFunctionality", data, 1200000);

        } catch (final Exception e) {
            //Return an error
            if (listener != null) {
                listener.onScanError(ErrorCode.ERROR_UPDATING_WIFI_SETTINGS);
            }
        }
    }

    /**
     * Checks the capability text in a fixed order, so "[WPA2-PSK-CCMP][ESS]" gives "WPA2" even
     * though it also contains "WPA" and "ESS". "ESS" alone gives "None", and text matching none of
     * the four, such as an empty string, gives "WPA2".
     */
    public String encryptionFromCapabilities(String capabilities) {
        String security = "";
        if (capabilities.contains("WPA2"))
            security = "WPA2";
        else if (capabilities.contains("WPA"))
            security = "WPA";
        else if (capabilities.contains("WEP"))
            security = "WEP";
        else if (capabilities.contains("ESS"))
            security = "None";
        else
            security = "WPA2";
        return security;
    }


    /**
     * Clears cancelled first and sets it again only when there is a request to cancel. In that
     * case the listener gets SUCCESSFUL_TASK; with no request yet, it gets
     * ERROR_CANCELLING_WIFI_SETTINGS_TASK.
     */
    public void stopWifiRequest() {
        String tag = WifiConfigurator.class.getSimpleName();
        String msg = "Stop wifi is about to be called!";

        Log.i(tag, msg);
        this.cancelled = false;
        //Cancel the current request
        if(this.currentRequest != null) {
            this.cancelled = true;
            this.currentRequest.cancel();
            msg = "Stop wifi has been called!";
            Log.i(tag, msg);
            if (listener != null) {
                ErrorCode errorCode = ErrorCode.SUCCESSFUL_TASK;
                notifyListener(errorCode);
                return;
            }
        } else if (listener != null) {
            ErrorCode errorCode = ErrorCode.ERROR_CANCELLING_WIFI_SETTINGS_TASK;
            notifyListener(errorCode);
        }
    }

}
