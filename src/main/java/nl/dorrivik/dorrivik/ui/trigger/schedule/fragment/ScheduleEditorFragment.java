/*
 * Edits a set of weekly schedule entries that share one start and end time. newInstance packs the
 * existing schedules into arguments. onViewModelReady reads them back, and onCreateView copies the
 * first entry's times and every entry's day into the ScheduleEditorPresenter. The presenter's
 * listeners change those values while the screen is shown, and getSchedules turns them back into
 * one TriggerSchedule for each selected day. onCreateView uses schedules directly, so
 * onViewModelReady must have set it first.
 */
package nl.dorrivik.dorrivik.ui.trigger.schedule.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.data.models.TriggerSchedule;
import nl.malert.mobile.R;

public final class ScheduleEditorFragment extends TransitionFragment implements ScheduleEditorView {

	private ArrayList<TriggerSchedule> schedules;

	/**
	 * Only the trigger_schedule argument is read back in this class.
	 */
	public static ScheduleEditorFragment newInstance(ArrayList<TriggerSchedule> triggerSchedules,
	                                                 long startTime, long endTime) {
		Bundle arguments = new Bundle();
		arguments.putParcelableArrayList("trigger_schedule", triggerSchedules);
		arguments.putLong("start_time", startTime);
		arguments.putLong("end_time", endTime);

		ScheduleEditorFragment fragment = new ScheduleEditorFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	protected final void onViewModelReady(Bundle resources) {
		super.onViewModelReady(resources);

		if (getArguments() != null)
			schedules = getArguments().getParcelableArrayList("trigger_schedule");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflatedView = super.onCreateView(inflater, container, savedInstanceState);
		ScheduleEditorPresenter p = (ScheduleEditorPresenter) viewModel;
		ArrayList<TriggerSchedule> triggerSchedules = schedules;

		//set start, end and selected days from old schedule
		if (triggerSchedules.size() > 0) {
			try {
				// A null time becomes 0 ms, which is midnight. Parsing "08:30" in GMT gives
				// 30600000 ms.
				if (triggerSchedules.get(0).getStartTime() == null) {
					p.calendar.setTimeInMillis(0);
				} else {
					Date date = p.timeFormat.parse(triggerSchedules.get(0).getStartTime());
					p.calendar.setTime(date);
				}

				// The calendar is reused for the end time, so startTime must be taken from it
				// before the next parse.
				p.startTime = p.calendar.getTimeInMillis();

				if (triggerSchedules.get(0).getEndTime() == null) {
					p.calendar.setTimeInMillis(0);
				} else {
					Date date = p.timeFormat.parse(triggerSchedules.get(0).getEndTime());
					p.calendar.setTime(date);
				}

				p.endTime = p.calendar.getTimeInMillis();
			} catch (ParseException e) {
				Log.e(ScheduleEditorPresenter.TAG, "Failed to parse start and end time, " + triggerSchedules.get(0).getStartTime() + " | " + triggerSchedules.get(0).getEndTime(), e);
			}
		}

		// Days are added straight to the list, without the duplicate check in setDaySelected.
		for (TriggerSchedule triggerSchedule : triggerSchedules) {
			p.selectedDays.add(triggerSchedule.getDayOfWeek());
		}

		return inflatedView;
	}

	/**
	 * Builds one entry for each selected day, in list order, all with the same formatted start and
	 * end. With days 1 and 3 and startTime 30600000, both entries start at "08:30". No selected
	 * days gives an empty list.
	 */
	public final ArrayList<TriggerSchedule> getSchedules() {
		ScheduleEditorPresenter p = (ScheduleEditorPresenter) this.viewModel;
		ArrayList<TriggerSchedule> arrayList = new ArrayList<>();

		for (int day : p.selectedDays) {
			TriggerSchedule triggerSchedule = new TriggerSchedule();
			triggerSchedule.setDayOfWeek(day);

			// The shared calendar is reset before each format, because the start and end times
			// overwrite it in turn.
			p.calendar.setTimeInMillis(p.startTime);
			triggerSchedule.setStartTime(p.timeFormat.format(p.calendar.getTime()));

			p.calendar.setTimeInMillis(p.endTime);
			triggerSchedule.setEndTime(p.timeFormat.format(p.calendar.getTime()));

			arrayList.add(triggerSchedule);
		}

		return arrayList;
	}

	@Override
	protected final Presenter createViewModel() {
		// The activity becomes the presenter's context, which the time pickers are built on.
		return new ScheduleEditorPresenter(getActivity());
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_schedule;
	}
}
