/*
 * Hosts the note overview screen. It creates a NoteOverviewPresenter as its view model, adds or
 * recovers the list fragment, and points that fragment's listener at the presenter so that list
 * actions reach it. The toolbar's add item and the fragment's add request both end in the
 * presenter's createNote.
 */
package nl.dorrivik.dorrivik.ui.notes.overview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.notes.overview.list.NoteOverviewFragment;
import nl.malert.mobile.R;

public class NoteOverviewActivity extends BaseActivity
	  implements NoteOverviewView
{
	/**
	 * Builds an explicit intent that starts this screen from any Context.
	 */
	public static Intent newIntent(Context context) {
		return new Intent(context, NoteOverviewActivity.class);
	}
	
	@Override
	public final Presenter getViewModel() {
		// Each call builds a new presenter, with this activity as both its Context and the host
		// the navigator starts activities from.
		return new NoteOverviewPresenter(this, new ActivityNavigator(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		NoteOverviewPresenter presenter = (NoteOverviewPresenter)viewModel;
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Runs only while the presenter holds no fragment. On a fresh start a new fragment is
		// added to the R.id.fragment container. After recreation the framework has already
		// restored the fragment, so it is looked up by container id instead of being added a
		// second time.
		if (presenter.fragment == null) {
			if (savedInstanceState == null) {
				presenter.fragment = NoteOverviewFragment.newInstance();
				fragmentManager.beginTransaction().add(R.id.fragment, presenter.fragment).commit();
			} else {
				presenter.fragment = (NoteOverviewFragment)fragmentManager.findFragmentById(R.id.fragment);
			}
			
			// The listener is a plain field that is not restored with the fragment, so it is set
			// again on both paths.
			presenter.fragment.listener = presenter;
		}
	}
	
	@Override
	public final int getLayoutId() {
		return R.layout.activity_notes_overview;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_add_white, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		NoteOverviewPresenter presenter = (NoteOverviewPresenter)viewModel;
		if (R.id.action_add_new == item.getItemId()) {
			presenter.createNote();
		}
		
		return false;
	}
	
	@Override
	public final boolean isTutorialsEnabled() {
		return true;
	}
	
	@Override
	public final String getTutorialTopic() {
		return "tutorial_notities.html";
	}
}
