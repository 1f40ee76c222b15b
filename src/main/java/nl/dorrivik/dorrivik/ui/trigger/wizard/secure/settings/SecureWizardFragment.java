package nl.dorrivik.dorrivik.ui.trigger.wizard.secure.settings;

import android.os.Bundle;
import android.text.TextUtils;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.general.TriggerCallback;
import nl.dorrivik.dorrivik.views.BooleanCallback;
import nl.dorrivik.data.models.CustomAlarm;
import nl.malert.mobile.R;

/**
 * Settings step of the secure wizard. It opens its own Realm and closes it again, and it validates
 * that a name was entered.
 */
public final class SecureWizardFragment extends TransitionFragment implements SecureWizardContract, BooleanCallback {
	
	
	/**
	 * These bundle keys must match the ones read in onViewModelReady. hideCustomName is stored as
	 * "small_view".
	 */
	public static SecureWizardFragment newInstance( CustomAlarm custom, boolean hideCustomName ) {
		
		Bundle bundle = new Bundle();
		bundle.putParcelable( "trigger", custom );
		bundle.putBoolean( "small_view", hideCustomName);
		
		final SecureWizardFragment fragment = new SecureWizardFragment();
		fragment.setArguments( bundle );
		return fragment;
	}
	
	private Realm realm;
	private CustomAlarm alarm;
	private boolean smallView;
	
	/**
	 * Copied into the presenter only in createViewModel, so it has to be set before the view model
	 * is created.
	 */
	public TriggerCallback generalHelper;
	
	@Override protected void onViewModelReady(final Bundle savedInstanceState) {
		super.onViewModelReady( savedInstanceState );
		realm = Dorrivik.getRealm();
		if ( getArguments() != null ) {
			alarm = getArguments().getParcelable( "trigger" );
			smallView = getArguments().getBoolean( "small_view" );
		}
	}
	
	/**
	 * Closes the Realm opened in onViewModelReady before handing on to the superclass.
	 */
	@Override public void onDestroy() {
		realm.close();
		super.onDestroy();
	}
	
	/**
	 * Also pushes the new alarm into the existing presenter. The cast assumes viewModel came from
	 * createViewModel.
	 */
	public void setAlarm( final CustomAlarm alarm ) {
		this.alarm = alarm;
		( (SecureWizardPresenter) viewModel ).reloadTrigger( alarm );
	}

	/**
	 * The title is reset first so an earlier error disappears once a name is given. An empty or
	 * null name sets the no-title message.
	 */
	@Override public boolean validate() {
		final SecureWizardPresenter presenter = (SecureWizardPresenter) viewModel;
		final boolean ok = !TextUtils.isEmpty( presenter.getName() );
		presenter.title = null;
		if (!ok) {
			presenter.title = presenter.context.getString( R.string.trigger_no_title );
		}
		// Notified only after title is settled, whether or not validation passed.
		presenter.notifyPropertyChanged( 47 );
		
		return ok;
	}
	
	@Override protected Presenter createViewModel() {
		final SecureWizardPresenter presenter = new SecureWizardPresenter( getActivity(), Dorrivik.getSyncManager(), getAppState(), realm, new FragmentNavigator( this ), alarm, smallView );
		presenter.triggerListener = generalHelper;
		return presenter;
	}

	@Override public int getLayoutId() {
		return R.layout.fragment_trigger_wizard_secure;
	}
}
