/*
 * Holds what the schedule screen works with: the schedules it was opened with, the time window,
 * the result navigator, and the editor fragment that ScheduleActivity assigns. On destroy, when
 * settings.isNotLargeTablet is false, it sets a result with the old and edited schedules under the
 * same keys ScheduleActivity uses on save.
 */
package nl.dorrivik.dorrivik.ui.trigger.schedule;

import android.content.Intent;

import java.util.ArrayList;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.trigger.schedule.fragment.ScheduleEditorFragment;
import nl.dorrivik.data.models.TriggerSchedule;

public final class SchedulePresenter extends BasePresenter<ScheduleView> implements SchedulePresenterContract {

    final ArrayList<TriggerSchedule> oldSchedules;
    final Navigator resultHandler;

    /**
     * Set by ScheduleActivity.onCreate; onDestroy reads it on the large-tablet path, so it must be
     * set by then.
     */
    ScheduleEditorFragment fragment;
    final long startTime;
    final long endTime;

    private final TabletConfig settings;

    public SchedulePresenter(Navigator resultHandler,
                             TabletConfig settings, ArrayList<TriggerSchedule> schedules,
                             long startTime, long endTime) {
        this.oldSchedules = schedules;
        this.resultHandler = resultHandler;
        this.startTime = startTime;
        this.endTime = endTime;
        this.settings = settings;
    }

    @Override
    public final void onDestroy() {
        // Only when isNotLargeTablet is false is a result set here; otherwise this method sets no
        // result.
        if (!settings.isNotLargeTablet) {
            Intent intent = new Intent();
            intent.putExtra("trigger_old_schedule", oldSchedules);
            intent.putExtra("trigger_schedule", fragment.getSchedules());
            resultHandler.setResult(intent);
        }
        super.onDestroy();
    }
}
