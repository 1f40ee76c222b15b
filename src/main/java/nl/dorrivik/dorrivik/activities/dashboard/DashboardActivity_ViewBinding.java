/*
 * Wires a DashboardActivity's view fields to views found by id in a source view. It routes clicks
 * on the day, week and month buttons to the activity's onDayClicked, passing the clicked view, so
 * that handler tells the period apart by which view it receives. Each lookup throws if the view is
 * missing or has the wrong type, and the error message names the field. The three button views are
 * also kept here so unbind can remove their listeners. unbind may run only once.
 */
package nl.dorrivik.dorrivik.activities.dashboard;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import nl.malert.mobile.R;

public class DashboardActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which marks this binding as used up.
     */
    private DashboardActivity target;

    /**
     * Clickable views are kept here, apart from the activity's fields, so unbind can still reach
     * them to remove their listeners after it nulls those fields.
     */
    private View dayView;
    private View weekView;
    private View monthView;

    public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
        this.target = target;

        View view;
        target.mChart = Utils.findRequiredViewAsType(source, R.id.dashboard_first_chart, "field 'mChart'", LineChart.class);
        view = Utils.findRequiredView(source, R.id.dashboard_day, "field 'mDayButton' and method 'onDayClicked'");
        target.mDayButton = Utils.castView(view, R.id.dashboard_day, "field 'mDayButton'", Button.class);
        dayView = view;
        // A debouncing listener drops a click that arrives while an earlier click is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDayClicked(v);
            }
        });
        // Week and month also call onDayClicked; the view argument is the only thing that
        // distinguishes them.
        view = Utils.findRequiredView(source, R.id.dashboard_week, "field 'mWeekButton' and method 'onDayClicked'");
        target.mWeekButton = Utils.castView(view, R.id.dashboard_week, "field 'mWeekButton'", Button.class);
        weekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDayClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dashboard_dashboard_month, "field 'mMonthButton' and method 'onDayClicked'");
        target.mMonthButton = Utils.castView(view, R.id.dashboard_dashboard_month, "field 'mMonthButton'", Button.class);
        monthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDayClicked(v);
            }
        });
        target.mPeriodSelector = Utils.findRequiredViewAsType(source, R.id.dashboard_period_selector_container, "field 'mPeriodSelector'", LinearLayout.class);
        target.mLegend = Utils.findRequiredViewAsType(source, R.id.dash_legend, "field 'mLegend'", GridLayout.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        target.mAxisTitle = Utils.findRequiredViewAsType(source, R.id.dashboard_axis_title, "field 'mAxisTitle'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // The progress view is bound as a plain View, so no type cast or type check applies to it.
        target.mProgressView = Utils.findRequiredView(source, R.id.login_progress, "field 'mProgressView'");
    }

    @Override
    public void unbind() {
        DashboardActivity target = this.target;
        // A second unbind finds the target already cleared and throws instead of acting twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChart = null;
        target.mDayButton = null;
        target.mWeekButton = null;
        target.mMonthButton = null;
        target.mPeriodSelector = null;
        target.mLegend = null;
        target.mContainer = null;
        target.mAxisTitle = null;
        target.mSwipeRefreshLayout = null;
        target.mProgressView = null;

        // Listeners are removed so the buttons no longer call into an unbound activity.
        dayView.setOnClickListener(null);
        dayView = null;
        weekView.setOnClickListener(null);
        weekView = null;
        monthView.setOnClickListener(null);
        monthView = null;
    }
}
