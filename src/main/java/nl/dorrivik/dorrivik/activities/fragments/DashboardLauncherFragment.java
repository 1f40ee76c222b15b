/*
 * Builds a grid of dashboard tiles and sends tile taps and SOS presses to the matching screens or
 * dialogs. onCreateView opens a Realm, keys the launcher to the current system, environment and
 * user, seeds the alarm badge from stored SOS alarms, and fills the grid with fixed tiles plus
 * tiles gated by permissions. The Realm opened there is used again by onSosPressed and is closed
 * in onDestroyView, so SOS presses only work between those two calls. SOS alarm events from the
 * event bus later replace the badge count.
 */
package nl.dorrivik.dorrivik.activities.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.TitleProvider;
import nl.dorrivik.dorrivik.activities.dashboard.DashboardActivity;
import nl.dorrivik.dorrivik.activities.dialogs.SosAlarmDialog;
import nl.dorrivik.dorrivik.activities.dialogs.SosHelpDialog;
import nl.dorrivik.dorrivik.activities.lifestyle.LifestyleReportActivity;
import nl.dorrivik.dorrivik.activities.log.LogActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.ui.appointments.overview.AppointmentOverviewActivity;
import nl.dorrivik.dorrivik.ui.notes.overview.NoteOverviewActivity;
import nl.dorrivik.dorrivik.websocket.SosAlarmsResultHandler;
import nl.dorrivik.data.models.Services;
import nl.dorrivik.data.models.SosAlarm;
import nl.dorrivik.gridboard2.Launcher;
import nl.dorrivik.gridboard2.TileItem;
import nl.dorrivik.websocket2.models.DashboardType;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for displaying a grid launcher
 */
@SuppressWarnings({"Convert2Diamond", "SameParameterValue"})
public class DashboardLauncherFragment extends BaseFragment implements TitleProvider, Launcher.LauncherListener {

	private static final String
			logTag = HardwareLauncherFragment.class.getSimpleName();
	// The grid view found in onCreateView; onGetSosAlarms writes to it, so events are only handled
	// correctly after the view exists.
	private Launcher launcher;
	/**
	 * Realm instance
	 */
	private Realm realm;

	/**
	 * Creates view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(DashboardLauncherFragment.logTag, "OnCreateView called");
		View view = inflater.inflate(R.layout.fragment_dashboard_launcher, container, false);
		launcher = (Launcher) view.findViewById(R.id.launcher);
		// The system id appears twice in the final key: for system "s1" and user "u", referenceId
		// is "s1_u" and ref becomes "s1_<environment>_s1_u".
		String referenceId = String.format("%s_%s", settings.systemId, settings.userName);
		String ref = String.format("%s_%s_%s", settings.systemId, settings.getEnvironment(), referenceId);
		// Only the decimal text of String.hashCode reaches the launcher, so the value can be
		// negative, and different users could in principle share one key.
		launcher.setReference(String.valueOf(ref.hashCode()));

		realm = Dorrivik.getRealm();
		// The stored alarm count only seeds the badge; onGetSosAlarms overwrites it later, and the
		// cast narrows the long count to an int.
		long alarms = realm.where(SosAlarm.class).count();
		launcher.setAlarmCount((int) alarms);

		// Registers this fragment as the LauncherListener, so onTileClick, onTileLongClick and
		// onSosPressed receive the grid's events.
		launcher.setOnClickListener(this);

		// The tiles are handed to setItems in the order they are added to this list.
		ArrayList<TileItem> tiles = new ArrayList<TileItem>();

		// Each refId set here must match a case in onTileClick, or tapping the tile does nothing.
		// The active and inactive icons share one resource, so the tile looks the same in either
		// state.
		TileItem tile = new TileItem(getActivity());
		tile.itemType = 1;
		tile.title = getActivity().getString(R.string.dashboard_power_usage);
		tile.refId = "power_usage";
		tile.activeIcon = getResources().getResourceEntryName(R.drawable.ic_electric);
		tile.icon = getResources().getResourceEntryName(R.drawable.ic_electric);
		tile.active = false;
		tiles.add(tile);

		tile = new TileItem(getActivity());
		tile.itemType = 1;
		tile.title = getActivity().getString(R.string.dashboard_lumen);
		tile.refId = "lumen";
		tile.activeIcon = getResources().getResourceEntryName(R.drawable.ic_luminance);
		tile.icon = getResources().getResourceEntryName(R.drawable.ic_luminance);
		tile.active = false;
		tiles.add(tile);

		tile = new TileItem(getActivity());
		tile.itemType = 1;
		tile.title = getActivity().getString(R.string.dashboard_temperature);
		tile.refId = "temperature";
		tile.activeIcon = getResources().getResourceEntryName(R.drawable.ic_temperature);
		tile.icon = getResources().getResourceEntryName(R.drawable.ic_temperature);
		tile.active = false;
		tiles.add(tile);

		// Unlike the agenda and notes checks below, the log permission is checked without a
		// service id.
		if (permissionManager.hasPermission(PermissionManager.Function.MY_LOG)) {
			tile = new TileItem(getActivity());
			tile.itemType = 1;
			tile.title = getActivity().getString(R.string.menu_drawer_title_log);
			tile.refId = "log";
			tile.activeIcon = getResources().getResourceEntryName(R.drawable.ic_log);
			tile.icon = getResources().getResourceEntryName(R.drawable.ic_log);
			tile.active = false;
			tiles.add(tile);
		}

		tile = new TileItem(getActivity());
		tile.itemType = 1;
		tile.title = getActivity().getString(R.string.title_activity_lifestyle_report);
		tile.refId = "lifestyle";
		tile.activeIcon = getResources().getResourceEntryName(R.drawable.ic_dashboard);
		tile.icon = getResources().getResourceEntryName(R.drawable.ic_dashboard);
		tile.active = false;
		tiles.add(tile);

		// Only services flagged Active are scanned, so with no active service neither the agenda
		// tile nor the notes tile is shown.
		RealmResults<Services>
				results = realm.where(Services.class).equalTo("Active", true).findAll();

		Log.d(DashboardLauncherFragment.logTag, "Check permission agenda");
		// The first service that grants a permission adds its tile. Later grants add no duplicate.
		boolean hasAgendaTile = false;
		boolean hasNotesTile = false;
		for (Services service : results) {
			Log.d(DashboardLauncherFragment.logTag, "check for service " + service.getId());
			// For example, if active service A grants nothing and service B grants AGENDA_OWN, the
			// agenda tile is added while B is checked. Any later service that also grants it is
			// skipped because the flag is already set.
			if (!hasAgendaTile && (permissionManager.hasPermission(PermissionManager.Function.AGENDA, service.getId())
					||
					permissionManager.hasPermission(PermissionManager.Function.AGENDA_OWN, service.getId()))) {
				Log.d(DashboardLauncherFragment.logTag, "Has permission for agenda");
				hasAgendaTile = true;
				tile = new TileItem(getActivity());
				tile.itemType = 1;
				tile.title = getActivity().getString(R.string.title_activity_appointment_over_view);
				tile.refId = "appointments";
				tile.activeIcon = getResources().getResourceEntryName(R.drawable.ic_calendar);
				tile.icon = getResources().getResourceEntryName(R.drawable.ic_calendar);
				tile.active = false;
				tiles.add(tile);
			}
			if (!hasNotesTile && (permissionManager.hasPermission(PermissionManager.Function.NOTES, service.getId())
					||
					permissionManager.hasPermission(PermissionManager.Function.NOTES_OWN, service.getId())
					)) {
				Log.d(DashboardLauncherFragment.logTag, "Has permission for agenda");
				hasNotesTile = true;
				tile = new TileItem(getActivity());
				tile.itemType = 1;
				tile.title = getActivity().getString(R.string.title_activity_notes_overview);
				tile.refId = "notes";
				tile.activeIcon = getResources().getResourceEntryName(R.drawable.ic_sms);
				tile.icon = getResources().getResourceEntryName(R.drawable.ic_sms);
				tile.active = false;
				tiles.add(tile);
			}

		}
		// The grid receives the full list only once, after every permission check is done.
		launcher.setItems(tiles);

		Log.d(DashboardLauncherFragment.logTag, "OnCreateView finished");
		return view;
	}

	/**
	 * Releases resources
	 */
	@Override
	public void onDestroyView() {
		// Closes the Realm obtained in onCreateView() before the base class releases its state.
		realm.close();
		super.onDestroyView();
	}

	/**
	 * Called when a tile is clicked
	 */
	@Override
	public void onTileClick(String refId) {
		Intent intent;
		// Matches the refId strings set in onCreateView; an unknown id matches no case and does
		// nothing, and a null id would throw in a string switch.
		switch (refId) {
			case "power_usage":
				intent = new Intent(getActivity(), DashboardActivity.class);
				// The three sensor tiles open the same DashboardActivity and differ only in the
				// DashboardType extra and the title extra.
				intent.putExtra("dashboard_type", DashboardType.EnergyUsage_AVG);
				intent.putExtra("dashboard_title", getActivity().getString(R.string.dashboard_power_usage));
				startActivity(intent);
				break;
			case "lumen":
				intent = new Intent(getActivity(), DashboardActivity.class);
				intent.putExtra("dashboard_type", DashboardType.Lumen_AVG);
				intent.putExtra("dashboard_title", getActivity().getString(R.string.dashboard_lumen));
				startActivity(intent);
				break;
			case "temperature":
				intent = new Intent(getActivity(), DashboardActivity.class);
				intent.putExtra("dashboard_type", DashboardType.Temperature_AVG);
				intent.putExtra("dashboard_title", getActivity().getString(R.string.dashboard_temperature));
				startActivity(intent);
				break;
			case "appointments":
				// Appointments and notes build their intents through each activity's own newIntent
				// factory instead of an explicit Intent.
				intent = AppointmentOverviewActivity.newIntent(getActivity());
				startActivity(intent);
				break;
			case "notes":
				intent = NoteOverviewActivity.newIntent(getActivity());
				startActivity(intent);
				break;
			case "lifestyle":

				startActivity(new Intent(getActivity(), LifestyleReportActivity.class));
				break;
			case "log":
				startActivity(new Intent(getActivity(), LogActivity.class));
				break;
		}

	}

	/**
	 * Called when tile is long clicked
	 */
	@Override
	public void onTileLongClick(String referenceId) {
		// Long clicks have no action on the dashboard
	}

	/**
	 * Called when the SOS button is pressed
	 */
	@Override
	public void onSosPressed() {

		// Assumes the fragment is still attached, because getActivity() is dereferenced directly.
		FragmentManager manager = getActivity().getSupportFragmentManager();
		RealmResults<Services>
				results = realm.where(Services.class).equalTo("Active", true).findAll();

		if (results == null) {
			Log.e(logTag, "No object loaded yet");
			return;
		}

		// Services are scanned in order. The first SOS_HELP grant shows the help dialog and stops
		// the scan. An SOS_ACTIVATE grant is noted, and the alarm dialog is shown once after the scan.
		boolean canActivate = false;
		// For example, if service A grants SOS_ACTIVATE and a later service B grants SOS_HELP, the
		// help dialog is shown. The alarm dialog appears only when no active service grants
		// SOS_HELP.
		for (Services service : results) {
			Log.d(logTag, "check for service " + service.getId());
			if (permissionManager.hasPermission(PermissionManager.Function.SOS_HELP, service.getId())) {
				SosHelpDialog dialog = new SosHelpDialog();
				// Both dialogs are shown under the same fragment tag.
				dialog.show(manager, "fragment_edit_name");
				return;
			}
			if (permissionManager.hasPermission(PermissionManager.Function.SOS_ACTIVATE, service.getId())) {
				canActivate = true;
			}
		}
		// If no active service grants either permission, pressing SOS shows nothing.
		if (canActivate) {
			SosAlarmDialog dialog = new SosAlarmDialog();
			dialog.show(manager, "fragment_edit_name");
		}
	}

	/**
	 * @param event Websocket message with all sos alarms
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetSosAlarms(SosAlarmsResultHandler.SosAlarmsResultEvent event) {
		// Runs on the main thread, so the view can be updated directly; the badge shows the size
		// of the alarm list carried by the event.
		launcher.setAlarmCount(event.alarms.size());
	}

	// Returns an HTML page name rather than display text.
	@Override
	public String getTitle() {
		return "tutorial_main_dashboard_main.html";
	}
}
