/*
 * Presenter behind the overview detail pane, holding the CustomAlarm being edited and the two
 * child panes that show it. Changes flow one way: updateAlarm and reloadTrigger push a new alarm
 * into the info pane and the base presenter, and onTriggerChanged copies the current trigger into
 * both panes. The menu is active only on large tablets when not read-only. onDone sends the alarm
 * only when sync is on and the pane is not local-only.
 */
package nl.dorrivik.dorrivik.ui.trigger.secure.overview.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import io.realm.Realm;

import java.util.UUID;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.trigger.general.TriggerCallback;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewCallback;
import nl.dorrivik.dorrivik.ui.trigger.secure.overview.SecureTriggerOverviewActivity;
import nl.dorrivik.dorrivik.ui.trigger.secure.overview.condition.ConditionOverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardPresenter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.secure.settings.SecureWizardFragment;
import nl.dorrivik.dorrivik.websocket.UpdateConfigResultHandler;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.CustomAlarm;
import nl.malert.mobile.R;

public final class SecureTriggerOverviewFragmentPresenter
        extends TriggerWizardPresenter
        implements
        TriggerCallback, TriggerOverviewView, SecureTriggerOverviewFragmentView {
    /**
     * Service id given at construction; the fragment reads it when it builds the condition pane's
     * arguments.
     */
    final String serviceId5;
    /**
     * Assigned by the fragment in onCreateView; the methods below that touch the panes assume this
     * has happened.
     */
    SecureWizardFragment infoFragment;
    private final boolean readOnly;
    private final boolean localOnly;
    private final Navigator navigator;
    /**
     * Notified after a delete or a duplicate so that a list showing the alarms can refresh.
     */
    TriggerOverviewCallback overviewListener;
    ConditionOverviewFragment conditionFragment;

    @Override
    public final void reloadTrigger(BaseTrigger trigger) {
        // Goes through updateAlarm so that the info pane is updated as well as the base presenter.
        updateAlarm((CustomAlarm) trigger);
    }

    SecureTriggerOverviewFragmentPresenter(final Context context,
                                           final TabletConfig service,
                                           final Realm realm,
                                           final Navigator navigator,
                                           final CustomAlarm alarm,
                                           final String serviceId,
                                           final boolean readOnly,
                                           final boolean localOnly) {

        super(context, service, realm, navigator, alarm, serviceId, alarm.getSettings().getAlarmType());
        this.serviceId5 = serviceId;
        this.readOnly = readOnly;
        this.localOnly = localOnly;
        this.navigator = navigator;
    }

    @Override
    public final void onTriggerChanged() {
        infoFragment.setAlarm((CustomAlarm) getTrigger());
        conditionFragment.setTrigger((CustomAlarm) getTrigger());
        // Raises a property change so that bound views read the new trigger values.
        notifyPropertyChanged(80);
    }

    @Override
    public final String getName() {
        return super.getName();
    }

    @Override
    public final void setName(String name) {
        super.setName(name);
    }

    @Override
    public final void onDone() {
        // With syncEnabled true and localOnly false, the alarm is sent. In wizard mode localOnly
        // is true, so nothing is sent here whatever the sync flags are.
        if ((app.syncRequired || app.syncEnabled) && !localOnly) {
            UpdateConfigResultHandler.updateCustomAlarm((CustomAlarm) getTrigger());
        }
    }

    public final boolean inflateMenu(MenuInflater menuInflater, Menu menu) {

        // Same condition as the guard in onMenuItemSelected, so items are never acted on when this
        // menu was not inflated.
        if (!app.isNotLargeTablet && !readOnly) {
            menuInflater.inflate(R.menu.menu_triggers_scenes_gray, menu);
            return true;
        }
        return false;
    }

    public final boolean onMenuItemSelected(MenuItem item) {
        if (app.isNotLargeTablet || readOnly) {
            return false;
        }
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Only the delete request and the listener call happen; the pane is not closed.
                UpdateConfigResultHandler.deleteCustomAlarm(((CustomAlarm) getTrigger()).getId());
                if (overviewListener != null) {
                    overviewListener.onDataChanged();
                }
                return true;

            case R.id.action_duplicate:

                CustomAlarm alarm = (CustomAlarm) getTrigger();

                // Deep copy
                Parcel parcel = Parcel.obtain();
                parcel.writeValue(alarm);
                // Rewinds to the start; reading without this would begin past the written data.
                parcel.setDataPosition(0);
                CustomAlarm alarmCopy = (CustomAlarm) parcel.readValue(CustomAlarm.class.getClassLoader());
                parcel.recycle();

                // Update copy
                alarmCopy.setId(UUID.randomUUID().toString());
                // The prefix uses the original name, so "Door" becomes "Copy Door" if
                // R.string.copy reads "Copy".
                alarmCopy.setName(String.format("%s %s", context.getText(R.string.copy), alarm.getName()));

                Intent intent = SecureTriggerOverviewActivity.createIntent(context, alarmCopy);

                // The copy opens in its own overview activity; this path itself sends no update
                // for it.
                navigator.startActivity(intent);
                if (overviewListener != null) {
                    overviewListener.onDataChanged();
                }
                return true;
        }
        return false;
    }

    public final void updateAlarm(final CustomAlarm alarm) {
        // The info pane is updated first, then the base class reloads its trigger from the same
        // object.
        infoFragment.setAlarm(alarm);
        super.reloadTrigger(alarm);
    }
}
