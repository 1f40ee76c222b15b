/*
 * Presenter for the property editor fragment that also receives value changes from the option
 * editor. Its fields are package-visible so the fragment can read them and fill in optionConfig.
 * optionConfig starts null, and onCreateView builds it once.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.detail.editor;

import android.content.Context;

import io.realm.Realm;

import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.options.OptionConfig2;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.data.models.HardwareActorProperty;

public final class TriggerActionDetailFragmentPresenterImpl extends BasePresenter<TriggerActionDetailFragmentView> implements TriggerActionDetailFragmentPresenter, OptionConfig2.ValueCallback {

    final boolean afterValue;
    final HardwareActorProperty property;
    /**
     * Set by the fragment's onCreateView and left null when the hardware row or its definition
     * cannot be found.
     */
    OptionConfig2 optionConfig;
    final HardwareManager hardwareManager;
    final String hardwareId;
    final Realm realm;
    final Context context;

    public TriggerActionDetailFragmentPresenterImpl(Context context, HardwareManager hardwareManager, Realm realm, HardwareActorProperty property, String hardwareId, boolean afterValue) {

        this.hardwareManager = hardwareManager;
        this.context = context;
        this.property = property;
        this.hardwareId = hardwareId;
        this.realm = realm;
        this.afterValue = afterValue;
    }

    /**
     * Each change goes straight into the shared property object; afterValue decides between
     * valueAfterTimer and value.
     */
    @Override
    public final void onValueChanged(String newValue) {

        if(afterValue) {

            property.setValueAfterTimer(newValue);
        }
        else {

            property.setValue(newValue);
        }
    }
}
