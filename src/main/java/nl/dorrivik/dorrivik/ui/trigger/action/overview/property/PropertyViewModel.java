/*
 * Presents one actor property row: whether it holds a value, its description text, and the
 * visibility of its value and button. The timer flag decides which value counts: the value after
 * the timer when the flag is set, otherwise the plain value. Edit and remove clicks reach the
 * holder's listener as select and deselect events.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.overview.property;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.realm.Realm;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.ui.trigger.general.property.item.TriggerItem;
import nl.dorrivik.data.models.HardwareActorProperty;

public final class PropertyViewModel
        extends TriggerItem<HardwareActorProperty, PropertyHolder>
        implements PropertyViewModelContract {


    private HardwareActorProperty actorProperty;
    private Property definition;
    private final Realm realm;
    private final boolean useTimer;

    public PropertyViewModel(Context context,
                             Realm realm,
                             String triggerId,
                             boolean useTimer) {
        super(context, triggerId, realm);
        this.realm = realm;
        this.useTimer = useTimer;
    }


    @Override
    public final String getDescription() {
        // For example, with useTimer true and getValueAfterTimer() empty this returns "", even
        // when getValue() is set.
        if (hasValue()) {
            return definition.getOptionActorDescriptionLabel(
                    useTimer ? hardwareProperty.getValueAfterTimer() : hardwareProperty.getValue(),
                    getHardwareName()
            );
        }
        return "";
    }

    @Override
    public final int getButtonVisibility() {
        return hasValue() ? View.VISIBLE : View.GONE;
    }

    @Override
    public final int getValueVisibility() {
        return hasValue() ? View.VISIBLE : View.GONE;
    }

    /**
     * A null hardwareProperty or a null or empty chosen value counts as no value, which hides both
     * the value and the button.
     */
    private boolean hasValue() {
        if(hardwareProperty == null) {
            return false;
        }
        return !TextUtils.isEmpty(
                useTimer ? hardwareProperty.getValueAfterTimer() : hardwareProperty.getValue());
    }

    @Override
    public final void bind(Property item1, HardwareActorProperty item2) {
        super.bind(item1, item2);
        definition = item1;
        actorProperty = item2;
        // notifyChange comes last, so bound views redraw only after definition and actorProperty
        // are stored.
        notifyChange();
    }

    @Override
    public final void onEdit() {
        // With no listener attached the click is dropped.
        if (view.listener != null) {
            view.listener.onSelected(hardwareProperty);
        }
    }

    @Override
    public final void onRemove() {
        if (view.listener != null) {
            view.listener.onDeselected(hardwareProperty);
        }
    }
}
