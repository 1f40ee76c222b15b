/*
 * Holds the account settings and app context for an injected session. Both are set once in the
 * constructor, and settings is exposed as a public field.
 */
package nl.dorrivik.dorrivik.session;

import android.content.Context;

import javax.inject.Inject;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.AccountSettings;

public class DorrivikSession {

    public static String TAG = "a";
    public AccountSettings settings;
    private Context context;

    @Inject
    public DorrivikSession(Dorrivik context, AccountSettings user) {
        this.settings = user;
        this.context = context;
    }


}
