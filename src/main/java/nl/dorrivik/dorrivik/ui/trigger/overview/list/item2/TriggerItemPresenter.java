/*
 * View model for one trigger row. The adapter sets alarm and refills activeDays on each bind. Row
 * clicks go through ItemClickListener to notifyAlarmClicked. Switch taps go through
 * ToggleActiveClickListener, which uses realm and alarm to flip the alarm's active flag inside a
 * transaction.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list.item2;

import android.content.Context;
import android.view.View;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.data.models.CustomAlarm;

/**
 * A respresentation of a single trigger's data to display it on a {@link android.view.View}.
 */
public final class TriggerItemPresenter
        extends BasePresenter<TriggerItemViewHolder>
        implements TriggerItemPresenterContract {

    /**
     * Replaced by the adapter on every bind, so it names the alarm at the row's current position.
     */
    public CustomAlarm alarm;
    public final Calendar calendar = Calendar.getInstance();
    public final List<Integer> activeDays = new ArrayList<>();
    /**
     * Both listeners keep this presenter and read alarm only when clicked, so they stay correct
     * after the holder is rebound to another item.
     */
    public final View.OnClickListener clickListener = new ItemClickListener(this);
    public final View.OnClickListener toggleListener = new ToggleActiveClickListener(this);
    public final Context context;
    final Realm realm;
    private final Calendar tempCalendar = Calendar.getInstance();

    public TriggerItemPresenter(final Context context, final Realm realm) {
        super();

        this.context = context;
        this.realm = realm;
    }

    /**
     * If the holder has no alarmListener, the click is dropped.
     */
    final void notifyAlarmClicked() {
        final TriggerItemViewHolder holder = view;
        final CustomAlarm clicked = alarm;
        if (holder.alarmListener != null) {
            holder.alarmListener.onAlarmClicked(clicked);
        }
    }
}
