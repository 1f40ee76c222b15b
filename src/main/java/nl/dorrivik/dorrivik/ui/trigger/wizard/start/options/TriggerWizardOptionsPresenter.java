package nl.dorrivik.dorrivik.ui.trigger.wizard.start.options;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import io.realm.Realm;
import io.realm.RealmResults;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.dorrivik.ui.trigger.wizard.care.TriggerWizardCareActivity;
import nl.dorrivik.dorrivik.ui.trigger.wizard.comfort.TriggerWizardComfortActivity;
import nl.dorrivik.dorrivik.ui.trigger.wizard.secure.TriggerWizardSecureActivity;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.Services;

public final class TriggerWizardOptionsPresenter extends BasePresenter {
	
	/**
	 * Passed to the secure wizard. It stays burglary until a type view with a tag is clicked.
	 */
	private String selectedType = AlarmType.BURGLARY.toString();
	
	public final Context context;
	private final TabletConfig appSettings;
	private final Navigator navigator;
	private final Realm realm;
	
	private RealmResults<Services> services;
	
	public TriggerWizardOptionsPresenter(
			final Context context,
			final TabletConfig appSettings,
			final Navigator navigator,
			final Realm realm,
			final String selectedItem
	) {
		this.navigator = navigator;
		this.realm = realm;
		this.context = context;
		this.appSettings = appSettings;
		
		// Queried once here; getServiceByContactList filters these results later.
		services = this.realm.where( Services.class ).findAll();
		
		// selectedIcon already holds "comfort_icon" at this point, because field initializers run
		// before the constructor body. A null selection keeps that value.
		if ( selectedItem != null ) {
			selectedIcon = selectedItem;
		}
		// An unknown icon leaves all three flags false.
		comfortSelected = "comfort_icon".equals(selectedIcon);
		secureSelected = "secure_icon".equals(selectedIcon);
		careSelected = "care_icon".equals(selectedIcon);
	}
	
	
	/**
	 * Pushes the stored selections to the newly attached view so it matches the presenter's state.
	 */
	@Override
	public void attachView(BaseView view, Bundle savedInstanceState) {
		super.attachView( (TriggerWizardOptionsView) view, savedInstanceState );
		
		((TriggerWizardOptionsView) this.view).setComfortSelected( selectedIcon.equals("comfort_icon") );
		((TriggerWizardOptionsView) this.view).setCareSelected( selectedIcon.equals("care_icon") );
		((TriggerWizardOptionsView) this.view).setSecureSelected( selectedIcon.equals("secure_icon") );
		((TriggerWizardOptionsView) this.view).selectAlarmType( selectedType );
	}
	
	/**
	 * Matches on the string form of the id. openSelectedWizard passes 1 for comfort, 2 for secure
	 * and 3 for care and calls getId() on the result, so each of these must exist.
	 */
	public Services getServiceByContactList( final int contactListId ) {
		return services
				.where()
				.equalTo( "Settings.ContactListId", String.valueOf(contactListId) )
				.findFirst();
	}
	
	
	public boolean comfortSelected = true;
	public boolean secureSelected = false;
	public boolean careSelected = false;
	
	public final View.OnClickListener tileClickListener = new OptionsClickListener( this );
	public final View.OnClickListener typeClickListener = (v) -> {
		// Views without a tag are ignored. A tag that is not a String makes the cast throw.
		if (v.getTag() == null) {
			return;
		}

		selectedType = (String)v.getTag(  );
		((TriggerWizardOptionsView) view).selectAlarmType( selectedType );
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			notifyPropertyChanged( 67 );
		}
	};
	
	public final View.OnClickListener iconClickListener = (v) -> {
		if (v.getTag() == null) {
			return;
		}

		selectedIcon = (String)v.getTag(  );
		((TriggerWizardOptionsView) view).setComfortSelected( v.getTag().equals("comfort_icon") );
		((TriggerWizardOptionsView) view).setCareSelected( v.getTag().equals("care_icon") );
		((TriggerWizardOptionsView) view).setSecureSelected( v.getTag().equals("secure_icon") );
	};

	
	private String selectedIcon = "comfort_icon";
	
	final void openSelectedWizard() {
		switch (selectedIcon){
			case "comfort_icon":
			// Any unrecognised icon opens the comfort wizard.
			default:
				final Intent comfort = TriggerWizardComfortActivity.createIntent( context, getServiceByContactList( 1 ).getId() );
				navigator.startActivity( comfort );
				break;
			case "secure_icon":
				final Intent secure = TriggerWizardSecureActivity.createIntent( context, getServiceByContactList( 2 ).getId(), AlarmType.fromString( selectedType ) );
				navigator.startActivity( secure );
				break;
			case "care_icon":
				final Intent care = TriggerWizardCareActivity.newIntent(context, getServiceByContactList( 3 ).getId());
				navigator.startActivity( care );
				break;
		}
		
		
		// When isNotLargeTablet is set the start screen closes; otherwise it stays and the tiles
		// are re-applied. onNext runs in both cases.
		if ( appSettings.isNotLargeTablet ) {
			navigator.finishActivity();
		} else {
			((TriggerWizardOptionsView) view).setComfortSelected( selectedIcon.equals("comfort_icon") );
			((TriggerWizardOptionsView) view).setCareSelected( selectedIcon.equals("care_icon") );
			((TriggerWizardOptionsView) view).setSecureSelected( selectedIcon.equals("secure_icon") );
		}
		((TriggerWizardOptionsView) view).onNext();
	}
}
