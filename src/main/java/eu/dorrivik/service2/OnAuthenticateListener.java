package eu.dorrivik.service2;

/**
 * Supplies the credentials that AppRestAuthenticator logs in again with; null when there are none.
 */
public interface OnAuthenticateListener {
    String getPassword();

    String getEmail();
}
