package com.zenvalin.camera_sniffer_android_lib;

public class MacUtils {
    /**
     * Method that convert to MAC with format
     * aabbccddeeff
     * @param partialMac in format aa:bb:cc:dd:ee:ff or aa-bb-cc-dd-ee-ff
     * @return the MAC in lowercase without separators
     */
    public static String normalizeMac(String partialMac) {
        String macAddress;
        macAddress = partialMac.replace("-","");
        macAddress = macAddress.replace(":","");
        macAddress = macAddress.toLowerCase();

        return macAddress;
    }

    /**
     * Method that convert normal MAC
     * ABABCCDDEEFF to MAC format
     * AB-AB-CC-DD-EE-FF
     * @param partialMac the MAC without separators
     * @return the MAC in uppercase with "-" separators
     */
    public static String formatMac(String partialMac) {

        String mac = new String();
        String macAddress = "";
        int incremental = 0;
        int i = incremental;
        incremental = incremental + 2;
        while (incremental < partialMac.length() + 2) {

            macAddress = macAddress + partialMac.substring(i, incremental);
            if (incremental < partialMac.length())
                macAddress = macAddress + "-";

            i += 2;
            incremental += 2;
        }

        mac = macAddress.toUpperCase();
        return mac;
    }
}
