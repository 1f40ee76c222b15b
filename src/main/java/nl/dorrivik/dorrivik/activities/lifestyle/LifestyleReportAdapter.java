/*
 * Shows lifestyle reports from a live Realm collection as cards. Switch-type properties get a
 * circular graph or a history line, and all other properties get a filled line chart. Binding
 * draws from two in-memory caches keyed by report id. On a cache miss it posts a HistoryFetchTask
 * to the main looper 300 ms later, which requests the property history for the adapter's calendar
 * date. The callback adds new values to the stored report, fills the cache and redraws on the UI
 * thread, unless onViewRecycled has first removed the task and set the callback's cancelled flag.
 */
package nl.dorrivik.dorrivik.activities.lifestyle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import eu.dorrivik.views.graphs.CircularGraph;
import eu.dorrivik.views.graphs.HistoryItem;
import eu.dorrivik.views.graphs.HistoryLineView;
import eu.dorrivik.views.graphs.SeriesMeta;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.definitions.PropertyValue;
import nl.dorrivik.dorrivik.hardware.options.SwitchProperty;
import nl.dorrivik.dorrivik.icons.IconHelper;
import nl.dorrivik.dorrivik.utils.FloatParser;
import nl.dorrivik.dorrivik.websocket.PropertyHistoryResultHandler;
import nl.dorrivik.data.models.ChangedValue;
import nl.dorrivik.data.models.LifestyleReport;
import nl.dorrivik.websocket2.messages.GetPropertyHistoryResultMessage;
import nl.malert.mobile.R;

class LifestyleReportAdapter extends RealmRecyclerViewAdapter<LifestyleReport, RecyclerView.ViewHolder> {
	static final String TAG = "b";

	/**
	 * Static, so tasks from every adapter instance go through one main-thread queue;
	 * onViewRecycled must remove a task through the same handler that posted it.
	 */
	private final static Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Looks up the report and view type when the click happens, from the position the holder
	 * reports; with no clickListener set, the click is dropped.
	 */
	private final BaseReportHolder.ItemClickListener itemCallback = new BaseReportHolder.ItemClickListener() {
		@Override
		public final void onItemClick(final int position) {
			if (clickListener != null) {
				clickListener.onReportClick(getItem(position), getItemViewType(position), position);
			}
		}
	};

	/**
	 * History for circular holders, filled by GridHistoryCallback; an entry for a report id makes
	 * bind skip the fetch and draw from it instead.
	 */
	final HashMap<String, List<HistoryItem>> historyItems = new HashMap<>();
	/**
	 * Raw values for chart holders, filled by ChartHistoryCallback; an entry present here makes
	 * bind draw at once and skip the fetch.
	 */
	final HashMap<String, List<ChangedValue>> changedValues = new HashMap<>();
	ReportClickListener clickListener;
	/**
	 * The day whose history is fetched and charted. HistoryFetchTask reads it when it runs, not
	 * when it is posted, so a change within the 300 ms delay moves that request to the new day.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * "grid" selects the grid layouts in onCreateViewHolder and any other value selects the list
	 * layouts; holders already created keep the layout they were inflated with.
	 */
	String layoutMode = "list";
	/**
	 * When true, bind shows the visibility icon and turns off touch on the charts and circular
	 * graphs.
	 */
	boolean editMode;
	/**
	 * Width for today's partial-day chart; once it is non-zero, every later chart reuses it
	 * instead of measuring again.
	 */
	private int chartWidth = 0;

	/**
	 * Orders values oldest first by event time, for GridHistoryCallback.
	 */
	private final Comparator<ChangedValue> dateComparator = new Comparator<ChangedValue>() {
		@Override
		public final int compare(final ChangedValue changedValue, final ChangedValue changedValue2) {
			return changedValue.ChangedEventDateTime.compareTo(changedValue2.ChangedEventDateTime);
		}
	};
	private HardwareManager hardwareManager;

	LifestyleReportAdapter(final Context context, final OrderedRealmCollection<LifestyleReport> data) {
		// The true flag lets the base adapter follow changes to the Realm collection and update
		// the rows itself.
		super(data, true);
		// The application context must be a Dorrivik instance, or this cast throws.
		hardwareManager = ((Dorrivik) context.getApplicationContext()).getHardware();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		// Type 1 is the switch or fallback type from getItemViewType. Each type has a list and a
		// grid layout, chosen here by layoutMode.
		if (viewType == 1) {
			// Property with boolean value
			if ("grid".equals(layoutMode)) {
				return new CircularReportHolder(inflater.inflate(R.layout.list_item_lifestyle_grid_report, parent, false), itemCallback);

			} else {
				return new CircularReportHolder(inflater.inflate(R.layout.list_item_lifestyle_report, parent, false), itemCallback);
			}

		} else {
			if ("grid".equals(layoutMode)) {
				return new GraphReportHolder(inflater.inflate(R.layout.list_item_lifestyle_graph_grid_report, parent, false), itemCallback);

			} else {
				return new GraphReportHolder(inflater.inflate(R.layout.list_item_lifestyle_graph_report, parent, false), itemCallback);
			}
		}
	}

	@Override
	public final int getItemViewType(final int position) {
		final LifestyleReport report = getItem(position);

		// Any lookup that fails falls back to type 1, so a report that cannot be resolved gets a
		// circular holder whose bind returns early; only a resolved non-switch property gives
		// chart type 2.
		if (report == null || report.getHardware() == null) {
			return 1;
		}

		final HardwareDefinition definition = hardwareManager.getDefinition(report.getHardware().getDefinition());
		if (definition == null) {
			return 1;
		}

		final Property property = definition.getClients().getProperties().get(report.getPropertyId());
		if (property == null) {
			return 1;
		}

		if (property instanceof SwitchProperty) {
			return 1;
		}

		return 2;
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final LifestyleReport report = getItem(position);

		// Hidden reports are drawn at half opacity and the visibility icon follows editMode. These
		// steps run before the early returns, so a row whose hardware is missing still shows its
		// edit state.
		final BaseReportHolder reportHolder = (BaseReportHolder) holder;
		if (report != null && reportHolder.cardView != null) {
			reportHolder.cardView.setAlpha(report.isVisible() ? 1 : 0.5f);
		}
		if (report != null && reportHolder.container != null) {
			reportHolder.container.setAlpha(report.isVisible() ? 1 : 0.5f);
		}
		if (reportHolder.visibilityIcon != null) {
			reportHolder.visibilityIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
		}

		if (report == null || report.getHardware() == null) {
			return;
		}

		if (holder instanceof CircularReportHolder) {
			// Stays true unless cached history is found, and decides whether a fetch is scheduled
			// at the end of this branch.
			boolean refreshData = true;

			// Get our hardware definition
			final HardwareDefinition definition = hardwareManager.getDefinition(report.getHardware().getDefinition());

			if (definition == null) {
				return;
			}

			// And then the property of the report
			final Property property = definition.getClients().getProperties().get(report.getPropertyId());
			if (property == null) {
				return;
			}

			CircularReportHolder circularReportHolder = (CircularReportHolder) holder;

			// A layout has either a history line view or a circular graph; a null historyView
			// means the circular graph is used.
			if (circularReportHolder.historyView == null) {
				// Reset the graph before new data arrives
				final CircularGraph circularGraph = circularReportHolder.circularGraph;
				// Emptying the graph first keeps a recycled holder from showing another report's
				// segments while its fetch is pending.
				circularGraph.loading = true;
				circularGraph.selection = null;
				circularGraph.segments.clear();
				circularGraph.labels.clear();
				circularGraph.items.clear();
				circularGraph.invalidate();
				circularReportHolder.circularGraph.setEnableTouch(!editMode);
				HashMap<String, SeriesMeta> meta = new HashMap<>();
				// Colours alternate in value order, e.g. values A, B and C get light, dark and
				// light blue.
				boolean first = true;
				for (final PropertyValue pv : property.getValues()) {
					SeriesMeta sm = new SeriesMeta();
					sm.description = pv.getTitle();
					sm.label = pv.getTitle();
					sm.order = IconHelper.resolveIconResource(holder.itemView.getContext(), pv.getIcon(), IconHelper.IconState.WHITE);
					if (first) {
						sm.color = ContextCompat.getColor(holder.itemView.getContext(), R.color.comfortabiliy_light_blue);
					} else {
						sm.color = ContextCompat.getColor(holder.itemView.getContext(), R.color.comfortabiliy_dark_blue);
					}

					first = !first;

					// Meta entries are keyed by each value's raw string, so a repeated value
					// replaces the earlier entry.
					meta.put(pv.getValue(), sm);
				}
				circularReportHolder.circularGraph.setValueMetas(meta);

				final List<HistoryItem> items = historyItems.get(report.getId());
				if (items != null) {
					circularReportHolder.circularGraph.setItems(items);
					refreshData = false;
				}

			} else {
				circularReportHolder.historyView.setTitle(report.getHardware().getName());

				// Needs at least one value: a single value gives its own icon, and otherwise the
				// second value's icon is used, e.g. the "on" state of a two-value switch.
				final String iconString = property.getValues().size() == 1 ? property.getValues().get(0).getIcon() : property.getValues().get(1).getIcon();

				int i = 0;
				// Colours are taken from the array in value order, so the array needs at least as
				// many entries as the property has values.
				int[] colors = holder.itemView.getContext().getResources().getIntArray(R.array.graph_color_list2);

				for (final PropertyValue pv : property.getValues()) {
					SeriesMeta sm = new SeriesMeta();
					sm.color = colors[i++];
					sm.label = pv.getTitle();

					// valueMetas is added to, not cleared, so keys left by a report bound earlier
					// to this holder stay unless the same value key overwrites them.
					circularReportHolder.historyView.valueMetas.put(pv.getValue(), sm);
				}

				final int iconRes = IconHelper.resolveIconResource(holder.itemView.getContext(), iconString, IconHelper.IconState.NORMAL);
				final Drawable iconDrawable = ContextCompat.getDrawable(holder.itemView.getContext(), iconRes);
				circularReportHolder.historyView.setIconDrawable(iconDrawable);
				circularReportHolder.historyView.setSubTitle(property.getTitle());

				final List<HistoryItem> items = historyItems.get(report.getId());
				// A null list empties the line view until the fetch result arrives.
				if (items == null) {
					circularReportHolder.historyView.setItems(null);

				} else {
					circularReportHolder.historyView.setItems(items);
					refreshData = false;
				}
			}

			// Only some layouts contain the icon and title views, hence the null checks.
			if (circularReportHolder.icon != null) {
				final int iconRes = IconHelper.resolveIconResource(holder.itemView.getContext(),
					property.getValues().get(0).getIcon(), IconHelper.IconState.NORMAL);
				circularReportHolder.icon.setImageResource(iconRes);
			}

			if (circularReportHolder.title != null) {
				circularReportHolder.title.setText(report.getHardware().getName());
			}

			// Do we need to fetch the data?
			if (refreshData) {
				// The callback keeps the holder and report id. Recycling cancels it, so a late
				// result cannot draw into a holder that now shows another report.
				circularReportHolder.pendingTask = new HistoryFetchTask(report, new GridHistoryCallback(historyItems, holder, report.getId()));
				// Because of the 300 ms delay, rows scrolled past quickly are recycled, and their
				// task removed, before any request is sent.
				mainHandler.postDelayed(circularReportHolder.pendingTask, 300);
			}

		} else {
			final GraphReportHolder graphReportHolder = (GraphReportHolder) holder;
			boolean needToLoad = true;

			// Cleared up front so a recycled chart never shows the previous report's data while
			// lookups or fetches run.
			graphReportHolder.chart.clear();
			graphReportHolder.chart.setTouchEnabled(!editMode);
			graphReportHolder.chart.setDragEnabled(!editMode);

			// Get our hardware definition
			final HardwareDefinition definition = hardwareManager.getDefinition(report.getHardware().getDefinition());

			if (definition == null) {
				return;
			}

			// And then the property of the report
			final Property property = definition.getClients().getProperties().get(report.getPropertyId());
			if (property == null) {
				return;
			}

			// Take the icon of the first value
			final int iconRes = IconHelper.resolveIconResource(holder.itemView.getContext(),
				property.getValues().get(0).getIcon(), IconHelper.IconState.NORMAL);
			// Unlike the circular branch, icon and title are used without null checks, so every
			// graph layout must contain both.
			graphReportHolder.icon.setImageResource(iconRes);
			graphReportHolder.title.setText(report.getHardware().getName());

			// A cache miss still draws with an empty list. This clears the chart and, in wide
			// mode, makes its background transparent until data arrives.
			final List<ChangedValue> entries = changedValues.get(report.getId());
			if (entries != null) {
				drawChart(graphReportHolder.itemView.getContext(), calendar.getTime(), graphReportHolder.chart, entries);
				needToLoad = false;

			} else {
				drawChart(graphReportHolder.itemView.getContext(), calendar.getTime(), graphReportHolder.chart,
					new ArrayList<ChangedValue>());
			}

			// Do we need to fetch the data?
			if (needToLoad) {
				graphReportHolder.pendingTask = new HistoryFetchTask(report,
					new ChartHistoryCallback(holder.itemView.getContext(), changedValues, graphReportHolder, report.getId()));
				mainHandler.postDelayed(graphReportHolder.pendingTask, 300);
			}
		}
	}

	@Override
	public final void onViewRecycled(final RecyclerView.ViewHolder holder) {
		super.onViewRecycled(holder);

		// Every holder this adapter creates extends BaseReportHolder, so the cast holds.
		final BaseReportHolder reportHolder = (BaseReportHolder) holder;

		// Removing the callback stops a fetch that has not been sent yet. The flag covers a
		// request already in flight, whose result is then dropped.
		if (reportHolder.pendingTask != null) {
			mainHandler.removeCallbacks(reportHolder.pendingTask);
			reportHolder.pendingTask.callback.cancelled = true;
		}
	}

	/**
	 * Plots value changes as a filled curve over one day. The x axis runs from midnight of the
	 * given date to the current moment when that date is today, or to the next midnight otherwise.
	 */
	private void drawChart(final Context context, final Date date, final LineChart chart, final List<ChangedValue> entries) {
		chart.clear();

		// In wide mode the chart first takes its parent's full width, before any narrowing for
		// today below.
		if (Dorrivik.getInstance().wideCharts) {
			ViewGroup.LayoutParams params = chart.getLayoutParams();
			params.width = ((View) chart.getParent()).getWidth();
			chart.setLayoutParams(params);
		}

		// An empty list leaves the chart without data, so it shows the no-data text set in
		// GraphReportHolder.
		if (entries.size() == 0) {
			if (Dorrivik.getInstance().wideCharts) {
				chart.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
			}

			return;
		}

		if (Dorrivik.getInstance().wideCharts) {
			chart.setBackgroundColor(ContextCompat.getColor(context, R.color.comfortabiliy_dark_blue));
		}

		// If the date is today, size the graph to the part of the day that has passed
		final Calendar today = Calendar.getInstance();
		// Narrowing checks the adapter's calendar, not the date argument. Example: at 06:00 the
		// current time is 21600 s, a quarter of 86400, so a 1000 px wide chart is narrowed to 250
		// px.
		if (Dorrivik.getInstance().wideCharts) {
			if (calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
				&& calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& Dorrivik.getInstance().wideCharts) {

				// If the chart has not been laid out yet, its width is 0, the result is 0, and the
				// width is computed again on the next draw.
				if (chartWidth == 0) {
					final int currentTime = today.get(Calendar.HOUR_OF_DAY) * 60 * 60 + today.get(Calendar.MINUTE) * 60 + today.get(Calendar.SECOND);
					chartWidth = (int) (chart.getWidth() / 86400f * currentTime);
				}

				ViewGroup.LayoutParams params = chart.getLayoutParams();
				params.width = chartWidth;
				chart.setLayoutParams(params);
			}
		}

		final List<Entry> chartEntries = new ArrayList<>();
		// Each value becomes a point at its event time in milliseconds. FloatParser gives 0 for
		// text it cannot parse; if the parser throws, the error is logged to Crashlytics and that
		// value is skipped.
		for (final ChangedValue entry : entries) {
			float result;
			try {
				result = FloatParser.parseFloatOrDefault(entry.Value, 0f);

			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(new Exception("Can't parse float value " + entry.Value, e));

				continue;
			}
			final Entry ce = new Entry(entry.ChangedEventDateTime.getTime(), result);
			chartEntries.add(ce);
		}

		// Styling: a smooth white bezier line over a solid light-blue fill, with no circles, value
		// labels, legend or highlight lines.
		final LineDataSet set = new LineDataSet(chartEntries, "");
		set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
		set.setCubicIntensity(0.2f);
		set.setDrawFilled(true);
		set.setDrawCircles(false);
		set.setDrawCircleHole(false);

		set.setLineWidth(1.8f);
		set.setCircleRadius(4f);
		set.setDrawHorizontalHighlightIndicator(false);
		set.setHighLightColor(Color.rgb(244, 117, 117));

		set.setFormLineWidth(1f);
		set.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
		set.setFormSize(15f);
		set.setColor(-1);
		set.setFillColor(ContextCompat.getColor(context, R.color.comfortabiliy_light_blue));
		set.setFillAlpha(255);
		set.setDrawVerticalHighlightIndicator(false);

		final LineData lineData = new LineData(set);

		lineData.setValueTextSize(9f);
		lineData.setDrawValues(false);

		chart.setData(lineData);
		chart.getLegend().setEnabled(false);

		// Fixing the axis to the day window places points by time of day, whatever the first and
		// last values are.
		final Calendar start = Calendar.getInstance();
		start.setTime(date);
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		chart.getXAxis().setAxisMinimum(start.getTimeInMillis());

		// Example: for the day before today the axis spans that day's 00:00 to today's 00:00; for
		// today it ends at the moment of drawing.
		final Calendar end;
		if (start.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
			&& start.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
			end = today;

		} else {
			end = start;
			end.add(Calendar.DAY_OF_YEAR, 1);
		}
		chart.getXAxis().setAxisMaximum(end.getTimeInMillis());

		chart.invalidate();
	}

	/**
	 * Adds the values to the stored report with the given id, skipping values already stored
	 * with the same time and value.
	 */
	private static void storeHistory(final Realm realm, final String reportId, final List<ChangedValue> values) {
		// Must run inside a write transaction; both callbacks open one around this call.
		final LifestyleReport report = realm.where(LifestyleReport.class).equalTo(LifestyleReport.COLUMN_ID, reportId).findFirst();
		if (report == null) {
			return;
		}
		// A duplicate inside values itself is also skipped, because once the first copy is added
		// to the stored list, later copies match it.
		for (final ChangedValue value : values) {
			boolean stored = false;
			for (final ChangedValue existing : report.getValues()) {
				if (existing.ChangedEventDateTime.equals(value.ChangedEventDateTime)
					&& (existing.Value == null ? value.Value == null : existing.Value.equals(value.Value))) {
					stored = true;
					break;
				}
			}
			if (!stored) {
				report.getValues().add(value);
			}
		}
	}

	/**
	 * Receives the report, its view type (1 circular, 2 chart) and its adapter position.
	 */
	public interface ReportClickListener {
		void onReportClick(final LifestyleReport report, final int viewType, final int position);
	}

	/**
	 * Looks up the visibility icon, card and container, which some layouts do not have, and holds
	 * the pending fetch task so that recycling can cancel it.
	 */
	private abstract static class BaseReportHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		final ImageView visibilityIcon;
		final CardView cardView;
		final RelativeLayout container;
		final ItemClickListener clickCallback;
		HistoryFetchTask pendingTask;

		BaseReportHolder(final View itemView, final ItemClickListener clickCallback) {
			super(itemView);
			itemView.setOnClickListener(this);

			this.clickCallback = clickCallback;
			visibilityIcon = (ImageView) itemView.findViewById(R.id.visibility_icon);
			cardView = (CardView) itemView.findViewById(R.id.trigger_cardview);
			container = (RelativeLayout) itemView.findViewById(R.id.container);
		}

		@Override
		public void onClick(final View view) {
			// A click while the row has no adapter position, such as during a removal, is ignored.
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			clickCallback.onItemClick(getAdapterPosition());
		}

		interface ItemClickListener {
			void onItemClick(final int position);
		}
	}

	private final class GraphReportHolder extends BaseReportHolder {
		final LineChart chart;
		final ImageView icon;
		final TextView title;

		GraphReportHolder(final View itemView, final ItemClickListener itemCallback) {
			super(itemView, itemCallback);

			chart = (LineChart) itemView.findViewById(R.id.dashboard_first_chart);
			icon = (ImageView) itemView.findViewById(R.id.graph_icon);
			title = (TextView) itemView.findViewById(R.id.graph_title);

			Context context = itemView.getContext();

			// The chart is display-only, with no margins, axes, grid, description or zoom; bind
			// turns touch and drag back on outside edit mode.
			chart.setViewPortOffsets(0f, 0f, 0f, 0f);

			chart.setDrawGridBackground(false);

			// 14 dp converted to pixels for the display's density.
			float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, context.getResources().getDisplayMetrics());
			Paint paint = chart.getPaint(7);
			paint.setColor(ContextCompat.getColor(context, R.color.comfortabiliy_light_blue));
			paint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
			paint.setTextSize(size);

			chart.getDescription().setEnabled(false);
			chart.setNoDataText(context.getString(R.string.lifestyle_no_data));
			chart.setMaxHighlightDistance(300);

			// disable touch gestures
			chart.setTouchEnabled(false);

			// disable scaling and dragging
			chart.setDragEnabled(false);
			chart.setScaleEnabled(false);

			chart.setPinchZoom(false);

			chart.getAxisRight().setEnabled(false);
			chart.getXAxis().setEnabled(false);

			chart.getAxisLeft().setEnabled(false);
		}
	}

	/**
	 * The flag is checked when the result arrives and again inside the UI runnable, so a recycle
	 * between those two points still stops the draw.
	 */
	private abstract static class HistoryCallback implements PropertyHistoryResultHandler.PropertyHistoryCallback {
		boolean cancelled = false;
	}

	private final class ChartHistoryCallback extends HistoryCallback {
		final GraphReportHolder holder;
		final Context context;
		private final String reportId;
		private final HashMap<String, List<ChangedValue>> historyMap;

		ChartHistoryCallback(final Context context, final HashMap<String, List<ChangedValue>> historyMap, final GraphReportHolder holder,
							 final String reportId) {
			this.context = context;
			this.holder = holder;
			this.historyMap = historyMap;
			this.reportId = reportId;
		}

		@Override
		public final void onResult(final GetPropertyHistoryResultMessage.Result result) {
			// Is this item still on active?
			if (cancelled) {
				return;
			}

			// Save the history in the stored report with this id
			final Realm realm = Dorrivik.getRealm();
			// Adds the values to the stored report in a transaction before caching; a realm is
			// opened and closed for each result.
			realm.beginTransaction();
			storeHistory(realm, reportId, result.HistoryList);
			realm.commitTransaction();
			realm.close();

			// Add the data to the in-memory map
			historyMap.put(reportId, result.HistoryList);

			((Activity) holder.itemView.getContext()).runOnUiThread(new Runnable() {
				// The caller's context must be an Activity so the redraw can be posted to its UI
				// thread; before that, the result list is cached unsorted under the report id.
				@Override
				public final void run() {
					// Is this item still on active?
					if (cancelled) {
						return;
					}

					// Draws for the date carried in the result, not the adapter's calendar.
					drawChart(context, result.HistoryDate, holder.chart, result.HistoryList);
				}
			});
		}
	}

	/**
	 * Needs one of historyView or circularGraph from its layout; bind and GridHistoryCallback use
	 * the null historyView to choose between them.
	 */
	final class CircularReportHolder extends BaseReportHolder {
		final CircularGraph circularGraph;
		final HistoryLineView historyView;
		final ImageView icon;
		final TextView title;

		public CircularReportHolder(final View itemView, final ItemClickListener itemCallback) {
			super(itemView, itemCallback);
			historyView = (HistoryLineView) itemView.findViewById(R.id.lifestyle_item);
			circularGraph = (CircularGraph) itemView.findViewById(R.id.lifestyle_item_graph);
			icon = (ImageView) itemView.findViewById(R.id.graph_icon);
			title = (TextView) itemView.findViewById(R.id.graph_title);
		}
	}

	private final class GridHistoryCallback extends HistoryCallback {
		final RecyclerView.ViewHolder holder;
		private final String reportId;
		private final HashMap<String, List<HistoryItem>> historyMap;

		GridHistoryCallback(final HashMap<String, List<HistoryItem>> historyMap, final RecyclerView.ViewHolder holder, final String reportId) {
			this.holder = holder;
			this.historyMap = historyMap;
			this.reportId = reportId;
		}

		@Override
		public final void onResult(final GetPropertyHistoryResultMessage.Result result) {
			// Is this item still on active?
			if (cancelled) {
				return;
			}

			// Save the history in the stored report with this id
			final Realm realm = Dorrivik.getRealm();
			realm.beginTransaction();
			storeHistory(realm, reportId, result.HistoryList);
			realm.commitTransaction();
			realm.close();

			// Sort the data by date
			Collections.sort(result.HistoryList, dateComparator);

			// Convert the list of changed value to items for the history graph, moving values of other days
			// to the start of the history date
			final List<HistoryItem> items = new ArrayList<>();
			// Values are sorted oldest first in place before this conversion, after they have been
			// stored with their original times.
			final Calendar historyDate = Calendar.getInstance();
			historyDate.setTime(result.HistoryDate);

			for (final ChangedValue item : result.HistoryList) {
				final Calendar itemDate = Calendar.getInstance();
				itemDate.setTime(item.ChangedEventDateTime);

				// Items will probably be on the same date, but just to make sure
				if (itemDate.get(Calendar.DAY_OF_YEAR) != historyDate.get(Calendar.DAY_OF_YEAR)
					|| itemDate.get(Calendar.YEAR) != historyDate.get(Calendar.YEAR)) {
					// Example: an item from the evening before the history date becomes 00:00 on
					// the history date, so it opens the day instead of falling outside it. The
					// item's own time is overwritten here.
					itemDate.set(Calendar.HOUR_OF_DAY, 0);
					itemDate.set(Calendar.MINUTE, 0);
					itemDate.set(Calendar.SECOND, 0);
					itemDate.set(Calendar.YEAR, historyDate.get(Calendar.YEAR));
					itemDate.set(Calendar.DAY_OF_YEAR, historyDate.get(Calendar.DAY_OF_YEAR));
					item.ChangedEventDateTime = itemDate.getTime();
				}

				// Items are cached under the report id just after this loop and set on the UI
				// thread only if the callback has not been cancelled.
				items.add(new HistoryItem(item.ChangedEventDateTime, item.Value));
			}

			// Add the data to the in-memory map
			historyMap.put(reportId, items);

			((Activity) holder.itemView.getContext()).runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					// Is this item still on active?
					if (cancelled) {
						return;
					}

					// Only circular holders show history items
					if (GridHistoryCallback.this.holder instanceof CircularReportHolder) {
						// A missing history line view means this holder uses the circular graph.
						if (((CircularReportHolder) GridHistoryCallback.this.holder).historyView == null) {
							((CircularReportHolder) GridHistoryCallback.this.holder).circularGraph.setItems(items);

						} else {
							((CircularReportHolder) GridHistoryCallback.this.holder).historyView.setItems(items);
						}
					}
				}
			});
		}
	}

	/**
	 * Runs on the main looper after the delay and only sends the request; the result comes back
	 * through the callback.
	 */
	private final class HistoryFetchTask implements Runnable {
		final HistoryCallback callback;
		private final LifestyleReport report;

		HistoryFetchTask(final LifestyleReport report, final HistoryCallback callback) {
			this.report = report;
			this.callback = callback;
		}

		@Override
		public final void run() {
			// Reads the calendar and the report's fields when it runs, not when it was posted.
			PropertyHistoryResultHandler.requestPropertyHistory(calendar.getTime(),
				report.getDeviceId(), report.getHardware().getId(), report.getPropertyId(), callback);
		}
	}
}
