/*
 * Loads the hardware that matches the selector's criteria and turns the user's pick into the
 * screen's result. getAdapter queries HardwareFilter once and builds the adapter with
 * hardwareListener. That listener returns the chosen Hardware under the "hardware" extra through
 * finishWithResultOk. When nothing matches, the screen finishes canceled with a "reason" extra
 * instead. The static getHardware and getReason read these extras back from the result intent.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.fragment;

import android.content.Intent;

import java.util.List;

import nl.dorrivik.dorrivik.alarm.HardwareFilter;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.adapter.HardwareSelectorAdapter;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.Hardware;

public final class HardwareSelectorPresenter extends BasePresenter<HardwareSelectorContract> {

    private final String triggerOptionType;
    private final String[] hardwareExclude;
    private final String[] requiredPropertyPermission;
    private final String serviceId;
    private final AlarmType alarmType;

    private final HardwareFilter hardwareRepository;

    private HardwareSelectorAdapter adapter;
    final Navigator host;
    /**
     * The chosen Hardware goes into the result as a parcelable extra, which is the form
     * getHardware reads back.
     */
    private final HardwareSelectorAdapter.HardwareSelectedListener hardwareListener = new HardwareSelectorAdapter.HardwareSelectedListener() {
        @Override public void onHardwareSelected(Hardware hardware) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("hardware", hardware);

            host.finishWithResultOk(resultIntent);
        }
    };

    public HardwareSelectorPresenter(
            Navigator host,
            String triggerOptionType,
            String[] hardwareExclude,
            String serviceId,
            String[] requiredPropertyPermission,
            AlarmType alarmType,
            HardwareFilter hardwareRepository) {

        this.hardwareExclude = hardwareExclude;
        this.triggerOptionType = triggerOptionType;
        this.requiredPropertyPermission = requiredPropertyPermission;
        this.serviceId = serviceId;
        this.host = host;
        this.alarmType = alarmType;

        this.hardwareRepository = hardwareRepository;
    }

    /**
     * The adapter is built only on the first call, so the hardware query runs once even though
     * getAdapter is called from both onCreateView and every search change.
     */
    public HardwareSelectorAdapter getAdapter() {
        if(null == adapter) {
            List<Hardware> hardware = hardwareRepository.findHardware(alarmType, hardwareExclude, requiredPropertyPermission, serviceId, triggerOptionType);

            // Nothing left to pick: close with a reason telling whether any hardware exists at all
            if(hardware.size() == 0) {
                Intent returnIntent = new Intent();

                // The same query is repeated with an empty exclusion array to tell the two cases
                // apart. For example, if the excluded ids cover both matching devices, the first
                // query gives 0 and this one gives 2, so the reason is "no_hardware_left".
                List<Hardware> allHardware = hardwareRepository.findHardware(alarmType, new String[0], requiredPropertyPermission, serviceId, triggerOptionType);

                if(allHardware.size() == 0) {
                    returnIntent.putExtra("reason", "no_hardware");
                } else{
                    returnIntent.putExtra("reason", "no_hardware_left");
                }

                host.finishWithResultCanceled(returnIntent);
            }

            // The adapter is still created after the canceled finish, so getAdapter never returns
            // null; it returns an empty list instead.
            adapter = new HardwareSelectorAdapter(host, hardware);
            adapter.listener = hardwareListener;
        }

        return adapter;
    }

    /**
     * Returns null when the intent has no "hardware" extra, for example on the canceled result.
     */
    public static Hardware getHardware(Intent intent) {
        if (intent.hasExtra("hardware")) {
            return intent.getParcelableExtra("hardware");
        }

        return null;
    }

    /**
     * Returns null on a successful selection result, which carries no "reason" extra.
     */
    public static String getReason(Intent intent) {
        if (intent.hasExtra("reason")) {
            return intent.getStringExtra("reason");
        }

        return null;
    }
}
