/*
 * Adapts a list of conditions into RecyclerView rows. Each row's holder gets a presenter, which is
 * handed the condition on bind. Edit and delete events go from the holder through one shared
 * private relay to the public listener. The generic type ties the list, the relay and the listener
 * to the same Condition subtype.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition.adapter;

import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.Realm;

import java.util.List;

import nl.dorrivik.data.models.Condition;

/**
 * Condition is combined with Parcelable so the items can be passed around as parcels as well as
 * read as conditions.
 */
public final class ConditionAdapter<C extends Condition & Parcelable> extends RecyclerView.Adapter<ConditionViewHolder> {

    private final Realm realm;
    /**
     * Public and mutable. The row count follows whatever list is stored here at the time of the
     * next call.
     */
    public List<C> conditions;
    /**
     * Must be assigned before any row fires edit or delete, because the relay below calls it
     * without a null check.
     */
    public ConditionAdapterListener listener;

    public ConditionAdapter(final Realm realm, final List<C> conditions) {
        this.realm = realm;
        this.conditions = conditions;
    }

    @Override
    public int getItemCount() {
        return conditions.size();
    }

    @Override
    public ConditionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every holder gets the same holderListener instance, so holders never need a reference to
        // the adapter itself.
        return ConditionViewHolder.create(realm, inflater, parent, holderListener);
    }

    @Override
    public void onBindViewHolder(final ConditionViewHolder holder, final int position) {
        final C condition = conditions.get(position);
        ((ConditionItemPresenter) holder.viewModel).setTrigger(condition);
        // Runs after the presenter has the new condition, so the change notification from
        // setTrigger has already been sent.
        holder.unbind();
    }

    public interface ConditionAdapterListener<C extends Condition & Parcelable> {
        void onEdit(C condition);
        void onDelete(C condition);
    }

    /**
     * One relay per adapter. It reads the listener field at event time, so replacing the listener
     * later still affects rows that were already created.
     */
    private final ConditionViewHolder.ConditionViewHolderListener
            holderListener = new ConditionViewHolder.ConditionViewHolderListener<C>() {
        @Override
        public void onEdit(final C condition) {
            listener.onEdit(condition);
        }

        @Override
        public void onDelete(final C condition) {
            listener.onDelete(condition);
        }
    };
}
