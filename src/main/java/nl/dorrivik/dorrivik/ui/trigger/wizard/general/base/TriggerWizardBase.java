/*
 * Shared base for presenters that describe one trigger property (such as an action) tied to a
 * piece of hardware. setTrigger stores the property and clears two lazy caches. getHardware then
 * loads the hardware from Realm by the property's hardware id, and getHardwareDefinition resolves
 * that hardware's definition through the application's hardware manager. Click listeners exposed
 * as fields send remove and save to the subclass hooks; only remove also triggers notifyChange.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware2.HardwareQuery;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.dorrivik.icons.IconHelper;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.TriggerProperty;

public abstract class TriggerWizardBase<T extends TriggerProperty, V extends BaseView>
        extends BasePresenter<V>
        implements TriggerPropertyPresenter {
    private final HardwareManager definitionProvider;
    private final Realm realm;
    private final Context context;
    private Hardware hardware;
    private HardwareDefinition hardwareDefinition;
    private T trigger;

    protected TriggerWizardBase(Context context, Realm realm) {
        // The application context must be a Dorrivik instance, otherwise this cast throws.
        definitionProvider = ((Dorrivik) context.getApplicationContext()).getHardware();
        this.realm = realm;
        this.context = context;
    }

    /**
     * Both lazy getters need setTrigger to have run first, since they read the stored property's
     * hardware id.
     */
    protected final Hardware getHardware() {
        if (hardware == null) {
            hardware = HardwareQuery.findHardwareById(realm, trigger.getHardwareId());
        }
        return hardware;
    }

    protected final HardwareDefinition getHardwareDefinition() {
        if (hardwareDefinition == null) {
            hardwareDefinition = definitionProvider.getDefinition(getHardware().getDefinition());
        }
        return hardwareDefinition;
    }

    /**
     * Clearing both caches makes the next getter call look up the hardware and definition again
     * for the new property.
     */
    public void setTrigger(T trigger) {
        this.trigger = trigger;
        hardware = null;
        hardwareDefinition = null;
    }

    public abstract SpannableStringBuilder buildDescription();

    /**
     * Returns an empty string when no hardware matches the property's id.
     */
    public final String getHardwareName() {
        if (getHardware() != null) {
            return getHardware().getName();
        }
        return "";
    }

    /**
     * Returns null when the definition names no inactive image. Otherwise the name is resolved to
     * a drawable in its NORMAL icon state.
     */
    public final Drawable getInactiveImage() {
        String img = getHardwareDefinition().getClients().getInActiveImageResource();
        if (TextUtils.isEmpty(img)) {
            return null;
        } else {
            return ContextCompat.getDrawable(context,
                    IconHelper.resolveIconResource(context, img, IconHelper.IconState.NORMAL));
        }
    }

    protected abstract void onSave();

    /**
     * Built when the instance is created and bound to this presenter, so layouts can bind to them
     * directly.
     */
    public final View.OnClickListener removeClickListener = new RemoveClickListener(this);

    public final View.OnClickListener saveClickListener = new SaveClickListener(this);

    /**
     * Notifies observers after the subclass hook runs; save does not.
     */
    final void handleRemoveClick() {
        onRemove();
        notifyChange();
    }

    protected abstract void onRemove();

    final void handleSaveClick() {
        onSave();
    }
}
