package nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.adapter;

/**
 * One row of the schedule list: a start and end time ("HH:mm") and the weekdays that have a
 * schedule with exactly those times.
 */
public final class ScheduleRow {
    public String start;
    public String end;
    public boolean monday;
    public boolean tuesday;
    public boolean wednesday;
    public boolean thursday;
    public boolean friday;
    public boolean saturday;
    public boolean sunday;
}
