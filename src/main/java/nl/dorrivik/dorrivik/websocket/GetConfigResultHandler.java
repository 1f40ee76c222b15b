/*
 * Processes a GetConfigResult on one background HandlerThread, under a static lock, so config
 * loads never overlap. Stage one prepares the config, creates the Config row if missing, syncs
 * devices and services, then always posts the message sticky and marks values invalidated. Stage
 * two runs even if stage one failed. It updates scenes and triggers, and syncs them, custom alarms
 * and orphaned hardware references. Each sync method follows the same pattern. It collects stored
 * ids, removes the ids still present in the incoming list, deletes the leftovers with their child
 * rows, and upserts the incoming list. Errors in either stage are logged and reported to
 * Crashlytics rather than rethrown.
 */
package nl.dorrivik.dorrivik.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.websocket.device.DeviceSynchronizer;
import nl.dorrivik.dorrivik.websocket.messages.GetConfigResultMessage;
import nl.dorrivik.data.models.Config;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.Scene;
import nl.dorrivik.data.models.SceneAction;
import nl.dorrivik.data.models.Services;
import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.data.models.TriggerAction;
import nl.dorrivik.data.models.TriggerCondition;
import nl.dorrivik.data.models.customalarm.AlarmCondition;
import nl.dorrivik.data.sync.AlarmSync;
import nl.dorrivik.data.sync.ConfigPreparer;
import nl.dorrivik.data.sync.OrphanedHardwareCleaner;
import nl.dorrivik.data.sync.SceneSync;
import nl.dorrivik.data.sync.TriggerSync;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.GetConfigMessage;
import nl.malert.mobile.R;

import org.joda.time.DateTime;

public class GetConfigResultHandler extends BaseResultHandler {

	private static final String TAG = "g";

	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());

	/**
	 * The loader thread is started once in the static block, and its looper backs loaderHandler.
	 * Every posted config load therefore runs in order on this single thread.
	 */
	private static final HandlerThread loaderThread = new HandlerThread("getconfighandler-loader");
	private static final Handler loaderHandler;
	static {
		loaderThread.start();
		loaderHandler = new Handler(loaderThread.getLooper());
	}

	/**
	 * The lock is static, so loads from separate handler instances are also serialised.
	 */
	private static final Object LOCK = new Object();

	/**
	 * This field is set on each handle call and read later by synchroniseServices for the
	 * preference lookups. It holds the context of the most recent call.
	 */
	private Context context;

	public GetConfigResultHandler() {
		super("GetConfigResult");
	}

	/**
	 * The server's reply arrives as a GetConfigResult message, which this handler processes.
	 */
	public static void requestConfig() {
		Dorrivik.sendMessage(new GetConfigMessage());
	}

	@Override
	public void handle(@NonNull WebsocketService service, @NonNull String json) {
		Log.d(TAG, "Get config started");


		Log.d(TAG, "Received message. Parsing the Json content");

		this.context = service.context;

		final GetConfigResultMessage message = GsonProvider.gson().fromJson(json, GetConfigResultMessage.class);

		Log.d(TAG, "Json content parsed");

		final Runnable operation = new Runnable() {
			@Override
			public void run() {
				synchronized (LOCK) {
					Realm realm = Dorrivik.getRealm();
					try {
						// Stage one must run before stage two: devices and the prepared config are
						// in place before scenes and triggers are synced.
						try {
							Log.d(TAG, "getCurrentClientObject");

							Log.d(TAG, "prepareHardware");
							ConfigPreparer.prepareConfig(message.Data, message.CustomerId);

							setupClientConfig(realm, message.CustomerId);

							DeviceSynchronizer.syncDevices(service.context, message.Data.getDevices());

							synchroniseServices(realm, message.Data.getServices());
						} catch (Exception ex) {
							Log.e(TAG, "Something went wrong parsing the config", ex);
							Crashlytics.log(1, TAG, "Something went wrong parsing the config: " + ex.getMessage());
						} finally {
							// Runs even when the stage failed: this message is posted sticky for the
							// loader and stored values are marked invalidated.
							EventBus.getDefault().postSticky(message);
							StatusResponseHandler.markValuesInvalidated();
						}

						// The separate try means a failure in scenes or triggers still lets the
						// realm close. The orphaned hardware cleanup runs last, after every list
						// that may reference hardware has been updated.
						try {
							Log.d(TAG, "prepareScenes");
							SceneSync.updateScenes(realm, message.Data.getScenes(), message.CustomerId);

							Log.d(TAG, "prepareTriggers");
							TriggerSync.updateTriggers(realm, message.Data.getTriggers(), message.CustomerId);

							synchroniseScenes(realm, message.Data.getScenes());
							synchroniseTriggers(realm, message.Data.getTriggers());
							synchroniseCustomAlarms(realm, message.Data.getCustomAlarms(), message.CustomerId);

							OrphanedHardwareCleaner.removeUnknownHardwareReferences(realm, message.CustomerId);
						} catch (Exception ex) {
							Log.e(TAG, "Something went wrong parsing the config", ex);
							Crashlytics.log(1, TAG, "Something went wrong parsing the config: " + ex.getMessage());
						}

					} finally {
						realm.close();
					}
				}
			}
		};

		// When already on the loader thread, the work runs inline instead of being queued behind
		// later posts.
		if (loaderThread.getThreadId() == Process.myTid()) {
			operation.run();
		} else {
			loaderHandler.post(operation);
		}
	}

	/**
	 * A Config row is created with the customer id only when none exists. An existing row is
	 * returned unchanged, whatever customer id arrives.
	 */
	private synchronized void setupClientConfig(@NonNull Realm realm, @NonNull final String customerId) {
		Log.d(TAG, "setupClientConfig");
		Config config = realm.where(Config.class).findFirst();
		if(config != null) {
			return;
		}

		realm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				Config config = new Config();
				config.setId(customerId);
				realm.copyToRealmOrUpdate(config);
			}
		});
	}

	/**
	 * For example, stored {A,B,C} and incoming {B,D} leave ids {A,C}. A and C are deleted, and B
	 * and D are upserted.
	 */
	private synchronized void synchroniseTriggers(@NonNull Realm realm, @NonNull final RealmList<Trigger> triggers) {
		Log.d(TAG, "synchroniseTriggers");
		if (triggers == null) {
			return;
		}

		final RealmResults<Trigger> dbTriggers = realm.where(Trigger.class).findAll();
		final List<String> ids = new ArrayList<>();

		for (Trigger dbTrigger : dbTriggers) {
			ids.add(dbTrigger.getId());
		}

		for (Trigger trigger : triggers) {
			if (ids.contains(trigger.getId())) {
				ids.remove(trigger.getId());
			}
		}
		// Child properties, actions and conditions are deleted explicitly before the trigger,
		// because Realm does not cascade deletes.
		realm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				for (String index : ids) {
					Trigger item = realm.where(Trigger.class).equalTo("Id", index).findFirst();
					if (item != null) {
						for (TriggerAction tc : item.getActions()) {
							tc.getProperties().deleteAllFromRealm();
						}
						item.getActions().deleteAllFromRealm();

						for (TriggerCondition tc : item.getConditions()) {
							tc.getProperties().deleteAllFromRealm();
						}
						item.getConditions().deleteAllFromRealm();
						item.deleteFromRealm();
					}
				}
				// An empty incoming list skips the upsert, but stored triggers missing from it are
				// still deleted.
				if (triggers.size() > 0) {
					realm.copyToRealmOrUpdate(triggers);
				}
			}
		});
	}

	/**
	 * Filters the incoming list in place, removing services disabled by a preference, inactive
	 * ones, and ones past their active-until time. A removed service keeps its id in ids. So a
	 * stored copy of, say, an inactive service S1 is deleted, and it is not re-inserted.
	 */
	private synchronized void synchroniseServices(@NonNull Realm realm, @NonNull RealmList<Services> services) {
		Log.d(TAG, "synchroniseServices");
		RealmResults<Services> realmServices = realm.where(Services.class).findAll();
		final List<String> ids = new ArrayList<>();
		for (Services item : realmServices) {
			ids.add(item.getId());
		}

		for (Iterator<Services> it = services.iterator(); it.hasNext(); ) {
			boolean disable_service = false;

			Services item = it.next();

			// Three fixed service ids are each tied to a boolean preference. When the preference
			// is missing it reads as false, and the service is kept.
			switch (item.getId()) {
				case "f3c072cb-21ab-4482-818b-e356016d2d67":
					disable_service = isPreferenceEnabled(this.context, context.getString(R.string.dorrivik_disable_service_1));
					break;
				case "9213f8b8-ed64-4731-97c3-2bdc6006ba7b":
					disable_service = isPreferenceEnabled(this.context, context.getString(R.string.dorrivik_disable_service_2));
					break;
				case "39940f22-d39d-4be2-adab-a412acb6c566":
					disable_service = isPreferenceEnabled(this.context, context.getString(R.string.dorrivik_disable_service_3));
					break;
			}

			if (disable_service) {
				it.remove();
				continue;
			}

			if (!item.isActive()) {
				// Don't include services that are not active
				it.remove();
				continue;
			}

			// Remove services that are past their end date
			if (new DateTime().isAfter(item.getActiveUntilDateTime())) {
				it.remove();
				continue;
			}

			if (ids.contains(item.getId())) {
				ids.remove(item.getId());
			}
		}

		realm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				for (String index : ids) {
					realm.where(Services.class).equalTo("Id", index).findAll().deleteAllFromRealm();
				}
				if (services.size() > 0) {
					realm.copyToRealmOrUpdate(services);
				}
			}
		});
	}

	private static boolean isPreferenceEnabled(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	}

	/**
	 * A null alarm list deletes every stored alarm, unlike scenes and triggers, where null returns
	 * early. An empty list also deletes them all through the id diff below.
	 */
	private synchronized void synchroniseCustomAlarms(@NonNull Realm realm, @Nullable final RealmList<CustomAlarm> customalarms, @NonNull final String customerId) {
		final RealmResults<CustomAlarm> realmCustomAlarms = realm.where(CustomAlarm.class).findAll();

		if (customalarms == null) {
			realm.executeTransaction(new Realm.Transaction() {
				@Override
				public void execute(Realm realm) {
					for (CustomAlarm dbCustomAlarm : realmCustomAlarms) {
						// Delete the conditions first and then the alarm
						for (AlarmCondition condition : dbCustomAlarm.getAlarmConditions()) {
							condition.getProperties().deleteAllFromRealm();
							if (condition.getSettings() != null) {
								condition.getSettings().deleteFromRealm();
							}
						}
						dbCustomAlarm.getAlarmConditions().deleteAllFromRealm();
						dbCustomAlarm.deleteFromRealm();
					}
				}
			});

			return;
		}

		final List<String> ids = new ArrayList<>();

		for (CustomAlarm dbCustomAlarm : realmCustomAlarms) {
			ids.add(dbCustomAlarm.getId());
		}

		for (CustomAlarm customAlarm : customalarms) {
			if (ids.contains(customAlarm.getId())) {
				ids.remove(customAlarm.getId());
			}
		}

		realm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				// Everything that was left in ids will be removed.
				for (String index : ids) {
					CustomAlarm customAlarmDb = realm.where(CustomAlarm.class).equalTo("Id", index).findFirst();
					if (customAlarmDb != null) {
						// Delete the conditions first and then the alarm
						for (AlarmCondition condition : customAlarmDb.getAlarmConditions()) {
							if (condition.getProperties() != null) {
								condition.getProperties().deleteAllFromRealm();
							}

							if (condition.getSettings() != null) {
								condition.getSettings().deleteFromRealm();
							}
						}

						customAlarmDb.getAlarmConditions().deleteAllFromRealm();
						customAlarmDb.deleteFromRealm();
					}
				}

				// Incoming alarms are written through AlarmSync one by one, with the customer id,
				// inside the same transaction as the deletions.
				for (CustomAlarm customAlarm : customalarms) {
					AlarmSync.syncAlarm(realm, customAlarm, customerId);

				}
			}
		});
	}

	/**
	 * Scenes follow the trigger pattern: stored scenes missing from the incoming list are deleted
	 * along with their actions and action properties, and the rest are upserted.
	 */
	private synchronized void synchroniseScenes(@NonNull Realm realm, @NonNull final RealmList<Scene> scenes) {
		Log.d(TAG, "synchroniseScenes");
		if (scenes == null) {
			return;
		}

		final RealmResults<Scene> dbscenes = realm.where(Scene.class).findAll();
		final List<String> ids = new ArrayList<>();

		for (Scene dbscene : dbscenes) {
			ids.add(dbscene.getId());
		}

		for (Scene scene : scenes) {
			if (ids.contains(scene.getId())) {
				ids.remove(scene.getId());
			}
		}

		realm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				for (String index : ids) {
					Scene item = realm.where(Scene.class).equalTo("Id", index).findFirst();
					if (item != null) {
						for (SceneAction sa : item.getActions()) {
							sa.getProperties().deleteAllFromRealm();
						}
						item.getActions().deleteAllFromRealm();
						item.deleteFromRealm();
					}
				}
				if (scenes.size() > 0) {
					realm.copyToRealmOrUpdate(scenes);
				}
			}
		});
	}
}
