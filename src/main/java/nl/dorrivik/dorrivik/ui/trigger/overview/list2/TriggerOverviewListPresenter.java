/*
 * Presenter for one service's alarm list and its empty state. getAlarms lazily queries alarms
 * whose Settings.ServiceId matches, sorted by Name, and attaches ListChangeListener once so
 * bindings refresh on changes. Empty and list visibility are complements based on the result size.
 * A row click opens the alarm as an activity on smaller devices, or as a detail fragment with an
 * unmanaged copy otherwise. The empty-state action asks the view to navigate back.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.OrderedRealmCollectionChangeListener;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.trigger.overview.empty.EmptyStatePresenter;
import nl.dorrivik.dorrivik.ui.trigger.overview.list.item.AlarmListAdapter;
import nl.dorrivik.dorrivik.ui.trigger.secure.overview.SecureTriggerOverviewActivity;
import nl.dorrivik.dorrivik.ui.trigger.secure.overview.detail.SecureTriggerOverviewFragment;
import nl.dorrivik.data.models.CustomAlarm;
import nl.malert.mobile.R;

public final class TriggerOverviewListPresenter extends EmptyStatePresenter<TriggerOverviewListView> implements AlarmListAdapter.AlarmClickListener {
    final Realm realm;
    private final Context context;
    final Navigator router;

    final TabletConfig navigator;

    private final String serviceId;
    private final OrderedRealmCollectionChangeListener<RealmResults<CustomAlarm>> changeListener = new ListChangeListener(this);

    private RealmResults<CustomAlarm> alarms;

    /**
     * Created and assigned by the fragment, held here so it survives view rebuilds.
     */
    AlarmListAdapter adapter;

    public TriggerOverviewListPresenter(Context context, TabletConfig navigator, Navigator router, Realm realm, String serviceId) {
        this.realm = realm;
        this.context = context;
        this.serviceId = serviceId;
        this.router = router;
        this.navigator = navigator;
    }

    final OrderedRealmCollection<CustomAlarm> getAlarms() {
        if (this.alarms == null) {
            // The query runs only on the first call; later calls return the same live results.
            this.alarms = this.realm.where(CustomAlarm.class).equalTo("Settings.ServiceId", this.serviceId).findAllSorted("Name");
            this.alarms.addChangeListener(this.changeListener);
        }

        return this.alarms;
    }

    @Override
    public final void detach() {
        super.detach();
        if (this.alarms != null) {
            // All change listeners on the results are removed, including the one added in
            // getAlarms.
            this.alarms.removeAllChangeListeners();
        }
    }

    @Override
    public final int getEmptyVisibility() {
        // Exactly one of empty and list is VISIBLE. For example, 0 alarms gives empty VISIBLE and
        // list GONE; 3 alarms gives the reverse.
        return this.getAlarms().size() == 0 ? View.VISIBLE : View.GONE;
    }

    @Override
    public final int getListVisibility() {
        return this.getAlarms().size() > 0 ? View.VISIBLE : View.GONE;
    }

    @Override
    public final void onAlarmClick(CustomAlarm alarm) {
        if (this.navigator.isNotLargeTablet) {
            Intent intent = SecureTriggerOverviewActivity.createIntent(this.context, alarm);
            this.router.startActivity(intent);
        } else {
            // Only the detail-pane path checks for a null alarm before use.
            if (alarm == null) {
                return;
            }
            TriggerOverviewListView view = this.view;
            // The fragment receives an unmanaged copy, detached from this presenter's Realm.
            view.showDetail(SecureTriggerOverviewFragment.newInstance(this.realm.copyFromRealm(alarm)));
        }
    }

    @Override
    public final String getEmptyTitle() {
        return this.context.getString(R.string.trigger_label_no_triggers);
    }

    @Override
    public final String getEmptyMessage() {
        return this.context.getString(R.string.alarm_label_no_safe_alarm_found);
    }

    @Override
    public final View.OnClickListener getActionClickListener() {
        return this.createClickListener;
    }

    @Override
    public final String getActionText() {
        return this.context.getString(R.string.trigger_label_create_trigger);
    }

    @Override
    public final Drawable getEmptyIcon() {
        return ContextCompat.getDrawable(this.context, R.drawable.ic_service_comfort);
    }

    private final View.OnClickListener createClickListener = new CreateClickListener(this);

    final void onCreateClick() {
        // The fragment forwards this to its callbacks' navigateBack. When the callbacks object is
        // TriggerOverviewPresenter, that opens the trigger wizard.
        this.view.navigateBack();
    }
}
