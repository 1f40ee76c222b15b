/*
 * Hosts the lifestyle graph detail screen. On first creation it reads a hardware id and a time in
 * milliseconds from the launching intent. It hands them to a new
 * LifestyleGraphDetailActivityFragment as arguments under the same keys, then adds that fragment
 * to the container view.
 */
package nl.dorrivik.dorrivik.activities.lifestyle;

import android.os.Bundle;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.malert.mobile.R;

public class LifestyleGraphDetailActivity extends BaseActivity
{
	/**
	 * These two keys serve both as intent extras and as fragment arguments; the fragment reads
	 * them back from its arguments.
	 */
	public static final String HARDWARE_ID = "nl.dorrivik.dorrivik.activities.lifestyle.LifestyleGraphDetailActivity.HARDWARE_ID";
	public static final String DATE_TIME = "nl.dorrivik.dorrivik.activities.lifestyle.LifestyleGraphDetailActivity.DATE_TIME";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lifestyle_graph_detail);

		// This is skipped on recreation because the fragment manager restores the fragment it
		// already added, so no second copy is stacked in the container.
		if (savedInstanceState == null)
		{
			String hardwareId = getIntent().getStringExtra(HARDWARE_ID);
			// -1 marks a missing time, and the fragment then returns a blank view.
			long dateTime = getIntent().getLongExtra(DATE_TIME, -1);

			LifestyleGraphDetailActivityFragment fragment = new LifestyleGraphDetailActivityFragment();

			Bundle bundle = new Bundle();
			bundle.putLong(DATE_TIME, dateTime);
			bundle.putString(HARDWARE_ID, hardwareId);
			fragment.setArguments(bundle);

			getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		}
	}
}
