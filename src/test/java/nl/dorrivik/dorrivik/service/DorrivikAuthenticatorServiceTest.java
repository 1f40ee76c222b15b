package nl.dorrivik.dorrivik.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.content.Intent;
import android.os.Bundle;

import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.server.ServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DorrivikAuthenticatorServiceTest {
    private ServerStandIn server;
    /**
     * Read right after each call, so the answer has to arrive before the call returns; each call
     * overwrites it.
     */
    private Bundle result;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** The authenticator as the system reaches it: through the binder the service hands out. */
    private IAccountAuthenticator bind() {
        // The caller there is the system's account manager, which holds this permission.
        shadowOf(AlarmTestSupport.app()).grantPermissions("android.permission.ACCOUNT_MANAGER");
        // In the same process, asInterface finds the local binder object, so calls run directly on
        // this thread.
        return IAccountAuthenticator.Stub.asInterface(
                Robolectric.buildService(DorrivikAuthenticatorService.class).create().get().onBind(new Intent()));
    }

    private final IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
        @Override
        public void onResult(Bundle value) {
            result = value;
        }

        @Override
        public void onRequestContinued() {
        }

        @Override
        public void onError(int code, String message) {
            // Any error reported by the authenticator fails the test with its message.
            throw new AssertionError(message);
        }
    };

    @Test
    public void getAuthTokenLogsInAndHandsOutTheSessionCookie() throws Exception {
        server = AlarmTestSupport.startServer();
        AlarmTestSupport.logIn();
        Account account = AlarmTestSupport.app().getAccountSettings().getAccount();

        // "Full access" is the token type asked for, and the same type is used to look the token
        // up below.
        bind().getAuthToken(response, account, "Full access", new Bundle());

        assertTrue(result.getString(AccountManager.KEY_AUTHTOKEN), result.getString(AccountManager.KEY_AUTHTOKEN).startsWith("SessionId="));
        // peekAuthToken only returns a cached token, so equality shows the token was stored for
        // the account.
        assertEquals(result.getString(AccountManager.KEY_AUTHTOKEN), AccountManager.get(AlarmTestSupport.app()).peekAuthToken(account, "Full access"));
    }

    @Test
    public void addAccountAndATokenWithoutLoginLeadToTheLoginScreen() throws Exception {
        IAccountAuthenticator authenticator = bind();
        authenticator.addAccount(response, "type", "Full access", null, new Bundle());
        Intent login = result.getParcelable(AccountManager.KEY_INTENT);
        assertEquals(AuthenticatorActivity.class.getName(), login.getComponent().getClassName());
        // The intent must mark the login as creating a new account.
        assertTrue(login.getBooleanExtra("is_new_account", false));

        // No server and no stored password: no token, so the login screen again
        authenticator.getAuthToken(response, new Account("100_anna@example.org", "type"), "Full access", new Bundle());
        // result now holds getAuthToken's answer, which replaced addAccount's.
        login = result.getParcelable(AccountManager.KEY_INTENT);
        assertEquals(AuthenticatorActivity.class.getName(), login.getComponent().getClassName());
    }
}
