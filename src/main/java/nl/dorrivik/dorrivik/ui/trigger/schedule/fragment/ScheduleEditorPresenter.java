/*
 * Holds the schedule editor's state: start and end times as milliseconds since midnight GMT, the
 * selected days, and the click listeners that edit them. The listeners and ScheduleEditorFragment
 * share one calendar and one formatter, so each user sets the calendar just before reading it.
 * detach closes any open time picker.
 */
package nl.dorrivik.dorrivik.ui.trigger.schedule.fragment;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;

public class ScheduleEditorPresenter extends BasePresenter<ScheduleEditorView> implements
		ScheduleEditorPresenterContract {
	static final String TAG = "d";
	/**
	 * Both this calendar and timeFormat (see the constructor) use GMT, so a millisecond value and
	 * its HH:mm text match without any zone offset.
	 */
	public final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	public long startTime;
	public long endTime;

	/**
	 * The picker currently shown, if any; the click listeners replace it and detach clears it.
	 */
	TimePickerDialog timePickerDialog = null;
	public final Context context;

	/**
	 * Day values as stored on TriggerSchedule.
	 */
	public final List<Integer> selectedDays = new ArrayList<>();

	public View.OnClickListener resetStartListener = new ResetStartClickListener(this);
	public View.OnClickListener resetEndListener = new ResetEndClickListener(this);
	public final View.OnClickListener startTimeListener = new StartTimeClickListener(this);
	public final View.OnClickListener endTimeListener = new EndTimeClickListener(this);

	ScheduleEditorPresenter(Context context) {
		this.context = context;
		timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	/**
	 * Adds a day at most once. Removal boxes the day so List.remove(Object) removes that value;
	 * remove(3) would remove the fourth element instead.
	 */
	public final void setDaySelected(boolean selected, int day) {
		if (selected) {
			if (!selectedDays.contains(day)) {
				selectedDays.add(day);
			}
		} else {
			selectedDays.remove(Integer.valueOf(day));
		}
	}

	@Override
	public final void detach() {
		super.detach();
		// Dismissing and clearing the dialog keeps a picker from staying open after the view
		// detaches.
		if (timePickerDialog != null) {
			timePickerDialog.dismiss();
			timePickerDialog = null;
		}
	}
}
