package nl.dorrivik.dorrivik.websocket.messages.pairing;

/**
 * {"Type":"DevicePairing","Data":{"Protocol":"Sonos","Command":"ListDevices"}}
 */
public class ListDevicesData extends PairingData {
}
