/*
 * Shows a list of dashboards, each as a line chart with day, week and month buttons and a tappable
 * legend that hides or shows series. updateGraph is how dashboards enter the list: it sorts the
 * series by name, then either replaces the dashboard with the same id in place or inserts it.
 * Binding applies the series visibility stored in the "Dashboard_prefs" shared preferences under
 * the dashboard id, then configures the chart, draws the data and builds the legend. A legend tap
 * flips one series, saves the ids of all shown series back to those preferences and redraws the
 * row, so the choice survives rebinding; period taps go to the public listener.
 */
package nl.dorrivik.dorrivik.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import nl.dorrivik.websocket2.models.Dashboard;
import nl.dorrivik.websocket2.models.DashboardSeries;
import nl.dorrivik.websocket2.models.DataPoint;
import nl.malert.mobile.R;

public class GraphAdapter extends RecyclerView.Adapter<GraphAdapter.GraphViewHolder> {
    private static final String TAG = "b";
    public GraphActionListener listener;
    /**
     * Starts empty and is only filled through updateGraph.
     */
    final List<Dashboard> items;
    /**
     * Read for its width, which sets each legend column to half the list width.
     */
    private final RecyclerView recyclerView;

    public GraphAdapter(RecyclerView recyclerView) {
        this.items = new ArrayList();

        this.recyclerView = recyclerView;
    }

    /**
     * Sorting by name first keeps the series order, and with it the legend order and colour
     * assignment, stable between updates.
     */
    public final void updateGraph(int position, final Dashboard dashboard) {
        java.util.Collections.sort(dashboard.series, new java.util.Comparator() {
            @Override
            public final int compare(Object o1, Object o2) {
                return ((DashboardSeries) o1).name.compareTo(((DashboardSeries) o2).name);
            }
        });

        boolean found = false;

        // Dashboards are matched by id, so an update for a known dashboard keeps its current index
        // and ignores the requested position.
        for (int u = 0; u < this.items.size(); u++) {
            final Dashboard item = this.items.get(u);

            if (item.id.equals(dashboard.id)) {
                this.items.set(u, dashboard);
                notifyItemChanged(u);
                found = true;
                break;
            }
        }

        if (!found) {
            // A position up to the current size is inserted there; a larger one appends, e.g. with
            // 3 items and position 5 the dashboard goes to index 3.
            if (this.items.size() >= position) {
                this.items.add(position, dashboard);
                notifyItemInserted(position);
            } else {
                this.items.add(dashboard);
                notifyItemInserted(this.items.size() - 1);
            }
        }
    }

    public final Dashboard getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * Rebuilds the legend from scratch; old rows are removed first so that row index i always
     * matches series index i, which the legend click handler relies on.
     */
    private void drawLegend(GraphViewHolder holder) {
        final Dashboard dashboard = this.items.get(holder.getAdapterPosition());

        holder.legendGrid.removeAllViews();
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, holder.itemView.getContext().getResources().getDisplayMetrics());
        final int[] bulletColors = holder.itemView.getContext().getResources().getIntArray(nl.malert.mobile.R.array.graph_color_bullet_list);

        for(int i = 0; i < dashboard.series.size(); i++) {
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Two legend entries go in each grid row: series i goes to column i % 2 and row i / 2
            // + 1, leaving row 0 free; e.g. series 3 lands in column 1, row 2.
            params.width = this.recyclerView.getWidth() / 2;
            params.columnSpec = GridLayout.spec(i % 2);
            params.rowSpec = GridLayout.spec(Math.abs(i / 2) + 1);
            Context context = holder.itemView.getContext();
            String name = dashboard.series.get(i).name;
            // Bullet colours repeat every 10 series.
            int color = bulletColors[i % 10];
            boolean enabled = dashboard.series.get(i).enabled;
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.weight = 0.5F;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(rowParams);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the leading square bullet is coloured: the series colour when shown, grey when
            // hidden, and the whole entry is also dimmed when hidden.
            SpannableString text = new SpannableString("\u25A0 " + name);
            if (enabled) {
                text.setSpan(new ForegroundColorSpan(color), 0, 1, 0);
            } else {
                text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, android.R.color.darker_gray)), 0, 1, 0);
            }

            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setLayoutParams(textParams);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(11.0F);
            textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            if (!enabled) {
                textView.setAlpha(0.4F);
            }

            row.addView(textView);
            row.setPadding(0, margin, 0, margin);
            row.setClickable(true);
            // The holder handles the tap and finds the series from the row's index in the grid.
            row.setOnClickListener(holder);
            holder.legendGrid.addView(row, params);
        }

    }

    @Override
    public final GraphViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GraphViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(nl.malert.mobile.R.layout.list_item_graph, parent, false), new GraphViewHolder.GraphViewHolderListener() {
            @Override
            public final void onMonthClick(int viewHolderPosition) {
                // These callbacks call the public listener without a null check, so it needs to be
                // set before a period button is pressed.
                listener.onMonthClick(viewHolderPosition);
            }

            @Override
            public final void onWeekClick(int viewHolderPosition) {
                listener.onWeekClick(viewHolderPosition);
            }

            @Override
            public final void onDayClick(int viewHolderPosition) {
                listener.onDayClick(viewHolderPosition);
            }

            @Override
            public final void onLegendClick(GraphViewHolder holder, int legendPosition) {
                // Flips the tapped series; legendPosition is the row's index in the legend grid,
                // which equals the series index.
                items.get(holder.getAdapterPosition()).series
                        .get(legendPosition).enabled = !items.get
                        (holder.getAdapterPosition()).series.get
                        (legendPosition).enabled;
                // remember which series are shown for this dashboard
                final SharedPreferences sharedPreferences = holder.itemView.getContext().getSharedPreferences("Dashboard_prefs", Context.MODE_PRIVATE);
                // Only the ids of shown series are stored, so on the next bind any series whose id
                // is not in the set, including a new one, is hidden.
                final Set<String> strings = new HashSet();
                Iterator seriesIterator = items.get(holder.getAdapterPosition()).series.iterator();

                while(seriesIterator.hasNext()) {
                    final DashboardSeries item = (DashboardSeries) seriesIterator.next();
                    if (item.enabled) {
                        strings.add(item.id);
                    }
                }

                final SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putStringSet(items.get(holder.getAdapterPosition()).id, strings);
                edit.apply();
                // Redrawing the row rebinds it, which reapplies the saved set and redraws both the
                // chart and the legend.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public final void onBindViewHolder(final GraphViewHolder holder, int position) {
        final Dashboard dashboard = this.items.get(position);
        // Odd rows get a light grey background and even rows a transparent one, giving alternating
        // stripes.
        if (position % 2 != 0) {
            holder.container.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), nl.malert.mobile.R.color.comfortabiliy_lightest_gray));
        } else {
            holder.container.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.transparent));
        }

        holder.axisTitle.setText(dashboard.axisTitle);
        holder.titleView.setText(dashboard.title);
        // All three buttons are cleared first because the holder may have shown another dashboard;
        // a period string that matches none of them leaves all three unselected.
        holder.dayButton.setSelected(false);
        holder.weekButton.setSelected(false);
        holder.monthButton.setSelected(false);
        if (dashboard.period.equals(Dashboard.DashboardPeriod.DAY.toString())) {
            holder.dayButton.setSelected(true);
        } else if (dashboard.period.equals(Dashboard.DashboardPeriod.WEEK.toString())) {
            holder.weekButton.setSelected(true);
        } else if (dashboard.period.equals(Dashboard.DashboardPeriod.MONTH.toString())) {
            holder.monthButton.setSelected(true);
        }

        holder.periodSelector.setTag(dashboard.id);
        holder.chart.invalidate();
        final Set<String> selectedKeys = holder.itemView.getContext().getSharedPreferences("Dashboard_prefs", Context.MODE_PRIVATE).getStringSet(this.items.get(holder.getAdapterPosition()).id, null);
        // With no saved set the series keep their current enabled flags; with one, each series is
        // shown only when its id is in the set.
        if (selectedKeys != null) {
            Iterator seriesIterator = dashboard.series.iterator();

            while (seriesIterator.hasNext()) {
                final DashboardSeries series = (DashboardSeries) seriesIterator.next();
                if (selectedKeys.contains(series.id)) {
                    series.enabled = true;
                } else {
                    series.enabled = false;
                }
            }
        }

        // Any exception while building the chart is logged and the chart is hidden, so one bad
        // dashboard does not stop the row from binding.
        try {
            final Context context = holder.itemView.getContext();
            holder.chart.setVisibility(View.VISIBLE);
            holder.chart.setTouchEnabled(true);
            holder.chart.setDragEnabled(true);
            holder.chart.setScaleEnabled(true);
            holder.chart.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

            holder.chart.setGridBackgroundColor(android.R.color.transparent);
            holder.chart.setPinchZoom(true);
            holder.chart.getAxisRight().setEnabled(false);
            YAxis axisLeft = holder.chart.getAxisLeft();
            axisLeft.removeAllLimitLines();
            axisLeft.setDrawGridLines(true);
            axisLeft.setTextSize(9.0F);
            axisLeft.setTextColor(ContextCompat.getColor(context, nl.malert.mobile.R.color.comfortabiliy_medium_gray));
            axisLeft.enableGridDashedLine(10f, 10f, 0f);
            axisLeft.setDrawLimitLinesBehindData(true);
            axisLeft.setDrawAxisLine(false);
            axisLeft.setDrawZeroLine(false);
            XAxis xAxis = holder.chart.getXAxis();
            xAxis.setTextSize(12.0F);
            xAxis.setAxisLineColor(Color.BLACK);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(true);
            xAxis.setTextSize(9.0F);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Data is drawn after the enabled flags are set from preferences, so hidden series are
            // left out of the chart.
            GraphViewHolder.drawDataToGraph(context, holder.chart, dashboard);
            holder.chart.getLegend().setEnabled(false);
            this.drawLegend(holder);
        } catch (Exception e) {
            Log.e(TAG, "Unexpected result in graph.", e);
            holder.chart.setVisibility(View.GONE);
        }
    }

    public interface GraphActionListener {
        void onDayClick(int adapterPosition);

        void onMonthClick(int adapterPosition);

        void onWeekClick(int adapterPosition);
    }

    public static final class GraphViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final LineChart chart;
        final Button dayButton;
        final Button weekButton;
        final Button monthButton;
        final TextView titleView;
        final LinearLayout periodSelector;
        final GridLayout legendGrid;
        final LinearLayout container;
        final TextView axisTitle;
        final RelativeLayout progressUpdater;
        private final GraphViewHolderListener listener;

        public GraphViewHolder(View itemView, GraphViewHolderListener listener) {
            super(itemView);
            this.chart = (LineChart) itemView.findViewById(nl.malert.mobile.R.id.dashboard_first_chart);
            this.dayButton = (Button) itemView.findViewById(nl.malert.mobile.R.id.dashboard_day);
            this.weekButton = (Button) itemView.findViewById(nl.malert.mobile.R.id.dashboard_week);
            this.monthButton = (Button) itemView.findViewById(nl.malert.mobile.R.id.dashboard_dashboard_month);
            this.titleView = (TextView) itemView.findViewById(nl.malert.mobile.R.id.graph_title);
            this.periodSelector = (LinearLayout) itemView.findViewById(nl.malert.mobile.R.id.dashboard_period_selector_container);
            this.legendGrid = (GridLayout) itemView.findViewById(nl.malert.mobile.R.id.dash_legend);
            this.container = (LinearLayout) itemView.findViewById(nl.malert.mobile.R.id.container);
            this.axisTitle = (TextView) itemView.findViewById(nl.malert.mobile.R.id.dashboard_axis_title);
            this.progressUpdater = (RelativeLayout) itemView.findViewById(nl.malert.mobile.R.id.progress_updater);
            this.dayButton.setOnClickListener(this);
            this.weekButton.setOnClickListener(this);
            this.monthButton.setOnClickListener(this);
            this.listener = listener;
        }

        /**
         * Builds one line data set per shown series; each point's x is the index of its timestamp
         * in the dashboard's timestamp list, and List.indexOf gives -1 for a timestamp not found
         * there.
         */
        private static void drawDataToGraph(Context context, LineChart chart, Dashboard dashboard) {
            List<ILineDataSet> iLineDataSets = new ArrayList();
            final List<String> xTimestamps = dashboard.getTimestamps();
            final TimeZone gmt = TimeZone.getTimeZone("GMT");
            final SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.getDefault());
            temp.setTimeZone(gmt);
            final int[] colors = context.getResources().getIntArray(nl.malert.mobile.R.array.graph_color_list);
            final int[] bulletColors = context.getResources().getIntArray(nl.malert.mobile.R.array.graph_color_bullet_list);
            // counter indexes both colour arrays and advances for every series, shown or not, so a
            // series keeps its colour when others are hidden; e.g. with series 0 hidden, series 1
            // still gets colour 1.
            int counter = 0;
            Iterator serie = dashboard.series.iterator();

            while (serie.hasNext()) {
                DashboardSeries series = (DashboardSeries) serie.next();
                if (!series.enabled) {
                    // hidden series still use up a color
                    ++counter;
                    continue;
                }

                List<Entry> values = new ArrayList();

                for (DataPoint point : series.points) {
                    float v = point.value;
                    int ind = xTimestamps.indexOf(point.timestamp);
                    values.add(new Entry(ind, v));
                }

                LineDataSet set = new LineDataSet(values, series.name);

                // Checked with >= because hidden series can push the counter past the end. For
                // example, with 3 colors, counter 4 wraps to 1.
                if (counter >= colors.length) {
                    counter = counter % colors.length;
                }

                set.setColor(colors[counter]);
                set.setCircleColorHole(bulletColors[counter]);
                set.setDrawHorizontalHighlightIndicator(false);
                set.setLineWidth(1.0F);
                set.setCircleRadius(4f);
                set.setDrawCircleHole(true);
                set.setDrawValues(false);
                set.setFillAlpha(65);
                set.setHighlightEnabled(false);
                iLineDataSets.add(set);
                ++counter;
            }

            chart.setData(new LineData(iLineDataSets));
        }

        @Override
        public final void onClick(View view) {
            if (listener != null) {
                // Period buttons are recognised by id; any other clicked view whose parent is the
                // legend grid is taken as a legend row, and its index in the grid is passed on as
                // the series position.
                final int natId = view.getId();
                if (natId == nl.malert.mobile.R.id.dashboard_week) {
                    listener.onWeekClick(getAdapterPosition());
                } else {
                    switch (natId) {
                        case nl.malert.mobile.R.id.dashboard_dashboard_month:
                            listener.onMonthClick(getAdapterPosition());
                            break;
                        case nl.malert.mobile.R.id.dashboard_day:
                            listener.onDayClick(getAdapterPosition());
                            break;
                        default:
                            if (((ViewGroup) view.getParent()).getId() == nl.malert.mobile.R.id.dash_legend) {
                                final GridLayout gridTemp = ((GridLayout) view.getParent());
                                final int rowPos = gridTemp.indexOfChild(view);
                                listener.onLegendClick(this, rowPos);
                            }
                    }
                }
            }

        }

        interface GraphViewHolderListener {
            void onMonthClick(int viewHolderPosition);

            void onWeekClick(int viewHolderPosition);

            void onDayClick(int viewHolderPosition);

            void onLegendClick(GraphViewHolder holder, int legendPosition);
        }
    }
}
