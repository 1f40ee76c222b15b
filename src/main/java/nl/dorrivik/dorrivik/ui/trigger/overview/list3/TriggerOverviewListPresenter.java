/*
 * Backs the trigger list and its empty placeholder. getAlarms lazily queries the CustomAlarm
 * objects whose Settings.ServiceId equals serviceId, sorted by Name, and the fragment builds the
 * adapter from that result. AlarmsChangeListener then tells bound views to re-read their
 * properties whenever the result changes. The visibility getters choose between the list and the
 * placeholder by the result's size. The other empty-state getters supply the text, the icon and
 * the create action, and detach removes the listeners from the result.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list3;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.trigger.care.overview.CareTriggerOverviewActivity;
import nl.dorrivik.dorrivik.ui.trigger.care.overview.detail.OverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.overview.empty.EmptyStatePresenter;
import nl.dorrivik.dorrivik.ui.trigger.overview.list.item2.TriggerOverviewAdapter;
import nl.dorrivik.data.models.CustomAlarm;
import nl.malert.mobile.R;

/**
 * Presenter for a list of triggers. It shows a list of existing triggers only if there are any, or
 * a placeholder otherwise.
 */
public final class TriggerOverviewListPresenter extends EmptyStatePresenter<TriggerOverviewListView>
        implements TriggerOverviewAdapter.AlarmClickListener {

    private final Navigator navigator;
    private final Context context;
    private final TabletConfig appSettings;
    /**
     * Package-private so the fragment can give the adapter this same Realm.
     */
    final Realm realm;
    private final String serviceId;
    /**
     * Set by the fragment in its first onCreateView and kept when the view is recreated.
     */
    TriggerOverviewAdapter adapter;
    private final OrderedRealmCollectionChangeListener<RealmResults<CustomAlarm>> changeListener = new AlarmsChangeListener(this);
    private final View.OnClickListener createClickListener = new CreateTriggerClickListener(this);
    /**
     * Null until the first getAlarms call.
     */
    private RealmResults<CustomAlarm> alarms;

    public TriggerOverviewListPresenter(final Context context, final TabletConfig appSettings,
                                        final Navigator router, final Realm realm, final String serviceId) {

        this.realm = realm;
        this.context = context;
        this.serviceId = serviceId;
        navigator = router;
        this.appSettings = appSettings;
    }


    /**
     * Gets the alarms of the service, sorted by name. The query runs once and registers
     * {@link #changeListener}; later calls return the cached {@link #alarms}.
     *
     * @return related alarms.
     */
    final OrderedRealmCollection<CustomAlarm> getAlarms() {
        if (alarms == null) {
            alarms = realm.where(CustomAlarm.class)
                    .equalTo("Settings.ServiceId", serviceId).findAllSorted("Name");
            alarms.addChangeListener(changeListener);
        }

        return alarms;
    }


    @Override
    public final void detach() {
        super.detach();

        // There is nothing to unregister if the alarms were never queried;
        // removeAllChangeListeners drops every listener on the results, not only changeListener.
        if (alarms != null) {
            alarms.removeAllChangeListeners();
        }
    }

    @Override
    public final int getEmptyVisibility() {
        // Example: with 0 alarms this returns VISIBLE and getListVisibility returns GONE; with 3
        // alarms the two values swap, so exactly one of them is shown.
        return getAlarms().size() == 0 ? View.VISIBLE : View.GONE;
    }

    @Override
    public final int getListVisibility() {
        return getAlarms().size() > 0 ? View.VISIBLE : View.GONE;
    }

    @Override
    public final void onAlarmClicked(final CustomAlarm alarm) {
        // When isNotLargeTablet is false, the alarm opens in an OverviewFragment shown through the
        // view, using an unmanaged copy of the alarm; otherwise a CareTriggerOverviewActivity is
        // started through the navigator with the alarm passed as given.
        if (!appSettings.isNotLargeTablet) {
            // A null alarm returns here before realm.copyFromRealm is called on it.
            if (alarm == null) {
                return;
            }

            view.showFragment(OverviewFragment.newInstance(realm.copyFromRealm(alarm)));
        } else {
            final Intent intent = CareTriggerOverviewActivity.newIntent(context, alarm);
            navigator.startActivity(intent);
        }
    }

    @Override
    public final String getEmptyTitle() {
        return context.getString(R.string.trigger_label_no_triggers);
    }

    @Override
    public final String getEmptyMessage() {
        return context.getString(R.string.alarm_label_no_carefree_alarm_found);
    }

    @Override
    public final View.OnClickListener getActionClickListener() {
        // Returns the same listener instance on every call.
        return createClickListener;
    }

    @Override
    public final String getActionText() {
        return context.getString(R.string.trigger_label_create_trigger);
    }

    @Override
    public final Drawable getEmptyIcon() {
        return ContextCompat.getDrawable(context, R.drawable.ic_service_comfort);
    }

    final void onCreateClicked() {
        // Reached from the empty-state action through CreateTriggerClickListener; the fragment
        // forwards it to its navigator's navigateBack.
        view.navigateBack();
    }
}
