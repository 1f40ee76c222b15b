package nl.dorrivik.dorrivik.ui.trigger.wizard.general.action;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.databinding.AbstractWizardGeneralBinding;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.general.TriggerCallback;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardPresenter;
import nl.dorrivik.dorrivik.views.BooleanCallback;
import nl.dorrivik.data.models.Action;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.Condition;
import nl.malert.mobile.R;

/**
 * Wizard page listing the trigger's actions. It forwards edits and activity results to
 * TriggerActionWizardPresenter.
 */
public abstract class TriggerActionWizardFragment<C extends Condition & Parcelable, A extends Action & Parcelable, T extends BaseTrigger<A, C> & Parcelable>
        extends TransitionFragment
        implements TriggerActionWizardView<C, A, T>,
        BooleanCallback {
    /**
     * Only read in createViewModel. Setting it after the presenter exists does not reach the
     * presenter.
     */
    public TriggerCallback listener;
    private T trigger;
    private Realm realm;

    private boolean smallView = false;
    private String serviceId;

    private AlarmType alarmType;

    public static <C extends Condition, A extends Action, T extends BaseTrigger<A, C> & Parcelable> Bundle createArguments(T trigger, String serviceId, AlarmType alarmType) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("trigger", trigger);
        arguments.putString("service_id", serviceId);
        arguments.putSerializable("alarm_type", alarmType);
        // Always true here. Without these arguments smallView keeps its default of false.
        arguments.putBoolean("small_view", true);
        return arguments;
    }

    @Override
    protected final void onViewModelReady(Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);
        // This Realm is closed in onDestroy().
        realm = Dorrivik.getRealm();
        // The keys match those written by createArguments. createViewModel passes these fields to
        // the presenter, so they need to be set before it runs.
        if (getArguments() != null) {
            trigger = getArguments().getParcelable("trigger");
            smallView = getArguments().getBoolean("small_view", false);
            serviceId = getArguments().getString("service_id");
            alarmType = (AlarmType)getArguments().getSerializable("alarm_type");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((AbstractWizardGeneralBinding) this.binding).recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        ((AbstractWizardGeneralBinding)this.binding).recyclerView.addItemDecoration((new DividerItemDecoration(this.getActivity(), 1)));
        ((AbstractWizardGeneralBinding)this.binding).recyclerView.setAdapter(((TriggerActionWizardPresenter) this.viewModel).getActionsAdapter());
        // The adapter comes from the presenter. See refreshAdapter for when it is replaced.
        return view;
    }

    @Override
    public final void refreshAdapter() {
        ((AbstractWizardGeneralBinding) this.binding).recyclerView.setAdapter(((TriggerActionWizardPresenter) this.viewModel).getActionsAdapter());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        // Close the Realm before calling super.
        realm.close();
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        ((TriggerActionWizardPresenter) this.viewModel).onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    @Override
    public final void setTrigger(T trigger) {
        ((TriggerActionWizardPresenter) this.viewModel).setTrigger(trigger);
    }

    public final void reloadTrigger(T trigger) {
        ((TriggerActionWizardPresenter) this.viewModel).reloadTrigger(trigger);
    }

    @Override
    public final T getCurrentPage2() {
        return (T) ((TriggerActionWizardPresenter) this.viewModel).getCurrentPage2();
    }

    @Override
    public final boolean canEditTriggers() {
        return TriggerActionWizardPresenter.canEditTriggers();
    }

    @Override
    protected final Presenter createViewModel() {
        // smallView and alarmType reach the presenter only here, at creation.
        TriggerWizardPresenter presenter = new TriggerActionWizardPresenter<>(this.getActivity(), Dorrivik.getSyncManager(), realm, new FragmentNavigator(this), trigger, this.smallView, this.serviceId, this.alarmType);
        presenter.triggerListener = listener;
        return presenter;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_trigger_wizard_action;
    }

}
