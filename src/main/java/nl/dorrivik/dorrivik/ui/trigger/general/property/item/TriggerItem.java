/*
 * Base presenter for a list row that stands for one hardware property inside a trigger. bind
 * stores the property definition and its stored value. The visibility getters derive which parts
 * of the row are shown from these two. Subclasses supply the description and the edit and remove
 * handling, and the two click listeners route view clicks into them.
 */
package nl.dorrivik.dorrivik.ui.trigger.general.property.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.realm.Realm;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware2.HardwareQuery;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwareProperty;

public abstract class TriggerItem<T extends HardwareProperty, V extends BaseView> extends BasePresenter<V>
    implements TriggerItemView {

    private final Realm realm;
    private final String hardwareId;

    protected T hardwareProperty;
    public Property property;
    public final Context context;

    public final View.OnClickListener removeClickListener = new RemoveClickListener(this);

    public final View.OnClickListener editClickListener = new EditClickListener(this);

    protected TriggerItem(final Context context, final String hardwareId, final Realm realm) {

        this.realm = realm;
        this.hardwareId = hardwareId;
        this.context = context;
    }

    /**
     * Queries Realm on every call. Returns an empty string when no hardware has the id.
     */
    protected final String getHardwareName() {

        final Hardware hardware = HardwareQuery.findHardwareById(realm, hardwareId);
        return hardware != null ? hardware.getName() : "";
    }

    abstract protected void onRemove();

    abstract protected void onEdit();

    /**
     * The subclass handler runs first and notifyChange follows, so observers see any state the
     * handler changed.
     */
    final void remove() {

        onRemove();
        notifyChange();
    }

    final void edit() {

        onEdit();
    }

    abstract public String getDescription();

    public void bind(final Property property, final T hardwareProperty) {

        this.property = property;
        this.hardwareProperty = hardwareProperty;
    }

    /**
     * The value is shown only when a bound property has a non-empty value. Null and empty both
     * hide it.
     */
    public int getValueVisibility () {

        return hardwareProperty != null && !TextUtils.isEmpty(hardwareProperty.getValue()) ? View.VISIBLE : View.GONE;
    }

    public int getButtonVisibility () {

        // When no definition is bound, both flags stay false, so the type does not hide the
        // button.
        boolean isButton = property != null && "BUTTON".equals(property.getType());
        boolean isNotification = property != null && "NOTIFICATION".equals(property.getType());

        // For example, a value of 20 on a SWITCH type is visible, while the same value on a BUTTON
        // or NOTIFICATION type is gone, and an empty value is gone for every type.
        return hardwareProperty != null && !TextUtils.isEmpty(hardwareProperty.getValue()) && !isButton && !isNotification ? View.VISIBLE : View.GONE;
    }

    /**
     * This is the inverse of getValueVisibility: clear shows exactly when no value is set.
     */
    public final int getClearVisibility() {

        return hardwareProperty != null && !TextUtils.isEmpty(hardwareProperty.getValue()) ? View.GONE : View.VISIBLE;
    }
}
