/*
 * A switch property shown as a single button for the positive state, which can only be switched to
 * the negative value. execute always sends the negative value together with the given value and
 * name and reports success. The control view marks the button selected with the active icon when
 * the current value equals the positive value. Clicking the selected button commits the negative
 * value. A history link, shown only for the primary property, opens HardwareHistoryActivity for
 * this property and device.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import nl.dorrivik.dorrivik.activities.hardware.HardwareHistoryActivity;
import nl.dorrivik.dorrivik.icons.IconHelper;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.malert.mobile.R;

public final class ToggleOption extends SwitchProperty {


    public ToggleOption(Context context) {
        super(context);
    }

    @Override
    public final OptionConfig2 getActorControlConfig(Context context, HardwarePropertyValue hardwarePropertyValue, String name) {
        return new ToggleOptionView(context, this, hardwarePropertyValue, name);
    }

    @Override
    public final boolean execute(String hardwareId, String value, String name) {
        // Passes the negative value first, then the given value and name, and returns true without
        // checking any result.
        this.sendOptionValueMessage(getNegativeValue(), value, name);
        return true;
    }

    /**
     * Control view that keeps the property value so its hardware and device ids can be passed to
     * the history screen.
     */
    private static final class ToggleOptionView extends ActorOption {

        private final HardwarePropertyValue propertyValue;
        final ToggleOption toggle;

        private ToggleOptionView(Context context, ToggleOption property, HardwarePropertyValue value1, String name) {
            super(context, property, value1, name);
            this.toggle = property;
            this.propertyValue = value1;
        }

        @Override
        public final void bindContainer(ViewGroup container) {

            // The layout goes into the base class's container, and the button and text are found
            // through the container that was passed in.
            LayoutInflater.from(getContext()).inflate(R.layout.device_option_toggle, this.container);

            positiveIcon = (ImageButton) container.findViewById(R.id.device_option_positive_icon);
            positiveText = (TextView) container.findViewById(R.id.device_option_positive_text);

            positiveIcon.setOnClickListener(clickListener);

            // The label shows the positive property's actor title, whatever the current state is.
            positiveText.setText(toggle.getPositiveProperty().getActorTitle());

            // The history link is shown only for the primary property of the hardware.
            if (toggle.isPrimary()) {
                setHistoryVisible(true);
            } else {
                setHistoryVisible(false);
            }
        }

        @Override
        public final void onClicked() {
            // Passes the property name and the hardware and device ids as extras, so the history
            // screen knows what to show.
            Intent i = new Intent(getContext(), HardwareHistoryActivity.class);
            i.putExtra("nl.dorrivik.dorrivik.activities.hardware.PROPERTY_NAME", toggle.getName());
            i.putExtra("nl.dorrivik.dorrivik.activities.hardware.HARDWARE_ID", propertyValue.getHardwareId());
            i.putExtra("nl.dorrivik.dorrivik.activities.hardware.DEVICE_ID", propertyValue.getDeviceId());
            getContext().startActivity(i);
        }

        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Only a selected button, one that is in the positive state, reacts; it commits
                // the negative value with true, and clicking an unselected button does nothing.
                if (v.isSelected()) {
                    setValue(toggle.getNegativeValue(), true);
                }
            }
        };

        private TextView positiveText;
        private ImageButton positiveIcon;

        @Override
        public final ViewGroup createView(ViewGroup container, boolean forDialog) {
            ViewGroup ret = super.createView(container, forDialog);

            // When the value is null or empty, the button keeps whatever state and icon the layout
            // gave it.
            if ((getValue() != null) && !getValue().isEmpty()) {
                // Update icons
                if (getValue().equals(toggle.getPositiveValue())) {
                    positiveIcon.setSelected(true);
                    IconHelper.setIconForState(container.getContext(), positiveIcon, toggle.getValues().get(0).getIcon(), IconHelper.IconState.ACTIVE);
                } else {
                    IconHelper.setIconForState(container.getContext(), positiveIcon, toggle.getValues().get(1).getIcon(), IconHelper.IconState.NORMAL);
                    positiveIcon.setSelected(false);
                }
            }

            return ret;
        }

        @Override
        public final void bindErrorView(TextView errorView) {
            // The error view shows the actor title built from this option's title.
            errorView.setText(toggle.getActorConfigTitle(getTitle()));
        }
    }

}
