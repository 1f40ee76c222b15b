/*
 * Shows one dashboard's chart and runs its round trip to the gateway. onCreate makes the activity
 * the listener of GetDashboardResultHandler and then calls request. request records the period,
 * marks the matching button, shows the progress view and sends a GetDashboardMessage for the
 * window ending now. The reply comes back through onResult, which moves to the UI thread, keeps
 * the dashboard, applies the saved visibility of its series and calls draw. Legend clicks go to
 * toggle, which flips one series, saves the shown ids and draws again; onDestroy clears the
 * listener before unbinding.
 */
package nl.dorrivik.dorrivik.activities.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.adapters.GraphAdapter;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.websocket.GetDashboardResultHandler;
import nl.dorrivik.websocket2.messages.GetDashboardMessage;
import nl.dorrivik.websocket2.messages.GetDashboardResultMessage;
import nl.dorrivik.websocket2.models.Dashboard;
import nl.dorrivik.websocket2.models.DashboardSeries;
import nl.dorrivik.websocket2.models.DashboardType;
import nl.dorrivik.websocket2.models.DataPoint;
import nl.malert.mobile.R;

/**
 * The chart of one dashboard (energy usage, light or temperature, extra "dashboard_type") over the
 * last day, week or month. It asks the gateway with GetDashboard and draws the GetDashboardResult
 * as one line per series, with a legend whose rows hide or show a series (remembered per dashboard,
 * as the dashboard list does).
 */
public class DashboardActivity extends BaseActivity implements
        GetDashboardResultHandler.GetDashboardResultListener, GraphAdapter.GraphActionListener {

    LineChart mChart;
    Button mDayButton;
    Button mWeekButton;
    Button mMonthButton;
    LinearLayout mPeriodSelector;
    GridLayout mLegend;
    LinearLayout mContainer;
    TextView mAxisTitle;
    SwipeRefreshLayout mSwipeRefreshLayout;
    View mProgressView;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy, after the result
     * listener is cleared.
     */
    private Unbinder unbinder;
    /**
     * Read once from the "dashboard_type" extra and put into every GetDashboardMessage, so each
     * period change asks for the same dashboard.
     */
    private DashboardType type;
    /**
     * The last requested period; it starts at DAY and is what a pull-to-refresh asks for again.
     */
    private Dashboard.DashboardPeriod period = Dashboard.DashboardPeriod.DAY;
    /**
     * The last non-null result; null until the first reply. toggle reads it only from legend rows
     * that draw has already built from it.
     */
    private Dashboard dashboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        unbinder = ButterKnife.bind(this);

        type = (DashboardType) getIntent().getSerializableExtra("dashboard_type");
        String title = getIntent().getStringExtra("dashboard_title");
        if (title != null) {
            setTitle(title);
        }
        mChart.setNoDataText(getString(R.string.lifestyle_no_data));
        // Pull-to-refresh repeats the current period; onResult stops the spinner when the reply
        // arrives.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request(period);
            }
        });

        // Registered before the first request so that its reply finds a listener.
        GetDashboardResultHandler.setListener(this);
        request(period);
    }

    @Override
    protected void onDestroy() {
        // Cleared first so a late reply is not delivered while the views are being unbound.
        GetDashboardResultHandler.setListener(null);
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public PermissionManager.Function getRequiredFunction() {
        return PermissionManager.Function.DASHBOARD;
    }

    /** Day, week and month buttons; the view tells which one. */
    void onDayClicked(View view) {
        // Week and month are matched by id; any other view, the day button included, falls back to
        // DAY. All three handlers ignore the 0 passed as adapter position.
        int id = view.getId();
        if (id == R.id.dashboard_week) {
            onWeekClick(0);
        } else if (id == R.id.dashboard_dashboard_month) {
            onMonthClick(0);
        } else {
            onDayClick(0);
        }
    }

    @Override
    public void onDayClick(int adapterPosition) {
        request(Dashboard.DashboardPeriod.DAY);
    }

    @Override
    public void onWeekClick(int adapterPosition) {
        request(Dashboard.DashboardPeriod.WEEK);
    }

    @Override
    public void onMonthClick(int adapterPosition) {
        request(Dashboard.DashboardPeriod.MONTH);
    }

    /** Asks the gateway for the dashboard from one period before now until now. */
    private void request(Dashboard.DashboardPeriod period) {
        // Stored before sending, so a refresh repeats this period even if its reply never comes.
        this.period = period;
        mDayButton.setSelected(period == Dashboard.DashboardPeriod.DAY);
        mWeekButton.setSelected(period == Dashboard.DashboardPeriod.WEEK);
        mMonthButton.setSelected(period == Dashboard.DashboardPeriod.MONTH);
        mProgressView.setVisibility(View.VISIBLE);

        Calendar calendar = Calendar.getInstance();
        // Taken before add, because add changes the calendar in place.
        long to = calendar.getTimeInMillis();
        // The window runs from one period back to now. For example, a MONTH request at 31 March
        // 10:00 starts at 28 or 29 February 10:00, because Calendar clamps the day to the shorter
        // month.
        if (period == Dashboard.DashboardPeriod.DAY) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        } else if (period == Dashboard.DashboardPeriod.WEEK) {
            calendar.add(Calendar.WEEK_OF_YEAR, -1);
        } else {
            calendar.add(Calendar.MONTH, -1);
        }

        GetDashboardMessage message = new GetDashboardMessage();
        message.Data.setType(type);
        message.Data.setFromDateTime(calendar.getTimeInMillis());
        message.Data.setToDateTime(to);
        GetDashboardResultHandler.send(message);
    }

    /** Arrives on the websocket's thread. */
    @Override
    public void onResult(final GetDashboardResultMessage message) {
        // onResult runs off the UI thread, so all view work is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressView.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                // A reply without data still hides the progress view and stops the spinner, but
                // the chart drawn before stays.
                if (message.getData() != null) {
                    dashboard = message.getData();
                    restoreShownSeries();
                    draw();
                }
            }
        });
    }

    private SharedPreferences preferences() {
        return getSharedPreferences("Dashboard_prefs", Context.MODE_PRIVATE);
    }

    private void restoreShownSeries() {
        // With no saved set, each series keeps the enabled flag it arrived with. With a saved set,
        // each series whose id is not in it is hidden, including series added after the set was
        // stored; an empty saved set hides them all.
        Set<String> shown = preferences().getStringSet(dashboard.id, null);
        if (shown != null) {
            for (DashboardSeries series : dashboard.series) {
                series.enabled = shown.contains(series.id);
            }
        }
    }

    /** One line per shown series over the dashboard's shared time axis, and a legend row for each series. */
    private void draw() {
        mAxisTitle.setText(dashboard.axisTitle);
        int[] colors = getResources().getIntArray(R.array.graph_color_list);
        int[] bulletColors = getResources().getIntArray(R.array.graph_color_bullet_list);
        // The shared axis: a point's x value is the index of its timestamp in this list, so equal
        // timestamps line up across series.
        List<String> timestamps = dashboard.getTimestamps();

        List<ILineDataSet> sets = new ArrayList<>();
        // Cleared first because draw runs again after every result and toggle and would otherwise
        // add a second row per series.
        mLegend.removeAllViews();
        for (int i = 0; i < dashboard.series.size(); i++) {
            final DashboardSeries series = dashboard.series.get(i);
            if (series.enabled) {
                List<Entry> values = new ArrayList<>();
                for (DataPoint point : series.points) {
                    values.add(new Entry(timestamps.indexOf(point.timestamp), point.value));
                }
                LineDataSet set = new LineDataSet(values, series.name);
                // The colour is picked by series index, not by the count of shown sets, so a
                // series keeps its colour when others are hidden. With five colours, the sixth
                // series (i = 5) reuses the first.
                set.setColor(colors[i % colors.length]);
                sets.add(set);
            }

            // Only the first character, the square, gets the colour span. A hidden series gets a
            // grey square, and its row is dimmed to 40%.
            SpannableString text = new SpannableString("\u25A0 " + series.name);
            text.setSpan(new ForegroundColorSpan(series.enabled ? bulletColors[i % bulletColors.length]
                    : getResources().getColor(android.R.color.darker_gray)), 0, 1, 0);
            TextView row = new TextView(this);
            row.setText(text);
            row.setAlpha(series.enabled ? 1.0F : 0.4F);
            // Each row captures its own final series, so a click always toggles that series.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(series);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Two columns, filled row by row: i = 3 lands in column 1, row 1.
            params.columnSpec = GridLayout.spec(i % 2);
            params.rowSpec = GridLayout.spec(i / 2);
            mLegend.addView(row, params);
        }
        mChart.setData(new LineData(sets));
        mChart.invalidate();
    }

    /** Hides or shows a series and remembers the shown ones for this dashboard. */
    private void toggle(DashboardSeries toggled) {
        toggled.enabled = !toggled.enabled;
        // Rebuilt from every series after the flip rather than patched, so the saved set matches
        // the enabled flags exactly.
        Set<String> shown = new HashSet<>();
        for (DashboardSeries series : dashboard.series) {
            if (series.enabled) {
                shown.add(series.id);
            }
        }
        // apply writes in the background; the in-memory flags have already changed, so the redraw
        // below does not wait for it.
        preferences().edit().putStringSet(dashboard.id, shown).apply();
        draw();
    }
}
