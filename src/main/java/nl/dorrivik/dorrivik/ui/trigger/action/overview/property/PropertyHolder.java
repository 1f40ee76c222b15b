/*
 * Builds a row holder whose view model is a PropertyViewModel, created from the realm, title and
 * timer flag that the holder stores. newInstance inflates the row binding, constructs the holder,
 * binds its view model and then attaches the listener. The view model calls that listener on edit
 * and remove.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.overview.property;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.databinding.HardwarePropertyItemBinding;
import nl.dorrivik.dorrivik.ui.base.MvvmViewHolder;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.HardwareActorProperty;

public final class PropertyHolder extends MvvmViewHolder
        implements PropertyHolderContract {

    private final Realm realm;
    private final String title;
    private final boolean useTimer;
    /**
     * Package-private so the view model can reach it through its view. newInstance sets it after
     * bindViewModel, so it is null until newInstance returns.
     */
    PropertyHolderListener listener;

    static PropertyHolder newInstance(Realm realm,
                                      String title,
                                      LayoutInflater inflater,
                                      ViewGroup parent,
                                      PropertyHolderListener listener,
                                      boolean useTimer) {
        HardwarePropertyItemBinding binding = HardwarePropertyItemBinding.inflate(inflater, parent);
        PropertyHolder holder = new PropertyHolder(realm, title, binding, useTimer);
        // The constructor has already assigned realm, title and useTimer, which createViewModel
        // reads.
        holder.bindViewModel();
        holder.listener = listener;
        return holder;
    }

    private PropertyHolder(Realm realm,
                           String title,
                           HardwarePropertyItemBinding binding,
                           boolean useTimer) {
        super(binding);
        this.realm = realm;
        this.title = title;
        this.useTimer = useTimer;
    }

    @Override
    public final Presenter createViewModel() {
        // title is passed as the view model's triggerId argument, and the holder's root view
        // supplies the context.
        return new PropertyViewModel(fundamentalView.getContext(), realm, title, useTimer);
    }

    public interface PropertyHolderListener {
        void onSelected(HardwareActorProperty property);
        void onDeselected(HardwareActorProperty property);
    }
}
