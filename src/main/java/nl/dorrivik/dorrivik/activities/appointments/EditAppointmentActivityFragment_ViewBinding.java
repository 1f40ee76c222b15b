/*
 * Links the views of EditAppointmentActivityFragment to its fields and handlers under
 * ButterKnife's Unbinder contract. The constructor finds each required view in source, stores it
 * in a target field, and attaches a listener that forwards to a target method. Title, description
 * and location get text watchers. The four date and time fields and the visibility row get
 * debounced click listeners, and the whole-day switch gets a checked-change listener. Each view
 * that has a listener, and each watcher, is also kept here so that unbind can detach exactly
 * those. unbind clears the fragment's fields and the listeners, and a second call throws.
 */
package nl.dorrivik.dorrivik.activities.appointments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class EditAppointmentActivityFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views and callbacks; unbind sets this to null, which is how a
     * repeated unbind is detected.
     */
    private EditAppointmentActivityFragment target;
    private View titleView;
    /**
     * The watcher instance is kept because removeTextChangedListener in unbind must be given the
     * same object that was added.
     */
    private TextWatcher titleWatcher;
    private View descriptionView;
    private TextWatcher descriptionWatcher;
    private View locationView;
    private TextWatcher locationWatcher;
    private View startDateView;
    private View startTimeView;
    private View endDateView;
    private View endTimeView;
    private View wholeDaySwitchView;
    private View visibilityView;

    public EditAppointmentActivityFragment_ViewBinding(final EditAppointmentActivityFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source; the text names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.calendar_title,
                "field 'mTitleEditText' and method 'onTitleTextChanged'");
        target.mTitleEditText = Utils.castView(view, R.id.calendar_title, "field 'mTitleEditText'", EditText.class);
        titleView = view;
        // Only afterTextChanged forwards, handing the handler the whole edited text after each
        // change; the other two callbacks are intentionally empty.
        titleWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onTitleTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(titleWatcher);
        view = Utils.findRequiredView(source, R.id.calendar_description,
                "field 'mDescriptionEditText' and method 'onDescriptionTextChanged'");
        target.mDescriptionEditText = Utils.castView(view, R.id.calendar_description, "field 'mDescriptionEditText'", EditText.class);
        descriptionView = view;
        descriptionWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onDescriptionTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(descriptionWatcher);
        view = Utils.findRequiredView(source, R.id.calendar_location,
                "field 'mLocationEditText' and method 'onLocationTextChanged'");
        target.mLocationEditText = Utils.castView(view, R.id.calendar_location, "field 'mLocationEditText'", EditText.class);
        locationView = view;
        locationWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onLocationTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(locationWatcher);
        view = Utils.findRequiredView(source, R.id.calendar_start_date,
                "field 'mStartDate' and method 'onDateTimeClick'");
        target.mStartDate = Utils.castView(view, R.id.calendar_start_date, "field 'mStartDate'", TextView.class);
        startDateView = view;
        // The debouncing listener ignores a click that arrives before the previous debounced click
        // has been processed, which guards against double taps opening two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four date and time views call the same handler, so it must tell them apart
                // by the view it is given.
                target.onDateTimeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_start_time,
                "field 'mStarttime' and method 'onDateTimeClick'");
        target.mStarttime = Utils.castView(view, R.id.calendar_start_time, "field 'mStarttime'", TextView.class);
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateTimeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_end_date, "field 'mEndDate' and method 'onDateTimeClick'");
        target.mEndDate = Utils.castView(view, R.id.calendar_end_date, "field 'mEndDate'", TextView.class);
        endDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateTimeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_end_time, "field 'mEndTime' and method 'onDateTimeClick'");
        target.mEndTime = Utils.castView(view, R.id.calendar_end_time, "field 'mEndTime'", TextView.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateTimeClick(p0);
            }
        });
        // This view is only assigned to a field and gets no listener, so no reference is kept and
        // unbind has nothing to detach from it.
        target.mVisibleTo = Utils.findRequiredViewAsType(source, R.id.visible_to, "field 'mVisibleTo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.calendar_whole_day_toggle,
                "field 'mWholeDaySwitch' and method 'onWholeDayChanged'");
        target.mWholeDaySwitch = Utils.castView(view, R.id.calendar_whole_day_toggle, "field 'mWholeDaySwitch'", Switch.class);
        wholeDaySwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // castParam checks that the button is a Switch before passing it on; a wrong type
                // produces an error naming both callback methods.
                target.onWholeDayChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onWholeDayChanged", 0
                        , Switch.class), p1);
            }
        });
        // The visibility row is bound only for its click; the fragment gets no field for it.
        view = Utils.findRequiredView(source, R.id.calender_visibility, "method 'onVisibilityClicked'");
        visibilityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVisibilityClicked();
            }
        });
    }

    @Override
    public final void unbind() {
        // The target is copied to a local and the field is set to null before any other work, so a
        // second call fails at the null check instead of detaching listeners twice.
        EditAppointmentActivityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleEditText = null;
        target.mDescriptionEditText = null;
        target.mLocationEditText = null;
        target.mStartDate = null;
        target.mStarttime = null;
        target.mEndDate = null;
        target.mEndTime = null;
        target.mVisibleTo = null;
        target.mWholeDaySwitch = null;

        ((TextView) titleView).removeTextChangedListener(titleWatcher);
        titleWatcher = null;
        titleView = null;
        ((TextView) descriptionView).removeTextChangedListener(descriptionWatcher);
        descriptionWatcher = null;
        descriptionView = null;
        ((TextView) locationView).removeTextChangedListener(locationWatcher);
        locationWatcher = null;
        locationView = null;
        startDateView.setOnClickListener(null);
        startDateView = null;
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endDateView.setOnClickListener(null);
        endDateView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        ((CompoundButton) wholeDaySwitchView).setOnCheckedChangeListener(null);
        wholeDaySwitchView = null;
        visibilityView.setOnClickListener(null);
        visibilityView = null;
    }
}
