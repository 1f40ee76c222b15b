/*
 * Gathers the Realm records and hardware definition for one hardware reference id. The constructor
 * takes app setup, account settings and the hardware manager from the Dorrivik application object
 * and gets a Realm. getHardware and getDevice query that Realm on first use and cache what they
 * find. getHardwareDefinition looks up the hardware's definition key through the manager.
 */
package nl.dorrivik.dorrivik.activities.hardware.details;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmResults;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.data.models.Device;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwarePropertyValue;

public final class HardwareDetails
{
    /**
     * Every query in this class runs on this Realm, so the cached results belong to it.
     */
    public final Realm realm;

    private final Context context;
    private String refId;

    public Hardware hardware;
    private Device device;
    public RealmResults<HardwarePropertyValue> propertyValues;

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

    public Hardware getHardware()
    {
        // If no Hardware matches, the field stays null and the query runs again on the next call.
        if (hardware == null)
        {
            hardware = realm.where(Hardware.class)
                    .equalTo("refId", refId)
                    .findFirst();
        }

        return hardware;
    }

    public Device getDevice()
    {
        if (device == null)
        {
            // Finds the first Device whose HardwareList holds a Hardware with this refId. As with
            // getHardware, a miss is not cached.
            device = realm.where(Device.class)
                    .equalTo("HardwareList.refId", refId)
                    .findFirst();
        }

        return device;
    }

    public HardwareDefinition getHardwareDefinition()
    {
        // Goes through getHardware, so it needs a Hardware with this refId to exist.
        return definitionRepository.getDefinition(getHardware().getDefinition());
    }
}
