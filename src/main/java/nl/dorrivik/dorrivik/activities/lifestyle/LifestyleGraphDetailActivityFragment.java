/*
 * Shows one day of a property's value history as a line chart. It runs either as a full screen
 * with its own toolbar, or as a dialog-style view nested in another fragment or in
 * LifestyleReportActivity. onCreateView loads the LifestyleReport for the hardware id argument,
 * resolves its hardware definition and property, styles the chart and requests the history of the
 * day held in calendar. The date label, the picker and the previous and next buttons all change
 * that one calendar and call refreshHistory, which shows a spinner and passes historyListener.
 * That listener's result is moved to the UI thread, hides the spinner and redraws the chart
 * through updateChart.
 */
package nl.dorrivik.dorrivik.activities.lifestyle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.activities.dialogs.HardwareControlFlipFragment;
import nl.dorrivik.dorrivik.icons.Strings;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.utils.FloatParser;
import nl.dorrivik.dorrivik.websocket.PropertyHistoryResultHandler;
import nl.dorrivik.dorrivik.websocket.PropertyHistoryResultHandler.PropertyHistoryCallback;
import nl.dorrivik.data.models.ChangedValue;
import nl.dorrivik.data.models.LifestyleReport;
import nl.dorrivik.websocket2.messages.GetPropertyHistoryResultMessage;
import nl.malert.mobile.R;

public class LifestyleGraphDetailActivityFragment extends android.support.v4.app.DialogFragment
{
	private Unbinder unbinder;

	/**
	 * Formats the date label as day, abbreviated month and four-digit year in the device locale.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
	/**
	 * Holds the selected day, shared by every handler. onCreateView seeds it from the DATE_TIME
	 * argument, the picker and the previous and next buttons move it, and refreshHistory requests
	 * history for its time.
	 */
	private final Calendar calendar = Calendar.getInstance();

	@BindView(R.id.dashboard_first_chart)
	LineChart mLineChart;

	@BindView(R.id.current_date)
	TextView mCurrentDate;

	@BindView(R.id.login_progress)
	View mProgressView;

	/**
	 * This view is bound as optional, so it is null when the inflated layout lacks it;
	 * onCreateView checks for null before use.
	 */
	@BindView(R.id.current_unit)
	TextView mUnit;

	/**
	 * Optional like mUnit; it is made visible only when this fragment is nested in
	 * HardwareControlFlipFragment.
	 */
	@BindView(R.id.restore_button)
	Button restoreButton;

	/**
	 * Loaded once in onCreateView and read by refreshHistory for the device, hardware and property
	 * ids to request.
	 */
	private LifestyleReport report;

	/**
	 * Picker months are zero-based like Calendar.MONTH, so monthOfYear is stored unchanged. The
	 * label is then updated and the history reloaded.
	 */
	private final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth)
		{
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			mCurrentDate.setText(dateFormat.format(calendar.getTime()));
			refreshHistory();
		}

	};
	private static final String TAG = LifestyleGraphDetailActivity.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Any parent fragment, or a LifestyleReportActivity host, selects the dialog layout.
		// Otherwise the detail layout is used, which supplies the toolbar set up below.
		View view = inflater.inflate(this.getParentFragment() instanceof Fragment || this.getActivity() instanceof LifestyleReportActivity ? R.layout.fragment_lifestyle_graph_dialog : R.layout.fragment_lifestyle_graph_detail, container, false);
		unbinder = ButterKnife.bind(this, view);

		String hardwareId = getArguments().getString(LifestyleGraphDetailActivity.HARDWARE_ID);
		long initialTime = getArguments().getLong(LifestyleGraphDetailActivity.DATE_TIME, -1);

		// Without a hardware id or a time, a blank view is returned, which skips chart setup and
		// any history request. -1 is the default the activity passes when the time extra is
		// missing.
		if (Strings.isNullOrEmpty(hardwareId))
			return new View(getActivity());

		if (initialTime == -1)
			return new View(getActivity());

		mLineChart.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.comfortabiliy_dark_blue));

		mLineChart.getDescription().setEnabled(false);

		mLineChart.setNoDataText(getString(R.string.lifestyle_no_data));

		mLineChart.setMaxHighlightDistance(300);
		mLineChart.setHighlightPerTapEnabled(true);
		mLineChart.setHighlightPerDragEnabled(true);

		LifestyleMarkerView mv = new LifestyleMarkerView(this.getActivity());

		// Set the marker to the chart
		mv.setChartView(mLineChart);
		mLineChart.setMarker(mv);

		YAxis rightAxis = mLineChart.getAxisRight();
		rightAxis.setEnabled(false);

		YAxis leftAxis = mLineChart.getAxisLeft();
		leftAxis.removeAllLimitLines();
		leftAxis.setDrawGridLines(true);
		leftAxis.setTextSize(9.0f);
		leftAxis.setAxisLineColor(-1);
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		leftAxis.setDrawLimitLinesBehindData(true);
		leftAxis.setDrawAxisLine(false);
		leftAxis.setDrawGridLines(false);
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setDrawZeroLine(false);

		// The x axis is hidden, but updateChart still sets its bounds so that exactly one day is
		// framed.
		mLineChart.getXAxis().setEnabled(false);

		calendar.setTimeInMillis(initialTime);
		mCurrentDate.setText(dateFormat.format(calendar.getTime()));

		// Takes the first LifestyleReport whose mId equals the hardware id argument.
		report = Dorrivik.getRealm().where(LifestyleReport.class)
				.equalTo("mId", hardwareId)
				.findFirst();

		// The report's hardware carries a definition key, looked up through the application
		// object's getHardware(). An unknown key, or an unknown property below, ends setup with a
		// blank view.
		HardwareDefinition hardwareDefinition = ((Dorrivik) getActivity().getApplicationContext())
				.getHardware().getDefinition(report.getHardware().getDefinition());

		if (hardwareDefinition == null)
			return new View(getActivity());

		// The definition's client properties are keyed by the report's property id.
		Property property = hardwareDefinition.getClients().getProperties().get(report.getPropertyId());
		if (property == null)
			return new View(getActivity());

		if (mUnit != null)
			mUnit.setText(property.getSystemunitTranslation());

		// Only the standalone screen sets a toolbar. Its title is the hardware name, and its
		// subtitle joins the definition name and the property title as "name | title".
		if (getParentFragment() instanceof Fragment || this.getActivity() instanceof LifestyleReportActivity)
		{
		}
		else
		{
			Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);

			((BaseActivity) getActivity()).setSupportActionBar(toolbar);

			((BaseActivity) getActivity()).getSupportActionBar().setTitle(report.getHardware().getName());
			((BaseActivity) getActivity()).getSupportActionBar().setSubtitle(String.format("%s | %s", hardwareDefinition.getName(), property.getTitle()));
		}

		// The restore button appears only inside HardwareControlFlipFragment, where a click flips
		// that parent back; in every other host it is hidden.
		if (getParentFragment() instanceof HardwareControlFlipFragment)
		{
			if (restoreButton != null)
			{
				restoreButton.setVisibility(View.VISIBLE);
				restoreButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						((HardwareControlFlipFragment) LifestyleGraphDetailActivityFragment.this.getParentFragment()).flipBack();
					}
				});
			}
		}
		else
		{
			if (restoreButton != null)
				restoreButton.setVisibility(View.GONE);
		}

		// The first history load runs only after report and calendar are set, because
		// refreshHistory reads both.
		refreshHistory();
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Clears the bound view fields. Callbacks that arrive later rely on getView() or on the
		// null checks in showProgress.
		unbinder.unbind();
	}

	@OnClick(R.id.current_date)
	public void onDateClicked()
	{
		// Opens the picker preset to the selected day; dateSetListener applies the choice.
		new DatePickerDialog(getActivity(), dateSetListener, calendar
				.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	private void refreshHistory()
	{
		showProgress(true);
		// historyListener is removed from the handler before it is passed along with the new
		// request for the calendar's current time.
		PropertyHistoryResultHandler.removeCallback(historyListener);

		PropertyHistoryResultHandler.requestPropertyHistory(calendar.getTime(), report.getDeviceId(), report.getHardware().getId(), report.getPropertyId(), historyListener);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void showProgress(final boolean show)
	{
		// On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
		// for very easy animations. If available, use these APIs to fade-in
		// the progress spinner.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			// Chart and spinner cross-fade over the platform's short animation time. Visibility is
			// set both when the fade starts and when each fade ends.
			int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

			mLineChart.setVisibility(show ? View.GONE : View.VISIBLE);
			mLineChart.animate().setDuration(shortAnimTime).alpha(
					show ? 0 : 1).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					// A fade can end after onDestroyView has unbound the views, so the field is
					// checked for null.
					if (mLineChart != null)
						mLineChart.setVisibility(show ? View.GONE : View.VISIBLE);
				}
			});

			mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
			mProgressView.animate().setDuration(shortAnimTime).alpha(
					show ? 1 : 0).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					if (mProgressView != null)
						mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
				}
			});
		}
		else
		{
			// The ViewPropertyAnimator APIs are not available, so simply show
			// and hide the relevant UI components.
			mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
			mLineChart.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * The work is posted to the UI thread. It is dropped if the fragment is detached (no activity)
	 * or if its view is already destroyed.
	 */
	private final PropertyHistoryCallback historyListener = new PropertyHistoryResultHandler.PropertyHistoryCallback()
	{
		@Override
		public void onResult(final GetPropertyHistoryResultMessage.Result result)
		{
			Activity activity = getActivity();
			if (activity == null)
				return;

			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (getView() == null)
						return;

					showProgress(false);
					updateChart(result.HistoryDate, result.HistoryList);
				}
			});
		}
	};

	@OnClick(R.id.lifestyle_previous)
	public void onLoadPrevious()
	{
		// Going back has no lower bound; one day is subtracted, and Calendar carries the change
		// across month and year edges.
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		mCurrentDate.setText(dateFormat.format(calendar.getTime()));
		refreshHistory();
	}

	@OnClick(R.id.lifestyle_next)
	public void onLoadNext()
	{
		Calendar now = Calendar.getInstance();
		// Stops at today: when the calendar's day of year and year both match now, nothing
		// happens. Otherwise one day is added and the history reloaded.
		if (calendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) && calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR))
			return;

		calendar.add(Calendar.DAY_OF_YEAR, 1);
		mCurrentDate.setText(dateFormat.format(calendar.getTime()));
		refreshHistory();
	}

	private void updateChart(Date startDate, List<ChangedValue> history)
	{
		// An empty result clears the chart, so the no-data text shows instead of the previous
		// day's data. The spinner is already hidden.
		if (history.size() == 0)
		{
			mLineChart.clear();
			return;
		}

		List<com.github.mikephil.charting.data.Entry> entries = new ArrayList<>();

		for (ChangedValue changedValue : history)
		{
			float lineValue;
			try
			{
				// Unparsable values become 0 through the default. Only an exception that escapes
				// the parser skips the entry, after logging it to Crashlytics.
				lineValue = FloatParser.parseFloatOrDefault(changedValue.Value, 0.0f);
			}
			catch (Exception ex)
			{
				com.crashlytics.android.Crashlytics.logException(new Exception("Can't parse float value " + changedValue.Value, ex));
				continue;
			}

			// x is the change time in epoch milliseconds, which matches the millisecond axis
			// bounds set below.
			entries.add(new com.github.mikephil.charting.data.Entry(changedValue.ChangedEventDateTime.getTime(), lineValue));
		}

		// The single set is drawn as a white line with a light-blue fill, no circles and no value
		// labels, and the legend is hidden.
		LineDataSet dataSet = new LineDataSet(entries, "");

		dataSet.setMode(LineDataSet.Mode.LINEAR);
		dataSet.setCubicIntensity(0.2f);
		dataSet.setDrawFilled(true);
		dataSet.setDrawCircles(false);
		dataSet.setDrawCircleHole(false);
		dataSet.setLineWidth(1.8f);
		dataSet.setCircleRadius(4f);
		dataSet.setDrawHorizontalHighlightIndicator(false);

		dataSet.setHighLightColor(Color.rgb(244, 117, 117));

		dataSet.setFormLineWidth(1f);
		dataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
		dataSet.setFormSize(15f);

		dataSet.setColor(Color.WHITE);

		dataSet.setFillColor(ContextCompat.getColor(getActivity(), R.color.comfortabiliy_light_blue));

		dataSet.setFillAlpha(255);

		LineData data = new LineData(dataSet);
		data.setValueTextSize(9f);
		data.setDrawValues(false);

		mLineChart.setData(data);
		mLineChart.getLegend().setEnabled(false);

		// Limit the x axis to the whole day of the history
		Calendar start = Calendar.getInstance();
		start.setTime(startDate);

		// Hours, minutes and seconds are zeroed to get the day's start. For example, a HistoryDate
		// at 14:30:12 gives a minimum of 00:00:00 that day and, after one day is added, a maximum
		// of 00:00:00 the next day.
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);

		mLineChart.getXAxis().setAxisMinimum((float) start.getTimeInMillis());

		start.add(Calendar.DAY_OF_YEAR, 1);
		mLineChart.getXAxis().setAxisMaximum((float) start.getTimeInMillis());

		// Redraws the chart with the new data and bounds.
		mLineChart.invalidate();
	}
}
