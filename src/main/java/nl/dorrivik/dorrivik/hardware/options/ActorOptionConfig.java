/*
 * Base for actor option screens. createView inflates the normal or fullscreen actor layout once
 * and finds the error text, the label and the content container in it. It then runs bindLabel,
 * bindErrorView and bindView, so subclasses fill those parts, with bindView inflating its widget
 * into container. The built view is cached and returned on later calls without binding again. In
 * fullscreen mode the title goes to the hosting activity instead of the label.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.malert.mobile.R;

public class ActorOptionConfig<T extends Property> extends OptionConfig<T> {

    private TextView errorView;
    private TextView labelView;
    private ViewGroup view;
    FrameLayout container;
    boolean fullscreen;

    /**
     * Seeds the stored value from the actor property model's getValue.
     */
    public ActorOptionConfig(Context context, T property, HardwareActorProperty value, String title) {
        super(context, property, value.getValue(), title);
    }


    public ActorOptionConfig(Context context, T property, String value, String title) {
        super(context, property, value, title);
    }


    @Override
    public final void setValue(String value) {
        super.setValue(value);
        // Once the view exists, the label is bound again so its text follows each new value;
        // before createView the value is only stored.
        if (labelView != null) bindLabel(labelView);
    }


    @Override
    public ViewGroup createView(ViewGroup parent, boolean shallow) {

        // Later calls return the cached view and skip all binding, so bind methods run once per
        // instance.
        if (view != null) return view;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (fullscreen) {
            // inflate with a non-null root attaches the layout to parent and returns parent
            // itself, so view and the lookups below search the whole parent.
            view = (ViewGroup) inflater.inflate(R.layout.device_option_actor_fullscreen_view, parent);
        } else {
            view = (ViewGroup) inflater.inflate(R.layout.device_option_actor_view, parent);
        }

        errorView = (TextView) view.findViewById(R.id.device_option_error_message);
        labelView = (TextView) view.findViewById(R.id.device_option_label);
        container = (FrameLayout) view.findViewById(R.id.sensor_view_container);

        bindLabel(labelView);
        bindErrorView(errorView);
        // bindView runs after the label and error view are bound and after container is found, so
        // subclasses can inflate into container here.
        bindView(parent);

        if (fullscreen) {
            if (getContext() instanceof Activity) {
                ((android.app.Activity) getContext()).setTitle(getProperty().getActorConfigTitle(getTitle(), getValue()));
            }
            if (getContext() instanceof android.support.v7.app.AppCompatActivity) {
                ((android.support.v7.app.AppCompatActivity) getContext()).setTitle(getProperty().getActorConfigTitle(getTitle(), getValue()));
            }

            labelView.setVisibility(View.GONE);
        }

        return view;
    }

    public void bindLabel(TextView label) {
        // Writes to the stored labelView, not to the argument, and does nothing before createView
        // has found the label.
        if (labelView != null) labelView.setText(getProperty().getActorConfigTitle(getTitle(), getValue()));

    }

    public void bindView(ViewGroup parent) {
    }

    public void bindErrorView(TextView errorView) {

    }

    @Override
    public final void setErrorText(String text) {

    }


}
