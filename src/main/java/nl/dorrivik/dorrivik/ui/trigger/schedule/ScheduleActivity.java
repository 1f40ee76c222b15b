/*
 * Hosts the schedule editor screen. It reads the old schedules and a start and end time from its
 * intent, hands them to a SchedulePresenter, and shows a ScheduleEditorFragment that the presenter
 * holds. getViewModel reads the fields that onInitialize fills, so they hold the intent extras
 * only if onInitialize has run first. Choosing save returns the original schedules and the edited
 * ones as the activity result.
 */
package nl.dorrivik.dorrivik.ui.trigger.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.trigger.schedule.fragment.ScheduleEditorFragment;
import nl.dorrivik.data.models.TriggerSchedule;
import nl.malert.mobile.R;

public class ScheduleActivity extends BaseActivity implements ScheduleView {

	private ArrayList<TriggerSchedule> schedules;
	private long startTime;
	private long endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		// The presenter owns the fragment reference, so both branches below must leave
		// presenter.fragment set; save and SchedulePresenter.onDestroy read it.
		SchedulePresenter presenter = (SchedulePresenter) this.viewModel;
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		// On first creation the editor is added. After recreation the fragment manager has already
		// restored it, so it is only looked up; adding it again would stack a second editor.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = supportFragmentManager.beginTransaction();

			// Keeps a fragment the presenter already holds and builds one only when there is none.
			if (presenter.fragment == null)
				presenter.fragment = ScheduleEditorFragment.newInstance(presenter.oldSchedules, presenter.startTime, presenter.endTime);

			transaction.add(R.id.fragment, presenter.fragment).commit();
		} else {
			presenter.fragment = (ScheduleEditorFragment) supportFragmentManager.findFragmentById(R.id.fragment);
		}
	}

	@Override
	protected final void onInitialize(Bundle resources) {
		super.onInitialize(resources);

		flag = true;

		// The extra keys here must match those written in createIntent.
		schedules = getIntent().getParcelableArrayListExtra("trigger_schedule");
		// Missing time extras default to 0.
		startTime = getIntent().getLongExtra("trigger_start_time", 0L);
		endTime = getIntent().getLongExtra("trigger_end_time", 0L);
	}

	/**
	 * Builds the intent that onInitialize reads back, using the same three extra keys.
	 */
	public static Intent createIntent(Context context, ArrayList<TriggerSchedule> oldSchedules, long startTime, long endTime) {
		Intent intent = new Intent(context, ScheduleActivity.class);
		intent.putParcelableArrayListExtra("trigger_schedule", oldSchedules);
		intent.putExtra("trigger_start_time", startTime);
		intent.putExtra("trigger_end_time", endTime);
		return intent;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save_tablet, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		SchedulePresenter presenter = (SchedulePresenter) this.viewModel;

		// Save puts the untouched input under trigger_old_schedule and the edited list from the
		// fragment under trigger_schedule, then finishes with a success result.
		if (item.getItemId() == R.id.action_save) {
			Intent intent = new Intent();
			intent.putExtra("trigger_old_schedule", presenter.oldSchedules);
			intent.putExtra("trigger_schedule", presenter.fragment.getSchedules());
			presenter.resultHandler.finishWithResultOk(intent);
		}

		// Returns false for every item, save included.
		return false;
	}

	@Override
	public final Presenter getViewModel() {
		// The sync manager is passed as the TabletConfig settings argument, which
		// SchedulePresenter checks in onDestroy.
		return new SchedulePresenter(new ActivityNavigator(this), Dorrivik.getSyncManager(), schedules, startTime, endTime);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_schedule;
	}
}
