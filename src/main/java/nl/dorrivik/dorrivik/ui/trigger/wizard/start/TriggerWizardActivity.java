/*
 * Hosts the first step of the trigger wizard. It carries an optional preselected icon name from
 * its intent into a TriggerWizardStartPresenter and shows a TriggerWizardOptionsFragment under a
 * toolbar. The fragment is created only on a fresh start. After recreation, the fragment that the
 * FragmentManager restored is looked up instead, and in both cases the presenter keeps a reference
 * to it.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.start.options.TriggerWizardOptionsFragment;
import nl.malert.mobile.R;

/**
 * Activity for starting the trigger wizard.
 */

public class TriggerWizardActivity extends BaseActivity implements TriggerWizardStartView {
	
	/**
	 * selectedIcon may be null, in which case the options presenter keeps its own default icon.
	 */
	public static Intent createIntent(Context context, String selectedIcon) {
		Intent intent = new Intent( context, TriggerWizardActivity.class );
		
		intent.putExtra( "selected_item", selectedIcon );
		
		return intent;
	}
	
	private String selectedItem;
	
	@Override
	protected void onInitialize(Bundle savedInstanceState) {
		super.onInitialize(savedInstanceState);
		// Read under the same key that createIntent wrote.
		selectedItem = getIntent().getStringExtra( "selected_item" );
	}
	
	@Override public Presenter getViewModel() {
		return new TriggerWizardStartPresenter( selectedItem );
	}
	
	@Override public int getLayoutId() {
		// A toolbar over the options fragment, bound with no variable (activity_trigger_wizard's binding takes the secure wizard's presenter)
		return R.layout.activity_edit_password;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		
		final Toolbar toolbar = (Toolbar) findViewById( R.id.toolbar );
		setSupportActionBar( toolbar );
		
		
		final TriggerWizardStartPresenter presenter = (TriggerWizardStartPresenter) viewModel;
		
		final FragmentManager manager = getSupportFragmentManager();
		
		// A fresh start adds a new fragment. After recreation the restored fragment is reused, so
		// a second copy is not stacked into R.id.fragment.
		if ( presenter.fragment == null ) {
			
			if ( savedInstanceState == null ) {
				presenter.fragment = TriggerWizardOptionsFragment.newInstance( presenter.selectedItem );
				manager.beginTransaction()
						.add( R.id.fragment, presenter.fragment )
						.commit();
			} else {
				presenter.fragment = (TriggerWizardOptionsFragment) manager.findFragmentById( R.id.fragment );
			}
		}
	}
}
