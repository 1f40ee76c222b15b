package nl.dorrivik.dorrivik.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Exposes the AccountAuthenticator2 binder to whoever binds to this service.
 */
public class DorrivikAuthenticatorService extends Service {
    // Instance field that stores the authenticator object
    private AccountAuthenticator2 authenticator;
    @Override
    public void onCreate() {
        // Create a new authenticator object
        authenticator = new AccountAuthenticator2(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
