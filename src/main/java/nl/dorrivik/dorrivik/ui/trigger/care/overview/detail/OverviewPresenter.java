/*
 * Coordinates the care alarm overview. It keeps the alarm being shown, feeds its schedules, info
 * and frequency to the child fragments that OverviewFragment attaches, and receives their change
 * callbacks. It handles the tablet menu, deletes or duplicates the alarm, and sends the alarm in
 * onDone when sync is on and wizard mode is off. applyAlarm and reloadTrigger route a new alarm
 * through the child fragments and then the base presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.care.overview.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.UUID;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.trigger.care.overview.CareTriggerOverviewActivity;
import nl.dorrivik.dorrivik.ui.trigger.general.TriggerCallback;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewCallback;
import nl.dorrivik.dorrivik.ui.trigger.wizard.care.alarm.CareAlarmFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardPresenter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.frequency.FrequencyFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.ScheduleFragment;
import nl.dorrivik.dorrivik.websocket.UpdateConfigResultHandler;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.TriggerSchedule;
import nl.malert.mobile.R;

public final class OverviewPresenter
        extends TriggerWizardPresenter
        implements ConditionContract,
        OverviewFragmentContract,
        TriggerCallback,
        ScheduleFragment.ScheduleChangeListener {

    final String serviceId;
    /**
     * Told after a delete or duplicate so the owner can refresh; it may be null.
     */
    TriggerOverviewCallback listener;
    /**
     * These three are set by OverviewFragment.onCreateView, and onTriggerChanged and applyAlarm
     * need them non-null.
     */
    CareAlarmFragment infoFragment;
    ScheduleFragment scheduleFragment;
    FrequencyFragment frequencyFragment;
    private final Context context;
    private final Navigator navigator;
    private final boolean hideMenu;
    private final boolean isWizard;

    OverviewPresenter(Context context,
                      TabletConfig repository,
                      Realm realm,
                      Navigator navigator,
                      CustomAlarm alarm,
                      String serviceId,
                      boolean hideMenu,
                      boolean isWizard) {
        // The alarm and its settings must be non-null, since the alarm type is read here.
        super(context, repository, realm, navigator, alarm, serviceId, alarm.getSettings().getAlarmType());
        this.serviceId = serviceId;
        this.context = context;
        this.hideMenu = hideMenu;
        this.isWizard = isWizard;
        this.navigator = navigator;
    }

    @Override
    public final void reloadTrigger(BaseTrigger trigger) {
        // Any reload routed here first refreshes the schedule and info fragments through
        // applyAlarm.
        applyAlarm((CustomAlarm) trigger);
    }

    @Override
    public final String getName() {
        return super.getName();
    }

    @Override
    public final void setName(String name) {
        super.setName(name);
    }

    /**
     * Replaces the alarm's schedule entries in place with clear then addAll, so the alarm keeps
     * the same list object. An empty list leaves the alarm with no schedules.
     */
    @Override
    public final void onSchedulesChanged(ArrayList<TriggerSchedule> schedules) {
        ((CustomAlarm) getTrigger()).getSettings().getSchedule().clear();
        ((CustomAlarm) getTrigger()).getSettings().getSchedule().addAll(schedules);
    }

    @Override
    public final void onTriggerChanged() {
        // Pushes a copy of the schedules plus the current alarm into the three child fragments,
        // then raises a data-binding property change so bound views refresh.
        ArrayList<TriggerSchedule> schedules = new ArrayList<>();
        schedules.addAll(((CustomAlarm) getTrigger()).getSettings().getSchedule());
        scheduleFragment.setSchedules(schedules);
        frequencyFragment.setAlarm((CustomAlarm) getTrigger());
        infoFragment.setAlarm((CustomAlarm) getTrigger());
        notifyPropertyChanged(80);
    }

    @Override
    public final void onDone() {
        // In the wizard the alarm is sent at the end, not from the overview
        if((app.remoteSyncEnabled || app.localSyncEnabled) && !this.isWizard) {
            // Sent only when remote or local sync is on. For example, wizard mode with sync on
            // still sends nothing here.
            UpdateConfigResultHandler.updateCustomAlarm((CustomAlarm) getTrigger());
        }
    }

    public final boolean inflateMenu(MenuInflater inflater, Menu menu) {
        // Returns false without inflating when isNotLargeTablet is set or the menu is hidden, so
        // only a large tablet showing a plain overview gets the gray menu.
        if(app.isNotLargeTablet) {
            return false;
        }
        if(!this.hideMenu) {
            inflater.inflate(R.menu.menu_triggers_scenes_gray, menu);
            return true;
        }
        return false;
    }

    /**
     * Uses the same guards as inflateMenu, so clicks are ignored wherever no menu was shown.
     * Returns true only for a handled item.
     */
    public final boolean selectMenuItem(MenuItem item) {
        if(app.isNotLargeTablet) {
            return false;
        }
        if(this.hideMenu) {
            return false;
        }
        switch (item.getItemId()) {
            case R.id.action_delete:
                String alarmId = ((CustomAlarm) getTrigger()).getId();
                // The deletion is sent and the listener is told, but this screen is not closed
                // here.
                UpdateConfigResultHandler.deleteCustomAlarm(alarmId);
                if(listener != null) {
                    listener.onDataChanged();
                }
                return true;
            case R.id.action_duplicate:
                CustomAlarm originalAlarm = (CustomAlarm) getTrigger();
                // Deep copy through a parcel so the original alarm stays untouched
                Parcel parcel = Parcel.obtain();
                // writeValue and readValue use the same parcel. setDataPosition(0) rewinds it so
                // readValue starts at the written data, and recycle hands the parcel back
                // afterwards.
                parcel.writeValue(originalAlarm);
                parcel.setDataPosition(0);
                CustomAlarm alarmCopy = (CustomAlarm) parcel.readValue(CustomAlarm.class.getClassLoader());
                parcel.recycle();

                alarmCopy.setId(UUID.randomUUID().toString());
                // The name is built from the original alarm: the copy text, a space and the
                // original name.
                String newName = String.format("%s %s", context.getText(R.string.copy), originalAlarm.getName());
                alarmCopy.setName(newName);
                Intent intent = CareTriggerOverviewActivity.newIntent(context, alarmCopy);
                // The copy opens in a new overview activity, while this screen keeps showing the
                // original.
                navigator.startActivity(intent);
                if(listener != null) {
                    listener.onDataChanged();
                }
                return true;
        }
        return false;
    }

    public final void applyAlarm(CustomAlarm alarm) {
        ArrayList<TriggerSchedule> schedules = new ArrayList<>();
        schedules.addAll(alarm.getSettings().getSchedule());
        // The schedule fragment gets a new list holding the alarm's schedules, not the alarm's own
        // list.
        scheduleFragment.setSchedules(schedules);
        infoFragment.setAlarm(alarm);
        // This must call super.reloadTrigger, not reloadTrigger: the override above calls
        // applyAlarm, so the call would recurse without end.
        super.reloadTrigger(alarm);
    }
}
