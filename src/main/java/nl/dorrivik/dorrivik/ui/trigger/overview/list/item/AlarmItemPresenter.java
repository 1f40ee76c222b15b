/*
 * Presenter bound to one alarm row. The adapter sets alarm before each bind, and the item click
 * listener forwards that alarm to the view holder's listener. A second listener flips the alarm's
 * active flag inside a Realm transaction and pushes a detached copy of it to the config updater.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list.item;

import android.content.Context;
import android.view.View;

import io.realm.Realm;

import java.util.Calendar;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.data.models.CustomAlarm;

public final class AlarmItemPresenter extends BasePresenter<AlarmViewHolder> implements AlarmItemPresenterContract {
    final Realm realm;
    private final Context context;

    public AlarmItemPresenter(Context context, Realm realm) {
        this.context = context;
        this.realm = realm;
    }

    /**
     * Replaced on every bind, so it always refers to the row's current alarm.
     */
    public CustomAlarm alarm;
    private final Calendar calendar = Calendar.getInstance();

    public final View.OnClickListener itemClickListener = new ItemClickListener(this);

    final void notifyItemClicked() {
        AlarmViewHolder view = this.view;
        CustomAlarm alarm = this.alarm;
        // With no listener set on the holder, the click is dropped.
        if (view.listener != null) {
            view.listener.onAlarmClick(alarm);
        }
    }

    private final View.OnClickListener toggleActiveClickListener = new ToggleActiveClickListener(this);
}
