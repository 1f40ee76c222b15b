/*
 * Shows one configuration property of a stored hardware item and sends the chosen value to the
 * hardware. onCreateView reads the property name and hardware reference id from the fragment
 * arguments and looks the hardware up in Realm. It then resolves the item's definition through the
 * application and lets that definition build a DeviceConfigBase, whose view is added to the
 * layout. onCreateDialog wraps the same view in an AlertDialog. The OK button and the save menu
 * action both go through saveOption, and onDestroyView closes the Realm opened for the lookup.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.options.DeviceConfigBase;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.websocket2.messages.CommandMessage;
import nl.malert.mobile.R;

/**
 * Fragment used for configure settings of a hardware item.
 */
public final class ConfigurationDetailFragment extends DialogFragment {
    /**
     * Set in onCreateView; saveOption reads its id, so the view must have been created before
     * anything is saved.
     */
    private Hardware hardware;
    /**
     * Holds the control's current state; saveOption sends whatever getValue() returns at the
     * moment save is tapped.
     */
    private DeviceConfigBase option;
    /**
     * Opened only while null, so repeated onCreateView calls share one instance until
     * onDestroyView closes it and resets it to null.
     */
    private Realm realm;

    public ConfigurationDetailFragment() {
        // Needed so the save action from menu_add is shown.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view;
        view = inflater.inflate(R.layout.fragment_configuration_detail, container, false);
        final String optionString = getArguments().getString("property_name");
        final String hardwareId = getArguments().getString("hardware_Id");

        if (realm == null) {
            realm = Dorrivik.getRealm();
        }
        // Matched on "refId"; findFirst gives null when nothing matches, and the next statement
        // dereferences hardware.
        hardware = realm.where(Hardware.class).equalTo("refId", hardwareId).findFirst();
        final HardwareDefinition def = ((Dorrivik) getActivity().getApplicationContext()).getHardware()
                .getDefinition(hardware.getDefinition());

        // The stored value is matched on "Name" with the same property name used to pick the
        // configuration property, so the control starts from the saved value.
        final HardwarePropertyValue value = hardware.getValues().where().equalTo("Name", optionString).findFirst();

        option = (DeviceConfigBase) def.getClients().getConfigurationProperties().get(optionString).getConfigurationOption(getActivity(), value, hardware.getName());

        // The option's view is created for and added to the inflated layout
        ((ViewGroup) view).addView(option.createView((ViewGroup) view, false));
        return view;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_activity_configuration_detail)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        saveOption();
                        dialog.dismiss();
                    }
                });
        // The dialog content comes from calling onCreateView directly with a null container, so
        // one layout serves both the dialog and the plain fragment view.
        alertDialogBuilder.setView(onCreateView(getActivity().getLayoutInflater(), null, null));

        return alertDialogBuilder.create();
    }
    
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_add, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
    
        // After sending, the whole host activity is finished, not only this fragment.
        if (item.getItemId() == R.id.action_save) {
            saveOption();
            getActivity().finish();
        }
    
        return super.onOptionsItemSelected(item);
    }

    private void saveOption() {
        final CommandMessage message = new CommandMessage();
        message.Data.HardwareId = hardware.getId();
        // Each message carries exactly one property, keyed by the option's property name.
        message.Data.addProperty(option.getProperty().getName(), option.getValue());
        Dorrivik.sendMessage(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        realm.close();
        realm = null;
    }
}
