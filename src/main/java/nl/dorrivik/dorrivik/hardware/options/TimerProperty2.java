package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.malert.mobile.R;

/**
 * Timer actor. It only shows an explanatory text; there is no value to edit and nothing to
 * execute.
 */
public final class TimerProperty2 extends Property {

    public TimerProperty2(Context context) {
        super(context);
    }

    @Override
    public final boolean execute(String propertyId, String value, String extraData) {
        throw new UnsupportedOperationException("timer cannot be executed");
    }


    @Override
    public final OptionConfig2 getActorOptionConfig(Context context, HardwareActorProperty property, String actorTitle, String hardwareId) {
        return new TimerOptionConfig(context, this, property, actorTitle);
    }


    @Override
    public final OptionConfig2 getActorOptionConfig(Context context, String propertyId, String actorTitle, String hardwareId) {
        return new TimerOptionConfig(context, this, propertyId, actorTitle);
    }


    /**
     * Editor that replaces the input with a notification text taken from the property's actor
     * config title.
     */
    private static final class TimerOptionConfig extends ActorOptionConfig {

        private TextView notificationText;

        TimerOptionConfig(Context context, Property property, HardwareActorProperty model, String propertyId) {
            super(context, property, model, propertyId);
        }

        public TimerOptionConfig(Context context, Property property, String propertyId, String current) {
            super(context, property, propertyId, current);
        }

        @Override
        public final void bindView(ViewGroup container) {
            // Inflates into optionContainer, but looks the text view up through container, so
            // optionContainer must lie inside container.
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_notification, optionContainer);
            this.notificationText = (TextView) container.findViewById(R.id.notification_text);
        }

        @Override
        public final ViewGroup createView(ViewGroup container, boolean showsValue) {
            // bindView runs inside the base createView, so notificationText is only ready after
            // this call.
            ViewGroup result = super.createView(container, showsValue);
            notificationText.setText(getProperty().getActorConfigTitle(null));
            return result;
        }

        @Override
        public final void bindLabel(TextView label) {
            label.setVisibility(View.GONE);
        }

    }
}
