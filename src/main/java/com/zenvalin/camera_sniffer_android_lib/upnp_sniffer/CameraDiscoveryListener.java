/*
 * Turns UPnP registry events into CameraDevice reports for a SnifferCallback. Every registry
 * callback, whether for an addition, update, removal or failed discovery, passes the device to
 * handleDevice. handleDevice reads the manufacturer, model number, model name, presentation URI
 * and a MAC address, which comes from the serial number or, for BL-C and BB-HC models, from the
 * ARP table via lookupMacAddress. Devices missing any of these, or whose manufacturer matches no
 * known brand, are dropped. The rest have their model name reshaped by brand and go to
 * onCameraFound, so one device can be reported several times, including from removal events.
 */
package com.zenvalin.camera_sniffer_android_lib.upnp_sniffer;

import com.zenvalin.sdk.CameraBrands;
import com.zenvalin.sdk.CameraDevice;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;

public class CameraDiscoveryListener extends DefaultRegistryListener {
    public static String PANA_BRAND = "Pana";
    public static String GENERAL_BRAND = "General";

    public SnifferCallback listener;

    public void handleDevice(Device device) {
        DeviceLabel label = new DeviceLabel(this, device);

        if(label.device.getDetails() == null) {
            return;
        }
        if(label.device.getDetails().getManufacturerDetails().getManufacturer() ==null) {
            return;
        }

        String mfg = "";
        String model = "";
        String modelName = "";
        String mac = "";
        String url = "";


        if(label.device.getDetails().getManufacturerDetails().getManufacturer() != null) {
            mfg = label.device.getDetails().getManufacturerDetails().getManufacturer().toString();
        }
        if(label.device.getDetails().getModelDetails().getModelNumber() != null) {
            model = label.device.getDetails().getModelDetails().getModelNumber().toString();
        }
        if(label.device.getDetails().getModelDetails().getModelName() != null) {
            modelName = label.device.getDetails().getModelDetails().getModelName().toString();
        }

        // Without a presentation URI there is no address for the camera, so nothing is reported.
        if(label.device.getDetails().getPresentationURI() == null) {
            return;
        }

        url = label.device.getDetails().getPresentationURI().toString();

        //BL-C and BB-HC models take their MAC address from the ARP table

        if(model.contains("BL-C") || modelName.contains("BL-C") || model.contains("BB-HC") || modelName.contains("BB-HC")) {
            String ip = url.replace("http://", "");
            ip = ip.replace("/", "");
            ip = ip.replace(" ", "");

            if(ip.indexOf(":") != -1) {
                ip = ip.substring(0, ip.indexOf(":"));
            }

            mac = lookupMacAddress(ip);
        }
        else {
            // Other models use the serial number as the MAC; a null serial is rejected by the next
            // check.
            mac = label.device.getDetails().getSerialNumber();
        }

        // Drops devices lacking a manufacturer, model name, URL or MAC; the ARP lookup gives null
        // when the IP has no usable entry.
        if(mfg == null || modelName == null || url == null || mac == null || mfg.equals("") || modelName.equals("") || url.equals("") || mac.equals("")) {
            return;
        }

        if(!url.startsWith("http")) {
            url = "http://" + url;
        }
        // An even-length MAC without colons is split into pairs, e.g. "A1B2C3D4E5F6" becomes
        // "A1:B2:C3:D4:E5:F6"; an odd length is left as it is.
        if(!mac.contains(":")) {
            try {
                if (mac.length() % 2 == 0) {
                    mac = addColons(mac);
                }
            }catch (Exception e) { }
        }

        // brandPanasonic branch: removes the brand from the model name, replaces a "Pana"
        // manufacturer with brandPanasonic and prefixes the name by series.
        if(mfg.contains(CameraBrands.brandPanasonic) || mfg.contains(PANA_BRAND)) {
            if(modelName.contains(CameraBrands.brandPanasonic)) {
                modelName = modelName.replace(CameraBrands.brandPanasonic, "");
            }

            if(mfg.contains(PANA_BRAND))
                mfg = CameraBrands.brandPanasonic;

            //Prefix the model name by series
            if(modelName.contains("VT") || modelName.contains("VP")) {
                modelName = "BL-" + modelName;
            }
            else if(modelName.contains("S")) {
                modelName = "WV-" + modelName ;
            }
            else {
                if(model.contains("BB-HC") || model.contains("BL-C")) {
                    modelName = model;
                }
            }

            //Once fixed finish it off and set the model name.
            if(modelName.contains("Network Camera") || model.contains(CameraBrands.brandKe)) {
                modelName = model;
                mfg = CameraBrands.brandPanasonic;
            }

            modelName = modelName.replace(" ", "");
            // The reshaped name also becomes the reported model, so CameraDevice receives it and
            // not the raw model number.
            model = modelName;
        }
        else if(mfg.contains(CameraBrands.brandAxis)) {
            if(modelName.contains(CameraBrands.brandAxis))
                modelName = modelName.replace(CameraBrands.brandAxis , "");

            modelName = modelName.replace(" ", "");
            model = modelName;
        }
        else if(mfg.contains("General") || modelName.contains("IPC") || model.contains(CameraBrands.brandKe)) {
            mfg = CameraBrands.brandPanasonic;
        }
        else {
            // Any other manufacturer is not treated as a camera and is ignored.
            return;
        }

        if(mac != null && !mac.equals("") && url != null && !url.equals("")) {
            // Without a callback the found camera is discarded.
            if(listener != null) {
                CameraDevice dev = new CameraDevice(mfg, model, url, mac, "");
                listener.onCameraFound(dev);
            }
        }
    }

    /**
     * Copies two characters at a time, with a colon after every pair but the last; the caller
     * passes only even lengths, because with an odd length the last substring would run past the
     * end.
     */
    private String addColons(String mac) {
        String localMAC = new String();
        String formatedMAC = "";
        int beginIndex = 0;
        int endIndex = 2;

        for(int i = endIndex; i < mac.length() + 2 ; i = i + 2) {
            localMAC = mac.substring(beginIndex, endIndex);
            formatedMAC = formatedMAC + localMAC;

            if(endIndex < mac.length()){
                formatedMAC = formatedMAC + ":";
            }
            beginIndex = beginIndex + 2;
            endIndex = endIndex + 2;
        }

        return formatedMAC;
    }

    public CameraDiscoveryListener(
            SnifferCallback listener) {
        this.listener = listener;
    }

    /**
     * Scans /proc/net/arp, whose rows hold the IP in the first column and the hardware address in
     * the fourth, and returns the address of the first row whose IP matches. A missing row, a
     * malformed address or a read error all yield null.
     */
    public String lookupMacAddress(String callingIpAddress) {

        if(callingIpAddress == null) {
            return null;
        }
        BufferedReader br = null;
        try {
            String strip;
            String[] splitted = null;

            br = new BufferedReader(new FileReader("/proc/net/arp"));
            while( (strip = br.readLine()) != null) {
                // Columns are padded with runs of spaces, so splitting on " +" yields them in
                // order.
                splitted = strip.split(" +");
                if( (splitted != null) && (splitted.length >= 4) ) {
                    String mac = splitted[3];
                    if(callingIpAddress.equals(splitted[0])) {
                        // Only an address shaped as six colon-separated pairs is returned.
                        if(mac.matches("..:..:..:..:..:..")) {
                            return mac;
                        }
                        else {
                            return null;
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }finally{
            if(br != null){
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    @Override
    public void deviceAdded(Registry registry, Device device) {
        super.deviceAdded(registry, device);
        handleDevice(device);
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        super.deviceRemoved(registry, device);
        handleDevice(device);
    }

    @Override
    public void localDeviceAdded(Registry registry, LocalDevice device) {
        handleDevice(device);
    }

    @Override
    public void localDeviceRemoved(Registry registry, LocalDevice device) {
        handleDevice(device);
    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        handleDevice(device);
    }

    @Override
    public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex) {
        handleDevice(device);
    }

    @Override
    public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
        handleDevice(device);
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
        handleDevice(device);
    }

    @Override
    public void remoteDeviceUpdated(Registry registry, RemoteDevice device) {
        super.remoteDeviceUpdated(registry, device);
        handleDevice(device);
    }
}
