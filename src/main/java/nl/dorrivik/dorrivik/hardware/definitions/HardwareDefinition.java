/*
 * Device definition read from JSON: type keys, an enabled flag, a clients block with properties,
 * and a map from text roles such as name or pairing to reference keys. Text getters look up the
 * role's reference key and pass it to the application's data component to translate. validate
 * requires a non-empty type and template type, and containsPropertyType probes the clients'
 * properties with optional rights and service filters. HARDWARE_TYPE pairs each constant with the
 * string its toString returns.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import nl.dorrivik.dorrivik.Dorrivik;

public class HardwareDefinition
{
    //region Identifiers

    private static final String LOG_TAG = HardwareDefinition.class.getSimpleName();

    /**
     * These are role keys into mTextsReferences, not the text shown to users.
     */
    private static final String TEXT_REF_NAME = "name";
    private static final String TEXT_REF_MANUFACTURER = "manufacturer";

    private static final String TEXT_REF_PAIRING = "pairing";
    private static final String TEXT_REF_PRE_PAIRING = "prepairing";
    private static final String TEXT_REF_UNPAIRING = "unpairing";
    private static final String TEXT_REF_FACTORY_RESET = "factoryReset";
    private static final String TEXT_REF_WAKE_UP = "wakeup";
    //endregion
    //region ## Privates

    @Expose
    @SerializedName("templateType")
    private String mTemplateType;
    @Expose
    @SerializedName("enabled")
    private boolean mEnabled;
    @Expose
    @SerializedName("key")
    private String mKey;
    @Expose
    @SerializedName("type")
    private String mType;
    /**
     * Role to reference key; getText translates the reference, so the role "name" yields the
     * translation of whatever key is stored under "name".
     */
    @Expose
    @SerializedName("textReferences")
    private HashMap<String, String> mTextsReferences = new HashMap<>();
    /**
     * May be null when the JSON has no "clients" block; getClients covers that case.
     */
    @Expose
    @SerializedName("clients")
    private Clients mClients;
    @Expose
    @SerializedName("reference")
    private String mReference;
    /**
     * Carries no Gson annotations and is set only through the constructor.
     */
    private Context mContext;
    //endregion

    public HardwareDefinition(Context context)
    {
        mContext = context;
    }

    private Context getContext()
    {
        return mContext;
    }

    public String getReference()
    {
        return mReference;
    }

    public boolean isEnabled()
    {
        return mEnabled;
    }

    public void setEnabled(boolean enabled)
    {
        mEnabled = enabled;
    }

    public String getTemplateType()
    {
        // A missing template type becomes "", so validate treats it as empty.
        if (mTemplateType != null)
            return mTemplateType;
        return "";
    }

    public Clients getClients()
    {
        if (mClients != null)
            return mClients;
        // Without a clients block a new empty Clients with this context is made on each call and
        // never stored, so all property lookups through it find nothing.
        return new Clients(mContext);
    }

    public String getName()
    {
        return getText(TEXT_REF_NAME);
    }

    public String getManufacturer()
    {
        return getText(TEXT_REF_MANUFACTURER);
    }

    /**
     * Returns "" when the role has no reference or no context is set. Otherwise it needs the
     * application context to be a Dorrivik instance.
     */
    private String getText(String textRef)
    {
        if (!mTextsReferences.containsKey(textRef))
            return "";
        if (getContext() == null)
            return "";

        return ((Dorrivik) getContext().getApplicationContext()).getDataComponent().translate(mTextsReferences.get(textRef));
    }

    public String getType()
    {
        return mType;
    }

    public void setType(String type)
    {
        mType = type;
    }

    public String getPairing()
    {
        return getText(TEXT_REF_PAIRING);
    }

    public String getPrePairing()
    {
        return getText(TEXT_REF_PRE_PAIRING);
    }

    public String getUnpairing()
    {
        return getText(TEXT_REF_UNPAIRING);
    }

    public String getFactoryReset()
    {
        return getText(TEXT_REF_FACTORY_RESET);
    }

    public String getWakeup()
    {
        return getText(TEXT_REF_WAKE_UP);
    }

    public String getKey()
    {
        return mKey;
    }

    public void setKey(String key)
    {
        mKey = key;
    }

    public boolean validate()
    {
        // Both type and template type must be non-null and non-empty; e.g. type "ZWave" with no
        // template type gives false.
        return !empty(getType()) && !empty(getTemplateType());
    }

    public boolean containsPropertyType(String... propertyNames)
    {
        // Passes no rights and no service, so any listed name that exists in the clients'
        // properties gives true.
        return containsPropertyType(null, null, propertyNames);
    }

    /**
     * Returns true at the first name whose property exists in the permission-filtered view and
     * passes the filters; property lookup goes through Clients.getProperty, so without HOME_SENSOR
     * only actors can match.
     */
    public boolean containsPropertyType(String[] rights, String service, String... propertyNames)
    {
        for (String name : propertyNames)
        {
            Property prop = getClients().getProperty(name);
            if (prop != null)
            {
                if (rights != null)
                {
                    boolean hasRights = true;
                    for (String right : rights)
                    {
                        if (prop.getRights() == null || !prop.getRights().contains(right))
                        {
                            hasRights = false;
                            break;
                        }
                    }
                    if (!hasRights)
                        continue;
                }

                // The service visibility test only runs when service is exactly "3"; any other
                // service value never causes a skip here.
                if (service != null && ("3".equals(service) && !prop.visibleInService(service)))
                    continue;
                return true;
            }
        }
        return false;
    }

    private boolean empty(String text)
    {
        return text == null || text.isEmpty();
    }

    /**
     * toString returns the stored text, e.g. ZWAVE prints as "ZWave" and SONOS as "SonosSpeaker".
     */
    public enum HARDWARE_TYPE
    {
        VIRTUAL("Virtual"),
        ZWAVE("ZWave"),
        CAMERAMANAGER("CameraManager"),
        SONOS("SonosSpeaker"),
        ZIGBEE("ZigBee");

        private final String text;

        HARDWARE_TYPE(String type)
        {
            text = type;
        }

        @Override
        public final String toString()
        {
            return text;
        }
    }
}
