/*
 * Shows one day's list of LifestyleReport records from Realm, with search, three sort orders, a
 * list or grid layout and an edit mode. Each change of search text, sort, layout or mode builds a
 * fresh base query with buildQuery or buildEditQuery, passes it through buildSortedQuery and gives
 * the results to the adapter with updateData. The adapter holds the shown day in its calendar; the
 * previous and next buttons move that day and refresh the date label. The sort order and layout
 * are stored in the session's user data and read back in onCreate. In simple mode the edit action
 * opens LifestyleReportEditActivity instead, and the list layout is used without swipe or drag.
 */
package nl.dorrivik.dorrivik.activities.lifestyle;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.activities.hardware.HardwareHistoryFragment;
import nl.dorrivik.dorrivik.icons.Strings;
import nl.dorrivik.data.models.LifestyleReport;
import nl.malert.mobile.R;

/**
 * Overzicht van activiteiten.
 */
public class LifestyleReportActivity extends BaseActivity implements SearchView.OnQueryTextListener {

	/** Adapter. */
	private LifestyleReportAdapter adapter;

	/** Swipe callback. */
	private LifestyleSwipeCallback swipeCallback;

	/** Divider. */
	private DividerItemDecoration dividerDecoration;

	/** Lijst met activiteiten. */
	@BindView(R.id.lifestyle_report_list_view) RecyclerView mReportList;

	/** Datum. */
	@BindView(R.id.current_date) TextView mCurrentDate;

	/** Datum formaat. */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

	/** Realm. */
	private Realm realm;

	/** Pauze. */
	boolean paused;

	/** Zoekterm. */
	private String searchQuery;

	/** Bewerkmodus. */
	private boolean editMode = false;

	/** Sorteer volgorde. */
	private int sortOrder = 1;

	/** View mode. */
	private String layoutMode = "list";

	/** Layout item. */
	private MenuItem layoutMenuItem;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.activity_lifestyle_report);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		// Realm must be open before the queries below are built; bind needs the content view set
		// above so that mReportList and mCurrentDate can be found.
		realm = Dorrivik.getRealm();
		ButterKnife.bind(this);

		dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

		// Both values are strings written by onOptionsItemSelected: the sort order as "1", "2" or
		// "3", and the layout as "list" or "grid".
		final String sort = getSession().getUserData("lifestyle_sort_order");
		final String layout = getSession().getUserData("lifestyle_layout");
		if (layout == null) {
			layoutMode = "list";
		}
		else {
			layoutMode = layout;
		}


		// With nothing stored, sortOrder keeps its default of 1, the custom order by mIndex.
		if (!Strings.isNullOrEmpty(sort)) {
			sortOrder = Integer.parseInt(sort);
		}

		RealmQuery<LifestyleReport> query;
		if (!editMode || Dorrivik.getSyncManager().simpleMode) {
			query = buildQuery();
		}
		else {
			query = buildEditQuery();
		}

		adapter = new LifestyleReportAdapter(this, buildSortedQuery(query));
		adapter.clickListener = itemClickListener;
		adapter.layoutMode = layoutMode;

		// Simple mode forces the list layout whatever was stored. The grid uses 3 columns in
		// portrait and 4 in landscape.
		if (Dorrivik.getSyncManager().simpleMode || "list".equals(layoutMode)) {
			mReportList.addItemDecoration(dividerDecoration);
			mReportList.setLayoutManager(new LinearLayoutManager(this));
		}
		else {
			int spanCount = 3;
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				spanCount = 4;
			}

			mReportList.setLayoutManager(new GridLayoutManager(this, spanCount));
		}


		// The swipe and drag helper is made only outside simple mode. Later uses of swipeCallback
		// sit behind the same check, or behind the layout menu item, which is hidden in simple
		// mode.
		if (!Dorrivik.getSyncManager().simpleMode) {
			swipeCallback = new LifestyleSwipeCallback(adapter);
			swipeCallback.layoutType = layoutMode;
			final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
			itemTouchHelper.attachToRecyclerView(mReportList);
		}


		mReportList.setAdapter(adapter);

		// The label shows the adapter's calendar, which holds the day being viewed.
		mCurrentDate.setText(dateFormat.format(adapter.calendar.getTime()));
	}

	@OnClick(R.id.lifestyle_previous)
	public void onLoadPrevious() {
		// The adapter's changed values and history items are cleared before the refresh, so the
		// rebind for the new day starts from empty lists.
		adapter.calendar.add(Calendar.DAY_OF_YEAR, -1);
		adapter.changedValues.clear();
		adapter.historyItems.clear();
		adapter.notifyDataSetChanged();
		mCurrentDate.setText(dateFormat.format(adapter.calendar.getTime()));
	}

	@OnClick(R.id.lifestyle_next)
	public void onLoadNext() {
		final Calendar today = Calendar.getInstance();

		// Niet verder dan vandaag.
		if (adapter.calendar.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)
				|| adapter.calendar.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
			// The day only moves forward when the viewed day differs from today in day of year or
			// in year. Checking the year as well keeps day 10 of last year from counting as
			// today's day 10.
			adapter.changedValues.clear();
			adapter.historyItems.clear();
			adapter.calendar.add(Calendar.DAY_OF_YEAR, 1);
			adapter.notifyDataSetChanged();
		}
		// The label is refreshed in both cases, even when the day did not move.
		mCurrentDate.setText(dateFormat.format(adapter.calendar.getTime()));
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menu_lifestyle_edit, menu);
		final MenuItem searchItem = menu.findItem(R.id.action_search);
		final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setOnQueryTextListener(this);

		layoutMenuItem = menu.findItem(R.id.action_layout);

		// The icon shows the layout the item switches to: the list icon while in grid mode, and
		// the grid icon while in list mode.
		layoutMenuItem.setIcon("grid".equals(layoutMode) ? R.drawable.ic_menu_list : R.drawable.ic_menu_grid);

		if (Dorrivik.getSyncManager().simpleMode) {
			layoutMenuItem.setVisible(false);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onQueryTextChange(final String query) {
		// Must be set before buildSortedQuery, which reads it. The base follows the edit mode.
		searchQuery = query;
		final RealmQuery<LifestyleReport> qr = editMode ? buildEditQuery() : buildQuery();
		adapter.updateData(buildSortedQuery(qr));

		// Returning false leaves the SearchView's own handling of the text change in place.
		return false;
	}

	@Override
	public final boolean onQueryTextSubmit(final String query) {
		return false;
	}

	@Override
	public final boolean isTutorialsEnabled() {
		return true;
	}

	@Override
	public final String getTutorialKey() {
		return "tutorial_activiteiten.html";
	}

	/**
	 * Bouw een query voor deze klasse.
	 *
	 * @return Een query voor de activiteiten om die te tonen in de lijst.
	 */
	private RealmQuery<LifestyleReport> buildQuery() {
		// Keeps reports that have hardware, are visible, and either have a value or are not set to
		// hide when empty. For example, mHideWhenEmpty true with mHasValue false is left out.
		return realm
				.where(LifestyleReport.class)
				.isNotNull("mHardware")
				.beginGroup()
				.beginGroup()
				.equalTo("mHideWhenEmpty", true)
				.equalTo("mHasValue", true)
				.endGroup()
				.or()
				.equalTo("mHideWhenEmpty", false)
				.endGroup()
				.equalTo("mVisible", true);
	}

	/**
	 * Bouw een query voor de bewerkmodus, inclusief verborgen activiteiten.
	 *
	 * @return Een query voor de activiteiten om die te tonen in de lijst.
	 */
	private RealmQuery<LifestyleReport> buildEditQuery() {
		// Uses the same filter without the mVisible condition, so hidden reports are listed and
		// can be switched back on in edit mode.
		return realm
				.where(LifestyleReport.class)
				.isNotNull("mHardware")
				.beginGroup()
				.beginGroup()
				.equalTo("mHideWhenEmpty", true)
				.equalTo("mHasValue", true)
				.endGroup()
				.or()
				.equalTo("mHideWhenEmpty", false)
				.endGroup();
	}

	/**
	 * Bouw een bijgewerkte query voor het sorteren.
	 *
	 * @param query Query.
	 * @return De bijgewerkte query voor het geselecteerde sorteertype.
	 */
	private RealmResults<LifestyleReport> buildSortedQuery(final RealmQuery<LifestyleReport> query) {
		// The search condition is added to the query that is passed in, so each call needs a
		// freshly built query; every caller builds a new one.
		if (!Strings.isNullOrEmpty(searchQuery)) {
			query.contains("mHardware.Name", searchQuery, Case.INSENSITIVE);
		}

		// 1 is the custom order by mIndex, 2 orders by hardware name and 3 by property id,
		// matching the values stored in onOptionsItemSelected.
		switch (sortOrder) {
			case 1:
				return query.findAllSorted("mIndex");
			case 2:
				return query.findAllSorted("mHardware.Name");
			case 3:
				return query.findAllSorted("mPropertyId");
			default:
				return null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		RealmQuery<LifestyleReport> qr = null;

		switch (item.getItemId()) {
			case R.id.action_edit:
				// In simple mode editing happens in a separate activity; otherwise edit mode is
				// toggled here and the query is switched to include hidden reports.
				if (Dorrivik.getSyncManager().simpleMode) {
					startActivity(new Intent(this, LifestyleReportEditActivity.class));
				}
				else {
					editMode = !editMode;

					if (editMode) {
						qr = buildEditQuery();
					}
					else {
						qr = buildQuery();
					}

					adapter.editMode = editMode;
					adapter.updateData(buildSortedQuery(qr));

					// Dragging follows edit mode only under the custom mIndex order.
					if (sortOrder == 1) {
						swipeCallback.dragEnabled = editMode;
					}
				}

				// This case returns here, so the shared refresh at the end of the method does not
				// run for it.
				return super.onOptionsItemSelected(item);
			case R.id.action_layout:
				layoutMode = "grid".equals(layoutMode) ? "list" : "grid";
				// The new layout is saved so that onCreate restores it next time.
				getSession().putUserData("lifestyle_layout", layoutMode);

				layoutMenuItem.setIcon("grid".equals(layoutMode) ? R.drawable.ic_menu_list : R.drawable.ic_menu_grid);

				adapter.layoutMode = layoutMode;
				swipeCallback.layoutType = layoutMode;

				if (Dorrivik.getSyncManager().simpleMode || "list".equals(layoutMode)) {
					mReportList.addItemDecoration(dividerDecoration);
					mReportList.setLayoutManager(new LinearLayoutManager(this));
				}
				else {
					int spanCount = 3;
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						spanCount = 4;
					}

					// The divider is removed for the grid and added again when switching back to
					// the list.
					mReportList.removeItemDecoration(dividerDecoration);
					mReportList.setLayoutManager(new GridLayoutManager(this, spanCount));
				}

				// Setting the adapter again makes the list rebuild its item views for the new
				// layout mode.
				mReportList.setAdapter(adapter);
				break;
			case R.id.action_lifestyle_sort_custom:
				// Each sort choice is stored as a string that onCreate parses back with
				// Integer.parseInt.
				getSession().putUserData("lifestyle_sort_order", "1");
				sortOrder = 1;
				break;
			case R.id.action_lifestyle_sort_name:
				getSession().putUserData("lifestyle_sort_order", "2");
				sortOrder = 2;
				break;
			case R.id.action_lifestyle_sort_property:
				getSession().putUserData("lifestyle_sort_order", "3");
				sortOrder = 3;
				break;
			default:
				return super.onOptionsItemSelected(item);
		}

		// After a layout or sort change the drag flag is worked out again: dragging needs both
		// edit mode and the custom order.
		if (!Dorrivik.getSyncManager().simpleMode) {
			swipeCallback.dragEnabled = editMode && sortOrder == 1;
		}

		// The list is rebuilt from a fresh base query so that the new sort order and the current
		// search text both apply.
		if (editMode) {
			qr = buildEditQuery();
		}
		else {
			qr = buildQuery();
		}

		adapter.updateData(buildSortedQuery(qr));
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the Realm instance obtained in onCreate; no query on it may run after this.
		realm.close();
	}

	@Override
	protected void onPause() {
		super.onPause();

		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		paused = false;
	}

	/**
	 * Klik listener.
	 */
	private final LifestyleReportAdapter.ReportClickListener itemClickListener = new LifestyleReportAdapter.ReportClickListener() {
		@Override
		public void onReportClick(final nl.dorrivik.data.models.LifestyleReport report, final int mode, final int position) {
			// In edit mode a tap toggles the report's visibility instead of opening a detail view.
			// The record is looked up again by id and changed inside a write transaction.
			if (editMode) {
				final LifestyleReport target = realm.where(LifestyleReport.class).equalTo("mId", report.getId()).findFirst();

				realm.beginTransaction();
				target.setVisible(!target.isVisible());
				realm.commitTransaction();

				// Only the tapped row is rebound. The row stays in the list because the edit query
				// does not filter on mVisible.
				adapter.notifyItemChanged(position);

				return;
			}

			// Mode 2 opens the graph detail dialog for the viewed day and passes the report's own
			// id under the HARDWARE_ID key. Mode 1 opens the hardware history for the report's
			// property, hardware and device. Any other mode does nothing.
			if (mode == 2) {

				final LifestyleGraphDetailActivityFragment fragment = new LifestyleGraphDetailActivityFragment();
				final Bundle arguments = new Bundle();
				arguments.putLong("nl.dorrivik.dorrivik.activities.lifestyle.LifestyleGraphDetailActivity.DATE_TIME",
						adapter.calendar.getTimeInMillis());
				arguments.putString("nl.dorrivik.dorrivik.activities.lifestyle.LifestyleGraphDetailActivity.HARDWARE_ID",
						report.getId());
				fragment.setArguments(arguments);

				fragment.show(getSupportFragmentManager(), "history");
			}
			else if (mode == 1) {
				final HardwareHistoryFragment fragment = new HardwareHistoryFragment();
				final Bundle arguments = new Bundle();
				arguments.putString("nl.dorrivik.dorrivik.activities.hardware.PROPERTY_NAME", report.getPropertyId());
				arguments.putString("nl.dorrivik.dorrivik.activities.hardware.HARDWARE_ID", report.getHardware().getId());
				arguments.putString("nl.dorrivik.dorrivik.activities.hardware.DEVICE_ID", report.getDeviceId());
				arguments.putLong("nl.dorrivik.dorrivik.activities.hardware.DATE", adapter.calendar.getTimeInMillis());
				fragment.setArguments(arguments);

				fragment.show(getSupportFragmentManager(), "history");
			}
		}
	};

}
