/*
 * Builds the shared device_config_base frame for a property's config: the title comes from the
 * property, the description is hidden, and config_container is left for subclasses to fill. The
 * view is inflated once and cached, and the onContainerReady hook runs only on that first build,
 * after the container field is set. Error text is ignored.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.malert.mobile.R;

public class DeviceConfigBase extends OptionConfig {
    /**
     * Package-private so that subclasses can inflate their own controls into it from
     * onContainerReady.
     */
    FrameLayout container;
    private ViewGroup view;
    private TextView title;


    public DeviceConfigBase(Context ctx, Property property, String hardwareId, String field) {
        super(ctx, property, hardwareId, field);
    }

    public void onContainerReady(ViewGroup owner) {
    }

    @Override
    public ViewGroup createView(ViewGroup owner, boolean attachToRoot) {
        // Later calls return the cached view whatever owner and attachToRoot they pass, so the
        // view is built and attached only once.
        if (this.view != null) {
            return this.view;
        } else {
            this.view = (ViewGroup)LayoutInflater.from(owner.getContext()).inflate(R.layout.device_config_base, owner, attachToRoot);
            this.title = this.view.findViewById(R.id.device_config_title);
            TextView description = this.view.findViewById(R.id.device_config_description);
            description.setVisibility(View.GONE);
            this.container = this.view.findViewById(R.id.config_container);
            this.title.setText(super.getProperty().getTitle());
            // Runs last, so the hook sees the title already set and the container field assigned.
            this.onContainerReady(owner);
            return this.view;
        }
    }

    /**
     * Final and empty: no subclass can show error text through this config.
     */
    @Override
    public final void setErrorText(String newValue) {
    }
}
