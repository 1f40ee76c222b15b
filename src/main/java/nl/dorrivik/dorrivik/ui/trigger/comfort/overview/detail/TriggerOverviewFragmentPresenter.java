/*
 * Coordinates the detailed trigger overview. It owns the trigger being edited through
 * TriggerWizardPresenter and holds the four child fragments that TriggerOverviewFragment assigns
 * in onCreateView. Each trigger change is pushed back into the schedule and info children, and
 * schedule edits are written into the trigger's list. Saving depends on the device: large tablets
 * save on every trigger change, tablets save in onDone unless in wizard mode, and the duplicate
 * and delete items act only on large tablets.
 */
package nl.dorrivik.dorrivik.ui.trigger.comfort.overview.detail;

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
import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.TriggerOverviewActivity;
import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.action.ActionOverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.condition.ConditionOverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.general.TriggerCallback;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewCallback;
import nl.dorrivik.dorrivik.ui.trigger.wizard.comfort.step.ComfortWizardFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardPresenter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.ScheduleFragment;
import nl.dorrivik.dorrivik.websocket.UpdateConfigResultHandler;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.data.models.TriggerSchedule;
import nl.malert.mobile.R;

public final class TriggerOverviewFragmentPresenter
    extends TriggerWizardPresenter
    implements OverviewFragmentContract, OverviewFragmentHost, TriggerCallback,
    ScheduleFragment.ScheduleChangeListener {

    private final Context context;
    private final Navigator navigator;
    final String serviceId;
    private final boolean hideMenu;
    private final boolean isWizard;

    /**
     * Null until TriggerOverviewFragment.onCreateView assigns them; setTrigger and
     * onTriggerChanged dereference scheduleFragment and infoFragment.
     */
    ScheduleFragment scheduleFragment;
    ComfortWizardFragment infoFragment;
    ConditionOverviewFragment conditionFragment;
    ActionOverviewFragment actionFragment;

    /**
     * Told through onDataChanged after a duplicate or a delete; may be null.
     */
    TriggerOverviewCallback listener;

    public TriggerOverviewFragmentPresenter(Context context, TabletConfig api, Realm realm,
            Navigator navigator, Trigger trigger, String serviceId, boolean hideMenu, boolean isWizard) {
        super(context, api, realm, navigator, trigger, serviceId);

        this.serviceId = serviceId;
        this.context = context;
        this.hideMenu = hideMenu;
        this.isWizard = isWizard;
        this.navigator = navigator;
    }

    public final void onTriggerChanged(BaseTrigger trigger) {
        this.setTrigger((Trigger) trigger);
    }

    @Override
    public final void onTriggerChanged() {
        // The schedule is copied into a new list before it goes to the schedule child, so the
        // child never holds the trigger's own list.
        ArrayList<TriggerSchedule> schedules = new ArrayList<>();
        schedules.addAll(((Trigger)getTrigger()).getSchedule());
        scheduleFragment.setSchedules(schedules);
        infoFragment.setTrigger((Trigger)getTrigger());

        // isNotLargeTablet false means a large tablet, where each change is saved at once.
        if (!app.isNotLargeTablet) {
            saveTrigger();
        }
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
     * Replaces the contents of the trigger's schedule list in place, keeping the same list object;
     * an empty list clears every schedule.
     */
    @Override
    public final void onSchedulesChanged(ArrayList<TriggerSchedule> schedules) {
        ((Trigger)getTrigger()).getSchedule().clear();
        ((Trigger)getTrigger()).getSchedule().addAll(schedules);
    }

    private void saveTrigger() {
        UpdateConfigResultHandler.updateTrigger((Trigger) getTrigger());
    }

    @Override
    public final void detach() {
        super.detach();

    }

    @Override
    public final void onDone() {
        // Saves when either tablet flag is set and the screen is not in wizard mode; in wizard
        // mode the host activity's save item does the saving.
        if ((app.isLargeTablet || app.isTablet) && !isWizard) {
            saveTrigger();
        }
    }

    public final boolean onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        // Inflates only on large tablets when the menu is not hidden; the return value tells
        // whether anything was added.
        if (!app.isNotLargeTablet && !hideMenu) {
            inflater.inflate(R.menu.menu_triggers_scenes_gray, menu);
            return true;
        }

        return false;
    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returns false off large tablets, so the item goes on to other handlers such as the host
        // activity.
        if (app.isNotLargeTablet) return false;

        switch (item.getItemId()) {
            case R.id.action_duplicate:
                Trigger trigger = (Trigger) getTrigger();

                // Deep copy of the trigger through a Parcel
                Parcel parcel = Parcel.obtain();
                parcel.writeValue(trigger);
                // Rewinds to the start so readValue reads what writeValue just wrote.
                parcel.setDataPosition(0);
                Trigger newTrigger = (Trigger) parcel.readValue(Trigger.class.getClassLoader());
                // Returns the Parcel to the pool; newTrigger has already been read in full.
                parcel.recycle();

                // The copy gets a fresh random id and a name built from the copy string and the
                // original name, so "Night" becomes "<copy> Night". The original trigger is left
                // unchanged, and the copy opens in a new TriggerOverviewActivity.
                newTrigger.setId(UUID.randomUUID().toString());
                newTrigger.setName(String.format("%s %s",
                        context.getText(R.string.copy), trigger.getName()));

                Intent intent = TriggerOverviewActivity.createIntent(context,
                        newTrigger, serviceId);
                navigator.startActivity(intent);

                if (listener != null) {
                    listener.onDataChanged();
                }
                return true;
            case R.id.action_delete:
                // Deletes by id but stays on this screen; only the listener is told.
                UpdateConfigResultHandler.deleteTrigger(((Trigger)getTrigger()).getId());
                if (listener != null) {
                    listener.onDataChanged();
                }
                return true;
        }

        return false;
    }

    public final void setTrigger(Trigger trigger) {
        // After the base class stores the trigger, the schedule and info children are refreshed,
        // so both must already be assigned.
        super.setTrigger(trigger);
        ArrayList<TriggerSchedule> schedules = new ArrayList<>();
        schedules.addAll(((Trigger)getTrigger()).getSchedule());
        scheduleFragment.setSchedules(schedules);
        infoFragment.setTrigger((Trigger)getTrigger());
    }
}
