/*
 * Holds one inflated condition row and creates its presenter. The create factory inflates the
 * binding, binds the view model and then attaches the relay listener. The presenter reads that
 * listener only when save or remove happens.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.databinding.TriggerPropertyItemBinding;
import nl.dorrivik.dorrivik.ui.base.MvvmViewHolder;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.Condition;

public final class ConditionViewHolder extends
        MvvmViewHolder<TriggerPropertyItemBinding, ConditionItemContract>
        implements ConditionContainer {

    private final Context context;
    private final Realm realm;
    /**
     * Package-private so that create and the row's presenter can reach it.
     */
    ConditionViewHolderListener listener;

    private ConditionViewHolder(final Realm realm, final TriggerPropertyItemBinding binding) {
        super(binding);
        // The context is taken from the inflated row, so the presenter uses the same context as
        // the row's views.
        this.context = binding.container.getContext();
        this.realm = realm;
    }

    static ConditionViewHolder create(final Realm realm, final LayoutInflater inflater,
                                      final ViewGroup parent,
                                      final ConditionViewHolderListener
                                              listener) {
        final TriggerPropertyItemBinding binding
                = TriggerPropertyItemBinding.inflate(inflater, parent);
        final ConditionViewHolder holder = new ConditionViewHolder(realm, binding);
        // The view model is bound before the listener is set. This order is harmless because the
        // listener is only read on later user actions.
        holder.bindViewModel();
        holder.listener = listener;
        return holder;
    }

    @Override
    public ConditionItemContract createViewModel() {
        // Each holder gets its own presenter, built with this holder's context and the adapter's
        // realm.
        return new ConditionItemPresenter(context, realm);
    }

    /**
     * Mirrors the adapter's listener so that the adapter can relay events with the same Condition
     * subtype.
     */
    public interface ConditionViewHolderListener<C extends Condition & Parcelable> {
        void onEdit(C condition);

        void onDelete(C condition);
    }
}
