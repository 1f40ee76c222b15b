/*
 * Wires LifestyleGraphDetailActivityFragment's annotated fields and click methods to the views of
 * its inflated layout. The constructor finds each view, casting it where a type is needed, and
 * attaches debounced click listeners that call onDateClicked, onLoadPrevious and onLoadNext.
 * Required views must exist in the layout, while mUnit and restoreButton may be absent and then
 * stay null. unbind reverses this work once, nulling the fragment's fields and detaching the
 * listeners.
 */
package nl.dorrivik.dorrivik.activities.lifestyle;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import nl.malert.mobile.R;

public class LifestyleGraphDetailActivityFragment_ViewBinding implements Unbinder
{
	private LifestyleGraphDetailActivityFragment target;

	/**
	 * These are kept only so that unbind can remove their click listeners.
	 */
	private View viewCurrentDate;
	private View viewPrevious;
	private View viewNext;

	public LifestyleGraphDetailActivityFragment_ViewBinding(final LifestyleGraphDetailActivityFragment target,
															View source)
	{
		this.target = target;

		View view;
		target.mLineChart = Utils.findRequiredViewAsType(source, R.id.dashboard_first_chart, "field 'mLineChart'", LineChart.class);
		// The date label is both a bound field and a click target, so one lookup serves both.
		view = Utils.findRequiredView(source, R.id.current_date, "field 'mCurrentDate' and method 'onDateClicked'");
		target.mCurrentDate = Utils.castView(view, R.id.current_date, "field 'mCurrentDate'", TextView.class);
		viewCurrentDate = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onDateClicked();
			}
		});
		target.mProgressView = Utils.findRequiredView(source, R.id.login_progress, "field 'mProgressView'");
		// These lookups are optional because the fragment's two layouts need not contain these
		// views.
		target.mUnit = Utils.findOptionalViewAsType(source, R.id.current_unit, "field 'mUnit'", TextView.class);
		target.restoreButton = Utils.findOptionalViewAsType(source, R.id.restore_button, "field 'restoreButton'", Button.class);
		view = Utils.findRequiredView(source, R.id.lifestyle_previous, "method 'onLoadPrevious'");
		viewPrevious = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onLoadPrevious();
			}
		});
		view = Utils.findRequiredView(source, R.id.lifestyle_next, "method 'onLoadNext'");
		viewNext = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onLoadNext();
			}
		});
	}

	@Override
	public void unbind()
	{
		LifestyleGraphDetailActivityFragment target = this.target;
		// A second call fails, since target is cleared the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mLineChart = null;
		target.mCurrentDate = null;
		target.mProgressView = null;
		target.mUnit = null;
		target.restoreButton = null;

		viewCurrentDate.setOnClickListener(null);
		viewCurrentDate = null;
		viewPrevious.setOnClickListener(null);
		viewPrevious = null;
		viewNext.setOnClickListener(null);
		viewNext = null;
	}
}
