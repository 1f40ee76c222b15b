package nl.dorrivik.dorrivik.ui.trigger.wizard.general.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.trigger.general.TriggerCallback;
import nl.dorrivik.dorrivik.ui.trigger.schedule.ScheduleActivity;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.adapter.ItemAdapter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.adapter.ScheduleRow;
import nl.dorrivik.data.models.TriggerSchedule;

/**
 * Owns the schedule list. Schedules with equal start and end times share one row with a flag per
 * day. Clicking a row opens the editor with request code 5.
 */
public class SchedulePresenter extends BasePresenter<ScheduleWizardView> implements ScheduleWizardContract, ItemAdapter.ItemAdapterListener {

    private final String tag = SchedulePresenter.class.getSimpleName();

    public final View.OnClickListener onAddClickListener = new AddAllDaysListener(this);

    public final boolean smallView;

    public ArrayList<TriggerSchedule> schedules;

    final Navigator launcher;

    final Context context;

    TriggerCallback wizardListener;

    private ItemAdapter adapter;

    private final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

    /**
     * Parsing "HH:mm" sets only the time of day on 1 January 1970 in the default zone. For
     * example, "08:30" in a UTC zone gives 30,600,000 ms.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    SchedulePresenter(Context context, Navigator launcher, ArrayList<TriggerSchedule> schedules, boolean smallView) {
        this.schedules = schedules;
        this.context = context;
        this.launcher = launcher;
        this.smallView = smallView;
    }

    /**
     * The adapter items are replaced before the bound properties and the view are notified, so
     * listeners see the new rows.
     */
    public final void refresh() {
        ItemAdapter adapter = getAdapter();
        adapter.items = toRows(schedules);
        adapter.notifyDataSetChanged();

        // Notify the bound properties that depend on the schedules
        notifyChanged(54);
        notifyChanged(63);
        view.onSchedulesChanged(schedules);
    }

    /**
     * Built lazily from whatever schedules holds at that moment. Later changes show only after
     * refresh.
     */
    public final ItemAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ItemAdapter(toRows(schedules));
            adapter.listener = this;
        }
        return adapter;
    }

    // region helper

    private static TriggerSchedule createSchedule(int dayOfWeek, String start, String end) {
        TriggerSchedule schedule = new TriggerSchedule();
        schedule.setStartTime(start);
        schedule.setEndTime(end);
        schedule.setDayOfWeek(dayOfWeek);

        return schedule;
    }

    /**
     * Returns no rows for an empty list. It also returns none for exactly seven entries that all
     * have empty start and end times, which is the shape AddAllDaysListener creates, so an
     * untouched week shows nothing.
     */
    private static List<ScheduleRow> toRows(ArrayList<TriggerSchedule> schedules) {
        if (schedules.size() > 0) {
            if (schedules.size() != 7) {
                return groupRows(schedules);
            } else {
                boolean allEmpty = true;
                for (TriggerSchedule sched : schedules) {
                    if (!TextUtils.isEmpty(sched.getStartTime()) || !TextUtils.isEmpty(sched.getEndTime())) {
                        allEmpty = false;
                        break;
                    }
                }
                if (!allEmpty) {
                    return groupRows(schedules);
                }
            }
        }

        return new ArrayList<>();
    }

    /**
     * Mon and Tue 08:00-10:00 plus Wed 09:00-11:00 give two rows, and the first has monday and
     * tuesday set. Rows keep the order in which their times first appear.
     */
    private static List<ScheduleRow> groupRows(ArrayList<TriggerSchedule> items) {
        List<ScheduleRow> rows = new ArrayList<>();

        for (TriggerSchedule schedule : items) {
            boolean alreadyAdded = false;

            for (ScheduleRow row : rows) {
                if (sameTime(row.start, schedule.getStartTime()) && sameTime(row.end, schedule.getEndTime())) {
                    alreadyAdded = true;
                    markDay(schedule.getDayOfWeek(), row);
                    break;
                }
            }

            if (!alreadyAdded) {
                ScheduleRow row = new ScheduleRow();
                row.start = schedule.getStartTime();
                row.end = schedule.getEndTime();
                markDay(schedule.getDayOfWeek(), row);
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * null and "" count as the same time, so sameTime(null, "") is true.
     */
    private static boolean sameTime(String a, String b) {
        if (a == null) {
            return b == null || b.isEmpty();
        } else if (b == null) {
            return a.isEmpty();
        } else {
            return a.equals(b);
        }
    }

    /**
     * Unlike sameTime, this needs non-null times on a, and a null time never matches "".
     */
    static boolean sameSchedule(TriggerSchedule a, TriggerSchedule b) {
        return a.getEndTime().equals(b.getEndTime()) && a.getStartTime().equals(b.getStartTime()) && a.getDayOfWeek() == b.getDayOfWeek();
    }

    // endregion

    final void reload() {
        // The view and listeners see the new list before the wizard is told it is done.
        refresh();

        if (wizardListener != null) {
            wizardListener.onDone();
        }
    }

    @Override
    public void onItemClick(ScheduleRow item) {
        ArrayList<TriggerSchedule> plusSchedules = new ArrayList<>();

        if (item.monday) {
            plusSchedules.add(createSchedule(Calendar.MONDAY, item.start, item.end));
        }
        if (item.tuesday) {
            plusSchedules.add(createSchedule(Calendar.TUESDAY, item.start, item.end));
        }
        if (item.wednesday) {
            plusSchedules.add(createSchedule(Calendar.WEDNESDAY, item.start, item.end));
        }
        if (item.thursday) {
            plusSchedules.add(createSchedule(Calendar.THURSDAY, item.start, item.end));
        }
        if (item.friday) {
            plusSchedules.add(createSchedule(Calendar.FRIDAY, item.start, item.end));
        }
        if (item.saturday) {
            plusSchedules.add(createSchedule(Calendar.SATURDAY, item.start, item.end));
        }
        if (item.sunday) {
            plusSchedules.add(createSchedule(Calendar.SUNDAY, item.start, item.end));
        }

        // Both stay 0 if the start time fails to parse. If only the end fails, startTime keeps its
        // parsed value.
        long startTime = 0, endTime = 0;
        try {
            calendar.setTime(timeFormat.parse(item.start));
            startTime = calendar.getTimeInMillis();
            calendar.setTime(timeFormat.parse(item.end));
            endTime = calendar.getTimeInMillis();
        } catch (ParseException ex) {
            Log.e(tag, "Failed to parse dates", ex);
        }

        Intent intent = ScheduleActivity.createIntent(context, plusSchedules, startTime, endTime);
        launcher.startActivityForResult(intent, 5);
    }

    @Override
    public void onItemAction(ScheduleRow item) {
        Iterator<TriggerSchedule> it = schedules.iterator();
        while (it.hasNext()) {
            TriggerSchedule schedule = it.next();
            if (schedule.getStartTime().equals(item.start) && schedule.getEndTime().equals(item.end)) {
                // A weekday whose flag is not set falls through to the following days and finally Sunday
                switch (schedule.getDayOfWeek()) {
                    case Calendar.SUNDAY:
                        break;
                    case Calendar.MONDAY:
                        if (item.monday) {
                            it.remove();
                            continue;
                        }
                    case Calendar.TUESDAY:
                        if (item.tuesday) {
                            it.remove();
                            continue;
                        }
                    case Calendar.WEDNESDAY:
                        if (item.wednesday) {
                            it.remove();
                            continue;
                        }
                    case Calendar.THURSDAY:
                        if (item.thursday) {
                            it.remove();
                            continue;
                        }
                    case Calendar.FRIDAY:
                        if (item.friday) {
                            it.remove();
                            continue;
                        }
                    case Calendar.SATURDAY:
                        if (item.saturday) {
                            it.remove();
                            continue;
                        }
                        break;
                    default:
                        continue;
                }
                if (item.sunday) {
                    it.remove();
                }
            }
        }

        // Refreshes the rows and signals the wizard even when nothing was removed.
        reload();
    }

    /**
     * A day value outside SUNDAY..SATURDAY leaves the row unchanged.
     */
    private static void markDay(int dayOfWeek, ScheduleRow row) {
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                row.sunday = true;
                break;
            case Calendar.MONDAY:
                row.monday = true;
                break;
            case Calendar.TUESDAY:
                row.tuesday = true;
                break;
            case Calendar.WEDNESDAY:
                row.wednesday = true;
                break;
            case Calendar.THURSDAY:
                row.thursday = true;
                break;
            case Calendar.FRIDAY:
                row.friday = true;
                break;
            case Calendar.SATURDAY:
                row.saturday = true;
                break;
        }
    }
}
