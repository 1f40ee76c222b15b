/*
 * Shows one appointment in an editable form (title, description, location, start and end date and
 * time, whole-day switch, visibility) and sends each edit to the server through
 * UpdateAppointmentResultHandler. The fragment works on an unmanaged Appointment held in the
 * appointment field. That object comes from the saved-state bundle, a new instance, or a copy of
 * the Realm record, and refreshViews writes it into the bound views. Picker listeners and the
 * text, switch and visibility handlers change that object and, unless the sync manager's noSync
 * flag is set, call saveAppointment, which first copies the form's fields back into it. When
 * noSync is set, onStart watches the stored record with a Realm change listener that replaces the
 * copy and redraws the form, and onStop removes that listener.
 */
package nl.dorrivik.dorrivik.activities.appointments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.dialogs.VisibilityActivity;
import nl.dorrivik.dorrivik.activities.dialogs.VisibilityDialog;
import nl.dorrivik.dorrivik.websocket.appointments.UpdateAppointmentResultHandler;
import nl.dorrivik.data.models.Appointment;
import nl.dorrivik.data.models.RealmString;
import nl.dorrivik.websocket2.ResponseCallback;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.messages.UpdateAppointmentResultMessage;
import nl.malert.mobile.R;

/**
 * The host activity must supply arguments with the new-appointment flag, and otherwise the
 * appointment id. If it implements AppointmentSelectionListener, it is told the id a new
 * appointment receives from the server.
 */
public class EditAppointmentActivityFragment extends Fragment {
	@BindView(R.id.calendar_title)
	EditText mTitleEditText;
	@BindView(R.id.calendar_description)
	EditText mDescriptionEditText;
	@BindView(R.id.calendar_location)
	EditText mLocationEditText;
	@BindView(R.id.calendar_start_date)
	TextView mStartDate;
	@BindView(R.id.calendar_end_date)
	TextView mEndDate;
	@BindView(R.id.calendar_start_time)
	TextView mStarttime;
	@BindView(R.id.calendar_end_time)
	TextView mEndTime;
    @BindView(R.id.calendar_whole_day_toggle)
    Switch mWholeDaySwitch;
    @BindView(R.id.calendar_visible_to)
	TextView mVisibleTo;
	/**
	 * Created by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
	 * bound view fields must not be touched.
	 */
	private Unbinder unbinder;
	/**
	 * Obtained in onCreateView and closed in onDestroyView, so queries in onStart and the change
	 * listener rely on the view still existing.
	 */
	private Realm realm;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
	/**
	 * Twenty-four-hour clock, so a quarter past nine in the evening is shown as 21:15.
	 */
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * refreshViews copies the current visibility and, for "Selected", the contact names into this
     * dialog's fields so they match the appointment.
     */
    private final VisibilityDialog visibilityDialog = new VisibilityDialog();
	private final Calendar now = Calendar.getInstance();
	/**
	 * The managed record found in onStart, kept so that onStop removes the listener from the same
	 * object it was added to.
	 */
	private Appointment watchedAppointment;
	/**
	 * Read from mStartDate in onCreateView before any field can be turned red, so every reset
	 * restores the layout's own colors.
	 */
	private ColorStateList defaultTextColors;
	/**
	 * Only hour and minute are replaced, so seconds and the day stay as they were. For example,
	 * 10:00 to 11:30 has a 90-minute duration, and picking 14:15 moves the end to 15:45.
	 */
	private final TimePickerDialog.OnTimeSetListener startTimeListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
			final Calendar startCalendar = Calendar.getInstance();

			startCalendar.setTime(appointment.getStartDate());
			// Measured before setStartDate at the next step changes the start, otherwise the
			// duration would be taken from the new time.
			final long appointmentDuration = appointment.getEndDate().getTime() - appointment.getStartDate().getTime();
			startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			startCalendar.set(Calendar.MINUTE, minute);

			appointment.setStartDate(startCalendar.getTime());

			mStarttime.setText(timeFormat.format(startCalendar.getTime()));
// A negative duration leaves the end date as it is
			if (appointmentDuration >= 0) {
// Keep the appointment the same duration
				startCalendar.setTimeInMillis(startCalendar.getTimeInMillis() + appointmentDuration);
				appointment.setEndDate(startCalendar.getTime());
				mEndTime.setText(timeFormat.format(startCalendar.getTime()));
			}
			// The save is skipped when validateStartTime returns false, which also turns the start
			// fields red.
			if (!Dorrivik.getSyncManager().noSync && validateStartTime()) {
				saveAppointment();
			}
		}
	};
	/**
	 * Unlike the start time listener, the end is always shifted by the old duration, even a
	 * negative one. Example: from the 3rd at 10:00 to the 3rd at 12:00, picking the 7th gives the
	 * 7th at 10:00 to the 7th at 12:00.
	 */
	private final DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
			final Calendar calendar = Calendar.getInstance();

			calendar.setTime(appointment.getStartDate());
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DATE, dayOfMonth);

			// Taken before setStartDate so the duration reflects the old start and end.
			final long appointmentDuration = appointment.getEndDate().getTime() - appointment.getStartDate().getTime();
			appointment.setStartDate(calendar.getTime());
			mStartDate.setText(dateFormat.format(calendar.getTime()));
// Keep duration in mind
			calendar.setTimeInMillis(calendar.getTimeInMillis() + appointmentDuration);
			appointment.setEndDate(calendar.getTime());
			mEndDate.setText(dateFormat.format(calendar.getTime()));
			// End before start can only happen here when the old duration was already negative,
			// and then the start fields are marked red.
			if (appointment.getEndDate().getTime() < appointment.getStartDate().getTime()) {
				mStarttime.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
				mStartDate.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
			} else {
				mStartDate.setTextColor(defaultTextColors);
				mStarttime.setTextColor(defaultTextColors);
			}
			if (!Dorrivik.getSyncManager().noSync && validateStartTime()) {
				saveAppointment();
			}
		}
	};
	/**
	 * Only the end moves and the start stays fixed, so an end earlier than the start is possible.
	 * That case is marked by turning the start fields red rather than by blocking the choice.
	 */
	private final TimePickerDialog.OnTimeSetListener endTimeListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
			final Calendar calendar = Calendar.getInstance();

			calendar.setTime(appointment.getEndDate());
			calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calendar.set(Calendar.MINUTE, minute);

			appointment.setEndDate(calendar.getTime());
			mEndTime.setText(timeFormat.format(calendar.getTime()));
			if (appointment.getEndDate().getTime() < appointment.getStartDate().getTime()) {
				mStarttime.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
				mStartDate.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
			} else {
				mStartDate.setTextColor(defaultTextColors);
				mStarttime.setTextColor(defaultTextColors);
			}
			// validateEndTime compares the new end with now and colors the end fields, and the
			// save runs only if it passes.
			if (!Dorrivik.getSyncManager().noSync && validateEndTime()) {
				saveAppointment();
			}
		}
	};
	/**
	 * Changes year, month and day of the end while keeping its time of day, then applies the same
	 * red marking and save rule as the end time listener.
	 */
	private final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
			final Calendar calendar = Calendar.getInstance();

			calendar.setTime(appointment.getEndDate());
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DATE, dayOfMonth);

			appointment.setEndDate(calendar.getTime());
			mEndDate.setText(dateFormat.format(calendar.getTime()));
			if (appointment.getEndDate().getTime() < appointment.getStartDate().getTime()) {
				mStarttime.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
				mStartDate.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
			} else {
				mStartDate.setTextColor(defaultTextColors);
				mStarttime.setTextColor(defaultTextColors);
			}
			if (!Dorrivik.getSyncManager().noSync && validateEndTime()) {
				saveAppointment();
			}
		}
	};
    /**
     * Set on every save and cleared only in the response for an appointment that had no id yet. It
     * keeps a new appointment from being sent twice before the server assigns it an id.
     */
    private boolean saving = false;
    /**
     * The working copy that all views, listeners and saves read from and write to.
     */
    Appointment appointment;
	/**
	 * Replaces the working copy with a fresh unmanaged copy and redraws the form, so edits not yet
	 * saved are overwritten. It is registered only when noSync is set, so the text handlers fired
	 * by refreshViews return early instead of saving.
	 */
	private final RealmChangeListener<Appointment> appointmentChangeListener = new RealmChangeListener<Appointment>() {
		@Override
		public void onChange(final Appointment element) {
			appointment = realm.copyFromRealm(element);
			refreshViews();
		}
	};

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_edit_appointment, container, false);
		unbinder = ButterKnife.bind(this, view);

		realm = Dorrivik.getRealm();

		// Must follow ButterKnife.bind, since mStartDate is null until then, and must come before
		// refreshViews.
		defaultTextColors = mStartDate.getTextColors();

		final boolean newAppointment = getArguments().getBoolean("nl.dorrivik.dorrivik.activities.appointments.NEW_APPOINTMENT");
		// Saved state wins over the arguments, so a recreated fragment keeps unsaved edits instead
		// of reloading the record.
		if (savedInstanceState != null) {
			appointment = savedInstanceState.getParcelable("nl.dorrivik.dorrivik.activities.appointments.APPOINTMENT");
		} else if (newAppointment) {
			appointment = new Appointment();
		} else {
			final String appointmentId = getArguments().getString("nl.dorrivik.dorrivik.activities.appointments.APPOINTMENT");
			final Appointment result = realm.where(Appointment.class).equalTo("Id", appointmentId).findFirst();
			// Copied out of Realm so the fields can be changed without a Realm write transaction.
			appointment = realm.copyFromRealm(result);
		}

		// For a new appointment this also fills in default start and end times, because its start
		// date is null.
		refreshViews();

		return view;
	}

	/**
	 * A null or empty stored title counts as "", so refreshViews writing the stored value back
	 * does not trigger a save, while each differing keystroke does.
	 */
	@OnTextChanged(R.id.calendar_title)
	void onTitleTextChanged(final Editable editable) {
		if (Dorrivik.getSyncManager().noSync) {
			return;
		}
		final String currentValue = TextUtils.isEmpty(appointment.getTitle()) ? "" : appointment.getTitle();
		if (editable.toString().equals(currentValue)) {
			return;
		}
		saveAppointment();
	}

	@OnTextChanged(R.id.calendar_description)
	void onDescriptionTextChanged(final Editable editable) {
		if (Dorrivik.getSyncManager().noSync) {
			return;
		}
		final String currentValue = TextUtils.isEmpty(appointment.getDescription()) ? "" : appointment.getDescription();
		if (editable.toString().equals(currentValue)) {
			return;
		}
		saveAppointment();
	}

	@OnTextChanged(R.id.calendar_location)
	void onLocationTextChanged(final Editable editable) {
		if (Dorrivik.getSyncManager().noSync) {
			return;
		}
		final String currentValue = TextUtils.isEmpty(appointment.getLocation()) ? "" : appointment.getLocation();
		if (editable.toString().equals(currentValue)) {
			return;
		}
		saveAppointment();
	}

	@Override
    public void onSaveInstanceState(final Bundle outState) {
		appointment.setDescription(mDescriptionEditText.getText().toString());
		appointment.setTitle(mTitleEditText.getText().toString());
		appointment.setLocation(mLocationEditText.getText().toString());

        outState.putParcelable("nl.dorrivik.dorrivik.activities.appointments.APPOINTMENT", appointment);

		super.onSaveInstanceState(outState);
    }

	@Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == Activity.RESULT_OK) {
			appointment.getVisibleTo().clear();
			appointment.setVisibility(intent.getStringExtra("visibility"));
			switch (appointment.getVisibility()) {
			case "Self":
				mVisibleTo.setText(getString(R.string.visibility_me));
				break;
			case "All":
				mVisibleTo.setText(getString(R.string.visibility_all));
				break;
			// The "Selected" label is set after the save below, from the new list size. For
			// example, three contacts format the plural string with 3.
			case "Selected":
				final ArrayList<RealmString> selectedContacts = intent.getParcelableArrayListExtra("visible_to");
				appointment.getVisibleTo().addAll(selectedContacts);
				break;
			}
			if (!Dorrivik.getSyncManager().noSync) {
				saveAppointment();
			}

			if (!appointment.getVisibility().equals("Selected")) {
				return;
			}
			final int numberContacts = appointment.getVisibleTo().size();
			final String customOptionText = String.format(getResources().getQuantityString(R.plurals.visibility_custom_title, numberContacts), numberContacts);
			mVisibleTo.setText(customOptionText);
		}
	}

	/**
	 * Returns whether the start-side listeners may save, and recolors the start fields to match.
	 */
	boolean validateStartTime() {
// Compared against the moment the fragment was created
		if (appointment.getEndDate().getTime() < now.getTimeInMillis()) {
			getText(R.string.appointment_invalid_time);
			mStarttime.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
			mStartDate.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
			return false;
		} else {
			mStarttime.setTextColor(defaultTextColors);
			mStartDate.setTextColor(defaultTextColors);
			return true;
		}
	}

	/**
	 * Same check as validateStartTime, but colors the end fields. It is used by the end date and
	 * end time listeners.
	 */
	boolean validateEndTime() {
		if (appointment.getEndDate().getTime() < now.getTimeInMillis()) {
			getText(R.string.appointment_past_time);
			mEndTime.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
			mEndDate.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
			return false;
		} else {
			mEndTime.setTextColor(defaultTextColors);
			mEndDate.setTextColor(defaultTextColors);
			return true;
		}
	}

	/**
	 * Writes the whole working copy into the form. Setting the switch calls onWholeDayChanged,
	 * which returns at once because the value already matches the appointment.
	 */
	private void refreshViews() {
		if (appointment.isWholeDay()) {
			mStarttime.setVisibility(View.GONE);
			mEndTime.setVisibility(View.GONE);
			mWholeDaySwitch.setChecked(true);
		} else {
			mWholeDaySwitch.setChecked(false);
		}

		if (appointment.getStartDate() == null) {
			final Calendar calendar = Calendar.getInstance();
// Automatically select the next half hour
			if (calendar.get(Calendar.MINUTE) < 30) {
				calendar.set(Calendar.MINUTE, 30);
			} else {
				calendar.add(Calendar.HOUR_OF_DAY, 1);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
			}

			mStartDate.setText(dateFormat.format(calendar.getTime()));
			mStarttime.setText(timeFormat.format(calendar.getTime()));
			appointment.setStartDate(calendar.getTime());

			calendar.add(Calendar.HOUR_OF_DAY, 1);
			mEndDate.setText(dateFormat.format(calendar.getTime()));
			mEndTime.setText(timeFormat.format(calendar.getTime()));
			appointment.setEndDate(calendar.getTime());
		} else {
			final Calendar calendar = Calendar.getInstance();
			calendar.setTime(appointment.getStartDate());
			mStartDate.setText(dateFormat.format(calendar.getTime()));
			mStarttime.setText(timeFormat.format(calendar.getTime()));

			calendar.setTime(appointment.getEndDate());
			mEndDate.setText(dateFormat.format(calendar.getTime()));
			mEndTime.setText(timeFormat.format(calendar.getTime()));
		}
		mTitleEditText.setText(appointment.getTitle());
		mDescriptionEditText.setText(appointment.getDescription());
		mLocationEditText.setText(appointment.getLocation());
        visibilityDialog.visibility = appointment.getVisibility();
		// Any value other than "Selected" or "All" is shown with the "me" label.
		switch (appointment.getVisibility()) {
		case "Selected":
			final List<String> selectedContactIds = new ArrayList<>();
			for (final RealmString contact : appointment.getVisibleTo()) {
				selectedContactIds.add(contact.getName());
			}
			visibilityDialog.selectedContactIds = selectedContactIds;

			final int numberContacts = appointment.getVisibleTo().size();
			final String customOptionText = String.format(getResources().getQuantityString(R.plurals.visibility_custom_title, numberContacts), numberContacts);
			mVisibleTo.setText(customOptionText);
			break;
		case "All":
			mVisibleTo.setText(getString(R.string.visibility_all));
			break;
		default:
			mVisibleTo.setText(getString(R.string.visibility_me));
		}
	}

	@OnCheckedChanged(R.id.calendar_whole_day_toggle)
	void onWholeDayChanged(final Switch buttonView, final boolean isChecked) {
		// Returning when the switch already matches the appointment stops refreshViews from
		// sending a save.
		if (isChecked == appointment.isWholeDay()) {
			return;
		}
		appointment.setWholeDay(isChecked);
		// The time fields are hidden for a whole-day appointment and shown again when it is
		// switched off.
		if (buttonView.getId() == R.id.calendar_whole_day_toggle) {
			mStarttime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
			mEndTime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
		}
		if (!Dorrivik.getSyncManager().noSync) {
			saveAppointment();
		}
	}

	@OnClick
	void onVisibilityClicked() {
		final Intent intent = new Intent(getActivity(), VisibilityActivity.class);
		final ArrayList<RealmString> visibleTo = new ArrayList<>();
		visibleTo.addAll(appointment.getVisibleTo());
		intent.putParcelableArrayListExtra("visible_to", visibleTo);
		intent.putExtra("visibility", appointment.getVisibility());

		startActivityForResult(intent, 0);
	}

	/**
	 * Each picker opens at the appointment's value or at today, whichever is later, so past values
	 * are never preset.
	 */
	@OnClick({ R.id.calendar_start_date, R.id.calendar_end_date, R.id.calendar_start_time, R.id.calendar_end_time })
	void onDateTimeClick(final View view) {
		final Calendar calendar = Calendar.getInstance();
		DatePickerDialog dialog;
		switch (view.getId()) {
		case R.id.calendar_start_date:
// Start date picker can't go lower than today
			if (appointment.getStartDate().getTime() > calendar.getTime().getTime()) {
				calendar.setTime(appointment.getStartDate());
			}
			dialog = new DatePickerDialog(getActivity(), startDateListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			final Calendar todayStart = Calendar.getInstance();
			todayStart.set(Calendar.HOUR_OF_DAY, 0);
			todayStart.set(Calendar.MINUTE, 0);
			todayStart.set(Calendar.SECOND, 0);
			dialog.getDatePicker().setMinDate(todayStart.getTimeInMillis());
			dialog.show();
			break;
		case R.id.calendar_end_date:
			if (appointment.getEndDate().getTime() > calendar.getTime().getTime()) {
				calendar.setTime(appointment.getEndDate());
			}
			dialog = new DatePickerDialog(getActivity(), endDateListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			// The end picker's minimum is the start date when the start lies after that initial
			// value, otherwise midnight today.
			if (appointment.getStartDate().getTime() > calendar.getTime().getTime()) {
				dialog.getDatePicker().setMinDate(appointment.getStartDate().getTime());
			} else {
				final Calendar todayEnd = Calendar.getInstance();
				todayEnd.set(Calendar.HOUR_OF_DAY, 0);
				todayEnd.set(Calendar.MINUTE, 0);
				todayEnd.set(Calendar.SECOND, 0);
				dialog.getDatePicker().setMinDate(todayEnd.getTimeInMillis());
			}
			dialog.show();
			break;
		case R.id.calendar_start_time:
			calendar.setTime(appointment.getStartDate());
			// The time pickers start from the stored time and use the 24-hour layout that
			// timeFormat also uses.
			final TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), startTimeListener,
					calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
			timePickerDialog.show();
			break;
		case R.id.calendar_end_time:
			calendar.setTime(appointment.getEndDate());
			new TimePickerDialog(getActivity(), endTimeListener,
					calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
			break;
		}
	}

    /**
     * An appointment with an id is sent on every call. One without an id is sent once, until the
     * response below clears saving.
     */
    void saveAppointment() {
        // A new appointment is only sent once until the server has given it an id
        if (appointment.getId() != null || !saving) {
            saving = true;
            // Fields are read from the form here because the text handlers do not store typed text
            // themselves.
            appointment.setDescription(mDescriptionEditText.getText().toString());
            appointment.setTitle(mTitleEditText.getText().toString());
            appointment.setLocation(mLocationEditText.getText().toString());
			appointment.setWholeDay(mWholeDaySwitch.isChecked());
			UpdateAppointmentResultHandler.sendUpdateAppointmentWithHandler(getActivity(), appointment, new ResponseCallback() {

                @Override
				public void onResponse(final String data) {
					// Responses for an appointment that already has an id are ignored. Only the
					// first save of a new one is parsed for the assigned id.
					if (appointment.getId() != null) {
						return;
					}
					saving = false;
					final UpdateAppointmentResultMessage result = GsonProvider.gson().fromJson(data, UpdateAppointmentResultMessage.class);

					appointment.setId(result.Data.getId());

					if (getActivity() instanceof AppointmentSelectionListener) {
						// The listener call is posted to the UI thread before it runs.
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								((AppointmentSelectionListener) getActivity()).onDeselected(result.Data.getId());
							}
						});
					}
				}

			});
        }
    }

	@Override
	public void onStop() {
		super.onStop();

		// The listener is only removed when noSync is set, matching the only case in which onStart
		// adds it.
		if (!Dorrivik.getSyncManager().noSync) {
			return;
		}

		if (watchedAppointment != null) {
			watchedAppointment.removeChangeListener(appointmentChangeListener);
		}
	}

	@Override
	public void onDestroyView() {
		// Realm is closed before unbinding the views, and any managed record or listener tied to
		// it is then no longer usable.
		realm.close();
		unbinder.unbind();
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();

		if (!Dorrivik.getSyncManager().noSync) {
			return;
		}

		// The stored record is looked up by the working copy's id. If it is not found, no listener
		// is added.
		watchedAppointment = realm.where(Appointment.class).equalTo("Id", appointment.getId()).findFirst();

		if (watchedAppointment != null) {
			watchedAppointment.addChangeListener(appointmentChangeListener);
		}
	}
}
