/*
 * Feeds a RecyclerView with one ActionViewHolder per action. Each row's presenter gets its action
 * on bind. Edit and delete events from any row go through one shared itemListener to the public
 * listener field, which the owner must set before rows are clicked.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.action2;

import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.Realm;

import java.util.List;

import nl.dorrivik.data.models.Action;

public final class ActionListAdapter<A extends Action & Parcelable> extends RecyclerView.Adapter {
    private final Realm realm;
    public ActionListener listener;
    private List<A> actions;

    public ActionListAdapter(Realm realm, List<A> actions) {
        this.realm = realm;
        this.actions = actions;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        // Every holder gets the same itemListener, so row events never hold a reference to the
        // caller's listener directly.
        return ActionViewHolder.create(realm, LayoutInflater.from(viewGroup.getContext()), viewGroup, itemListener);
    }

    private final ActionViewHolder.ActionItemListener itemListener = new ActionViewHolder.ActionItemListener() {
        @Override
        public final void onEdit(Action action) {
            listener.onEdit(action);
        }

        @Override
        public final void onDelete(Action action) {
            listener.onDelete(action);
        }
    };

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // The list is read by position on each bind, so the list passed to the constructor must
        // stay in step with what getItemCount reports.
        final Action action = actions.get(pos);
        ((ActionDescriptionPresenter) ((ActionViewHolder) viewHolder).viewModel).setTrigger(action);
        ((ActionViewHolder) viewHolder).unbind();
    }

    @Override
    public final int getItemCount() {
        return actions.size();
    }

    public interface ActionListener<A extends Action> {
        void onEdit(A action);

        void onDelete(A action);
    }
}
