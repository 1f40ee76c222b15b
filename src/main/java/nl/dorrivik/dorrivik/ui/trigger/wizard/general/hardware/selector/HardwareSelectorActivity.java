/*
 * Hosts the hardware picker screen. The two static factories put the trigger option type, the
 * excluded hardware, the required property permissions, the alarm type and, optionally, a service
 * id into intent extras. onCreate reads the same keys back and passes them to a
 * HardwareSelectorFragment placed in R.id.container. The fragment then stores them again under the
 * same names in its own arguments bundle, so the key strings here, in onCreate and in the fragment
 * must stay in step.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.fragment.HardwareSelectorFragment;
import nl.dorrivik.data.models.AlarmType;
import nl.malert.mobile.R;

public class HardwareSelectorActivity extends BaseActivity {

    /**
     * No "service_id" extra is set here, so getStringExtra("service_id") in onCreate returns null
     * and a null service id reaches the fragment and HardwareFilter.findHardware.
     */
    public static Intent newIntent(Context context, String triggerOptionType, String[] hardwareExclude, String[] requiredPropertyPermission, AlarmType alarmType) {
        Intent intent = new Intent(context, HardwareSelectorActivity.class);
        intent.putExtra("trigger_option_type", triggerOptionType);
        intent.putExtra("hardware_exclude", hardwareExclude);
        intent.putExtra("required_property_permission", requiredPropertyPermission);
        intent.putExtra("alarm_type", alarmType);

        return intent;
    }

    /**
     * Same extras as newIntent, plus the service id that is passed on to
     * HardwareFilter.findHardware.
     */
    public static Intent newIntentWithServiceId(Context context, String triggerOptionType, String[] hardwareExclude, String serviceId, String[] requiredPropertyPermission, AlarmType alarmType) {
        Intent intent = new Intent(context, HardwareSelectorActivity.class);
        intent.putExtra("trigger_option_type", triggerOptionType);
        intent.putExtra("hardware_exclude", hardwareExclude);
        intent.putExtra("required_property_permission", requiredPropertyPermission);
        intent.putExtra("service_id", serviceId);
        intent.putExtra("alarm_type", alarmType);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trigger_hardware_selector);

        String[] hardwareExclude;
        String[] requiredPropertyPermission;

        String serviceId;
        String triggerOptionType = getIntent().getStringExtra("trigger_option_type");

        hardwareExclude = getIntent().getStringArrayExtra("hardware_exclude");
        requiredPropertyPermission = getIntent().getStringArrayExtra("required_property_permission");
        serviceId = getIntent().getStringExtra("service_id");
        // The alarm type is read back from the serializable extra and cast, to match how the
        // factories stored it.
        AlarmType alarmType = (AlarmType) getIntent().getSerializableExtra("alarm_type");

        // The fragment is added only on first creation. After a configuration change the fragment
        // manager restores the existing fragment, and adding it again would stack a second
        // selector in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, HardwareSelectorFragment.newInstance(triggerOptionType, hardwareExclude, serviceId, requiredPropertyPermission, alarmType)).commit();
        }
    }

    @Override
    public PermissionManager.Function getRequiredFunction() {
        // No PermissionManager.Function is named for this screen.
        return null;
    }
}
