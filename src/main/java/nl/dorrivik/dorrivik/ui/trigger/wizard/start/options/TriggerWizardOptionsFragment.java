/*
 * Options screen of the trigger wizard, where the user picks a kind of wizard and an alarm type.
 * It reads a preselected icon name from its arguments, opens a Realm for its lifetime and builds a
 * TriggerWizardOptionsPresenter, which drives this view through TriggerWizardOptionsView. Each of
 * the three set…Selected methods marks an icon button, recolours a title and slides a detail
 * section in or out. selectAlarmType highlights one title and subtitle pair out of four. onNext
 * forwards to an optional Listener after the presenter has opened a wizard.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.start.options;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.databinding.AbstractWizardStartBinding;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.AlarmType;
import nl.malert.mobile.R;

public final class TriggerWizardOptionsFragment extends TransitionFragment implements TriggerWizardOptionsView {
	
	/**
	 * selectedItem may be null; it then reaches the presenter as null, and the presenter's default
	 * icon applies.
	 */
	public static TriggerWizardOptionsFragment newInstance(String selectedItem) {
		TriggerWizardOptionsFragment fragment = new TriggerWizardOptionsFragment();
		Bundle bundle = new Bundle();
		bundle.putString( "selected_item", selectedItem );
		fragment.setArguments( bundle );
		return fragment;
	}
	
	private String selectedItem;
	
	private Realm realm;
	
	/**
	 * createViewModel passes both the Realm and the preselected icon name to the presenter.
	 */
	@Override protected void onViewModelReady(final Bundle savedInstanceState) {
		super.onViewModelReady( savedInstanceState );
		realm = Dorrivik.getRealm();
		if ( getArguments() != null ) {
			selectedItem = getArguments().getString( "selected_item" );
		}
	}
	
	/**
	 * Closes the Realm obtained in onViewModelReady, which the presenter also queries through its
	 * services results.
	 */
	@Override public void onDestroy() {
		realm.close();
		super.onDestroy();
	}
	
	@Override public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState ) {
		final View view = super.onCreateView( inflater, container, savedInstanceState );
		
		return view;
	}
	
	/**
	 * Optional; onNext does nothing while it is null.
	 */
	public Listener listener;
	
	
	/**
	 * When selected, the icon is marked selected, the title takes the highlight colour and the
	 * comfort section slides in; when unselected, all three are reversed.
	 */
	@Override public void setComfortSelected(boolean selected) {
		((AbstractWizardStartBinding) binding).comfortIconButton.setSelected( selected );
		((AbstractWizardStartBinding) binding).comfortTitle.setTextColor( ContextCompat.getColor(getActivity(), selected ? R.color.comfortabiliy_light_blue : R.color.colorPrimaryTextColor));
		animateVisibility( ((AbstractWizardStartBinding) binding).comfortLayout, selected);
	}
	
	/**
	 * Works on the binding's extraIconButton, finishDetail and extraLayout, named as they stand in
	 * the binding.
	 */
	@Override public void setSecureSelected(boolean selected) {
		((AbstractWizardStartBinding) binding).extraIconButton.setSelected( selected );
		((AbstractWizardStartBinding) binding).finishDetail.setTextColor( ContextCompat.getColor(getActivity(), selected ? R.color.comfortabiliy_light_blue : R.color.colorPrimaryTextColor));
		animateVisibility( ((AbstractWizardStartBinding) binding).extraLayout, selected);
	}
	
	/**
	 * Works on the binding's start-prefixed icon, title and layout.
	 */
	@Override public void setCareSelected(boolean selected) {
		((AbstractWizardStartBinding) binding).startIconButton.setSelected( selected );
		((AbstractWizardStartBinding) binding).startTitle.setTextColor( ContextCompat.getColor(getActivity(), selected ? R.color.comfortabiliy_light_blue : R.color.colorPrimaryTextColor));
		animateVisibility( ((AbstractWizardStartBinding) binding).startLayout, selected);
	}
	
	/**
	 * Each known type selects exactly one title and subtitle pair and clears the other three:
	 * BURGLARY selects secure, CUSTOM care, FLOOD extra and SMOKE finish. Any other string leaves
	 * all eight views as they were, and type must not be null.
	 */
	@Override public void selectAlarmType(String type) {
		
		if (type.equals(AlarmType.BURGLARY.toString())){
			((AbstractWizardStartBinding) binding).secureSubtitle.setSelected( true );
			((AbstractWizardStartBinding) binding).secureTitle.setSelected( true );
			((AbstractWizardStartBinding) binding).careSubtitle.setSelected( false );
			((AbstractWizardStartBinding) binding).careTitle.setSelected( false );
			((AbstractWizardStartBinding) binding).extraSubtitle.setSelected( false );
			((AbstractWizardStartBinding) binding).extraTitle.setSelected( false );
			((AbstractWizardStartBinding) binding).finishSubtitle.setSelected( false );
			((AbstractWizardStartBinding) binding).finishTitle.setSelected( false );
		} else if (type.equals(AlarmType.CUSTOM.toString())){
			((AbstractWizardStartBinding) binding).careSubtitle.setSelected( true );
			((AbstractWizardStartBinding) binding).careTitle.setSelected( true );
			((AbstractWizardStartBinding) binding).secureSubtitle.setSelected( false );
			((AbstractWizardStartBinding) binding).secureTitle.setSelected( false );
			((AbstractWizardStartBinding) binding).extraSubtitle.setSelected( false );
			((AbstractWizardStartBinding) binding).extraTitle.setSelected( false );
			((AbstractWizardStartBinding) binding).finishSubtitle.setSelected( false );
			((AbstractWizardStartBinding) binding).finishTitle.setSelected( false );
		} else if (type.equals(AlarmType.FLOOD.toString())){
			((AbstractWizardStartBinding) binding).careSubtitle.setSelected( false );
			((AbstractWizardStartBinding) binding).careTitle.setSelected( false );
			((AbstractWizardStartBinding) binding).secureSubtitle.setSelected( false );
			((AbstractWizardStartBinding) binding).secureTitle.setSelected( false );
			((AbstractWizardStartBinding) binding).extraSubtitle.setSelected( true );
			((AbstractWizardStartBinding) binding).extraTitle.setSelected( true );
			((AbstractWizardStartBinding) binding).finishSubtitle.setSelected( false );
			((AbstractWizardStartBinding) binding).finishTitle.setSelected( false );
		} else if(type.equals( AlarmType.SMOKE.toString() )){
			((AbstractWizardStartBinding) binding).careSubtitle.setSelected( false );
			((AbstractWizardStartBinding) binding).careTitle.setSelected( false );
			((AbstractWizardStartBinding) binding).secureSubtitle.setSelected( false );
			((AbstractWizardStartBinding) binding).secureTitle.setSelected( false );
			((AbstractWizardStartBinding) binding).extraSubtitle.setSelected( false );
			((AbstractWizardStartBinding) binding).extraTitle.setSelected( false );
			((AbstractWizardStartBinding) binding).finishSubtitle.setSelected( true );
			((AbstractWizardStartBinding) binding).finishTitle.setSelected( true );
		}
	}
	
	/**
	 * A hide while the view is gone is ignored; a show while it is visible turns back any running
	 * hide.
	 */
	private void animateVisibility( View view, boolean visible ) {
		if ( visible ) {
			if ( view.getVisibility() == View.VISIBLE ) {
				// A running hide is replaced; its end listener is dropped so the view stays visible.
				view.animate().setListener( null ).translationY( 0 ).alpha( 1.0f ).setDuration( 300 );
				return;
			}
			
			// Coming from a hidden state, the view stays hidden while the 300 ms animation runs.
			// It becomes VISIBLE only when the animation ends, by which point translation and
			// alpha are already at 0 and 1.
			view.animate().translationY( 0 ).alpha( 1.0f ).setDuration( 300 ).setListener( new AnimatorListenerAdapter() {
				@Override public void onAnimationEnd( Animator animation ) {
					super.onAnimationEnd( animation );
					view.setVisibility( View.VISIBLE );
				}
			} );
		} else {
			if ( view.getVisibility() == View.GONE ) { return; }
			
			// Slides the view down by its own height and fades it out; for a 120 px view,
			// translationY ends at 120. The view turns GONE only at the end, which is why a show
			// that arrives in the meantime still sees it VISIBLE.
			view.animate()
					.translationY( view.getHeight() )
					.alpha( 0.0f )
					.setDuration( 300 )
					.setListener( new AnimatorListenerAdapter() {
						@Override public void onAnimationEnd( Animator animation ) {
							super.onAnimationEnd( animation );
							view.setVisibility( View.GONE );
						}
					} );
		}
	}
	
	/**
	 * The presenter calls this at the end of openSelectedWizard, after it has started the chosen
	 * wizard.
	 */
	@Override public void onNext() {
		if ( listener != null ) { listener.onReady(); }
	}
	
	/**
	 * Passes in the preselected icon name from the arguments; the presenter queries services
	 * through the realm as soon as it is constructed.
	 */
	@Override protected Presenter createViewModel() {
		return new TriggerWizardOptionsPresenter( getActivity(), Dorrivik.getSyncManager(), new FragmentNavigator( this ), realm, selectedItem );
	}
	
	@Override public int getLayoutId() {
		return R.layout.fragment_trigger_wizard;
	}
	
	/**
	 * Lets a host learn that a wizard has been opened from this screen.
	 */
	public interface Listener {
		void onReady();
	}
}
