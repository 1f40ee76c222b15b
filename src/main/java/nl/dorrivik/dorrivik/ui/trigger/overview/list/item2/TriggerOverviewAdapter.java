/*
 * RecyclerView adapter over a sorted Realm collection of CustomAlarm. Each new row gets a
 * TriggerItemViewHolder wired to itemListener, which forwards row clicks to alarmClickListener. On
 * bind, it sets the row presenter's alarm, rebuilds its list of active weekdays from the alarm's
 * schedule, and notifies the presenter of the change.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list.item2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.RealmRecyclerViewAdapter;

import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.TriggerSchedule;

/**
 * Adapter for alarms.
 */
public final class TriggerOverviewAdapter
        extends RealmRecyclerViewAdapter {

    public AlarmClickListener alarmClickListener;
    private final TriggerItemViewHolder.AlarmSelectionListener itemListener
            = new TriggerItemViewHolder.AlarmSelectionListener() {
        @Override
        public final void onAlarmClicked(final CustomAlarm alarm) {
            // alarmClickListener is assigned from outside after construction; the list fragment
            // sets it to the list presenter.
            alarmClickListener.onAlarmClicked(alarm);
        }
    };
    private final Realm realm;

    public TriggerOverviewAdapter(
            final Realm realm,
            final OrderedRealmCollection<CustomAlarm> data) {

        // The second argument turns on Realm's auto-update, so rows refresh when the collection
        // changes.
        super(data, true);
        this.realm = realm;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TriggerItemViewHolder.create(realm, LayoutInflater.from(parent.getContext()),
                parent, itemListener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        final TriggerItemViewHolder holder = (TriggerItemViewHolder) v;
        // The cast is needed because the adapter extends the raw RealmRecyclerViewAdapter.
        final CustomAlarm item = (CustomAlarm) getItem(position);

        ((TriggerItemPresenter) holder.viewModel).alarm = item;

        final RealmResults<TriggerSchedule> schedules =
                ((TriggerItemPresenter) holder.viewModel).alarm.getSettings().getSchedule().where()
                        .findAllSorted("DayOfWeek");

        final TriggerItemPresenter presenter = (TriggerItemPresenter) holder.viewModel;

        // Presenters are reused when holders are recycled, so the previous item's days must be
        // cleared before the new ones are added.
        presenter.activeDays.clear();

        // Without a schedule the trigger is active on every day of the week
        if (schedules.size() == 0) {
            for (int day = 1; day <= 7; day++) {
                presenter.activeDays.add(day);
            }
        } else {
            // Example: schedules with DayOfWeek 5 and 2 arrive sorted as 2, 5, so activeDays
            // becomes [2, 5]; with no schedules the list holds 1 through 7.
            for (final TriggerSchedule schedule : schedules) {
                presenter.activeDays.add(schedule.getDayOfWeek());
            }
        }

        presenter.notifyChange();

        holder.unbind();
    }

    /**
     * Responds to click actions on the trigger (sub)items.
     */
    public interface AlarmClickListener {
        void onAlarmClicked(final CustomAlarm alarm);
    }
}
