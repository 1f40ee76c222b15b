/*
 * Lists LifestyleReport records in mIndex order for managing them, with a search box and
 * swipe-to-delete. It uses the same value rule as the report screen (a value is present, or the
 * report is not set to hide when empty), but without the visibility or hardware conditions.
 * onCreate builds the first results and attaches the adapter and the swipe helper.
 * onQueryTextChange rebuilds the results with the search text and passes them to the adapter. The
 * adapter receives this activity's Realm, which stays open until onDestroy.
 */
package nl.dorrivik.dorrivik.activities.lifestyle;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.dorrivik.views.swipe.SwipeToDeleteTouchCallback;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.icons.Strings;
import nl.dorrivik.data.models.LifestyleReport;
import nl.malert.mobile.R;

public class LifestyleReportEditActivity extends BaseActivity implements SearchView.OnQueryTextListener {

	/** Lijst met activiteiten. */
	@BindView(R.id.lifestyle_report_list_view) RecyclerView mReportList;

	/** Resultaten van queries. */
	RealmResults<LifestyleReport> results;

	/** Adapter voor de view. */
	LifestyleReportEditAdapter adapter;

	/** Realm De realm voor deze actvity. */
	private Realm realm;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.activity_lifestyle_report_edit);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		realm = Dorrivik.getRealm();
		ButterKnife.bind(this);

		final RealmQuery<LifestyleReport> query = realm
				.where(LifestyleReport.class)
				.beginGroup()
				.beginGroup()
				.equalTo("mHideWhenEmpty", true)
				.equalTo("mHasValue", true)
				.endGroup()
				.or()
				.equalTo("mHideWhenEmpty", false)
				.endGroup();
		results = query.findAllSorted("mIndex");

		adapter = new LifestyleReportEditAdapter(this, realm, results);
		adapter.swipeEnabled = false;

		mReportList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		mReportList.setLayoutManager(new LinearLayoutManager(this));
		mReportList.setAdapter(adapter);

		// The delete callback wraps this activity and the adapter. Its helper is attached after
		// the list has its adapter.
		final SwipeToDeleteTouchCallback.SwipeDeleteCallback callback = new SwipeToDeleteTouchCallback.SwipeDeleteCallback(this, adapter);
		final SwipeToDeleteTouchCallback helper = new SwipeToDeleteTouchCallback(callback);
		helper.attachToRecyclerView(mReportList);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search, menu);
		final MenuItem searchItem = menu.findItem(R.id.action_search);
		final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setOnQueryTextListener(this);

		return true;
	}

	@Override
	public final boolean onQueryTextSubmit(final String query) {
		return false;
	}

	@Override
	public final boolean onQueryTextChange(final String query) {
		RealmQuery<LifestyleReport> qr = realm
				.where(LifestyleReport.class)
				.beginGroup()
				.beginGroup()
				.equalTo("mHideWhenEmpty", true)
				.equalTo("mHasValue", true)
				.endGroup()
				.or()
				.equalTo("mHideWhenEmpty", false)
				.endGroup();

		// An empty or null search keeps the unfiltered query. Otherwise it keeps names that match
		// or contain the text, ignoring case, so "lamp" matches "Desk Lamp".
		if (!Strings.isNullOrEmpty(query)) {
			qr = qr.beginGroup()
					.equalTo("mHardware.Name", query, Case.INSENSITIVE)
					.or()
					.contains("mHardware.Name", query, Case.INSENSITIVE)
					.endGroup();
		}

		// Results stay in mIndex order while searching, and the adapter is told to redraw after
		// the new data is set.
		results = qr.findAllSorted("mIndex");
		adapter.updateData(results);
		adapter.notifyDataSetChanged();

		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the Realm that the adapter was also given.
		realm.close();
	}
}
