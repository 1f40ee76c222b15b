/*
 * Runs a queued background sync and its cancellation through IntentService, whose single worker
 * thread handles one intent at a time. A full-sync intent resets the shared cancel flag. If the
 * application's account settings hold no account, it posts a login notification. If the account
 * has a non-empty stored password, it registers this instance on the default EventBus and requests
 * object details instead. The resulting DetailsResult event reaches onObjectResult, which
 * unregisters and, unless a cancel intent has set the static flag meanwhile, starts the overview
 * request and three contact requests.
 */
package nl.dorrivik.dorrivik.service.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import eu.dorrivik.service2.Contants;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.dorrivik.service.ContactIntentService;
import nl.dorrivik.dorrivik.service.PermissionIntentService;
import nl.dorrivik.dorrivik.service.result.DetailsResult;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SyncService extends IntentService {
    private static final String TAG = SyncService.class.getSimpleName();
    // Static, because a cancel is handled by a new instance, not by the one waiting for the details
    // result.
    private static volatile boolean cancelled = false;

    public SyncService() {
        super("SyncService");
    }

    public SyncService(String name) {
        super(name);
    }

    /**
     * Queues a full sync. The action string must match the one onHandleIntent compares, or the
     * intent is ignored.
     */
    public static void startSync(Context context) {

        Intent intent = new Intent(context, SyncService.class);
        intent.setAction("nl.dorrivik.dorrivik.service.action.ACTION_SYNC_FULL");

        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("nl.dorrivik.dorrivik.service.action.ACTION_SYNC_FULL".equals(action)) {
                // Cleared at the start of every full sync, so a cancel only affects a sync that is
                // already waiting for its details result.
                cancelled = false;
                AccountSettings setup;
                setup = ((Dorrivik) getApplicationContext()).getAccountSettings();
                Account account = setup.getAccount();
                // Without an account nothing is requested; the user gets a notification that opens
                // AuthenticatorActivity instead.
                if (account == null) {
                    // Ask the user to log in
                    Context context = getBaseContext();

                    // From Android O a notification needs an existing channel, so the channel is
                    // created before posting; creating it again with the same id does not add a
                    // second channel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel nchannel = new NotificationChannel(
                                "dorrivik_push_channel",
                                context.getString(R.string.brand_name),
                                NotificationManager.IMPORTANCE_HIGH);
                        NotificationManager nm = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        nm.createNotificationChannel(nchannel);
                    }

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(
                            context,
                            "dorrivik_push_channel")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(
                                    context
                                            .getString(
                                                    R.string.sync_adapter_require_login_title))
                            .setContentText(
                                    context
                                            .getString(
                                                    R.string.sync_adapter_require_login_desc));

                    Intent settingsIntent = new Intent(context, AuthenticatorActivity.class);
                    // The back stack is built from AuthenticatorActivity's declared parent, so
                    // Back from the login screen returns into the app instead of leaving it.
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    stackBuilder.addParentStack(AuthenticatorActivity.class);
                    stackBuilder.addNextIntent(settingsIntent);
                    PendingIntent settingsPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(settingsPendingIntent);

                    NotificationManager notificationManager =
                            (NotificationManager) context
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                    // With the fixed notification id 0, a repeated login prompt replaces the
                    // earlier one rather than stacking.
                    notificationManager.notify(0, builder.build());
                    return;
                }
                AccountManager am = AccountManager.get(getBaseContext());
                String pwd = am.getPassword(account);
                if (pwd != null && !pwd.isEmpty()) {


                    // EventBus refuses to register the same subscriber twice, hence the check. The
                    // registration stays until onObjectResult removes it.
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                    if (!cancelled) {
                        PermissionIntentService.getObjectDetails(getBaseContext());
                    }

                } else {
                    Log.e(TAG, "Password is empty, cannot sync");
                }


            } else if ("nl.dorrivik.dorrivik.service.action.ACTION_CANCEL_SYNC".equals(action)) {
                cancelled = true;
            }

        }
    }


    /**
     * With the default thread mode this runs on the thread that posted the event. Unregistering
     * first means the chain below runs once per registration, even if more DetailsResult events
     * follow.
     */
    @Subscribe
    public void onObjectResult(DetailsResult result) {

        // unsubscribe
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A cancel intent handled after the details request was sent stops the follow-up requests
        // here; requests already started are not undone.
        if (cancelled) {
            return;
        }
        PermissionIntentService.getObjectOverview(getBaseContext());
        ContactIntentService.startContactRolesGet(getBaseContext());


        ContactIntentService.startContactsSet(getBaseContext());
        ContactIntentService.startContactMembersGet(getBaseContext(), Contants.CONTACT_TYPE.PERSON);
    }

}
