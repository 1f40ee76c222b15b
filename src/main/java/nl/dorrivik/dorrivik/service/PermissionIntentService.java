/*
 * Handles object-related REST calls from intents started by the static helpers: object overview,
 * object details, address lookup by postal code, and setting the object address. Each call is
 * enqueued asynchronously, and its callback turns the response into a result object posted on
 * EventBus. Overview and details responses are also written into Realm and the account settings.
 * The details callback stores the object reference and "Direct" through the settings setters, and
 * the overview and set-address flows read settings.currentClient and currentPermission for their
 * requests. The static lock serializes the Realm writes of the overview and set-address flows.
 */
package nl.dorrivik.dorrivik.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import eu.dorrivik.service2.model.AlarmObjectDetails;
import eu.dorrivik.service2.model.AlarmObjectOverview;
import eu.dorrivik.service2.model.ContactMember;
import eu.dorrivik.service2.model.PostalCode;
import eu.dorrivik.service2.request.SetObjectAddressRequest;
import eu.dorrivik.service2.response.AppRestResult;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.service.result.DetailsResult;
import nl.dorrivik.dorrivik.service.result.OverviewResult;
import nl.dorrivik.dorrivik.service.result.PostalCodeResult;
import nl.dorrivik.dorrivik.service.result.SetAddressResult;
import nl.dorrivik.data.models.AlarmObject;
import nl.dorrivik.data.models.AlarmObjectAlarms;
import nl.dorrivik.data.models.Contact;
import nl.dorrivik.data.models.RealmString;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class PermissionIntentService extends AppIntentService {
    static final String tag = PermissionIntentService.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; only the overview and set-address callbacks
     * synchronize on it, and the details callback does not.
     */
    static final Object lock = new Object();
    private static final String ACTION_GET_OBJECT_OVERVIEW = "nl.dorrivik.dorrivik.service.action.GET_OBJECT_OVERVIEW";
    private static final String ACTION_GET_OBJECT_DETAILS = "nl.dorrivik.dorrivik.service.action.GET_OBJECT_DETAILS";
    private static final String ACTION_GET_OBJECT_ADDRESS = "nl.dorrivik.dorrivik.service.action.GET_OBJECT_ADDRESS";
    private static final String ACTION_GET_ADDRESS_FROM_POSTAL = "nl.dorrivik.dorrivik.service.action.ACTION_GET_ADDRESS_FROM_POSTAL";
    private static final String ACTION_SET_OBJECT_ADDRESS = "nl.dorrivik.dorrivik.service.action.SET_OBJECT_ADDRESS";
    private static final String PARAM_SET_OBJECT_ADDRESS_REQUEST = "nl.dorrivik.dorrivik.service.param.SET_OBJECT_ADDRESS_REQUEST";
    private static final String PARAM_ADDRESS_STRING = "nl.dorrivik.dorrivik.service.param.PARAM_ADDRESS_STRING";
    /**
     * Shared callback for the details call. It has three branches: an error body, a body with a
     * reference that is saved, or a body without a reference that is only logged.
     */
    private final Callback<AlarmObjectDetails> detailsCallback = new Callback<AlarmObjectDetails>() {
        @Override
        public final void onResponse(Call<AlarmObjectDetails> call, final Response<AlarmObjectDetails> response) {
            // Error results are posted sticky, so a subscriber that registers later still receives
            // the latest one; if getErrorResult returns null, nothing is posted.
            if (response.errorBody() != null) {
                DetailsResult result = appRestService.getErrorResult(DetailsResult.class, response);
                if (result == null) return;
                EventBus.getDefault().postSticky(result);
            } else if (response.body() != null && response.body().mReference != null) {
                final DetailsResult result = new DetailsResult(response.code(), response.message());
                final AlarmObjectDetails details = response.body();
                // Runs before the Realm work, so the overview and set-address flows later read
                // "Direct" and this reference from settings.
                settings.setCurrentPermission("Direct");
                settings.setCurrentClient(details.getReference());
                Realm realm = Dorrivik.getRealm();
                try {
                    // executeTransaction commits when execute() returns. Because the inner try
                    // swallows exceptions, any writes made before a failure are still committed.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public final void execute(Realm realm) {
                            try {
                                if (details.mName != null) {
                                    settings.setDisplayName(details.mName);
                                }
                                final AlarmObject rAlarmObject = new AlarmObject();
                                rAlarmObject.setName(details.mName);
                                rAlarmObject.setReference(details.mReference);
                                rAlarmObject.setAddress(details.mAddress);
                                rAlarmObject.setCity(details.mCity);
                                rAlarmObject.setPostalCode(details.mPostalCode);
                                rAlarmObject.setName1(details.mName1);
                                rAlarmObject.setType(details.mType);
                                rAlarmObject.setChoiceId(details.mChoiceId);

                                // Take the functions
                                AlarmObject storedObject = realm.where(AlarmObject.class).equalTo("Reference", details.mReference).findFirst();
                                if (storedObject != null && storedObject.getFunctions() != null) {
                                    storedObject.getFunctions().where().findAll().deleteAllFromRealm();
                                }
                                rAlarmObject.setFunctions(new RealmList<RealmString>());
                                if (details.mFunctions != null) {
                                    for (String function : details.mFunctions) {
                                        // createObject makes each RealmString managed inside the
                                        // transaction, and it is then added to the still unmanaged
                                        // list on rAlarmObject.
                                        RealmString realmString = realm.createObject(RealmString.class);
                                        realmString.setName(function);
                                        rAlarmObject.getFunctions().add(realmString);
                                    }
                                }

                                // Inserts the object or overwrites the stored one that has the
                                // same primary key, together with its new function list.
                                realm.copyToRealmOrUpdate(rAlarmObject);

                                // Save the authorized member information
                                ContactMember authorizedMember = details.getCurrentUser();
                                Contact storedContact = realm.where(Contact.class).equalTo("Id", authorizedMember.getId()).findFirst();
                                String role = String.valueOf(authorizedMember.getRole());
                                if (storedContact == null) {
                                    final Contact apiContact = new Contact();
                                    apiContact.setId(authorizedMember.getId());
                                    apiContact.setFirstName(authorizedMember.getFirstName());
                                    apiContact.setLastName(authorizedMember.getLastName());
                                    apiContact.setRole(role);
                                    apiContact.setType(authorizedMember.getType().toString());
                                    realm.copyToRealm(apiContact);
                                } else {
                                    storedContact.setRole(role);
                                }
                                // The account name is set only while none exists; contactId and
                                // roleId are overwritten on every successful load.
                                if (settings.accountName == null) {
                                    settings.setAccountName(String.format("%s %s", authorizedMember.getFirstName(), authorizedMember.getLastName()));
                                }
                                settings.setContactId(authorizedMember.getId());
                                settings.setContactRoleId(role);
                                result.details = details;
                            } catch (Exception e) {
                                Log.e(tag, "Failed to process alarm details for ", e);
                            }
                            // Posted inside the transaction body, so it goes out before the
                            // commit. It is posted even when processing failed, in which case
                            // result.details stays null.
                            EventBus.getDefault().postSticky(result);
                        }
                    });

                } finally {
                    realm.close();
                }
            } else {
                // A body whose reference is null is written to the crash-reporting log and no
                // result is posted, so subscribers get nothing for this response.
                Gson gson = new Gson();
                if (response.body() != null) {
                    com.crashlytics.android.Crashlytics.log(Log.ERROR, tag, "Empty reference, message:[" + gson.toJson(response.body()) + "]");
                }
            }
        }

        @Override
        public final void onFailure(Call<AlarmObjectDetails> call, Throwable t) {

            // Transport failures are posted with post(), not postSticky(), unlike the error-body
            // branch.
            DetailsResult result = new DetailsResult(t);
            EventBus.getDefault().post(result);
        }
    };

    /**
     * No-argument constructor that Android uses when it creates the service from the manifest.
     */
    public PermissionIntentService() {
        super("PermissionIntentService");
    }

    public PermissionIntentService(String name) {
        super(name);
    }

    /**
     * Each static helper only starts the service with an action; IntentService handles the intents
     * one at a time on its worker thread.
     */
    public static void setObjectAddress(Context context, SetObjectAddressRequest request) {
        final Intent intent = new Intent(context, PermissionIntentService.class);
        intent.setAction(ACTION_SET_OBJECT_ADDRESS);
        intent.putExtra(PARAM_SET_OBJECT_ADDRESS_REQUEST, request);

        context.startService(intent);
    }

    public static void getObjectOverview(Context context) {
        final Intent intent = new Intent(context, PermissionIntentService.class);
        intent.setAction(ACTION_GET_OBJECT_OVERVIEW);

        context.startService(intent);
    }

    public static void getObjectDetails(Context context) {
        final Intent intent = new Intent(context, PermissionIntentService.class);
        intent.setAction(ACTION_GET_OBJECT_DETAILS);

        context.startService(intent);
    }

    public static void getAddressFromPostalCode(Context context, String addressString) {
        final Intent intent = new Intent(context, PermissionIntentService.class);
        intent.setAction(ACTION_GET_ADDRESS_FROM_POSTAL);
        intent.putExtra(PARAM_ADDRESS_STRING, addressString);

        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents with no action are ignored, and an unknown action matches no case and does
            // nothing.
            if (action == null) return;
            switch (action) {
                case ACTION_GET_OBJECT_OVERVIEW: {
                    // The first call argument is settings.currentPermission and the second is
                    // settings.currentClient.
                    final String localeTag = getTranslationsDir();
                    final String theme = getLocaleTag();
                    // enqueue returns at once, so onHandleIntent finishes before the response
                    // arrives and all the work below happens in the callback.
                    appRest.GetObjectOverview(theme, localeTag)
                            .enqueue(new Callback<AlarmObjectOverview>() {
                                @Override
                                public final void onResponse(Call<AlarmObjectOverview> call, final Response<AlarmObjectOverview> response) {
                                    if (response.errorBody() != null) {
                                        OverviewResult result = appRestService.getErrorResult(OverviewResult.class, response);
                                        if (result == null) return;
                                        EventBus.getDefault().post(result);

                                    } else {
                                        // The overview body may be null; the getAlarms() loop then
                                        // throws, the catch logs it, and the result is still
                                        // posted with a null overview.
                                        final OverviewResult result = new OverviewResult(response.code(), response.message());
                                        final AlarmObjectOverview overview = response.body();
                                        synchronized (lock) {
                                            Realm realm = Dorrivik.getRealm();
                                            try {
                                                // The stored alarms are queried before the
                                                // transaction begins, on the same Realm instance the
                                                // transaction uses.
                                                final RealmResults<AlarmObjectAlarms> existingAlarms = realm.where(AlarmObjectAlarms.class).findAll();
                                                realm.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public final void execute(Realm realm) {
                                                        try {
                                                            // Get saved Ids
                                                            final ArrayList<String> idList = new ArrayList<>();
                                                            for (AlarmObjectAlarms alarm : existingAlarms) {
                                                                idList.add(alarm.getId());
                                                            }

                                                            // Keep only the ids that the API no longer returns
                                                            for (eu.dorrivik.service2.model.AlarmObjectAlarms apiAlarm : overview.getAlarms()) {
                                                                // remove(Object) drops only the first matching
                                                                // entry, which is enough because each stored id is
                                                                // collected once per row.
                                                                if (idList.contains(apiAlarm.getId())) {
                                                                    idList.remove(apiAlarm.getId());
                                                                }
                                                            }

                                                            // remove not existing alarm on api
                                                            for (String idItem : idList) {
                                                                realm.where(AlarmObjectAlarms.class).equalTo("Id", idItem).findAll().deleteAllFromRealm();
                                                            }


                                                            List<AlarmObjectAlarms> savedAlarmList = new ArrayList<>();
                                                            for (eu.dorrivik.service2.model.AlarmObjectAlarms apiAlarmObjectAlarm : overview.getAlarms()) {
                                                                AlarmObjectAlarms savedAlarm = new AlarmObjectAlarms();
                                                                savedAlarm.setType(apiAlarmObjectAlarm.getType());
                                                                savedAlarm.setSource(apiAlarmObjectAlarm.getSource());
                                                                savedAlarm.setClassProperty(apiAlarmObjectAlarm.getClassProperty());
                                                                savedAlarm.setId(apiAlarmObjectAlarm.getId());
                                                                savedAlarm.setPrio(apiAlarmObjectAlarm.getPrio());
                                                                savedAlarm.setProblem(apiAlarmObjectAlarm.getProblem());
                                                                savedAlarm.setProp(apiAlarmObjectAlarm.getProp());
                                                                savedAlarm.setTime(apiAlarmObjectAlarm.getTime());
                                                                savedAlarmList.add(savedAlarm);
                                                            }
                                                            // Upserts by primary key, so alarms that already
                                                            // exist are overwritten in place rather than
                                                            // duplicated.
                                                            realm.copyToRealmOrUpdate(savedAlarmList);
                                                        } catch (Exception e) {
                                                            // The exception is swallowed, so deletions already
                                                            // done are committed and the result below is still
                                                            // posted.
                                                            Log.e(tag, "Failed to process alarm overview", e);
                                                        }
                                                        result.overview = overview;
                                                        EventBus.getDefault().post(result);
                                                    }
                                                });
                                            } finally {
                                                realm.close();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public final void onFailure(Call<AlarmObjectOverview> call, Throwable t) {
                                    OverviewResult result = new OverviewResult(t);
                                    EventBus.getDefault().post(result);
                                }
                            });
                    break;
                }
                case ACTION_GET_OBJECT_DETAILS: {
                    Log.d(tag, "getAlarmObjectDetails");
                    // Fixed arguments ask for the direct object, with two parameters left null and
                    // options requesting the full address and the current user; the response goes
                    // to detailsCallback.
                    appRest.GetObjectDetails("Direct", null, null, "fulladdress,getcurrentuser").enqueue(detailsCallback);
                    break;
                }
                // Both actions run the same lookup using the PARAM_ADDRESS_STRING extra, which is
                // null if the intent lacks it.
                case ACTION_GET_ADDRESS_FROM_POSTAL:
                case ACTION_GET_OBJECT_ADDRESS: {
                    final String addressString = intent.getStringExtra(PARAM_ADDRESS_STRING);
                    appRest.GetAddressFromPostalCode(addressString).enqueue(new Callback<List<PostalCode>>() {
                        @Override
                        public final void onResponse(Call<List<PostalCode>> call, Response<List<PostalCode>> response) {
                            PostalCodeResult result;
                            if (response.errorBody() != null) {
                                result = appRestService.getErrorResult(PostalCodeResult.class, response);
                                if (result == null) return;

                            } else {
                                result = new PostalCodeResult(response.code(), response.message());
                                // On success the list from the body, possibly null, is passed
                                // straight to subscribers.
                                result.postalCodes = response.body();
                            }

                            EventBus.getDefault().post(result);
                        }

                        @Override
                        public final void onFailure(Call<List<PostalCode>> call, Throwable t) {
                            PostalCodeResult result = new PostalCodeResult(t);
                            EventBus.getDefault().post(result);
                        }
                    });
                    break;
                }
                case ACTION_SET_OBJECT_ADDRESS: {
                    final SetObjectAddressRequest request = intent.getParcelableExtra(PARAM_SET_OBJECT_ADDRESS_REQUEST);
                    // A missing request ends handling without posting any result.
                    if (request == null) {
                        return;
                    }
                    // Overwrites whatever the caller set, filling the reference from
                    // settings.currentClient and the auth type from settings.currentPermission.
                    request.setReference(getTranslationsDir());
                    request.setAuthType(getLocaleTag());
                    appRest.SetObjectAddress(request)
                            .enqueue(new Callback<AppRestResult>() {
                                @Override
                                public final void onResponse(Call<AppRestResult> call, Response<AppRestResult> response) {
                                    if (response.errorBody() != null) {
                                        SetAddressResult result = appRestService.getErrorResult(SetAddressResult.class, response);
                                        if (result == null) return;
                                        EventBus.getDefault().post(result);
                                    } else {
                                        // On "ValidationError" listeners receive only this result
                                        // with code -1, and nothing is saved locally.
                                        if (response.body().getResultCode().equals("ValidationError")) {
                                            final SetAddressResult result = new SetAddressResult(-1, "");
                                            result.result = response.body();
                                            EventBus.getDefault().post(result);
                                            return;
                                        }

                                        synchronized (lock) {
                                            final Realm realm = Dorrivik.getRealm();
                                            try {
                                                // Updates the first stored AlarmObject whatever its
                                                // reference, so at least one must already exist,
                                                // normally saved by the details flow.
                                                AlarmObject alarmObject = realm.where(AlarmObject.class).findFirst();
                                                realm.beginTransaction();
                                                alarmObject.setName(request.getName());
                                                alarmObject.setName1(request.getName1());
                                                alarmObject.setAddress(request.getAddress());
                                                alarmObject.setCity(request.getCity());
                                                alarmObject.setPostalCode(request.getPostalCode());
                                                // The local copy changes only after the server has
                                                // accepted the address, and the success result is
                                                // posted after the commit.
                                                realm.commitTransaction();

                                                Log.d(tag, "successfully saved the profile address");
                                                final SetAddressResult result = new SetAddressResult(response.code(), response.message());
                                                result.result = response.body();
                                                EventBus.getDefault().post(result);
                                            } finally {
                                                realm.close();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public final void onFailure(Call<AppRestResult> call, Throwable t) {
                                    // Transport failures post a result built from the Throwable,
                                    // and the local object stays unchanged.
                                    SetAddressResult result = new SetAddressResult(t);
                                    EventBus.getDefault().post(result);
                                }
                            });
                    break;
                }
            }
        }
    }
}
