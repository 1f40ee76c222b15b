/*
 * Binds the live trigger results to rows: each row gets a TriggerViewHolder, whose
 * TriggerItemViewModel receives the trigger and its schedule days on every bind. Row selections
 * pass from the holder through holderListener to triggerListener, which the fragment points at the
 * presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.RealmRecyclerViewAdapter;

import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.data.models.TriggerSchedule;

public final class TriggerAdapter extends RealmRecyclerViewAdapter {


    private final Realm realm;
    /**
     * Must be set before a row is tapped, because holderListener calls it without a check.
     */
    public TriggerSelectListener triggerListener;
    private final TriggerViewHolder.TriggerHolderListener holderListener = new TriggerViewHolder.TriggerHolderListener() {
        @Override
        public void onTriggerSelected(Trigger trigger) {
            triggerListener.onTriggerSelected(trigger);
        }
    };

    public TriggerAdapter(Realm realm, OrderedRealmCollection<Trigger> data) {
        // Passing true lets the Realm adapter refresh rows by itself when the collection changes.
        super(data, true);
        this.realm = realm;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return TriggerViewHolder.create(realm, LayoutInflater.from(parent.getContext()), parent, holderListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TriggerViewHolder triggerViewHolder = ((TriggerViewHolder) holder);
        final Trigger trigger = (Trigger) getItem(position);
        final TriggerItemViewModel viewModel = (TriggerItemViewModel) triggerViewHolder.viewModel;
        viewModel.trigger = trigger;
        // The trigger's schedule is queried again on every bind, sorted by day number.
        RealmResults<TriggerSchedule> scheduleResults = viewModel.trigger
                .getSchedule()
                .where()
                .findAllSorted("DayOfWeek");

        viewModel.days.clear();
        // An empty schedule means every day, 1 to 7; otherwise days follow the schedule, so
        // entries for days 5 and 2 give [2, 5], and a repeated day stays repeated.
        if (scheduleResults.size() == 0) {
            for (int i = 1; i <= 7; i++) {
                viewModel.days.add(i);
            }
        } else {
            for (TriggerSchedule triggerSchedule : scheduleResults) {
                viewModel.days.add(triggerSchedule.getDayOfWeek());
            }
        }
        // notifyChange() marks all row bindings stale, and executePendingBindings() applies them
        // during this bind, so the row reflects the new trigger at once.
        viewModel.notifyChange();
        triggerViewHolder.executePendingBindings();
    }

    public interface TriggerSelectListener {
        void onTriggerSelected(Trigger trigger);
    }
}
