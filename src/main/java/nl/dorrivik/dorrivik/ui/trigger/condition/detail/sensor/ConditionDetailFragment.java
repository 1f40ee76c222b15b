/*
 * Shows the editing control for one hardware sensor property and reports the edited property back
 * to its host. newInstance packs the hardware id and property into the arguments, onViewModelReady
 * reads them back, and createViewModel hands them to a SensorDetailPresenter. onCreateView
 * resolves an OptionConfig2 through the hardware definition, wires the presenter in as its value
 * and comparison listener, and lets it build its controls inside the binding's container.
 * collectResult later copies the option's value into the presenter's property.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.detail.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.databinding.ConditionDetailBaseBinding;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.options.OptionConfig2;
import nl.dorrivik.dorrivik.hardware.options.SensorOptionView;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.malert.mobile.R;

public final class ConditionDetailFragment extends TransitionFragment implements SensorDetailView
{
    private String hardwareId;
    private HardwareSensorProperty sensorProperty;
    private Realm realm;

    /**
     * Android recreates fragments through a public no-argument constructor, which is why the
     * inputs travel in the argument bundle instead of constructor parameters.
     */
    public ConditionDetailFragment()
    {
    }

    public static ConditionDetailFragment newInstance( String hardwareId, HardwareSensorProperty sensorProperty )
    {
        Bundle args = new Bundle();
        args.putString("hardware_id", hardwareId);
        args.putParcelable("property_mame", sensorProperty);

        ConditionDetailFragment fragment = new ConditionDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void onViewModelReady(Bundle savedInstance)
    {
        super.onViewModelReady(savedInstance);

        // The Realm opened here is closed in onDestroy.
        realm = Dorrivik.getRealm();
        // Without arguments both fields stay null, for example when the fragment was not built
        // through newInstance.
        if ( getArguments() != null )
        {
            hardwareId = getArguments().getString("hardware_id");
            sensorProperty = getArguments().getParcelable("property_mame");
        }
    }

    @Override
    public final void onDestroy()
    {
        realm.close();
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        SensorDetailPresenter presenter = (SensorDetailPresenter) viewModel;
        FrameLayout optionContainer = ((ConditionDetailBaseBinding) binding).container;

        // look up the option config of this sensor property once
        if ( presenter.optionConfig == null )
        {
            // The cache lives on the presenter, so rebuilding the view for the same presenter
            // skips this query. A failed lookup stores null and is retried on the next
            // onCreateView.
            final Hardware hardware = presenter.realm.where(Hardware.class)
                    .equalTo("Id", presenter.hardwareId)
                    .findFirst();
            OptionConfig2 optionConfig = null;
            if ( hardware != null )
            {
                HardwareDefinition definition = presenter.hardwareFactory.getDefinition(hardware.getDefinition());
                if ( definition != null )
                {
                    // The option config comes from the definition's client property with the same
                    // name, given the context, the presenter's property and the hardware's name.
                    optionConfig = definition.getClients()
                            .getProperty(presenter.sensorProperty.getName())
                            .getSensorOptionConfig(presenter.context, presenter.sensorProperty, hardware.getName());
                }
            }
            presenter.optionConfig = optionConfig;
        }

        if ( presenter.optionConfig != null )
        {
            // Registering the presenter means every value change the option reports is written
            // straight into sensorProperty through onValueChanged.
            presenter.optionConfig.setValueCallback(presenter);

            // Only SensorOptionView configs take a comparison listener, so other option types
            // never update the comparison.
            if ( presenter.optionConfig instanceof SensorOptionView )
            {
                ((SensorOptionView) presenter.optionConfig).compareChangeListener = presenter;
            }

            // Builds the option's controls into the layout's container frame.
            presenter.optionConfig.createView(optionContainer, true);
        }

        return view;
    }

    /**
     * Copies the option's current value into the shared property and returns that same object.
     * optionConfig is set only in onCreateView and only if the lookup succeeded; without it the
     * property is returned unchanged.
     */
    public final HardwareSensorProperty collectResult()
    {
        SensorDetailPresenter presenter = (SensorDetailPresenter) viewModel;
        if ( presenter.optionConfig != null )
        {
            final String value = presenter.optionConfig.getValue();
            presenter.sensorProperty.setValue(value);
        }
        return presenter.sensorProperty;
    }

    @Override
    protected final Presenter createViewModel()
    {
        // The presenter keeps these references, and onCreateView uses its realm, hardwareId and
        // sensorProperty for the option lookup.
        return new SensorDetailPresenter(getContext(), getHardwareManager(), realm, sensorProperty, hardwareId);
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_trigger_condition_detail;
    }
}
