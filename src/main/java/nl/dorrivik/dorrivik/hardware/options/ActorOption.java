/*
 * Presents one actor property of a device as a row with a label and a history icon. A
 * HardwarePropertyValue supplies the initial value and the hardware and device ids. createView
 * inflates and caches the row once, and setValue then refreshes the label; an override also sends
 * the new value to the device through the property and may show the property's feedback in a
 * snackbar anchored to that row. Subclasses fill the row through the bindContainer and
 * bindErrorView hooks, and the history icon either notifies the listener or falls back to
 * onClicked.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.malert.mobile.R;

public class ActorOption extends OptionConfig {
    /**
     * Kept because the superclass only receives the plain value string; the ids that
     * sendOptionValueMessage needs come from here.
     */
    private final HardwarePropertyValue hardwareValue;

    private ViewGroup view;

    private TextView label;

    private ImageView historyIcon;

    /**
     * False by default, which picks the regular layout. It has to be set before the first
     * createView call, because the view is cached after that.
     */
    boolean fullscreen;

    FrameLayout container;

    public ActorOption(Context context, Property property, HardwarePropertyValue value, String title) {
        super(context, property, value.getValue(), title);
        hardwareValue = value;
    }

    @Override
    public final void setValue(String value) {
        super.setValue(value);
    }

    @Override
    public final void setValue(String value, boolean isOverride) {
        super.setValue(value, isOverride);

        if (this.label != null) {
            setTitleView(this.label);
        }

        if (isOverride) {
            // Only overrides reach the device; a non-override call just updates the stored value
            // and the label.
            super.getProperty().sendOptionValueMessage(value, hardwareValue.getHardwareId(), hardwareValue.getDeviceId());

            if (super.getProperty().getFeedback() != null) {
                Dorrivik application = ((Dorrivik) super.getContext().getApplicationContext());

                String title = application.getDataComponent().translate(super.getProperty().getFeedback().getTitle());
                String message = application.getDataComponent().translate(super.getProperty().getFeedback().getMessage());
                // The snackbar is anchored to this.view, so an override with feedback relies on
                // createView having run first.
                Snackbar snackbar = Snackbar.make(view, String.format("%s\n%s", title, message), Snackbar.LENGTH_SHORT);
                // Allow both the title and the message to be shown
                ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(2);
                snackbar.show();
            }
        }
    }

    @Override
    public ViewGroup createView(ViewGroup container, boolean isOverride) {
        // Later calls return the cached row and ignore the new container argument.
        if (this.view != null) {
            return this.view;
        }

        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        if (fullscreen) {
            // With a non-null root, inflate attaches the layout to container and returns container
            // itself. So this.view is the parent, and the lookups below search it.
            this.view = (ViewGroup) inflater.inflate(R.layout.device_option_actor_fullscreen_view, container);
        } else {
            this.view = (ViewGroup) inflater.inflate(R.layout.device_option_actor_view, container);
        }

        TextView errorMessage = (TextView) this.view.findViewById(R.id.device_option_error_message);
        this.label = (TextView) this.view.findViewById(R.id.device_option_label);
        // The field this.container is the inner sensor_view_container. The container passed to
        // bindContainer below is the parent argument, not this field.
        this.container = (FrameLayout) this.view.findViewById(R.id.sensor_view_container);
        this.historyIcon = (ImageView) this.view.findViewById(R.id.history_icon);

        this.historyIcon.setOnClickListener(this.historyClickListener);

        setHistoryVisible(false);
        setTitleView(this.label);
        bindErrorView(errorMessage);
        bindContainer(container);

        return this.view;
    }

    public void bindContainer(ViewGroup container) { }
    public void bindErrorView(TextView errorMessageView) { }

    @Override
    public void setErrorText(String error) {
        // Do not show error messages
    }
    public final void setHistoryVisible(boolean visible) {
        this.historyIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleView(TextView label) {
        if (label != null) {
            label.setText(super.getProperty().getActorConfigTitle(super.getTitle(), getValue()));
        }
    }

    private final View.OnClickListener historyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onDetailsRequested(ActorOption.this);
            } else {
                onClicked(); // Trigger the default history event
            }
        }
    };

    /**
     * Called when the history icon has been clicked
     */
    public void onClicked() {
        // Do nothing by default
    }
}
