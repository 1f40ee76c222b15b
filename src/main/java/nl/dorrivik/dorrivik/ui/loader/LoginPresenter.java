/*
 * Drives the loader screen until MainActivity opens. onStart resets the application session,
 * clears sticky EventBus events, registers for events and calls startLogin. startLogin either
 * opens the authenticator, adds an account, or logs in with the stored, KeyStore-encrypted
 * password. A successful login runs initApplication's two background steps and then starts the
 * websocket, and the screen moves on once the config and status events arrive. onStop unregisters
 * and disposes the login subscription, and failures end in showErrorDialog with type 7, 8 or 9.
 */
package nl.dorrivik.dorrivik.ui.loader;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import eu.dorrivik.service2.request.LoginRequest;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import nl.dorrivik.dorrivik.ForegroundTracker;
import nl.dorrivik.dorrivik.session.DorrivikSession;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.auth.Authenticator;
import nl.dorrivik.dorrivik.holder.Marker;
import nl.dorrivik.dorrivik.service.sync.SyncService;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.websocket.messages.GetConfigResultMessage;
import nl.dorrivik.data.KeyStoreCrypto;
import nl.dorrivik.websocket2.messages.AuthenticatedResultMessage;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPresenter extends BasePresenter<LoaderView> implements LoaderPresenter
{
    final static String TAG = "c";
    private final Navigator navigator;
    /**
     * Starts true and nothing in this class clears it, so the config message alone lets
     * openMainIfReady proceed.
     */
    private boolean statusReceived = true;
    private boolean configReceived;
    /**
     * Holds only the login subscription from startLogin; the initApplication and registerDevice
     * subscriptions are not kept here.
     */
    private io.reactivex.disposables.Disposable disposable;
    /**
     * Cleared only after the first manual-mode authenticator launch, so that launch happens once
     * and later startLogin calls take the stored-account path.
     */
    private boolean firstRun = true;
    private final AccountCallback accountCallback = new AccountCallback();
    public String statusText;
    final Context context;
    final Dorrivik app;
    private boolean sessionStarted = false;
    private View.OnClickListener retryClickListener = new RetryClickListener(this);

    LoginPresenter(Context context, Dorrivik app, Navigator navigator)
    {
        this.context = context;
        this.app = app;
        this.navigator = navigator;
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);

        // Disposing stops an in-flight login so its handlers do not run after the presenter stops.
        if (disposable != null && !disposable.isDisposed())
        {
            disposable.dispose();
        }

        super.onStop();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Removes the application as a foreground listener and drops any session; openMainIfReady
        // restores both once login completes.
        ForegroundTracker.get(app).listeners.remove(app);
        app.session = null;

        // Drop sticky events left over from an earlier run before registering.
        EventBus eventBus = EventBus.getDefault();
        eventBus.removeAllStickyEvents();
        EventBus.getDefault().register(this);

        // Login starts only after registration, so the config, status and authentication events it
        // leads to reach this presenter.
        startLogin();
    }

    final void startLogin()
    {
        statusText = context.getString(R.string.loader_logging_in);
        notifyPropertyChanged(42);

        // On a first run with automatic login off, the authenticator is always opened.
        if (firstRun && !app.getAccountSettings().automaticLogin)
        {
            openAuthenticator();
            firstRun = false;
        }
        else
        {
            // An empty or null current user means no account is set up, so the account-adding flow
            // runs and AccountCallback handles its result.
            boolean isInitialized = !TextUtils.isEmpty(app.getComponent().getCurrentUser());
            if (!isInitialized)
            {
                Authenticator.addAccount(navigator.getActivity(), accountCallback);
            }
            else
            {
                if (app.getAccountSettings().getAccount() == null)
                {
                    openAuthenticator();
                    return;
                }

                AccountManager accountManager = AccountManager.get(context);
                // The stored password is encrypted. A missing or empty one, one that fails to
                // decrypt, or one that decrypts to empty each falls back to the authenticator.
                String encodedPass = accountManager.getPassword(app.getAccountSettings().getAccount());
                if (encodedPass == null || encodedPass.isEmpty())
                {
                    openAuthenticator();
                    return;
                }

                String password;
                try
                {
                    password = KeyStoreCrypto.decrypt(context, encodedPass);
                }
                catch (Exception e)
                {
                    Log.e(TAG, "Failed to decrypt pass.", e);
                    openAuthenticator();
                    return;
                }

                if (TextUtils.isEmpty(password))
                {
                    Log.d(TAG, "Empty password, start authenticator");
                    openAuthenticator();
                    return;
                }

                LoginRequest loginRequest = new LoginRequest(context);
                loginRequest.setEmail(app.getAccountSettings().userName);
                loginRequest.setPassword(password);
                // The request carries the saved user name, the decrypted password and this build's
                // app type string.
                loginRequest.getInfo().setAppType(context.getString(R.string.dorrivik_app_type));

                Log.d(TAG, "Logging in user");
                // Success continues in LoginSuccessHandler with initApplication. Failure goes to
                // LoginErrorHandler, which may call handleError, openAuthenticator or
                // showErrorDialog.
                disposable = app.getComponent().getRepository().login(loginRequest).subscribe(new LoginSuccessHandler(this), new LoginErrorHandler(this));
            }
        }
    }

    final void openAuthenticator()
    {
        Intent intent = new Intent(context, AuthenticatorActivity.class);
        // Request code 8000 is the one LoaderActivity.onActivityResult checks for.
        navigator.startActivityForResult(intent, 8000);
    }

    final boolean handleError(Throwable cause)
    {
        // Returns true only when it showed a dialog. A null cause, such as an AlarmException
        // without one, returns false so the caller falls through.
        if (cause == null) return false;

        // Order matters: SocketTimeoutException and UnknownHostException both extend IOException,
        // so testing IOException first would show the general dialog for them.
        if (cause instanceof SocketTimeoutException)
        {
            showErrorDialog(9);
            return true;
        }

        if (cause instanceof UnknownHostException)
        {
            showErrorDialog(7);
            return true;
        }

        if (cause instanceof IOException)
        {
            showErrorDialog(8);
            return true;
        }

        return false;
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(GetConfigResultMessage message)
    {
        Log.d(TAG, "[METHOD]Received GetConfigResultMessage");
        // Removing the sticky event stops it from being replayed on the next register() after a
        // stop and start.
        EventBus.getDefault().removeStickyEvent(message);
        configReceived = true;
        openMainIfReady();
    }

    @Subscribe(sticky = true)
    public void onStatusEvent(Marker status)
    {
        Log.d(TAG, "[METHOD]Received GetStatusResultMessage");
        EventBus.getDefault().removeStickyEvent(status);
        // Status arrives as a Marker event; like the config event, it is consumed once and then
        // readiness is checked.
        statusReceived = true;
        openMainIfReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticate(AuthenticatedResultMessage message)
    {
        Log.d(TAG, "OnAuthenticate");
        // Only a failed authentication acts: the long-term key is cleared and the device
        // re-registered. Success leads to initApplication through AuthenticatorResultHandler, and
        // failure shows the general error dialog.
        if (!message.Data.Authenticated)
        {
            Log.d(TAG, "Not authenticated");

            app.getAccountSettings().setLongTermKey(null);
            app.getComponent().getApiClient().registerDevice().subscribe(new AuthenticatorResultHandler(this),
                                        new RegistrationErrorHandler(this));
        }
    }

    private void openMainIfReady()
    {
        // Both flags stay true once set, so each later config or status event would run this block
        // again.
        if (configReceived && statusReceived)
        {
            SyncService.startSync(context);

            app.appForeground = true;
            // The session removed in onStart is rebuilt here, and the next lines re-add the
            // foreground listener just before leaving the loader.
            app.session = new DorrivikSession(app, app.getAccountSettings());
            app.broadcastParsed = true;

            ForegroundTracker.get(app).listeners.add(app);
            app.getRestService().setOnAuthenticateListener(app.authListener);

            Intent intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP with NEW_TASK, followed by finish(), leaves MainActivity in place of the
            // loader.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            navigator.startActivity(intent);
            navigator.finish();
        }
    }

    final void showErrorDialog(int errorType)
    {
        // context is the LoaderActivity, which an AlertDialog needs in order to attach its window.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Type 8 is general I/O, 7 is unreachable host and 9 is timeout; any other value shows the
        // general authentication message. Every variant shares the same title and an Ok button
        // that only dismisses.
        switch (errorType)
        {
            case 8:
            {
                builder.setMessage(context.getString(R.string.other_exception));
                break;
            }

            case 7:
            {
                builder.setMessage(context.getString(R.string.connect_exception));
                break;
            }

            case 9:
            {
                builder.setMessage(context.getString(R.string.socket_timeout_exception));
                break;
            }

            default:
            {
                builder.setMessage(context.getString(R.string.authentication_failed_general_message));
            }
        }

        builder.setTitle(context.getString(R.string.authentication_failed_title));
        builder.setPositiveButton("Ok", DismissClickListener.dismissListener);

        builder.show();
    }

    static final void dismissDialog(DialogInterface dialogInterface)
    {
        dialogInterface.dismiss();
    }

    final void initApplication()
    {
        statusText = context.getString(R.string.loader_loading_hardware);
        notifyPropertyChanged(42);

        Log.d(TAG, "Init application");

        // ApplicationInitializer runs first and HardwareInitializer only after it completes;
        // ignoreElements keeps only the second step's completion. Both run on the io scheduler and
        // the handlers on the main thread, so InitCompleteAction fires once both finish, and an
        // error in either goes to InitErrorHandler. The subscription is not stored, so onStop does
        // not cancel it.
        Observable.create(new ApplicationInitializer(this)).concatWith(
                Observable.create(new HardwareInitializer(this)).ignoreElements().toObservable())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new InitResponseHandler(this),
                                                              new InitErrorHandler(this),
                                                              new InitCompleteAction(this), io.reactivex.internal.functions.Functions.emptyConsumer());
    }

    /**
     * Receives the result of Authenticator.addAccount. If the bundle holds an intent, that intent
     * is launched with request code 8000; otherwise the status text becomes the setup message
     * without a property notification. Failures are only logged, leaving the loader on its current
     * status.
     */
    private final class AccountCallback implements AccountManagerCallback<Bundle>
    {
        @Override
        public void run(AccountManagerFuture<Bundle> accountManagerFuture)
        {
            try
            {
                Log.v(TAG, "Start OnAccountAdded");
                // getResult does not block here, because AccountManager invokes the callback after
                // the operation has finished.
                Bundle b = accountManagerFuture.getResult();
                Intent intent = (Intent) b.get(AccountManager.KEY_INTENT);
                if (intent != null)
                {
                    // setFlags replaces any flags already on the returned intent with NEW_TASK
                    // alone.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    navigator.startActivityForResult(intent, 8000);
                }
                else
                {
                    statusText = context.getString(R.string.loader_setup);
                }
            }
            catch (IOException e)
            {
                Log.e(TAG, "IOException occured in OnTokenAcquired, Message:", e);
            }
            catch (AuthenticatorException e)
            {
                Log.e(TAG, "AuthenticatorException occured in OnTokenAcquired, Message:", e);
            }
            catch (OperationCanceledException e)
            {
                Log.e(TAG, "OperationCanceledException occured in OnTokenAcquired, Message:", e);
            }
        }
    }
}
