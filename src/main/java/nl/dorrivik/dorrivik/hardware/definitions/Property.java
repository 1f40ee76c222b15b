/*
 * Describes one hardware property read from JSON by Gson and bound to an Android Context, and
 * turns it into display text and outgoing messages. Text comes from getTranslation, which looks a
 * text reference up in mTextsReferences, translates it through the application's data component
 * and fills placeholders from a device name, a formatted value, the unit symbol and a compare
 * method. execute and sendOptionValueMessage send this property's new value together with the
 * stored values of its actor dependencies, as a CommandMessage or, when sendAsEvent is set, as an
 * EventMessage. The context, and for sending also the hardware definition, must be set before
 * these methods are called. The rights list decides visibility, and the factory methods pass this
 * property to option config and view classes.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

import android.content.Context;
import android.content.Intent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware.options.ActorOption;
import nl.dorrivik.dorrivik.hardware.options.ActorOptionConfig;
import nl.dorrivik.dorrivik.hardware.options.OptionConfig2;
import nl.dorrivik.dorrivik.hardware.options.SensorOptionView;
import nl.dorrivik.dorrivik.hardware.options.SensorSwitchConfig;
import nl.dorrivik.dorrivik.icons.TemperatureUnits;
import nl.dorrivik.dorrivik.websocket.EventStorageHandler;
import nl.dorrivik.dorrivik.websocket.messages.EventMessage;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.dorrivik.websocket2.messages.CommandMessage;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;

public class Property {
    /**
     * Right names that can appear in mRights; the visibleIn* and hasHistory checks test for them
     * by exact, case-sensitive match.
     */
    public static final String VISIBLE_IN_TRIGGERS = "VisibleInTriggers";
    public static final String VISIBLE_IN_TRIGGER_ACTIONS = "VisibleInTriggerActions";
    public static final String VISIBLE_IN_TRIGGER_CONDITIONS = "VisibleInTriggerConditions";
    public static final String HAS_HISTORY = "HasHistory";
    public static final String VISIBLE_IN_SCENES = "VisibleInScenes";
    private static final String VISIBLE_IN_DETAILS = "VisibleInDetails";
    private static final String VISIBLE_IN_CONFIGURATION = "VisibleInConfiguration";
    /**
     * Lower-case unit keys matched in getSystemunitTranslation after the stored unit is
     * lower-cased; the spelling "celcius" must match the incoming value exactly.
     */
    private static final String SYS_UNIT_A = "a";
    private static final String SYS_UNIT_KW = "kw";
    private static final String SYS_UNIT_LUX = "lux";
    private static final String SYS_UNIT_M3 = "m3";
    private static final String SYS_UNIT_PERCENTAGE = "percentage";
    private static final String SYS_UNIT_WATT = "watt";
    private static final String SYS_UNIT_GJ = "gj";
    private static final String SYS_UNIT_KWH = "kwh";
    private static final String SYS_UNIT_CELSIUS = "celcius";
    /**
     * Format for a per-service right: for service id "7" it gives "VisibleInService_7".
     */
    private static final String VISIBLE_IN_SERVICE = "VisibleInService_%s";
    @Expose
    @SerializedName("name")
    private String mName;
    @Expose
    @SerializedName("primary")
    private boolean mPrimary;
    @Expose
    @SerializedName("sensor")
    private boolean mSensor;
    @Expose
    @SerializedName("actor")
    private boolean mActor;
    /**
     * Maps text reference keys such as "title" or "action_text" to translation keys; copies made
     * by the copy constructor or fromProperty share this same map object.
     */
    @Expose
    @SerializedName("textReferences")
    private HashMap<String, String> mTextsReferences = new HashMap<>();
    @Expose
    @SerializedName("inputtype")
    private String mInputType;
    /**
     * Boxed so that null means no limit was given; the copy paths only take over non-null bounds.
     */
    @Expose
    @SerializedName("minvalue")
    private Float mMinValue;
    @Expose
    @SerializedName("maxvalue")
    private Float mMaxValue;
    @Expose
    @SerializedName("type")
    private String mType;
    @Expose
    @SerializedName("default")
    private String mDefaultValue;
    @Expose
    @SerializedName("systemunit")
    private String mSystemunit;
    @Expose
    @SerializedName("decimalsbehindcomma")
    private int mDecimalsbehindcomma;
    @Expose
    @SerializedName("rights")
    private List<String> mRights = new ArrayList<>();
    @Expose
    @SerializedName("hidewhenempty")
    private Boolean mHideWhenEmpty = false;
    /**
     * Excluded from Gson in both directions and set through setHardwareDefinition; the send
     * methods read it to look up dependency properties.
     */
    @Expose(deserialize = false, serialize = false)
    private HardwareDefinition mHardwareDefinition;
    /**
     * Only the values are read: each is the name of another property in the same hardware
     * definition whose current value is sent along with this one.
     */
    @Expose
    @SerializedName("dependencies")
    private HashMap<String, String> mDependencies = new HashMap<>();
    @Expose
    @SerializedName("values")
    private List<PropertyValue> mValues = new ArrayList<>();
    /**
     * Posted on the default EventBus after every send, whether it goes out as a command or as an
     * event.
     */
    @Expose
    @SerializedName("feedback")
    private Feedback mFeedback;
    /**
     * Supplies string resources and the Dorrivik application object that translation needs.
     */
    private Context mContext;
    /**
     * When true, sendOptionValueMessage hands off to sendEventMessage and builds no
     * CommandMessage.
     */
    @Expose
    @SerializedName("sendAsEvent")
    private boolean mSendAsEvent = false;
    protected static final String INPUT_TYPE_NUMBER = "number";


    public Property(Context context) {
        setContext(context);
    }

    /**
     * Copies field by field. Text references are shared, and values get a new list holding the
     * same PropertyValue objects. Unlike fromProperty, it leaves mRights, mDependencies and
     * mInputType at their initial values.
     */
    public Property(Property copy) {
        this.setContext(copy.getContext());
        this.setActor(copy.isActor());
        this.setDefaultValue(copy.getDefaultValue());
        this.setHardwareDefinition(copy.mHardwareDefinition);
        if (null != copy.getMaxValue()) {
            this.setMaxValue(copy.getMaxValue());
        }
        if (null != copy.getMinValue()) {
            this.setMinValue(copy.getMinValue());
        }
        this.setName(copy.getName());
        this.setPrimary(copy.isPrimary());
        this.mTextsReferences = copy.mTextsReferences;
        this.setSensor(copy.isSensor());
        this.setType(copy.getType());
        // Sets the source list first; when the source has values the new list below replaces it,
        // and when it has none the null set here stays.
        this.setValues(copy.getValues());
        this.setSystemunit(copy.getSystemunit());
        this.setDecimalsbehindcomma(copy.getDecimalsbehindcomma());
        this.setHideWhenEmpty(copy.getHideWhenEmpty());
        this.setFeedback(copy.getFeedback());
        this.setSendAsEvent(copy.isSendAsEvent());
        List<PropertyValue> valueList = new ArrayList<>();
        if (copy.mValues != null) {
            for (PropertyValue value : copy.mValues) {
                valueList.add(value);
            }
            this.setValues(valueList);
        }
    }

    protected Context getContext() {
        return mContext;
    }

    private void setContext(Context context) {
        mContext = context;
    }

    /**
     * Maps a compare method name to its localised wording, with null read as equals. Enum.valueOf
     * throws IllegalArgumentException for any text that is not an exact constant name, so "equals"
     * in lower case fails.
     */
    private String getConditionSelectCompareMethodValueTranslation(String value) {
        Context context = getContext();
        if (null == value) {
            return context.getString(R.string.actor_equals);
        }
        CompareMethodValues compareMethodValues =  CompareMethodValues.valueOf(value);
        switch (compareMethodValues) {
            case EQUALS: {
                return context.getString(R.string.actor_equals);
            }
            case SMALLER: {
                return context.getString(R.string.actor_less_than);
            }
            case EQUALSORSMALLER: {
                return context.getString(R.string.actor_less_or_equal);
            }
            case GREATER: {
                return context.getString(R.string.actor_greater_than);
            }
            case EQUALSORGREATER: {
                return context.getString(R.string.actor_greater_or_equal);
            }
        }
        // The five cases cover every constant, so this line is reached only if a constant is added
        // without a case.
        return context.getString(R.string.equals);
    }

    public boolean isSendAsEvent() {
        return mSendAsEvent;
    }

    public void setSendAsEvent(boolean mSendAsEvent) {
        this.mSendAsEvent = mSendAsEvent;
    }

    public Boolean getHideWhenEmpty() {
        return mHideWhenEmpty;
    }

    private void setHideWhenEmpty(Boolean hideWhenEmpty) {
        mHideWhenEmpty = hideWhenEmpty;
    }

    public String getName() {
        return mName;
    }

    private void setName(String name) {
        mName = name;
    }

    public boolean isPrimary() {
        return mPrimary;
    }

    private void setPrimary(boolean primary) {
        mPrimary = primary;
    }

    public boolean isSensor() {
        return mSensor;
    }

    private void setSensor(boolean sensor) {
        mSensor = sensor;
    }

    public boolean isActor() {
        return mActor;
    }

    private void setActor(boolean actor) {
        mActor = actor;
    }

    public String getType() {
        return mType;
    }

    private void setType(String type) {
        mType = type;
    }

    public List<PropertyValue> getValues() {
        return mValues;
    }

    private void setValues(List<PropertyValue> values) {
        mValues = values;
    }

    private void setInputType(String inputType) {
        mInputType = inputType;
    }

    /**
     * Get property input type
     *
     * @return string
     */
    public String getInputType() {
        return mInputType;
    }

    public Float getMinValue() {
        return mMinValue;
    }

    protected void setMinValue(Float minValue) {
        mMinValue = minValue;
    }

    public Float getMaxValue() {
        return mMaxValue;
    }

    protected void setMaxValue(Float maxValue) {
        mMaxValue = maxValue;
    }

    public String getDefaultValue() {
        return mDefaultValue;
    }

    private void setDefaultValue(String defaultValue) {
        mDefaultValue = defaultValue;
    }

    /**
     * Returns "" for a missing unit. Because the copy paths read through this getter, a copy
     * stores "" where the source held null, and both give the same outputs.
     */
    public String getSystemunit() {
        if (null == mSystemunit) {
            return "";
        }
        return mSystemunit;
    }

    /**
     * Lower-cases before matching, so "Watt" and "watt" give the same string. An unknown unit
     * comes back as stored: "dB" returns "dB".
     */
    public String getSystemunitTranslation() {
        if (null == mSystemunit) {
            return "";
        }
        switch (mSystemunit.toLowerCase()) {
            case SYS_UNIT_CELSIUS: {
                return mContext.getString(R.string.system_unit_celcius);
            }
            case SYS_UNIT_LUX: {
                return mContext.getString(R.string.system_unit_lux);
            }
            case SYS_UNIT_WATT: {
                return mContext.getString(R.string.system_unit_watt);
            }
            case SYS_UNIT_M3: {
                return mContext.getString(R.string.system_unit_m3);
            }
            case SYS_UNIT_GJ: {
                return mContext.getString(R.string.system_unit_gj);
            }
            case SYS_UNIT_KW: {
                return mContext.getString(R.string.system_unit_kw);
            }
            case SYS_UNIT_KWH: {
                return mContext.getString(R.string.system_unit_kwh);
            }
            case SYS_UNIT_A: {
                return mContext.getString(R.string.system_unit_a);
            }
            case SYS_UNIT_PERCENTAGE: {
                return mContext.getString(R.string.system_unit_percentage);
            }
        }
        return mSystemunit;
    }

    /**
     * Compares case-sensitively against SystemUnits text, so "percentage" gives "%" but
     * "Percentage" is returned unchanged. Units with no symbol branch, such as "watt", are
     * returned as stored.
     */
    public String getSystemUnitSymbol() {
        if (null == mSystemunit) {
            return "";
        }
        if (mSystemunit.equals(SystemUnits.PERCENTAGE.toString())) {
            return "%";
        } else if (mSystemunit.equals(SystemUnits.CELCIUS.toString())) {
            return "°C"; // degree sign + C
        } else if (mSystemunit.equals(SystemUnits.FAHRENHEIT.toString())) {
            return "°F"; // degree sign + F
        }
        return mSystemunit;
    }

    private void setSystemunit(String systemunit) {
        mSystemunit = systemunit;
    }

    public int getDecimalsbehindcomma() {
        return mDecimalsbehindcomma;
    }

    private void setDecimalsbehindcomma(int decimalsbehindcomma) {
        mDecimalsbehindcomma = decimalsbehindcomma;
    }

    /**
     * Uses the first value's icon and returns "" when there are no values.
     */
    public String getPositiveImageUrl() {
        if (null == getValues() || getValues().size() == 0) {
            return "";
        }
        return getValues().get(0).getIcon();
    }

    /**
     * Uses the second value's icon, falls back to the first when there is only one, and returns ""
     * when there are none.
     */
    public String getNegativeValueImageUrl() {
        if (null == getValues() || getValues().size() == 0) {
            return "";
        }
        if (getValues().size() == 1) {
            return getValues().get(0).getIcon();
        }
        return getValues().get(1).getIcon();
    }

    /**
     * Builds an EventMessage. Each dependency whose property is an actor adds its last stored
     * value, found in Realm by hardwareId, Name and deviceId, or that property's default when
     * nothing is stored. Dependencies that are not actors are skipped. This property's own value
     * is added last, the event is handed to EventStorageHandler, and any feedback is posted. The
     * hardware definition must be set whenever dependencies exist.
     */
    public void sendEventMessage(String value, String hardwareId, String deviceId) {
        EventMessage eventMessage = new EventMessage();
        if (getDependencies().size() > 0) {
            Realm realm = Dorrivik.getRealm();
            for (Map.Entry<String, String> entry : getDependencies().entrySet()) {
                if (getHardwareDefinition().getClients().getProperty(entry.getValue()).isActor()) {
                    HardwarePropertyValue dependencyValue = realm.where(HardwarePropertyValue.class)
                            .equalTo("hardwareId", hardwareId)
                            .equalTo("Name", entry.getValue())
                            .equalTo("deviceId", deviceId)
                            .findFirst();
                    String dependencyOldValue;
                    if (null == dependencyValue) {
                        dependencyOldValue = getHardwareDefinition().getClients()
                                .getProperty(entry.getValue())
                                .getDefaultValue();
                    } else {
                        dependencyOldValue = dependencyValue.getValue();
                    }
                    eventMessage.Data.addProperty(entry.getValue(), dependencyOldValue);
                }
            }
        }
        eventMessage.Data.HardwareId = hardwareId;
        eventMessage.TargetDeviceId = deviceId;
        eventMessage.Data.addProperty(getName(), value);
        EventStorageHandler.sendEvent(eventMessage);
        if (null != getFeedback()) {
            EventBus.getDefault().post(getFeedback());
        }
    }

    /**
     * Works like sendEventMessage but builds a CommandMessage and sends it through
     * Dorrivik.sendMessage; it returns right after delegating when mSendAsEvent is set, so only
     * one message goes out.
     */
    public void sendOptionValueMessage(String value, String hardwareId,
                                       String deviceId)
    {
        if (this.mSendAsEvent) {
            this.sendEventMessage(value, hardwareId, deviceId);
            return;
        }
        CommandMessage commandMessage = new CommandMessage();
        if (getDependencies().size() > 0) {
            Realm realm = Dorrivik.getRealm();
            for (Map.Entry<String, String> entry : getDependencies().entrySet()) {
                if (getHardwareDefinition().getClients().getProperty(entry.getValue()).isActor()) {
                    HardwarePropertyValue dependencyValue = realm.where(HardwarePropertyValue.class)
                            .equalTo("hardwareId", hardwareId)
                            .equalTo("Name", entry.getValue())
                            .equalTo("deviceId", deviceId)
                            .findFirst();
                    String dependencyOldValue;
                    if (null == dependencyValue) {
                        dependencyOldValue = getHardwareDefinition().getClients()
                                .getProperty(entry.getValue())
                                .getDefaultValue();
                    } else {
                        dependencyOldValue = dependencyValue.getValue();
                    }
                    commandMessage.Data.addProperty(entry.getValue(), dependencyOldValue);
                }
            }
        }
        commandMessage.Data.HardwareId = hardwareId;
        commandMessage.TargetDeviceId = deviceId;
        commandMessage.Data.addProperty(getName(), value);
        Dorrivik.sendMessage(commandMessage);
        if (null != getFeedback()) {
            EventBus.getDefault().post(getFeedback());
        }
    }

    public void setHardwareDefinition(HardwareDefinition hardwareDefinition) {
        mHardwareDefinition = hardwareDefinition;
    }

    public String getTitle() {
        return getTranslation("title", getName());
    }

    /**
     * The device name fills %DEVICENAME%, and the status placeholders are formatted from the
     * property default because no value is given.
     */
    public String getActorConfigTitle(String deviceName) {
        return getTranslation("action_select_title_text", getName(), "property_status_text", null, null, deviceName);
    }

    public String getActorConfigTitle(String deviceName, String value) {
        return getTranslation("action_select_title_text", getName(), "property_status_text", value, null, deviceName);
    }

    public String getSensorConfigTitle(String deviceName) {
        return getTranslation("condition_select_title_text", getName(), "property_status_text", null, null, deviceName);
    }

    /**
     * The value is formatted for the status placeholders and compareMethod fills
     * %LESSTHANGREATERTHANOREQUAL%; a null compareMethod reads as equals.
     */
    public String getSensorConfigTitle(String deviceName, String value, String compareMethod) {
        return getTranslation("condition_select_title_text", getName(), "property_status_text", value, compareMethod, deviceName);
    }

    public String getOptionActorDescriptionLabel(String value) {
        return getTranslation("action_text", "", "property_select_action_status_text", value);
    }

    public String getOptionActorDescriptionLabel(String deviceName, String value) {
        return getTranslation("action_text", "", "property_select_action_status_text", deviceName, null, value);
    }

    public String getOptionSensorDescriptionLabel(String name, String value) {
        return getTranslation("condition_text", "", "property_select_condition_status_text", name, value);
    }

    public String getOptionSensorDescriptionLabel(String name, String value, String compareMethod) {
        return getTranslation("condition_text", "", "property_select_condition_status_text", name, value, compareMethod);
    }

    /**
     * Every public text getter ends in the six-argument overload below; the shorter overloads only
     * fill the missing arguments with null, and this one uses "property_status_text" as the value
     * text reference.
     */
    public String getTranslation(String textRef, String value) {
        return getTranslation(textRef, value, "property_status_text");
    }

    private String getTranslation(String textRef, String value, String valueTextRef) {
        return getTranslation(textRef, value, valueTextRef, null);
    }

    private String getTranslation(String textRef, String propertyName, String valueTextRef, String propertyValue) {
        return getTranslation(textRef, propertyName, valueTextRef, propertyValue, null);
    }

    private String getTranslation(String textRef, String propertyName, String valueTextRef, String propertyValue, String compareMethodValue) {
        return getTranslation(textRef, propertyName, valueTextRef, propertyValue, compareMethodValue, null);
    }

    /**
     * Returns "" when textRef has no entry or the translation is null. Each placeholder present is
     * replaced at every occurrence. For example, "Turn %DEVICENAME% %PROPERTYSTATUSTEXT%" with
     * device "Lamp" and a value whose status text translates to "On" gives "Turn Lamp on", because
     * formatted values are lower-cased. The application context must be the Dorrivik class, or the
     * cast throws ClassCastException.
     */
    private String getTranslation(String textRef, String propertyName, String valueTextRef, String propertyValue, String compareMethodValue, String deviceName) {
        if (!mTextsReferences.containsKey(textRef)) {
            return "";
        }
        String textRefValue = this.mTextsReferences.get(textRef);
        Dorrivik dorrivik = (Dorrivik) getContext().getApplicationContext();
        String translation = dorrivik.getDataComponent().translate(textRefValue);
        if (null == translation) {
            return "";
        }
        if (translation.contains("%DEVICENAME%")) {
            // A missing device name is replaced by "", so the placeholder never stays in the
            // output.
            if (null == deviceName) {
                deviceName = "";
            }
            translation = translation.replace("%DEVICENAME%", deviceName);
        }
        if (translation.contains("%PROPERTYCURRENTSTATUSTEXT%")) {
            translation = translation.replace("%PROPERTYCURRENTSTATUSTEXT%", getFormattedValue(valueTextRef, propertyValue).toLowerCase());
        }
        if (translation.contains("%PROPERTYSTATUSTEXT%")) {
            translation = translation.replace("%PROPERTYSTATUSTEXT%", getFormattedValue(valueTextRef, propertyValue).toLowerCase());
        }
        if (translation.contains("%PROPERTYVALUE%")) {
            translation = translation.replace("%PROPERTYVALUE%", getFormattedValue(valueTextRef, propertyValue).toLowerCase());
        }
        if (translation.contains("%UNIT%")) {
            // Runs the unit symbol from getSystemUnitSymbol through TemperatureUnits.symbolFor.
            translation = translation.replace(
                    "%UNIT%",
                    TemperatureUnits.symbolFor(this.getSystemUnitSymbol())
            );
        }
        if (translation.contains("%LESSTHANGREATERTHANOREQUAL%")) {
            translation = translation.replace("%LESSTHANGREATERTHANOREQUAL%", getConditionSelectCompareMethodValueTranslation(compareMethodValue).toLowerCase());
        }
        return translation;
    }

    public String getFormattedValue(String textRef) {
        return getFormattedValue(textRef, null);
    }

    /**
     * An empty or null value falls back to the default, and if that is empty too the result is "".
     * Without a values list the raw value is returned. Otherwise the first entry whose value
     * equals it is translated, using that entry's text for textRef or else its
     * "property_status_text". No match gives "". Example: value null, default "0", values "0" and
     * "1" gives the translation of the "0" entry.
     */
    public String getFormattedValue(String textRef, String value) {
        if (null == value) {
            value = "";
        }
        if (value.isEmpty()) {
            if (null == getDefaultValue() || getDefaultValue().isEmpty()) {
                return "";
            }
            value = getDefaultValue();
        }
        if (getValues() == null) {
            return value;
        }

        Dorrivik dorrivik = (Dorrivik) getContext().getApplicationContext();

        for (PropertyValue propertyValue : getValues()) {
            // Stops the search at the first entry with no value and returns the raw value, so
            // entries after it are never compared.
            if (propertyValue.getValue() == null) {
                return value;
            }
            if (propertyValue.getValue().equals(value)) {

                String translationKey;
                if (propertyValue.getTextReferences().containsKey(textRef)) {
                    translationKey = propertyValue.getTextReferences().get(textRef);
                } else {
                    translationKey = propertyValue.getTextReferences().get("property_status_text");
                }
                return dorrivik.getDataComponent().translate(translationKey);
            }
        }
        return "";
    }

    /**
     * The factory methods wrap this property in the config or view object for the matching screen.
     */
    public OptionConfig2 getActorControlConfig(Context context, HardwarePropertyValue hardwarePropertyValue, String hardwareId) {
        return new ActorOption(context, this, hardwarePropertyValue, hardwareId);
    }

    public OptionConfig2 getActorOptionConfig(Context context, HardwareActorProperty hardwareActorProperty, String hardwareId, String deviceId) {
        return new ActorOptionConfig<>(context, this, hardwareActorProperty, hardwareId);
    }

    public OptionConfig2 getActorOptionConfig(Context context, String hardwareDefinitionId, String hardwarePropertyId, String currentValue) {
        return new ActorOptionConfig<>(context, this, hardwareDefinitionId, hardwarePropertyId);
    }

    public OptionConfig2 getSensorOptionConfig(Context context, HardwareSensorProperty hardwareSensorProperty, String deviceId) {
        return new SensorOptionView(context, this, hardwareSensorProperty, deviceId);
    }

    public OptionConfig2 getSensorControlConfig(Context context, HardwarePropertyValue hardwarePropertyValue, String hardwareId) {
        return new SensorSwitchConfig(context, this, hardwarePropertyValue, hardwareId);
    }

    /**
     * Base behaviour: reports no external handling for this property.
     */
    public boolean executeExternal(String currentValue) {
        return false;
    }

    /**
     * Base behaviour: no configuration option, so callers get null.
     */
    public OptionConfig2 getConfigurationOption(Context context, HardwarePropertyValue hardwarePropertyValue, String hardwareId) {
        return null;
    }

    /**
     * Copies every Gson-mapped field from property onto this one and returns this, so calls can be
     * chained. The values, rights, dependencies and text-reference objects are shared, not
     * duplicated. Bounds are overwritten only when the source has them, so existing limits survive
     * a null. The context is not copied, so this instance must already have one.
     */
    public Property fromProperty(Property property) {
        setActor(property.isActor());
        setDefaultValue(property.getDefaultValue());
        setHardwareDefinition(property.mHardwareDefinition);
        if (null != property.getMaxValue()) {
            setMaxValue(property.getMaxValue());
        }
        if (null != property.getMinValue()) {
            setMinValue(property.getMinValue());
        }
        setName(property.getName());
        setPrimary(property.isPrimary());
        setSensor(property.isSensor());
        setType(property.getType());
        setValues(property.getValues());
        setSystemunit(property.getSystemunit());
        setRights(property.getRights());
        setDecimalsbehindcomma(property.getDecimalsbehindcomma());
        setInputType(property.getInputType());
        setHideWhenEmpty(property.getHideWhenEmpty());
        setDependencies(property.getDependencies());
        setFeedback(property.getFeedback());
        mTextsReferences = property.mTextsReferences;
        setSendAsEvent(property.isSendAsEvent());

        return this;
    }

    /**
     * Base behaviour: no intent to launch.
     */
    public Intent getIntent(String hardwareId) {
        return null;
    }

    /**
     * Passes its second and third arguments on as sendOptionValueMessage's hardwareId and
     * deviceId, and reports true without waiting for any reply.
     */
    public boolean execute(String currentValue, String hardwareDefinitionId, String hardwareId) {
        sendOptionValueMessage(currentValue, hardwareDefinitionId, hardwareId);
        return true;
    }

    private void setRights(List<String> rights) {
        mRights = rights;
    }

    public List<String> getRights() {
        return mRights;
    }

    /**
     * A null rights list counts as visible, but an empty list does not; with rights
     * ["VisibleInService_7"] this returns false.
     */
    boolean visibleInDetails() {
        if (null == mRights || mRights.contains(VISIBLE_IN_DETAILS)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike details and services, a null rights list here means not visible.
     */
    boolean visibleInConfiguration() {
        if (null != mRights && mRights.contains(VISIBLE_IN_CONFIGURATION)) {
            return true;
        }
        return false;
    }

    /**
     * Null rights counts as visible in every service; otherwise it needs the formatted right, e.g.
     * "VisibleInService_7" for id "7".
     */
    boolean visibleInService(String serviceId) {
        if (null == mRights || mRights.contains(String.format(VISIBLE_IN_SERVICE, serviceId))) {
            return true;
        }
        return false;
    }


    /**
     * Check whether the property's rights include the history right.
     *
     * @return boolean
     */
    public boolean hasHistory() {
        if (null != mRights && mRights.contains(HAS_HISTORY)) {
            return true;
        }
        return false;
    }

    public HardwareDefinition getHardwareDefinition() {
        return mHardwareDefinition;
    }

    public HashMap<String, String> getDependencies() {
        return mDependencies;
    }

    public void setDependencies(HashMap<String, String> dependencies) {
        mDependencies = dependencies;
    }



    public Feedback getFeedback() {
        return mFeedback;
    }

    public void setFeedback(Feedback mFeedback) {
        this.mFeedback = mFeedback;
    }

    /**
     * Each constant carries an explicit integer code, so use getValue rather than ordinal()
     * wherever the numeric type is needed.
     */
    public enum PROPERTY_TYPE {
        SWITCH(0),
        TEMPERATURE(1),
        SLIDER(2),
        COLORWHEEL(3),
        SPINNER(4),
        TIMEPICKER(5),
        SCENEPICKER(6),
        TIMER(7),
        SINGLESWITCH(8),
        POWER(9),
        ELECTRICMETER(10),
        VIDEOPLAYER(11),
        SELECT(12),
        THERMOSTAT(12),
        NOTIFICATION(13),
        TEXT(14),
        SEGMENTED(15),
        DYNAMICLIST(16),
        GPS(17),
        RINGSWITCH(18),
        BUTTON(19);

        private final int value;

        PROPERTY_TYPE(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * toString gives the lower-case unit text that getSystemUnitSymbol compares the stored unit
     * against.
     */
    private enum SystemUnits {
        PERCENTAGE("percentage"),
        WATT("watt"),
        CELCIUS("celcius"),
        FAHRENHEIT("fahrenheit");

        private final String value;

        SystemUnits(String value) {
            this.value = value;
        }

        @Override
        public final String toString() {
            return this.value;
        }
    }

    /**
     * Compare method strings are parsed with valueOf, so incoming values must be exactly these
     * upper-case names.
     */
    public enum CompareMethodValues {
        EQUALS, SMALLER, GREATER, EQUALSORSMALLER, EQUALSORGREATER
    }

    /**
     * Base behaviour: no configuration intent.
     */
    public Intent showConfig(String hardwareId) {
        return null;
    }

    /**
     * Base behaviour: always enabled.
     */
    public boolean isEnabled() {
        return true;
    }
}
