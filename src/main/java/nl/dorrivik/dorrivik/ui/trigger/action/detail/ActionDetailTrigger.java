/*
 * Presenter for the screen that edits one hardware actor property inside a trigger action. It
 * finds the property's client definition by loading the Hardware row with the given Id from Realm
 * and asking the hardware manager for that row's definition, then keeps the definition for later
 * calls. When isNotLargeTablet is false, onDestroy reads the edited property back from the editor
 * fragment that the activity attached. It then sets that property as the result under
 * "hardware_sensor", the key that getPropertyFromIntent reads.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.detail;

import android.content.Context;
import android.content.Intent;

import io.realm.Realm;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.trigger.action.detail.editor.TriggerActionDetailFragment;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwareActorProperty;

public final class ActionDetailTrigger extends BasePresenter<TriggerActionDetailView> implements TriggerActionDetailPresenter {

    final Navigator router;

    final String hardwareId;
    final boolean afterValue;
    /**
     * The activity sets this in onCreate, either to a new fragment or to the one the fragment
     * manager restored; onDestroy and the save menu both read it.
     */
    TriggerActionDetailFragment fragment;
    final HardwareActorProperty property;
    private final TabletConfig settings;
    private final Realm realm;
    private final Context context;
    private final HardwareManager hardwareManager;
    private HardwareDefinition definition;

    public ActionDetailTrigger(Context context, HardwareManager hardwareManager, TabletConfig settings, Navigator router, Realm realm, String hardwareId, HardwareActorProperty property, boolean afterValue) {


        this.property = property;
        this.realm = realm;
        this.context = context;
        this.hardwareId = hardwareId;
        this.afterValue = afterValue;
        this.router = router;
        this.settings = settings;
        this.hardwareManager = hardwareManager;
    }

    /**
     * Returns null when no Hardware row has this Id or the manager has no definition for it; after
     * a failed lookup definition stays null, so the next call queries again.
     */
    final Property getClientProperty() {

        if (definition == null) {

            Hardware hardware = realm.where(Hardware.class)
                    .equalTo("Id", hardwareId)
                    .findFirst();

            if (hardware == null) return null;
            definition = hardwareManager.getDefinition(hardware.getDefinition());
            if (definition == null) return null;
            return definition.getClients().getProperty(property.getName());
        }

        return definition.getClients().getProperty(property.getName());
    }

    /**
     * Reads back the property that onDestroy or the activity's save action stored in a result
     * intent.
     */
    public static HardwareActorProperty getPropertyFromIntent(Intent result) {

        return result.getParcelableExtra("hardware_sensor");
    }

    @Override
    public final void onDestroy() {

        // When isNotLargeTablet is false, destroying the screen without Save still sets a result
        // with the edited property, which means fragment must be set by then.
        if (!settings.isNotLargeTablet) {

            Intent resultData = new Intent();
            resultData.putExtra("hardware_sensor", fragment.getUpdatedProperty());

            router.setResult(resultData);
        }

        super.onDestroy();
    }
}
