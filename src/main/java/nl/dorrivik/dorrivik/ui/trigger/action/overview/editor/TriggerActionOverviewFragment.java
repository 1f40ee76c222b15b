/*
 * Shows and edits one trigger action, which is passed in as a Parcelable argument. The fragment
 * opens a shared Realm, builds a TriggerActionOverviewPresenter over that Realm and the action,
 * and connects the presenter's value and timer adapters to two RecyclerViews. Editors started by
 * the presenter and its click listeners return to onActivityResult. There the edits are written
 * into the presenter's action, and the adapters or data-binding properties are refreshed. The
 * edited action can be read back through getAction.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.overview.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import java.util.ListIterator;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.databinding.ActionOverviewBindingBase;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.action.detail.ActionDetailTrigger;
import nl.dorrivik.dorrivik.ui.trigger.general.time.TimeSelectorPresenter;
import nl.dorrivik.data.models.Action;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.malert.mobile.R;

/**
 * Typed on A so the same action object can be both an Action model and parcelled into the fragment
 * arguments.
 */
public final class TriggerActionOverviewFragment<A extends Action & Parcelable> extends TransitionFragment implements OverviewContract {
    private static final String ARGUMENT_TRIGGER_ACTION = "trigger_action";
    /**
     * Opened in onViewModelReady and closed in onDestroy; the presenter, its lazy hardware lookup
     * and both adapters query this same instance.
     */
    private Realm realm;

    /**
     * Returns a raw type, so callers lose A; the action is parcelled under ARGUMENT_TRIGGER_ACTION
     * and read back in onViewModelReady.
     */
    public static <A extends Action & Parcelable> TriggerActionOverviewFragment newInstance (A action) {
        Bundle args = new Bundle();
        args.putParcelable(ARGUMENT_TRIGGER_ACTION, action);
        TriggerActionOverviewFragment fragment = new TriggerActionOverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays null if the fragment has no arguments; createViewModel hands this value to the
     * presenter.
     */
    private A action;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void onViewModelReady(final Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);

        // realm and action must be set here before createViewModel runs, because the presenter's
        // constructor queries the Realm for the action's hardware right away.
        realm = Dorrivik.getRealm();

        if (getArguments() != null) {
            this.action = getArguments().getParcelable(ARGUMENT_TRIGGER_ACTION);
        }
    }

    @Override
    public final void onDestroy() {
        // Any presenter or adapter call that reaches the Realm after this point would use a closed
        // instance.
        realm.close();
        super.onDestroy();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The base class's view is returned unchanged; this method only configures the two lists
        // inside the binding.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        ActionOverviewBindingBase binding = (ActionOverviewBindingBase) this.binding;

        // Hardware options list: vertical, with dividers, backed by the value adapter, whose
        // clicks produce request code 1.
        binding.hardwareOptionsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.hardwareOptionsList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        binding.hardwareOptionsList.setItemAnimator(new DefaultItemAnimator());
        binding.hardwareOptionsList.setAdapter(((TriggerActionOverviewPresenter) viewModel).getValueAdapter());

        // Trigger actions list: the same setup, backed by the timer adapter, whose clicks produce
        // request code 2.
        binding.triggerActionsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.triggerActionsList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        binding.triggerActionsList.setItemAnimator(new DefaultItemAnimator());
        binding.triggerActionsList.setAdapter(((TriggerActionOverviewPresenter) viewModel).getTimerAdapter());

        return view;
    }

    /**
     * Unchecked cast back to A. The presenter holds the very object passed in createViewModel, so
     * this returns the action with every edit made on this screen.
     */
    public final A getAction(){
        return (A) ((TriggerActionOverviewPresenter) viewModel).action;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        TriggerActionOverviewPresenter presenter = ((TriggerActionOverviewPresenter) viewModel);

        // Cancelled results and unknown request codes leave the action untouched.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                // Result from the value editor. A property with the same name is replaced in
                // place, or else the returned property is appended. For example, with properties
                // [A, B], a returned B' gives [A, B'] and a returned C gives [A, B, C].
                case 1:{
                    try {
                        HardwareActorProperty property = ActionDetailTrigger.getPropertyFromIntent(data);
                        boolean edited = false;
                        for(ListIterator<HardwareActorProperty> iterator = presenter.action.getProperties().listIterator(); iterator.hasNext();){
                            if(iterator.next().getName().equals(property.getName())){
                                iterator.set(property);
                                edited = true;
                                break;
                            }
                        }
                        if(!edited) presenter.action.getProperties().add(property);
                    } finally {
                        presenter.getTimerAdapter().notifyDataSetChanged();
                        presenter.getValueAdapter().notifyDataSetChanged();
                    }
                    break;
                }
                // Result from the timer editor; the same rule of replace by name or else append.
                case 2:{
                    try {

                        HardwareActorProperty property = ActionDetailTrigger.getPropertyFromIntent(data);
                        boolean edited = false;
                        for(ListIterator<HardwareActorProperty> iterator = presenter.action.getProperties().listIterator(); iterator.hasNext();){
                            if(iterator.next().getName().equals(property.getName())){
                                iterator.set(property);
                                edited = true;
                                break;
                            }
                        }
                        if(!edited) presenter.action.getProperties().add(property);
                    } finally {
                        presenter.getTimerAdapter().notifyDataSetChanged();
                        presenter.getValueAdapter().notifyDataSetChanged();
                    }
                    break;
                }
                // Result from DelayClickListener: the chosen time becomes the action's delay.
                case 3:{
                    long time = TimeSelectorPresenter.getTimeFromIntent(data);
                    presenter.action.setDelayTime(time);
                    // data binding property id
                    presenter.notifyPropertyChanged(16);
                    break;
                }
                // Result from DurationClickListener: the chosen time becomes the action's
                // duration, and two bound properties are refreshed.
                case 4:{
                    long time = TimeSelectorPresenter.getTimeFromIntent(data);
                    presenter.action.setDurationTime(time);
                    // data binding property ids
                    presenter.notifyPropertyChanged(22);
                    presenter.notifyPropertyChanged(9);
                    break;
                }
            }
        }
    }

    @Override
    protected final Presenter createViewModel() {
        // Needs the realm and action that onViewModelReady assigns; the FragmentNavigator makes
        // the presenter's startActivityForResult calls report back to this fragment.
        return new TriggerActionOverviewPresenter<A>(getActivity(), getHardwareManager(), realm, new FragmentNavigator(this), this.action);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_trigger_action;
    }
}
