package nl.dorrivik.dorrivik.ui.trigger.overview.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.databinding.TriggerOverviewDetailBindingBase;
import nl.dorrivik.dorrivik.ui.base.MvvmViewHolder;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.Trigger;

/**
 * Provide a reference to the views for each data item
 * Complex data items may need more than one view per item, and
 * you provide access to all the views for a data item in a view holder
 */
public final class TriggerViewHolder extends MvvmViewHolder implements TriggerRowView {
    private final Context context;
    private final Realm realm;
    TriggerHolderListener listener;

    /**
     * The context comes from the inflated row, so the view model uses the row's context.
     */
    private TriggerViewHolder(Realm realm, TriggerOverviewDetailBindingBase binding) {
        super(binding);
        this.context = binding.getRoot().getContext();
        this.realm = realm;
    }

    /**
     * Each holder gets its own view model. The listener is the single one shared by the adapter.
     */
    static TriggerViewHolder create(Realm realm, LayoutInflater inflater, ViewGroup parent,
                                    TriggerHolderListener listener) {
        TriggerOverviewDetailBindingBase binding = TriggerOverviewDetailBindingBase.inflate(
                inflater, parent
        );
        TriggerViewHolder triggerViewHolder = new TriggerViewHolder(realm, binding);
        triggerViewHolder.bindViewModel();
        triggerViewHolder.listener = listener;
        return triggerViewHolder;
    }

    @Override
    public Presenter createViewModel() {
        // A new view model per holder, sharing the adapter's realm.
        return new TriggerItemViewModel(context, realm);
    }

    public interface TriggerHolderListener {
        void onTriggerSelected(Trigger trigger);
    }
}
