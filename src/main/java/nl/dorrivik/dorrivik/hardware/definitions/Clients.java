/*
 * Holds a device's rights tags and its named properties as read from JSON, and answers visibility
 * checks and filtered property lookups from them. Every property query starts from getProperties,
 * which asks the application's PermissionManager and, without the HOME_SENSOR permission, narrows
 * the set to actors only. The filter methods each build a fresh ordered map from that view.
 * getPrimaryProperty, hasSensors, hasActors and getInActiveImageResource store their first
 * computed result in fields and reuse it on later calls, so a change in permission after that
 * point does not alter what they return.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.auth.PermissionManager;

public class Clients
{
    //region Identifiers
    private static final String LOG_TAG = Clients.class.getSimpleName();

    /**
     * Each tag is matched exactly, case included, against the entries of mRights.
     */
    private static final String VISIBLE_IN_DEVICES = "VisibleInDevices";
    private static final String VISIBLE_IN_GRID = "VisibleOnGrid";
    /**
     * Filled in by String.format, so visibleInService("x") looks for the tag "VisibleInService_x".
     */
    private static final String VISIBLE_IN_SERVICE = "VisibleInService_%s";
    private static final String DISABLE_TRIGGER_DELAY = "DisableTriggerDelay";
    private static final String DISABLE_TRIGGER_DURATION = "DisableTriggerDuration";
    //endregion
    //region ## Privates
    private final Context mContext;
    /**
     * Rights tags from the JSON "rights" array; every check below is a plain contains test, and a
     * null list makes each check return false.
     */
    @Expose
    @SerializedName("rights")
    private List<String> mRights = new ArrayList<String>();
    /**
     * Keyed by the JSON property key; LinkedHashMap keeps the JSON order, and every filtered map
     * built below keeps that same order.
     */
    @Expose
    @SerializedName("properties")
    private final LinkedHashMap<String, Property> mProperties = new LinkedHashMap<String, Property>();
    /**
     * Cache for getInActiveImageResource; stays null until an icon has been found, so the ""
     * fallback is recomputed on each call.
     */
    private String mInActiveImageUrl;
    /**
     * First property flagged primary, found lazily; if none is flagged it stays null and the
     * search runs again on every call.
     */
    private Property mPrimaryPropery;
    /**
     * Built once by hasSensors and keyed by property name rather than map key, so two sensors with
     * the same name keep only the later one.
     */
    private LinkedHashMap<String, Property> mSensors;
    /**
     * Built once by hasActors with the same name keying as mSensors.
     */
    private LinkedHashMap<String, Property> mActors;
    //endregion

    public Clients(Context context)
    {
        // Kept only to reach the application object for permission checks.
        mContext = context;
    }

    private PermissionManager getPermissionManager()
    {
        // The application context must be a Dorrivik instance, or the cast throws
        // ClassCastException.
        return ((Dorrivik) mContext.getApplicationContext()).getPermissionManager();
    }

    //region ## Rights checks

    public boolean visibleInDevices()
    {
        return mRights != null && mRights.contains(VISIBLE_IN_DEVICES);
    }

    public boolean visibleOnGrid()
    {
        return mRights != null && mRights.contains(VISIBLE_IN_GRID);
    }

    public boolean visibleInService(String service)
    {
        // For service "x" the check is mRights.contains("VisibleInService_x").
        return mRights != null && mRights.contains(String.format(VISIBLE_IN_SERVICE, service));
    }

    public boolean disableDelay()
    {
        return mRights != null && mRights.contains(DISABLE_TRIGGER_DELAY);
    }

    public boolean disableDuration()
    {
        return mRights != null && mRights.contains(DISABLE_TRIGGER_DURATION);
    }
    //endregion
    //region ## Properties access

    public LinkedHashMap<String, Property> getProperties()
    {
        // Without HOME_SENSOR a new map holding only actors is returned; with it the live
        // mProperties map is returned, so a caller who edits the result edits this object.
        if (!getPermissionManager().hasPermission(PermissionManager.Function.HOME_SENSOR))
        {
            LinkedHashMap<String, Property> newProps = new LinkedHashMap<String, Property>();
            for (Map.Entry<String, Property> opt : mProperties.entrySet())
            {
                if (opt.getValue().isActor())
                    newProps.put(opt.getKey(), opt.getValue());
            }
            return newProps;
        }
        return mProperties;
    }

    /**
     * Applies the visibleInDetails filter on top of the permission-filtered view, so a sensor
     * marked for details still drops out without HOME_SENSOR.
     */
    public LinkedHashMap<String, Property> getDetailProperties()
    {
        LinkedHashMap<String, Property> newProps = new LinkedHashMap<String, Property>();
        for (Map.Entry<String, Property> prop : getProperties().entrySet())
        {
            if (prop.getValue().visibleInDetails())
                newProps.put(prop.getKey(), prop.getValue());
        }
        return newProps;
    }

    public Property getProperty(String name)
    {
        // Looks the name up in the permission-filtered view, so a non-actor property returns null
        // when HOME_SENSOR is missing even though it sits in mProperties.
        if (getProperties().containsKey(name))
            return getProperties().get(name);
        return null;
    }
    //endregion
    //region ## Primary properties

    public Property getPrimaryProperty()
    {
        if (getProperties() == null)
            return null;

        // The cache is filled from whichever view getProperties gives on the first successful
        // search and is not cleared later.
        if (mPrimaryPropery == null)
        {
            for (Map.Entry<String, Property> prop : getProperties().entrySet())
            {
                if (prop.getValue().isPrimary())
                {
                    mPrimaryPropery = prop.getValue();
                    break;
                }
            }
        }
        return mPrimaryPropery;
    }
    //endregion
    //region ## Configuration

    public LinkedHashMap<String, Property> getConfigurationProperties()
    {
        // Result is keyed by getName() instead of the JSON key, so two visible properties sharing
        // a name leave only the later one.
        LinkedHashMap<String, Property> props = new LinkedHashMap<String, Property>();
        for (Map.Entry<String, Property> prop : getProperties().entrySet())
        {
            if (prop.getValue().visibleInConfiguration())
                props.put(prop.getValue().getName(), prop.getValue());
        }
        return props;
    }
    //endregion

    public boolean hasSensors()
    {
        if (getProperties() == null)
            return false;

        // Counted once; e.g. three properties of which one is a sensor give a cached map of size 1
        // and true from then on.
        if (mSensors == null)
        {
            mSensors = new LinkedHashMap<String, Property>();
            for (Map.Entry<String, Property> prop : getProperties().entrySet())
            {
                if (prop.getValue().isSensor())
                    mSensors.put(prop.getValue().getName(), prop.getValue());
            }
        }
        return mSensors.size() > 0;
    }

    public boolean hasActors()
    {
        if (getProperties() == null)
            return false;

        if (mActors == null)
        {
            mActors = new LinkedHashMap<String, Property>();
            for (Map.Entry<String, Property> prop : getProperties().entrySet())
            {
                if (prop.getValue().isActor())
                    mActors.put(prop.getValue().getName(), prop.getValue());
            }
        }
        return mActors.size() > 0;
    }

    /**
     * Keeps each actor that holds every requested right; with no arguments the loop over rights
     * does nothing, so all actors are returned. Example: rights {"A","B"} and a property with
     * rights ["A"] fail on "B" and are skipped.
     */
    public LinkedHashMap<String, Property> getActors(String... rights)
    {
        LinkedHashMap<String, Property> actors = new LinkedHashMap<String, Property>();
        // The label lets a failed right in the inner loop skip straight to the next property.
        actorLoop:
        for (Map.Entry<String, Property> prop : getProperties().entrySet())
        {
            Property property = prop.getValue();
            if (property.isActor())
            {
                if (rights != null)
                {
                    for (String right : rights)
                    {
                        if (property.getRights() == null || !property.getRights().contains(right))
                            continue actorLoop;
                    }
                }
                actors.put(prop.getValue().getName(), prop.getValue());
            }
        }
        return actors;
    }

    public LinkedHashMap<String, Property> getSensors()
    {
        // With every filter null this returns all sensors in the permission-filtered view.
        return getSensors(null, null, null);
    }

    /**
     * Applies filters in order: the property must hold every right in rights, then be visible in
     * service, then either match one of names or, when names is null, be a sensor. Example: names
     * {"temp"} keeps a property named "temp" even if it is an actor, since the isSensor test only
     * runs without names.
     */
    public LinkedHashMap<String, Property> getSensors(String[] rights, String service, String[] names)
    {
        LinkedHashMap<String, Property> sensors = new LinkedHashMap<String, Property>();
        for (Map.Entry<String, Property> prop : getProperties().entrySet())
        {
            Property property = prop.getValue();

            if (rights != null)
            {
                boolean hasRights = true;
                for (String right : rights)
                {
                    if (property.getRights() == null || !property.getRights().contains(right))
                    {
                        hasRights = false;
                        break;
                    }
                }
                if (!hasRights)
                    continue;
            }
            if (service != null)
            {
                if (!prop.getValue().visibleInService(service))
                    continue;
            }
            if (names != null)
            {
                for (String name : names)
                {
                    if (property.getName().equals(name))
                    {
                        sensors.put(prop.getValue().getName(), prop.getValue());
                        break;
                    }
                }
            }
            else if (property.isSensor())
            {
                sensors.put(prop.getValue().getName(), prop.getValue());
            }
        }
        return sensors;
    }

    /**
     * Same rights test as the three-argument overload, but without service or name filters; only
     * sensors are kept.
     */
    public LinkedHashMap<String, Property> getSensors(String... rights)
    {
        LinkedHashMap<String, Property> sensors = new LinkedHashMap<String, Property>();
        for (Map.Entry<String, Property> prop : getProperties().entrySet())
        {
            Property property = prop.getValue();

            if (rights != null)
            {
                boolean hasRights = true;
                for (String right : rights)
                {
                    if (property.getRights() == null || !property.getRights().contains(right))
                    {
                        hasRights = false;
                        break;
                    }
                }
                if (!hasRights)
                    continue;
            }
            if (property.isSensor())
                sensors.put(prop.getValue().getName(), prop.getValue());
        }
        return sensors;
    }

    /**
     * Gives the same result as getSensors(null, service, null).
     */
    public LinkedHashMap<String, Property> getServiceSensors(String service)
    {
        LinkedHashMap<String, Property> sensors = new LinkedHashMap<String, Property>();
        for (Map.Entry<String, Property> prop : getProperties().entrySet())
        {
            if (prop.getValue().visibleInService(service) && prop.getValue().isSensor())
                sensors.put(prop.getValue().getName(), prop.getValue());
        }
        return sensors;
    }

    /**
     * Takes the icon of one of the primary property's values: with exactly two values the second
     * (index 1) is used, with any other count the first. Example: values [on, off] give off's
     * icon; a single value gives its own icon.
     */
    public String getInActiveImageResource()
    {
        if (mInActiveImageUrl == null)
        {
            Property p = getPrimaryProperty();
            // No primary property or no values logs an error and returns "" without caching, so
            // the lookup is retried on the next call.
            if (p == null || p.getValues() == null || p.getValues().isEmpty())
            {
                Log.e(LOG_TAG, "No Primary option for ?");
                return "";
            }
            PropertyValue value;
            if (p.getValues().size() == 2)
                value = p.getValues().get(1);
            else
                value = p.getValues().get(0);

            mInActiveImageUrl = value.getIcon();
        }
        return mInActiveImageUrl;
    }
}
