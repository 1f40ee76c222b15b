/*
 * Shows and edits one hardware record stored in Realm. onCreateView loads it as a detached copy,
 * either by the "hardware_id" argument or from saved state. It also finds the Device that lists
 * the record, and shows action rows by the definition's template type and type. Row clicks go to
 * the host through HardwareActionCallback, except unpair: it deletes a camera through
 * CameraManager, sends UnpairDevices for HARDWARE_TYPE.SONOS, or otherwise opens UnpairActivity.
 * onResume reloads the record after a pause, keeps local name and icon edits, and watches a query
 * that closes the screen when the record disappears.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

import com.zenvalin.camera_sniffer_android_lib.cameras.StubCameraSetup;
import com.zenvalin.sdk.CameraInfo;
import com.zenvalin.sdk.CameraListener;
import com.zenvalin.sdk.CameraManager;
import com.zenvalin.sdk.ErrorCode;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.activities.hardware.cameramanager.CameraCodeText;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.icons.IconHelper;
import nl.dorrivik.dorrivik.icons.Strings;
import nl.dorrivik.dorrivik.service.CloudServiceIntentService;
import nl.dorrivik.dorrivik.service.result.ExternalServiceAccessEvent;
import nl.dorrivik.dorrivik.websocket.UpdateConfigResultHandler;
import nl.dorrivik.dorrivik.websocket.messages.pairing.PairDevices;
import nl.dorrivik.data.models.Device;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.Subscribe;

public class MyHardwareDetailFragment extends BaseFragment implements CameraListener {

    private static final String TAG = MyHardwareDetailFragment.class.getSimpleName();

    /**
     * Set in onPause so that the next onResume reloads the record from Realm; onResume clears it
     * again in a finally block.
     */
    private boolean refreshOnResume = false;

    /**
     * A detached copy, from copyFromRealm or the saved parcelable, so setName and setResource do
     * not touch the database until saveHardwareName writes it back.
     */
    private Hardware hardware;
    private HardwareDefinition hardwareDefinition;
    /**
     * A live query rebuilt in each onResume; it is kept so that onPause removes the listener from
     * the same results it was added to.
     */
    private RealmResults<Hardware> hardwareResults;
    /**
     * The managed Device whose HardwareList holds this record, or null when no device lists it; in
     * that case saving sends no device update.
     */
    private Device device;

    private View rootView;

    @BindView(R.id.settings_title) TextView mSettingsTitle;
    @BindView(R.id.settings_description) TextView mSettingsDescription;
    @BindView(R.id.my_hardware_name_edit_text) EditText mHardwareName;
    @BindView(R.id.hardware_unpair) LinearLayout mUnpairLayout;
    @BindView(R.id.hardware_factory_reset) LinearLayout mResetLayout;
    @BindView(R.id.hardware_force_delete) LinearLayout mForceDelete;
    @BindView(R.id.hardware_configuration) LinearLayout mConfiguration;
    @BindView(R.id.hardware_wifi_settings) LinearLayout mWifiSettings;
    @BindView(R.id.my_hardware_image_view)  ImageView mIconView;

    /**
     * Created only by the HARDWARE_TYPE.SONOS unpair path, and dismissed in onPause.
     */
    private ProgressDialog progressDialog;
    private Realm realm;
    private Unbinder unbinder;

    /**
     * Fires on changes to hardwareResults. An empty result means the record was removed, so the
     * host activity finishes. Otherwise the object in hardware is replaced by a detached copy of
     * the first match.
     */
    private final RealmChangeListener<RealmResults<Hardware>> hardwareListener = new RealmChangeListener() {
        @Override
        public void onChange(Object element) {
            RealmResults r = (RealmResults) element;

            if (r.size() == 0) {
                // No result -> we are dealing with a DELETE

                // finish the activity
                getActivity().finish();

            } else {
                // copyFromRealm detaches the object, so later edits on it stay off the managed
                // record.
                hardware = (Hardware) realm.copyFromRealm((RealmModel) r.first());
            }
        }
    };

    public MyHardwareDetailFragment() {
        // Needed so that onCreateOptionsMenu is called and can add the save item on mobile.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_my_hardware_detail, container, false);
        // Binding must come before any use of the @BindView fields below; the Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        // This Realm is closed in onDestroyView, so the managed objects read through it are only
        // usable while the view exists.
        realm = Dorrivik.getRealm();

        // Initialize our objects
        if (savedInstanceState == null) {

            // Retrieve the hardware id from arguments supplied
            Bundle args = getArguments();
            String hardwareId = args.getString("hardware_id");

            // Query to retrieve hardware
            Hardware found = realm.where(Hardware.class).equalTo("refId", hardwareId).findFirst();
            // findFirst gives null when no record has this refId. Copying only a found record
            // leaves hardware null in that case, and onResume handles it.
            hardware = found == null ? null : realm.copyFromRealm(found);
        } else {
            // retrieve the hardware object from the saved parcelable
            hardware = savedInstanceState.getParcelable("hardware");
        }

        // Continue if we have a hardware object
        if (hardware == null) {
            // With no record, the layout is returned unfilled; onResume then finishes a mobile
            // host.
            return rootView;
        }

        // Retrieve text view where we put the device ID
        TextView connectedToTextView = (TextView) ButterKnife.findById(rootView, R.id.my_hardware_connected_to_text_view);

        // Query to retrieve device to which hardware is connected
        device = realm.where(Device.class).equalTo("HardwareList.refId", hardware.getRefId())
                .findFirst();

        // Check for existence
        if (device != null) {
            // The connected-to text shows a device id only when some Device's HardwareList
            // contains this refId; otherwise it keeps its layout text.
            connectedToTextView.setText(device.getId());
        }

        // Retrieve hardware definition
        this.hardwareDefinition = this.getHardware().getDefinition(hardware.getDefinition());

        // Initialize hardware name to current value; the hint shows the hardware type name
        mHardwareName.setText(hardware.getName());

        // A missing definition, or one failing validate(), hides every action row, the settings
        // description and the icon, which leaves the name field and the settings title.
        if (hardwareDefinition == null || !hardwareDefinition.validate()) {
            mForceDelete.setVisibility(View.GONE);
            mWifiSettings.setVisibility(View.GONE);
            mUnpairLayout.setVisibility(View.GONE);
            mConfiguration.setVisibility(View.GONE);
            mResetLayout.setVisibility(View.GONE);
            mSettingsDescription.setVisibility(View.GONE);
            mIconView.setVisibility(View.GONE);
        } else {
            mHardwareName.setHint(hardwareDefinition.getName());


            IconHelper.setHardwareIcon(getActivity(), hardware, mIconView);


            // Force delete is offered only for HARDWARE_TYPE.ZWAVE templates.
            if (HardwareDefinition.HARDWARE_TYPE.ZWAVE.toString().equals(hardwareDefinition.getTemplateType())) {
                mForceDelete.setVisibility(View.VISIBLE);
            } else {
                mForceDelete.setVisibility(View.GONE);
            }

            if (HardwareDefinition.HARDWARE_TYPE.CAMERAMANAGER.toString().equals(hardwareDefinition.getTemplateType())) {
                mWifiSettings.setVisibility(View.VISIBLE);
            } else {
                mWifiSettings.setVisibility(View.GONE);
            }

            // Virtual hardware hides unpair and reset; the other rows keep the visibility set
            // above or given by the layout.
            if (HardwareDefinition.HARDWARE_TYPE.VIRTUAL.toString().equals(hardwareDefinition.getTemplateType())) {
                mUnpairLayout.setVisibility(View.GONE);
                mResetLayout.setVisibility(View.GONE);
            }

            if (HardwareDefinition.HARDWARE_TYPE.SONOS.toString().equals(hardwareDefinition.getTemplateType())) {
                mResetLayout.setVisibility(View.GONE);
            }

            mWifiSettings.setVisibility(View.GONE);

            // A definition of type "Camera" shows wifi settings and unpair and hides reset,
            // whatever the template checks above chose; any other type hides wifi settings.
            if ("Camera".equals(hardwareDefinition.getType())) {
                mWifiSettings.setVisibility(View.VISIBLE);
                mUnpairLayout.setVisibility(View.VISIBLE);
                mResetLayout.setVisibility(View.GONE);
            } else {
                mWifiSettings.setVisibility(View.GONE);
            }

            // Check for hardware definition with config properties
            if (hardwareDefinition.getClients().getConfigurationProperties().size() == 0
                    || ("SpreekLuister".equals(hardwareDefinition.getType())
                            && (! ((Dorrivik)getActivity().getApplicationContext()).toggle.isEnabled()))) {
                // The configuration row is hidden when the definition has no configuration
                // properties, or when it is of type "SpreekLuister" while the application's toggle
                // is off.
                mConfiguration.setVisibility(View.GONE);
            } else {
                // Check for direct configuration property
                if (hardwareDefinition.getClients().getConfigurationProperties().size() == 1) {
                    // Retrieve the property values from the hardware object
                    RealmList<HardwarePropertyValue> propertyValues = hardware.getValues();

                    // Retrieve the configurations property
                    Property propertyI = hardwareDefinition.getClients().getConfigurationProperties().
                            entrySet().iterator().next().getValue();

                    // Initialize the current configuration value
                    mSettingsDescription.setVisibility(View.GONE);
                    for (HardwarePropertyValue pValue : hardware.getValues()) {
                        if (pValue.getName().equals(propertyI.getName()) && pValue.getValue() != null) {
                            mSettingsDescription.setText(propertyI.getFormattedValue(null, pValue.getValue()));
                            mSettingsDescription.setVisibility(View.VISIBLE);
                        }
                    }
                    mSettingsTitle.setText(propertyI.getTitle());
                    mSettingsDescription.setVisibility(View.GONE);

                    // The description was just hidden. Each value whose name matches the single
                    // property rewrites it, so the last match wins, and a matching null value is
                    // formatted too. With no match, the row shows only the title.
                    for (HardwarePropertyValue v : propertyValues) {
                        if (propertyI.getName().equals(v.getName())) {
                            mSettingsDescription.setText(propertyI.getFormattedValue(null, v.getValue()));
                            mSettingsDescription.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The edited text is copied into the detached object first, so that a recreated fragment
        // restores the typed name along with the rest of the record.
        if (hardware != null) {
            hardware.setName(mHardwareName.getText().toString());
        }

        // Save the hardware object to retrieve upon recreation
        outState.putParcelable("hardware", hardware);

        super.onSaveInstanceState(outState);
    }

    @OnTextChanged(R.id.my_hardware_name_edit_text)
    void onHardwarewareNameChange(Editable editable) {
        // don't do anything if the fragment is used as a detail view
        if (Dorrivik.getDeviceInfo().isMobile) {
            // On mobile the name is saved only from the save menu item, so typing alone changes
            // nothing stored.
            return;
        }

        // No change in content do nothing
        if (editable.toString().trim().equals(hardware.getName())) {
            // The setText in onCreateView also triggers this watcher, but that text equals the
            // stored name, so nothing is saved. A trailing space typed after "Kitchen" trims to
            // "Kitchen" and is likewise ignored.
            return;
        }

        saveHardwareName();
    }

    @OnClick(R.id.my_hardware_image_view)
    void onHardwareImageClick() {
        Intent intent = new Intent(getActivity(), HardwareImageSelectorActivity.class);

        // Request code 100 is matched in onActivityResult to read the chosen image resource.
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.hardware_wifi_settings)
    public void onWifiSettingsClick(View v) {
        // Each row handler acts only when the host implements HardwareActionCallback; otherwise
        // the click is ignored.
        if (getActivity() instanceof HardwareActionCallback) {
            ((HardwareActionCallback)getActivity()).onPropertyUpdated(hardware.getRefId(), hardware.getId());
        }
    }

    @OnClick(R.id.hardware_configuration)
    public void onConfigurationClick(View v) {
        if (getActivity() instanceof HardwareActionCallback) {
            ((HardwareActionCallback)getActivity()).onHardwareAdded(hardwareDefinition, hardware.getRefId());
        }
    }

    @OnClick(R.id.hardware_force_delete)
    public void onForceDeleteClick(View v) {
        if (getActivity() instanceof HardwareActionCallback) {
            ((HardwareActionCallback)getActivity()).onHardwareRemoved(hardware.getRefId());
        }
    }

    @OnClick(R.id.hardware_factory_reset)
    public void onResetClick(View v) {
        if (getActivity() instanceof HardwareActionCallback) {
            ((HardwareActionCallback)getActivity()).onHardwareUpdated(hardware.getRefId(), hardware.getDefinition());
        }
    }

    @OnClick(R.id.hardware_unpair)
    public void onUnPairClick(View v) {
        if ("Camera".equals(hardwareDefinition.getType())) {
            // cameraManager stays null until the service-access reply arrives through
            // onGetObjectExternalServiceAccessResult; until then, a camera unpair click does
            // nothing.
            if (cameraManager != null) {
                try {
                    // The hardware id must parse as an int; a non-numeric id throws
                    // NumberFormatException, which the catch below only logs.
                    final int cameraId = Integer.parseInt(hardware.getId());

                    // Converts 16dp into pixels for the dialog's left and right spacing around the
                    // password field.
                    final int leftMarginVal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                    final EditText text = new EditText(getActivity());
                    text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    text.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                    new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.cameramanager_remove_camera_password))
                            .setMessage(getString(R.string.cameramanager_remove_camera_password_desc))
                            .setView(text, leftMarginVal, 0, leftMarginVal, 0)
                            .setPositiveButton(getString(R.string.cameramanager_remove_camera_remove),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // Remove the camera with the entered password
                                            CameraManager manager = cameraManager;
                                            Integer id = cameraId;
                                            String password = text.getText().toString();
                                            // The delete request is only started here, and the
                                            // dialog closes at once without waiting for its
                                            // outcome.
                                            new StubCameraSetup(manager.listener).deleteCamera(id, password,
                                                    manager.appKey, manager.appSecret, manager.region,
                                                    manager.group);
                                            dialog.dismiss();
                                        }
                                    })
                            .setNegativeButton(getString(android.R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    }).create(
                            ).show();
                } catch (Exception e) {
                    Log.e(TAG, "Failed to parse hardware id[" + hardware.getId() + "]");
                }
            }
        } else {
            if (HardwareDefinition.HARDWARE_TYPE.SONOS.toString().equals(hardwareDefinition.getTemplateType())) {
                // The dialog is shown without a message, and it is dismissed in onPause.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.show();

                PairDevices message = new PairDevices();
                message.getData().setCommand("UnpairDevices");
                // The hardware id is sent as the zone id of the UnpairDevices command.
                message.getData().getSubData().getZoneIds().add(hardware.getId());
                Dorrivik.sendMessage(message);

            } else {
                // Create the unpair activity and start it up
                Intent intent = new Intent(getActivity(), UnpairActivity.class);
                intent.putExtra("hardware_id", hardware.getId());
                startActivity(intent);

                // Finish current activity
                getActivity().finish();
            }
        }
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        // Only a successful result for request 100 changes the icon; a cancel leaves it as it was.
        if (request == 100 && response == Activity.RESULT_OK) {
            String resource = data.getStringExtra("nl.dorrivik.dorrivik.activities.hardware.image.RESOURCE_NAME");

            // Update the resource
            hardware.setResource(resource);
            // The chosen resource is not written to Realm here. The mutated flag makes the next
            // onResume, which runs after this callback with refreshOnResume set, keep it when it
            // reloads the record.
            hardware.setResourceMutated(true);

            IconHelper.setHardwareIcon(getActivity(), hardware, mIconView);
        }

        super.onActivityResult(request, response, data);
    }


    @Override
    public void onPause() {
        // Close down progress dialog (if any)
        if (progressDialog != null) {
            // The dialog is closed so it does not stay on screen after the fragment stops being
            // visible.
            progressDialog.dismiss();
        }

        super.onPause();

        // Inform user is not on this activity and the associated fragment any more
        refreshOnResume = true;

        // Unregister any listeners
        if (hardwareResults != null) {
            // This pairs with the add in onResume, which builds a new query every time; without
            // the removal, listeners would accumulate on old results.
            hardwareResults.removeChangeListener(hardwareListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // No record was found in onCreateView: a mobile host closes, as for a deleted record.
        if (hardware == null) {
            if (Dorrivik.getDeviceInfo().isMobile) {
                getActivity().finish();
            }
            return;
        }

        // Check for manual execution or and resume
        if (refreshOnResume) {
            // The finally block resets the flag even when the host finishes early below.
            try {
                // Retrieve most recent hardware object
                Hardware dbHardware = realm.where(Hardware.class).equalTo("refId", hardware.getRefId()).findFirst();

                // If hardware not found, abort
                if (dbHardware == null) {
                    // The record was deleted while the screen was paused.
                    getActivity().finish();
                    return;
                }

                // Copy object from realm
                dbHardware = realm.copyFromRealm(dbHardware);

                // Make sure mutated state is copied over
                if (hardware != null) {
                    // Name and icon edits made on the detached copy but not yet saved survive the
                    // reload; every other field comes from the database.
                    if (hardware.isResourceMutated()) {
                        dbHardware.setResource(hardware.getResource());
                    }
                    if (hardware.isNameMutated()) {
                        dbHardware.setName(hardware.getName());
                    }
                }

                hardware = dbHardware;

                // if hardware doesn't exists anymore, we abort
                if (hardware == null) {
                    getActivity().finish();
                }
            } finally {
                // From this moment we reset the "state"
                refreshOnResume = false;
            }
        }

        // Asked for until it arrives. The reply arrives as ExternalServiceAccessEvent in
        // onGetObjectExternalServiceAccessResult, which creates cameraManager. onUnPairClick
        // needs that object.
        if (cameraManager == null && hardwareDefinition != null && hardwareDefinition.validate()
                && "Camera".equals(hardwareDefinition.getType())) {
            CloudServiceIntentService.startGetServicesAccess(getActivity(), "CameraManager");
        }

        // Run query to obtain all creation/deletion/change events
        hardwareResults = this.realm.where(Hardware.class).
                equalTo("CustomerId", settings.currentClient).
                equalTo("refId", hardware.getRefId()).
                findAll();

        // Check for case when no hardware results are returned
        if (Dorrivik.getDeviceInfo().isMobile && hardwareResults.size() == 0) {
            // If this is a mobile device close down the activity
            getActivity().finish();
            return; // DO NOT!!!!! Register listener!!!! Because we are done here
        }

        // Add listener to above query
        hardwareResults.addChangeListener(hardwareListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // After closing, device and hardwareResults can no longer be read, and Realm is fetched
        // again only when a new view is created.
        realm.close();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Only mobile gets the save item, because on other devices the name is saved while typing.
        if (Dorrivik.getDeviceInfo().isMobile) {
            inflater.inflate(R.menu.menu_save, menu);

            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The save action only exists on a mobile device
        if (!Dorrivik.getDeviceInfo().isMobile) {
            // Returning false leaves the item to the host activity.
            return false;
        }

        if (item.getItemId() == R.id.action_save) {
            // Saves and then closes the screen. If saving stops on an empty name, the screen stays
            // open with the error.
            if (saveHardwareName()) {
                getActivity().finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns false only when the field is empty, after setting an error on it. Otherwise it
     * writes the detached record into Realm inside a transaction, asks UpdateConfigResultHandler
     * to update the connected device, and returns true. A name of only spaces passes the empty
     * check.
     */
    private boolean saveHardwareName() {
        String newName = mHardwareName.getText().toString();

        // Validate name (if empty show an error and do nothing)
        if (newName.isEmpty()) {
            mHardwareName.setError(getString(R.string.my_hardware_required));
            return false;
        }

        // Set the new hardware name in the hardware object
        if (Strings.isNullOrEmpty(hardware.getName()) &&
                Strings.isNullOrEmpty(mHardwareName.getText().toString())) {
            hardware.setName(this.hardwareDefinition.getName());
        } else {
            hardware.setName(newName);
        }

        // Update the hardware object
        this.realm.beginTransaction();
        // copyToRealmOrUpdate writes the detached copy over the stored record instead of adding a
        // second one.
        this.realm.copyToRealmOrUpdate(hardware);
        this.realm.commitTransaction();

        // Update the device
        if (this.device != null) {
            // The device is refreshed by its id so that it learns of the new name.
            UpdateConfigResultHandler.updateDevice(this.device.getId());
        }
        return true;
    }

    /**
     * Each ExternalServiceAccessEvent builds a new CameraManager from the reply's user id, session
     * id, server IP and HTTPS port, with this fragment as its CameraListener.
     */
    @Subscribe
    public void onGetObjectExternalServiceAccessResult(ExternalServiceAccessEvent event) {
        // Startup the camera manager
        this.cameraManager = new CameraManager(getActivity(), this, event.response.getUserId(), event.response.getSessionId(),
                event.response.getServer().getServerIp(), String.valueOf(event.response.getServer().getHttpsPort()));
    }

    /**
     * Null until the first access event arrives; onUnPairClick reads its listener, keys, region
     * and group.
     */
    CameraManager cameraManager;

    @Override
    public void onConnected() {

    }

    @Override
    public void onError(CameraInfo cameraDevice, ErrorCode errorCode) {

    }

    @Override
    public void onErrorDetailed(CameraInfo observerRef, Integer reference, ErrorCode error) {

    }

    @Override
    public void onResult(CameraInfo cameraDevice, boolean b) {

    }

    @Override
    public void onCompletion(boolean b, ErrorCode errorCode) {

    }

    @Override
    public void onFailure(ErrorCode errorCode) {
        TextView text = new TextView(getActivity());
        // If bindCameraCode returns true for the error code, camera service access is refreshed
        // and the screen closes. Otherwise the text it set on the throwaway TextView is shown in a
        // Snackbar anchored to rootView.
        if (CameraCodeText.bindCameraCode(errorCode.code, text)) {
            CloudServiceIntentService.startRefreshServices(getActivity(), "CameraManager");
            getActivity().finish();
            return;
        }
        Snackbar.make(rootView, text.getText(), Snackbar.LENGTH_LONG).show();
        Log.e(TAG, "Failed to remove camera: " + errorCode.description);
    }

    @Override
    public void onStart() {
        // Fragment has the same method; its lifecycle needs the super call
        super.onStart();

    }

    @Override
    public void onStop() {
        // Fragment has the same method; its lifecycle needs the super call
        super.onStop();

    }
}
