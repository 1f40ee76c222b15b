package nl.dorrivik.dorrivik.activities.hardware.details;

import android.content.Context;

import io.realm.Realm;
import io.realm.co;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.data.models.Device;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwarePropertyValue;

/**
 * Looks up one hardware record by refId. The hardware and the device that owns it are each fetched
 * on first access and then cached for later calls.
 */
public final class HardwareDetails
{
    public final Realm realm;

    private final Context context;
    private String refId;

    public Hardware hardware;
    private Device device;
    public co<HardwarePropertyValue> propertyValues;

    private AppSetup dataProvider;
    private HardwareManager definitionRepository;

    public AccountSettings settings;

    public HardwareDetails(Context context, String refId)
    {
        dataProvider = ((Dorrivik) context.getApplicationContext()).getAppSetup();
        settings = ((Dorrivik) context.getApplicationContext()).getAccountSettings();
        definitionRepository = ((Dorrivik) context.getApplicationContext()).getHardware();

        this.context = context;
        this.realm = Dorrivik.getRealm();
        this.refId = refId;
    }

    /**
     * If the lookup yields null, nothing is cached, so the next call queries again.
     */
    public Hardware getHardware()
    {
        if (hardware == null)
        {
            hardware = realm.b(Hardware.class)
                    .a("refId", refId)
                    .g();
        }

        return hardware;
    }

    public Device getDevice()
    {
        if (device == null)
        {
            // Matches the device whose HardwareList holds an entry with this refId. It is cached
            // the same way as getHardware.
            device = realm.b(Device.class)
                    .a("HardwareList.refId", refId)
                    .g();
        }

        return device;
    }

    public HardwareDefinition getHardwareDefinition()
    {
        // Goes through getHardware so the record is loaded before its definition name is read.
        return definitionRepository.getDefinition(getHardware().getDefinition());
    }
}
