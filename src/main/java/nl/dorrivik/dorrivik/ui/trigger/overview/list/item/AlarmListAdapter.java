/*
 * RecyclerView adapter over a Realm collection of CustomAlarm, built with auto-update on (the true
 * argument). Every holder receives the adapter's itemListener, which relays row clicks to the
 * public listener field. Binding swaps the row's alarm into the holder's presenter, notifies it,
 * and runs pending bindings at once so the row shows the new alarm before layout.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import nl.dorrivik.data.models.CustomAlarm;

public final class AlarmListAdapter extends RealmRecyclerViewAdapter {
    public AlarmListAdapter(Realm realm, OrderedRealmCollection<CustomAlarm> data) {
        super(data, true);
        this.realm = realm;
    }

    /**
     * Must be set before any row is clicked. itemListener dereferences it without a null check.
     */
    public AlarmClickListener listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AlarmViewHolder.create(this.realm, LayoutInflater.from(parent.getContext()), parent, this.itemListener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlarmViewHolder viewHolder = (AlarmViewHolder) holder;
        CustomAlarm customAlarm = (CustomAlarm) getItem(position);
        AlarmItemPresenter presenter = (AlarmItemPresenter) viewHolder.viewModel;
        presenter.alarm = customAlarm;
        presenter.notifyChange();
        // Executing bindings immediately avoids a frame showing the recycled row's previous alarm.
        viewHolder.executePendingBindings();
    }

    private final Realm realm;

    private final AlarmViewHolder.AlarmClickListener itemListener = new AlarmViewHolder.AlarmClickListener() {
        @Override
        public final void onAlarmClick(CustomAlarm alarm) {
            AlarmListAdapter.this.listener.onAlarmClick(alarm);
        }
    };

    public interface AlarmClickListener {
        void onAlarmClick(CustomAlarm alarm);
    }
}
