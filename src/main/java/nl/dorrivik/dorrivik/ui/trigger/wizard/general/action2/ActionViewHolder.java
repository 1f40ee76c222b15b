/*
 * A recycler row backed by a data binding whose view model is an ActionDescriptionPresenter. The
 * presenter reads the package-private listener on save and remove, so create assigns it for every
 * holder. The holder keeps the Realm and the binding's context only to build that presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.action2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.databinding.TriggerPropertyItemBinding;
import nl.dorrivik.dorrivik.ui.base.MvvmViewHolder;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.Action;

public final class ActionViewHolder extends MvvmViewHolder
        implements ActionView {
    private final Context context;
    private final Realm realm;
    ActionItemListener listener;

    private ActionViewHolder(Realm realm, TriggerPropertyItemBinding binding) {
        super(binding);
        // Taken from the inflated binding rather than passed in, so the presenter uses the context
        // of the row's own view tree.
        context = binding.container.getContext();
        this.realm = realm;
    }

    /**
     * The only way to get a holder. It inflates the row, binds the view model, then attaches the
     * listener the presenter will call.
     */
    static ActionViewHolder create(Realm realm, LayoutInflater inflater, ViewGroup parent,
                                   ActionItemListener listener) {
        TriggerPropertyItemBinding binding = TriggerPropertyItemBinding.inflate(inflater, parent);
        ActionViewHolder holder = new ActionViewHolder(realm, binding);
        holder.bindViewModel();
        holder.listener = listener;
        return holder;
    }

    @Override
    public final Presenter createViewModel() {
        return new ActionDescriptionPresenter<>(context, realm);
    }

    public interface ActionItemListener {
        void onEdit(Action action);

        void onDelete(Action action);
    }
}
