package nl.dorrivik.dorrivik.service;

import nl.dorrivik.dorrivik.Dorrivik;

/**
 * The signed-in user's stored credentials, as the services need them.
 */
final class UserSession {

    private UserSession() {
    }

    /** The password stored (KeyStore-encrypted) on the current account. */
    static String getEncryptedPassword() {
        return Dorrivik.getInstance().getAccountSettings().getPassword();
    }
}
