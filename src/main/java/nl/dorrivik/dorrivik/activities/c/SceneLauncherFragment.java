/*
 * Shows the stored scenes as tiles in a Launcher grid and runs a scene when its tile is tapped.
 * onCreateView opens a Realm and keys the launcher to a reference built from system, environment
 * and user. It then sets the alarm badge from the stored SOS alarms and builds the tiles with
 * loadScenes. While the fragment is resumed, a change listener on the scene results rebuilds the
 * tiles, and SOS alarm events from the event bus refresh the badge. The SOS button opens a help or
 * an alarm dialog depending on the user's permissions on active services, and the Realm is closed
 * in onDestroyView.
 */
package nl.dorrivik.dorrivik.activities.c;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.TitleProvider;
import nl.dorrivik.dorrivik.activities.dialogs.SosAlarmDialog;
import nl.dorrivik.dorrivik.activities.dialogs.SosHelpDialog;
import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.websocket.SosAlarmsResultHandler;
import nl.dorrivik.data.models.Scene;
import nl.dorrivik.data.models.Services;
import nl.dorrivik.data.models.SosAlarm;
import nl.dorrivik.gridboard2.Launcher;
import nl.dorrivik.gridboard2.LauncherItem;
import nl.dorrivik.websocket2.messages.CommandMessage;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneLauncherFragment extends BaseFragment implements TitleProvider, Launcher.LauncherListener {
    private static final String TAG = "a";

    private Realm database;
    private Launcher launcher;

    /**
     * Live query kept for attaching and detaching sceneListener; loadScenes runs its own query.
     */
    private RealmResults<Scene> sceneResults;

    @SuppressWarnings("unchecked")
    private final RealmChangeListener<RealmResults<Scene>> sceneListener = new RealmChangeListener() {
        @Override
        public final void onChange(Object listener) {
            loadScenes();
        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scene_launcher, container, false);

        database = Dorrivik.getRealm();
        launcher = (Launcher) view.findViewById(R.id.launcher);

        // E.g. systemId "S1" and user "u" give "S1_u".
        String scenePage = String.format("%s_%s", settings.systemId, settings.userName);

        // The launcher reference is the hash of the user specific key
        String reference = String.format("%s_%s_%s", settings.systemId, settings.getEnvironment(), scenePage);
        // The full key, e.g. "S1_E_S1_u", becomes its String.hashCode as decimal text, which may
        // be negative; the same system, environment and user always give the same reference.
        reference = String.valueOf(reference.hashCode());

        launcher.setReference(reference);
        launcher.setOnClickListener(this);
        // Initial badge from the local SosAlarm count; onGetSosAlarms replaces it when alarm
        // results arrive.
        launcher.setAlarmCount((int) database.where(SosAlarm.class).count());

        sceneResults = database.where(Scene.class).findAll();
        // Tiles are built once here; later rebuilds come from sceneListener while the fragment is
        // resumed.
        loadScenes();

        return view;
    }

    @Override
    public final void onTileLongClick(String entityId) {
    }

    @Override
    public final void onTileClick(String entityId) {
        CommandMessage message = new CommandMessage();
        // A scene is run as a command with hardware id "Scene", the scene id as a property, and
        // target device "Dorrivik".
        message.Data.HardwareId = "Scene";
        message.Data.addProperty("SceneId", entityId);
        message.TargetDeviceId = "Dorrivik";
        Dorrivik.sendMessage(message);
    }

    @Override
    public final void onSosPressed() {
        FragmentManager manager = getActivity().getSupportFragmentManager();

        // Only Active services are checked. A SOS_HELP permission on any service shows the help
        // dialog and ends the scan. A SOS_ACTIVATE permission shows the alarm dialog once after it.
        boolean canActivate = false;
        for (Services service : database.where(Services.class).equalTo("Active", true).findAll()) {
            Log.d(TAG, "check for service " + service.getId());

            if (permissionManager.hasPermission(PermissionManager.Function.SOS_HELP, service.getId())) {
                new SosHelpDialog().show(manager, "fragment_edit_name");
                return;
            } else if (permissionManager.hasPermission(PermissionManager.Function.SOS_ACTIVATE, service.getId())) {
                canActivate = true;
            }
        }
        // Example: active service A grants only SOS_ACTIVATE and B grants SOS_HELP; reaching B
        // returns with the help dialog, so the alarm dialog shows only if no active service grants
        // SOS_HELP. With neither permission nothing opens. Both dialogs use the same fragment tag.
        if (canActivate) {
            new SosAlarmDialog().show(manager, "fragment_edit_name");
        }
    }

    /**
     * Rebuilds the whole tile list from every stored Scene and hands it to the launcher, replacing
     * the previous items; icons come from the icon_resource_selector array by each scene's image
     * index.
     */
    private void loadScenes() {
        ArrayList<LauncherItem> scenes = new ArrayList<>();

        // This array is recycled before returning, so it is not used afterwards.
        TypedArray icons = getActivity().getResources().obtainTypedArray(R.array.icon_resource_selector);
        List<Scene> sceneList = database.where(Scene.class).findAll();

        // With no scenes the launcher still gets an empty list so old tiles are cleared, and the
        // array is recycled before the early return.
        if (sceneList.size() == 0) {
            icons.recycle();
            launcher.setItems(scenes);
            return;
        }

        for (Scene scene : sceneList) {
            LauncherItem item = new LauncherItem(getActivity());
            item.itemType = 1;
            item.title = scene.getName();
            item.refId = scene.getId();
            item.editable = false;

            int resource;
            // A null or out-of-range image index falls back to entry 0; e.g. with 4 icons, index 4
            // or -1 uses entry 0, while index 2 uses entry 2.
            if (scene.getImageIcon() != null && icons.length() > scene.getImageIcon() && scene.getImageIcon() >= 0) {
                resource = icons.getResourceId(scene.getImageIcon(), -1);
            } else {
                resource = icons.getResourceId(0, -1);
            }

            // -1 is the default passed to getResourceId, returned when the chosen entry holds no
            // resource; the app launcher icon is used then.
            if (resource == -1) {
                resource = R.mipmap.ic_launcher;
            }

            // The launcher receives the resource entry name, not the numeric id.
            item.icon = getResources().getResourceEntryName(resource);
            scenes.add(item);
        }

        icons.recycle();
        launcher.setItems(scenes);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (sceneResults != null) {
            // The listener is attached only between onResume and onPause, so scene changes while
            // paused do not trigger a rebuild.
            sceneResults.removeChangeListener(sceneListener);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (sceneResults != null) {
            sceneResults.addChangeListener(sceneListener);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Closes the Realm opened in onCreateView; each new view opens its own instance.
        database.close();
    }

    /**
     * Runs on the main thread because it touches the launcher view; the badge becomes the number
     * of alarms carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onGetSosAlarms(SosAlarmsResultHandler.SosAlarmsResultEvent event) {
        launcher.setAlarmCount(event.alarms.size());
    }

    @Override
    public final String getTitle() {
        // The title given here is a tutorial page file name rather than display text.
        return "tutorial_main_scenes.html";
    }
}
