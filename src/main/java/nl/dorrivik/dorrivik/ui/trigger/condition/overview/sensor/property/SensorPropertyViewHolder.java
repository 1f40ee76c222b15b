/*
 * View holder for a sensor property row. It inflates the row binding and creates a
 * SensorConditionItem as its view model from the realm and hardware id it was given. It also keeps
 * the listener that the item calls on edit and remove.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor.property;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.databinding.HardwarePropertyItemBinding;
import nl.dorrivik.dorrivik.ui.base.MvvmViewHolder;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.HardwareSensorProperty;

public final class SensorPropertyViewHolder extends MvvmViewHolder implements SensorViewHolderView {

    private final Realm realm;
    private final String hardwareId;

    /**
     * Package-private so SensorConditionItem can read it directly; it may be null.
     */
    ViewHolderListener listener;

    public interface ViewHolderListener {

        void onEdit(HardwareSensorProperty property);

        void onRemove(HardwareSensorProperty property);
    }

    /**
     * The listener is assigned after bindViewModel, so it is not yet set during view model setup.
     */
    static SensorPropertyViewHolder create(final Realm realm, final String hardwareId, final LayoutInflater inflater, final ViewGroup parent, final ViewHolderListener listener) {

        final HardwarePropertyItemBinding binding = HardwarePropertyItemBinding.inflate(inflater, parent);
        final SensorPropertyViewHolder holder = new SensorPropertyViewHolder(realm, hardwareId, binding);

        holder.bindViewModel();
        holder.listener = listener;

        return holder;
    }

    private SensorPropertyViewHolder(final Realm realm, final String hardwareId, final HardwarePropertyItemBinding binding) {

        super(binding);
        this.realm = realm;
        this.hardwareId = hardwareId;
    }

    @Override
    public Presenter createViewModel() {

        return new SensorConditionItem(fundamentalView.getContext(), realm, hardwareId);
    }
}
