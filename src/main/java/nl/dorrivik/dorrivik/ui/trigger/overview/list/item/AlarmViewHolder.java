/*
 * Row holder that inflates the alarm item binding, takes its context from the root view, and
 * supplies an AlarmItemPresenter sharing the adapter's Realm. create binds the view model and then
 * stores the click listener that the presenter reads on item clicks.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.databinding.SecureTriggerItemBinding;
import nl.dorrivik.dorrivik.ui.base.MvvmViewHolder;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.CustomAlarm;

public final class AlarmViewHolder extends MvvmViewHolder implements AlarmItemView {
    private final Context context;
    private final Realm realm;

    private AlarmViewHolder(Realm realm, SecureTriggerItemBinding binding) {
        super(binding);
        this.context = binding.getRoot().getContext();
        this.realm = realm;
    }

    @Override
    public final Presenter createViewModel() {
        return new AlarmItemPresenter(this.context, this.realm);
    }

    AlarmClickListener listener;

    static AlarmViewHolder create(Realm realm, LayoutInflater inflater, ViewGroup parent, AlarmClickListener alarmClickListener) {
        SecureTriggerItemBinding binding = SecureTriggerItemBinding.inflate(inflater, parent);
        AlarmViewHolder viewHolder = new AlarmViewHolder(realm, binding);
        viewHolder.bindViewModel();
        // The listener is stored after bindViewModel, so it is in place before the holder is
        // returned to the adapter.
        viewHolder.listener = alarmClickListener;
        return viewHolder;
    }

    /**
     * Separate from AlarmListAdapter.AlarmClickListener. The adapter bridges the two with its
     * itemListener.
     */
    public interface AlarmClickListener {
        void onAlarmClick(CustomAlarm alarm);
    }
}
