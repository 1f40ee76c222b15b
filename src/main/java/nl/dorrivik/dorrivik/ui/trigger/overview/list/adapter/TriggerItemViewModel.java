/*
 * Holds one trigger row's state for data binding: the bound trigger, its schedule days, a calendar
 * and the row and toggle click listeners. The adapter replaces trigger and days on each bind, so
 * their values belong to whichever trigger the holder currently shows.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list.adapter;

import android.content.Context;
import android.view.View;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.data.models.Trigger;

public final class TriggerItemViewModel extends BasePresenter<TriggerViewHolder> implements TriggerItemView {
    public final Context context;
    /**
     * Package-visible for ToggleClickListener, which runs its write transaction through it.
     */
    final Realm realm;
    public Trigger trigger;
    public final View.OnClickListener rowClickListener = new ItemClickListener(this);
    public final View.OnClickListener toggleClickListener = new ToggleClickListener(this);
    public final Calendar calendar = Calendar.getInstance();
    public final List<Integer> days = new ArrayList<>();

    public TriggerItemViewModel(Context context, Realm realm) {
        this.context = context;
        this.realm = realm;
    }

    final void notifyTriggerClicked() {
        TriggerViewHolder holder = view;
        // A holder without a listener ignores the tap.
        if (holder.listener != null) {
            holder.listener.onTriggerSelected(trigger);
        }
    }
}
