/*
 * Shared state for option configurations: the context, the property, the title and a nullable
 * string value. It offers float and int readings of the value that fall back to the property
 * default. Setting a value tells the registered value callback when a value was already present.
 * getControlListener gives a no-op listener when none is set, and createView returns null unless a
 * subclass builds a view.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.utils.FloatParser;

abstract class OptionConfig<T extends Property> implements OptionConfig2 {
    private final Context context;
    private String value;
    OptionConfig2.ConfigCallback listener;
    private final T property;
    private ConfigChangeListener controlListener;
    private String title;
    private OptionConfig2.ValueCallback actorListener;

    OptionConfig(Context context, T property, String value, String title) {
        this.context = context;
        this.value = value;
        this.property = property;
        this.title = title;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Reads the stored field, not getValue, so a subclass override of getValue does not hide the
     * default. Null with default "21.5" gives 21.5, null with an empty or null default gives 0,
     * and otherwise the value is parsed with 0 as the fallback.
     */
    final float getFloatValue() {
        if (value == null) {
            if (getProperty().getDefaultValue() != null && !getProperty().getDefaultValue().isEmpty())
                return FloatParser.parseFloatOrDefault(getProperty().getDefaultValue(), 0);
            else {
                return 0;
            }
        } else {
            return FloatParser.parseFloatOrDefault(getValue(), 0);
        }
    }


    /**
     * A stored value that is not an integer, such as "5.5", gives 0, but a non-integer default is
     * parsed without a catch and throws NumberFormatException.
     */
    final int getIntValue() {
        if (value == null) {
            if (getProperty().getDefaultValue() != null && !getProperty().getDefaultValue().isEmpty())
                return Integer.parseInt(getProperty().getDefaultValue());
            else {
                return 0;
            }
        } else {
            try {
                return Integer.parseInt(getValue());
            } catch (Exception ignored) {
                return 0;
            }
        }
    }

    public void setValue(String value) {
        if (getValue() != null) notifyValueChanged(value);
        // Delegates to the two-argument form with changeControl true.
        setValue(value, true);
    }

    @SuppressWarnings("WeakerAccess")
    public void notifyValueChanged(String value) {
        if (actorListener != null) actorListener.onValueChanged(value);
    }

    @Override
    public void setValueCallback(OptionConfig2.ValueCallback valueCallback) {
        this.actorListener = valueCallback;
    }

    public void setValue(String value, boolean changeControl) {
        // The callback is only called when a value was already present, so the first value set on
        // a null value is stored silently; changeControl is not used here.
        if (getValue() != null) notifyValueChanged(value);
        this.value = value;
    }


    public T getProperty() {
        return property;
    }

    public String getTitle() {
        return title;
    }


    @Override
    public void setControlListener(ConfigChangeListener configChangeListener) {
        this.controlListener = configChangeListener;
    }

    final ConfigChangeListener getControlListener() {
        // A new no-op listener is built on every call without a set listener, so callers never
        // need a null check.
        return controlListener == null ? new ConfigChangeListener() {
            @Override
            public final void onStopTracking() {

            }

            @Override
            public final void onStartTracking() {

            }

        } : controlListener;
    }

    @Override
    public android.support.v4.app.Fragment createDetailFragment() {
        return null;
    }

    @Override
    public void setConfigCallback(OptionConfig2.ConfigCallback callback) {
        this.listener = callback;
    }


    @Override
    public ViewGroup createView(ViewGroup parent, boolean shallow) {
        return null;
    }
}
