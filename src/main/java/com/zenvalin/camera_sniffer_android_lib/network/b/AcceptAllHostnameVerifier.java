/*
 * Hostname verifier whose verify returns true for every host name and session.
 */
package com.zenvalin.camera_sniffer_android_lib.network.b;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String string, SSLSession sslSession) {
        return true;
    }
}
