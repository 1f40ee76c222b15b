/*
 * Fragment that shows the option editor for one actor property and hands the edited property back
 * to its activity. newInstance packs the arguments, onViewModelReady unpacks them, and
 * createViewModel passes them to a TriggerActionDetailFragmentPresenterImpl. onCreateView builds
 * an OptionConfig2 from the hardware's definition, seeded with either the current value or the
 * value after the timer, and registers the presenter as its value callback. getUpdatedProperty
 * copies the editor's value into the same field that callback writes, then returns the property.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.detail.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.databinding.ActionDetailBaseBinding;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.options.OptionConfig2;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.malert.mobile.R;

public final class TriggerActionDetailFragment extends TransitionFragment implements TriggerActionDetailFragmentView {

    private HardwareActorProperty property;
    private String hardwareId;
    private boolean afterValue;
    private Realm realm;

    /**
     * onViewModelReady reads these argument keys back, so "property_mame" must stay the same in
     * both places.
     */
    public static TriggerActionDetailFragment newInstance(String hardwareId, HardwareActorProperty property, boolean afterValue) {

        Bundle args = new Bundle();
        args.putString("hardware_id", hardwareId);
        args.putParcelable("property_mame", property);
        args.putBoolean("is_after_value", afterValue);
        TriggerActionDetailFragment fragment = new TriggerActionDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void onViewModelReady(Bundle savedInstanceState) {

        super.onViewModelReady(savedInstanceState);
        // Each fragment opens its own Realm here and closes it in onDestroy.
        realm = Dorrivik.getRealm();
        // Without arguments these fields stay null or false.
        if(getArguments() != null) {

            hardwareId = getArguments().getString("hardware_id");
            property = getArguments().getParcelable("property_mame");
            afterValue = getArguments().getBoolean("is_after_value");
        }
    }

    @Override
    public final void onDestroy() {

        realm.close();
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);

        TriggerActionDetailFragmentPresenterImpl presenter = (TriggerActionDetailFragmentPresenterImpl) viewModel;
        FrameLayout optionsContainer = ((ActionDetailBaseBinding) binding).container;

        // The config is built once per presenter, so a recreated view reuses the existing config
        // and its current value rather than the original property value.
        if (presenter.optionConfig == null) {

            // When there is no matching hardware row or definition, config stays null and no
            // editor is shown.
            Hardware hardware = presenter.realm.where(Hardware.class).equalTo("Id", presenter.hardwareId).findFirst();
            OptionConfig2 config = null;
            if (hardware != null) {

                HardwareDefinition definition = presenter.hardwareManager.getDefinition(hardware.getDefinition());
                if (definition != null) {

                    // When afterValue is set the editor starts from the value after the timer,
                    // otherwise from the current value.
                    config = definition.getClients().getProperty(presenter.property.getName())
                            .getActorOptionConfig(
                                    presenter.context,
                                    presenter.afterValue ? presenter.property.getValueAfterTimer() : presenter.property.getValue(),
                                    hardware.getName(),
                                    presenter.hardwareId);
                }
            }

            presenter.optionConfig = config;
        }

        if(presenter.optionConfig != null) {

            // With the presenter as callback, each change is written into the property as soon as
            // it happens.
            presenter.optionConfig.setValueCallback(presenter);
            // The editor's views go into the container frame of this fragment's layout.
            presenter.optionConfig.createView(optionsContainer, true);
        }

        return root;
    }

    public final HardwareActorProperty getUpdatedProperty() {

        TriggerActionDetailFragmentPresenterImpl presenter = (TriggerActionDetailFragmentPresenterImpl) viewModel;
        // Without an editor the property is returned unchanged.
        if (presenter.optionConfig == null) {

            return presenter.property;
        }
        // This writes the same field that onValueChanged writes: valueAfterTimer when afterValue
        // is set, otherwise value.
        if (presenter.afterValue) {

            presenter.property.setValueAfterTimer(presenter.optionConfig.getValue());
        } else {

            presenter.property.setValue(presenter.optionConfig.getValue());
        }

        return presenter.property;
    }

    @Override
    protected final Presenter createViewModel() {

        // The hosting activity serves as the context that the option config is built with.
        return new TriggerActionDetailFragmentPresenterImpl(getActivity(), getHardwareManager(), realm, property, hardwareId, afterValue);
    }

    @Override
    public final int getLayoutId() {

        return R.layout.fragment_trigger_action_detail;
    }
}
