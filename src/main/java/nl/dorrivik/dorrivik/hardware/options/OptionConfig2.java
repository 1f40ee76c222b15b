package nl.dorrivik.dorrivik.hardware.options;

import android.view.ViewGroup;

/**
 * Common contract for option editors. Values travel as strings, and callbacks carry changes back
 * to the caller.
 */
public interface OptionConfig2 {
    android.support.v4.app.Fragment createDetailFragment();

    String getValue2();

    void setConfigCallback(OptionConfig2.ConfigCallback configCallback);

    void setValueCallback(OptionConfig2.ValueCallback valueCallback);

    void setErrorText(String value);

    void setControlListener(ConfigChangeListener configChangeHandler);

    ViewGroup createView(ViewGroup view, boolean showsValue);

    interface ValueCallback {
        void onValue(String value);
    }

    interface ConfigCallback {
        void onConfigure(OptionConfig2 optionView);
    }
}
