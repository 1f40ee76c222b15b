package nl.dorrivik.dorrivik.activities.dialogs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.malert.mobile.R;

/**
 * This VisibilityActivity will hold the VisibilityDialog which is used to set the visibility
 * for a message or note (only yourself, all contacts, or selected contacts)
 */
public class VisibilityActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visibility);

		// set toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
	}

	@Override
	public void onBackPressed() {
		// While syncing, no selection is saved, so back sets no result here.
		if (!Dorrivik.getSyncManager().isSyncing) {
			// make sure selected values are stored in intent
			VisibilityDialog currentFragment = (VisibilityDialog) getSupportFragmentManager().findFragmentById(R.id.fragment);
			currentFragment.saveSelection();
		}

		super.onBackPressed();
	}
}
