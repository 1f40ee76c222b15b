package nl.dorrivik.dorrivik.activities.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.HardwareControlActivity;
import nl.dorrivik.dorrivik.activities.dialogs.HardwareControlFlipFragment;
import nl.dorrivik.dorrivik.activities.dialogs.SosAlarmDialog;
import nl.dorrivik.dorrivik.activities.dialogs.SosHelpDialog;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.hardware.definitions.Feedback;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.options.SwitchProperty;
import nl.dorrivik.dorrivik.hardware.options.ToggleOption;
import nl.dorrivik.dorrivik.icons.IconHelper;
import nl.dorrivik.dorrivik.websocket.SosAlarmsResultHandler;
import nl.dorrivik.dorrivik.websocket.deserializers.StringListDeserializer;
import nl.dorrivik.data.models.AlarmObjectAlarms;
import nl.dorrivik.data.models.Device;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.data.models.Services;
import nl.dorrivik.data.models.SosAlarm;
import nl.dorrivik.gridboard2.Launcher;
import nl.dorrivik.gridboard2.LauncherItem;
import nl.dorrivik.gridboard2.TileItem;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for displaying a grid launcher
 */
@SuppressWarnings({"Convert2Diamond", "SameParameterValue"})
public class HardwareLauncherFragment
		extends BaseFragment
		implements Launcher.LauncherListener {

	// Tag used for every log line written by this fragment.
	private static final String
			logTag = "c";
	// Kept for anchoring the snackbar. It stays null until the view is created.
	View view;
	private Launcher launcher;
	/**
	 * Realm instance
	 */
	private Realm realm;
	/**
	 * List of all hardware instances
	 */
	private RealmResults<Hardware> hardwareResults;
	// Indexed as hardwareResults was at the last change, so deletion indices from a change set can
	// be mapped back to the hardware that was removed.
	private List<Hardware> hardwareList;

	/**
	 * Creates view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(HardwareLauncherFragment.logTag, "OnCreateView called");
		view = inflater.inflate(R.layout.fragment_hardware_launcher, container, false);
		// Pulling the home grid starts the host's full sync; the spinner stops once it has started
		final SwipeRefreshLayout swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
		swipe.setOnRefreshListener(() -> {
			((SwipeRefreshLayout.OnRefreshListener) getActivity()).onRefresh();
			swipe.setRefreshing(false);
		});
		realm = Dorrivik.getRealm();

		// Initiate hardware result set and keep a copy to resolve deletions
		if (hardwareResults != null) {
			hardwareResults.removeAllChangeListeners();
		}
		hardwareResults = realm.where(Hardware.class).findAll();
		// The listener is attached before the snapshot is taken, so the first change set is
		// compared against this snapshot.
		hardwareResults.addChangeListener(changeListener);
		hardwareList = realm.copyFromRealm(hardwareResults);

		// Render data
		launcher = (Launcher) view.findViewById(R.id.launcher);
		String referenceId = String.format("%s_%s", settings.systemId, settings.userName);
		String ref = String.format("%s_%s_%s", settings.systemId, settings.getEnvironment(), referenceId);
		launcher.setReference(String.valueOf(ref.hashCode()));

		long alarms = realm.where(SosAlarm.class).count();
		launcher.setAlarmCount((int) alarms);

		launcher.setOnClickListener(this);
		ArrayList<TileItem> tiles = buildTiles();
		launcher.setItems(tiles);

		Log.d(HardwareLauncherFragment.logTag, "Setting changelistener");

		return view;
	}

	/**
	 * Fires when the results set has changed. This method checks if items
	 * have been added, removed or changed and modifies the launcher on the fly
	 * to reflect those changes.
	 */
	private final OrderedRealmCollectionChangeListener<RealmResults<Hardware>>
			changeListener = (objects, changeSet) -> {

		RealmResults<Hardware> results = objects;
		try {

			// A null change set marks the initial callback, so the whole tile list is rebuilt.
			if (changeSet == null) {
				// Initial setup
				ArrayList<TileItem> tiles = buildTiles();
				launcher.setItems(tiles);

				return;
			}

			ArrayList<TileItem> addTiles;
			ArrayList<TileItem> changeTiles;
			TileItem tile;

			// Remove tiles of deleted hardware, last index first
			int[] deletions = changeSet.getDeletions();
			// Despite its name, addTiles collects the tiles to remove in this step.
			addTiles = new ArrayList<TileItem>();
			// Deletion indices refer to the old positions, so they are looked up in hardwareList
			// rather than in the live results.
			for (int i = deletions.length - 1; i >= 0; i--) {
				// Load the original hardware list to get the deleted refID
				Hardware hardware = hardwareList.get(deletions[i]);
				// The rebuilt tile carries the deleted hardware's refId. It stands in for the tile
				// on screen.
				tile = buildTile(hardware);
				// Hardware that is hidden from the grid has no tile to remove.
				if (tile == null) {
					// Might not have been displayed at all
					continue;
				}

				addTiles.add(tile);
			}

			if (addTiles.size() > 0) {
				launcher.removeItems(addTiles);
			}

			// Add tiles
			int[] insertions = changeSet.getInsertions();
			addTiles = new ArrayList<TileItem>();
			for (int index : insertions) {
				tile = buildTile(results.get(index));
				if (tile == null) {
					continue;
				}
				addTiles.add(tile);
			}

			if (addTiles.size() > 0) {
				// New tiles are added to the model while holding Launcher.modelLock.
				synchronized (Launcher.modelLock) {
					launcher.getModel().addItems(launcher.getContext(), addTiles);
				}
			}

			// Update tiles
			changeTiles = new ArrayList<TileItem>();
			for (int index : changeSet.getChanges()) {
				tile = buildTile(results.get(index));
				if (tile == null) {
					continue;
				}
				changeTiles.add(tile);
			}

			if (changeTiles.size() > 0) {
				launcher.getModel().updateItems(launcher.getContext(), changeTiles);
			}
		} finally {
			// Runs even if a step throws, so the next change set's deletion indices line up with
			// the snapshot.
			hardwareList = realm.copyFromRealm(results);
		}

	};

	/**
	 * Callback method that fires when tile is pressed. This starts the primary
	 * action if present. In the following order: the external bridge, the
	 * intent of the property, executing a value and finally the detail view
	 * showing properties and options.
	 */
	@Override
	public void onTileClick(String refId) {

		// Get hardware
		Hardware hardware = realm
				.where(Hardware.class)
				.equalTo("refId", refId)
				.findFirst();

		// A click on a refId with no stored hardware is logged and ignored.
		if (hardware == null) {
			com.crashlytics.android.Crashlytics.log(Log.ERROR, HardwareLauncherFragment.logTag,
					"Clicking on a non exisiting hardware[" + refId + "]");
			return;
		}

		// get my device
		Device myDevice = realm.where(Device.class)
				.equalTo("HardwareList.refId", refId)
				.findFirst();
		// The owning device is found through its HardwareList link. Without it nothing is
		// executed.
		if (myDevice == null) {
			com.crashlytics.android.Crashlytics.log(Log.ERROR, HardwareLauncherFragment.logTag,
					"Clicking on a non exisiting device[" + refId + "]");
			return;
		}

		// Get primary action of this hardware type
		HardwareDefinition definition = getHardware()
				.getDefinition(hardware.getDefinition());

		Property primary = definition.getClients().getPrimaryProperty();

		String newValue;
		String hardwareId = hardware.getId();
		String deviceId = myDevice.getId();
		String currentValue;
		if (primary == null) {
			com.crashlytics.android.Crashlytics.logException(new Exception("No primary option set for hardware with ID " + refId));

			return;
		}

		// Camera hardware always ends here. With HOME_SHOWWHENALARM, at least one
		// AlarmObjectAlarms row must exist, otherwise a no-permission dialog is shown.
		if ("Camera".equals(definition.getType())) {
			if (permissionManager.hasPermission(PermissionManager.Function.HOME_SHOWWHENALARM)) {

				RealmResults<AlarmObjectAlarms> alarms = realm.where(AlarmObjectAlarms.class).findAll();
				if (alarms.size() == 0) {
					new AlertDialog.Builder(getActivity())
							.setTitle(getActivity().getString(R.string.no_permission))
							.setMessage(getActivity().getString(R.string.no_permission_dialog))
							.show();
					return;
				}

				// Execute directly
				primary.execute(null, hardwareId, deviceId);
			} else {
				primary.execute(null, hardwareId, deviceId);
			}
			return;
		}

		// SpreekLuister only adds an informational dialog. The click then continues through the
		// normal flow below.
		if ("SpreekLuister".equals(definition.getType())) {
			AlertDialog dialog = new AlertDialog.Builder(getActivity())
					.setTitle(getString(R.string.call_title))
					.setMessage(getString(R.string.call_description))
					.show();
			// timer to close dialog
			final Handler handler = new Handler();
			final Runnable runnable = () -> {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			};
			// If the dialog is dismissed by hand, the pending auto-close is cancelled.
			dialog.setOnDismissListener(new DialogDismissListener(handler, runnable));
			// Closes the dialog after 3000 ms, that is 3 seconds.
			handler.postDelayed(runnable, 3000);
		}

		// First try to execute via the external bridge
		if (primary.executeExternal(hardwareId)) {
			return;
		}

		Intent intent = primary.getIntent(hardwareId);
		if (intent != null) {
			startActivity(intent);

			return;
		}

		// Check if it is a sensor
		if (!primary.isActor()) {

			// Show the detail view
			openDetail(definition, refId);
			return;
		}

		// Get current value
		HardwarePropertyValue value = hardware.getValues()
				.where()
				.equalTo("Name", primary.getName())
				.findFirst();

		if (value != null) {
			currentValue = value.getValue();
		} else {
			currentValue = null;
		}

		// Sensors have already returned above, so this branch covers actors that are not a
		// SwitchProperty. These need HOME_SENSOR, and without it the click is dropped silently.
		if (!(primary instanceof SwitchProperty) || !primary.isActor()) {

			if (!permissionManager.hasPermission(PermissionManager.Function.HOME_SENSOR)) {
				return;
			}

			if (primary.execute(currentValue, hardwareId, deviceId)) {
				return;
			}

			openDetail(definition, refId);
			return;
		}

		// Alarm hardware needs HOME_ALARM_ACTIVATE. Every other type needs HOME_ACTOR_ACTIVATE.
		// Without it the click does nothing.
		if (!(
				(!definition.getType().equals("Alarm")
						&&
						permissionManager.hasPermission(PermissionManager.Function.HOME_ACTOR_ACTIVATE))
						||
						(definition.getType().equals("Alarm")
								&&
								permissionManager.hasPermission(PermissionManager.Function.HOME_ALARM_ACTIVATE))
		)) {
			return;
		}

		SwitchProperty single = (SwitchProperty) primary;
		// Toggle rule: no value or any non-positive value sends the positive value, and the
		// positive value sends the negative one. With positive "1" and negative "0", a current
		// value of "0" or "2" sends "1".
		if (currentValue == null) {
			// No current value, fire positive
			newValue = single.getPositiveValue();

			// Fire new value and open detail if this was not possible
			if (!single.execute(newValue, hardwareId, deviceId)) {
				openDetail(definition, refId);
			}

			return;
		}

		// Check if value is positive/negative
		if (currentValue.equals(single.getPositiveValue())) {
			newValue = single.getNegativeValue();

			// Try to set value
			if (!primary.execute(newValue, hardwareId, deviceId)) {
				openDetail(definition, refId);
			}

			return;
		}

		newValue = single.getPositiveValue();

		// Try to set value and open detail if this was not possible
		if (!primary.execute(newValue, hardwareId, deviceId)) {
			openDetail(definition, refId);
		}
	}

	/**
	 * Removes the runnable from the handler
	 *
	 * @param handler  dialog handler
	 * @param runnable callback
	 */
	static void removeRunnable(Handler handler, Runnable runnable) {
		// Package-level static helper so DialogDismissListener can cancel the auto-close.
		handler.removeCallbacks(runnable);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFeedbackMessage(Feedback feedback) {
		// Feedback that arrives before the view exists is ignored.
		if (view == null) {
			return;
		}
		if (feedback != null) {
			Dorrivik application = (Dorrivik) getActivity().getApplicationContext();
			String title = application.getDataComponent().translate(feedback.getTitle());
			String message = application.getDataComponent().translate(feedback.getMessage());

			// Title and message share one snackbar on two lines.
			Snackbar snackbar = Snackbar.make(view, String.format("%s\n%s", title, message), Snackbar.LENGTH_SHORT);
			TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
			// Two lines keep both the title and the message visible.
			tv.setMaxLines(2);
			snackbar.show();
		}
	}

	/**
	 * Opens the configuration or the control view of a hardware item
	 */
	private void openDetail(HardwareDefinition definition, String refId) {
		// Get hardware
		Hardware hardware = realm
				.where(Hardware.class)
				.equalTo("refId", refId)
				.findFirst();

		// Get intent from the primary property
		Intent intent = definition.getClients().getPrimaryProperty().showConfig(hardware.getId());
		// A configuration intent from the primary property takes precedence over the control view.
		if (intent != null) {
			getActivity().startActivity(intent);
			return;
		}
		// Sensor-only hardware needs HOME_SENSOR. Actor-only hardware needs HOME_ACTOR_ACTIVATE.
		if (!definition.getClients().hasActors() && !permissionManager.hasPermission(PermissionManager.Function.HOME_SENSOR)) {
			return;
		}
		if (!definition.getClients().hasSensors() && !permissionManager.hasPermission(PermissionManager.Function.HOME_ACTOR_ACTIVATE)) {
			return;
		}

		if (definition.getClients().getDetailProperties().size() == 1 &&
				definition.getClients().getDetailProperties().values().toArray()[0] instanceof SwitchProperty
				&& !(definition.getClients().getDetailProperties().values().toArray()[0] instanceof ToggleOption)) {
			openHardwareControl(hardware.getRefId());
			return;
		}
		// Any definition with at least one detail property opens the control view.
		if (definition.getClients().getDetailProperties().size() > 0) {
			// Start the hardware control view
			openHardwareControl(hardware.getRefId());
		}

	}

	private void openHardwareControl(final String hardwareRefId) {
		// Chooses between a full activity and the flip dialog. Both receive the refId under
		// "hardware_reference_id".
		if (Dorrivik.getSyncManager().useControlActivity) {
			Intent intent = new Intent(getActivity(), HardwareControlActivity.class);
			intent.putExtra("hardware_reference_id", hardwareRefId);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_left_trans, R.anim.fade_out_trans);

		} else {
			HardwareControlFlipFragment frag = new HardwareControlFlipFragment();
			Bundle args = new Bundle();
			args.putString("hardware_reference_id", hardwareRefId);
			frag.setArguments(args);
			frag.show(getFragmentManager(), "hardwareDialog");
		}
	}

	/**
	 * Called when a tile is long clicked
	 */
	@Override
	public void onTileLongClick(String refId) {
		// Get hardware
		Hardware hardware = realm
				.where(Hardware.class)
				.equalTo("refId", refId)
				.findFirst();
		// A long press skips the primary action and goes straight to openDetail.
		HardwareDefinition definition = getHardware()
				.getDefinition(hardware.getDefinition());
		openDetail(definition, refId);
	}

	/**
	 * Called when the SOS button is pressed
	 */
	@Override
	public void onSosPressed() {

		FragmentManager manager = getActivity().getSupportFragmentManager();
		RealmResults<Services>
				results = realm.where(Services.class).equalTo("Active", true).findAll();

		if (results == null) {
			Log.e(logTag, "No object loaded yet");
			return;
		}

		boolean canActivate = false;
		for (Services service : results) {
			Log.d(logTag, "check for service " + service.getId());
			if (permissionManager.hasPermission(PermissionManager.Function.SOS_HELP, service.getId())) {
				SosHelpDialog dialog = new SosHelpDialog();
				dialog.show(manager, "fragment_edit_name");
				return;
			}
			if (permissionManager.hasPermission(PermissionManager.Function.SOS_ACTIVATE, service.getId())) {
				canActivate = true;
			}
		}
		if (canActivate) {
			SosAlarmDialog dialog = new SosAlarmDialog();
			dialog.show(manager, "fragment_edit_name");
		}
	}

	/**
	 * Builds tiles for all registered hardware.
	 *
	 * @return List of tiles
	 */
	private ArrayList<TileItem> buildTiles() {

		ArrayList<TileItem> tiles = new ArrayList<TileItem>();
		tiles.clear();

		// Generate all tiles
		for (Hardware hardware : hardwareResults) {
			TileItem tile = buildTile(hardware);

			if (tile == null) {
				continue;
			}

			tiles.add(tile);
		}

		return tiles;
	}

	/**
	 * Builds tile for a specific hardware device
	 *
	 * @param hardware Hardware instance
	 * @return tile, or null if the hardware is not shown on the grid
	 */
	private TileItem buildTile(Hardware hardware) {

		// Get definition
		HardwareDefinition definition = getHardware()
				.getDefinition(hardware.getDefinition());

		// Hardware whose definition is unknown gets no tile.
		if (definition == null) {
			Log.e(HardwareLauncherFragment.logTag,
					"No definition found for " + hardware.getDefinition());

			return null;
		}

		// Properties must be client visible
		if (definition.getClients() == null ||
				!definition.getClients().visibleOnGrid()) {

			return null;
		}

		// Definitions without client properties are not shown on the grid.
		if (definition.getClients().getProperties().size() == 0) {

			return null;
		}

		TileItem tile = new TileItem(getActivity());
		tile.itemType = 1;
		tile.title = hardware.getName();
		tile.refId = hardware.getRefId();
		tile.active = false;

		// Set on state when primary property is switch and is active
		Property primaryProperty = definition.getClients().getPrimaryProperty();
		if (primaryProperty instanceof SwitchProperty) {

			SwitchProperty single = (SwitchProperty) primaryProperty;
			HardwarePropertyValue value = null;
			// If several values share the property name, the last one wins.
			for (final HardwarePropertyValue val : hardware.getValues()) {
				if (val.getName().equals(single.getName()))
					value = val;
			}

			// A tile is shown as active only when its switch value equals the positive value.
			if (value != null && single.getPositiveValue().equals(value.getValue())) {
				tile.active = true;
			}
		}

		// Check resource field on hardware object for default icon. Otherwise,
		// load the icon from the definition
		if (hardware.getResource() != null && !hardware.getResource().isEmpty()) {
			// Derives the active icon from the resource name. For example, "lamp" gives
			// "lamp_active".
			tile.activeIcon = hardware.getResource() + "_active";
			tile.icon = hardware.getResource();
		} else {
			String iconRef = definition.getClients().getInActiveImageResource();

			tile.activeIcon = IconHelper.resolveIconName(getActivity(), iconRef, IconHelper.IconState.ACTIVE);
			tile.icon = IconHelper.resolveIconName(getActivity(), iconRef, IconHelper.IconState.NORMAL);
		}

		return tile;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Releases resources
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The listener is removed before the Realm is closed, so no change callback reaches a
		// closed instance.
		Log.d(HardwareLauncherFragment.logTag, "Removing changelistener");
		if (hardwareResults != null) {
			hardwareResults.removeChangeListener(changeListener);
		}
		realm.close();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetSosAlarms(SosAlarmsResultHandler.SosAlarmsResultEvent event) {
		launcher.setAlarmCount(event.alarms.size());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHardwareDefinitionChange(StringListDeserializer.HardwareListHolder holder) {
		// For each hardware item, the tile with the same refId is updated if one is on the
		// launcher. Otherwise a new tile is added.
		for (Hardware hardware : holder.hardwareList) {
			boolean tileFound = false;
			TileItem tile = buildTile(hardware);
			if (tile == null) {
				continue;
			}
			ArrayList<TileItem> tiles = new ArrayList<>();
			tiles.add(tile);
			for (LauncherItem item : launcher.getModel().items) {
				if (item instanceof TileItem) {
					TileItem launcherTile = (TileItem) item;
					if (launcherTile.refId.equals(tile.refId)) {
						launcher.getModel().updateItems(launcher.getContext(), tiles);
						tileFound = true;
						break;
					}
				}
			}
			if (!tileFound) {
				launcher.getModel().addItems(launcher.getContext(), tiles);
			}
		}
	}

	@Override
	public String getTitle() {
		return "tutorial_main_home.html";
	}
}
