/*
 * Hosts the condition step of the trigger wizard. Arguments built by one of the two static
 * factories carry the trigger, service id, alarm type and an optional compact flag.
 * onViewModelReady opens a Realm and reads those arguments into fields, which createViewModel then
 * passes to a ConditionWizardPresenter along with the public helper callback. The view only wires
 * the conditions list to the presenter's adapter, and results and trigger get/set calls are passed
 * on to the presenter. The Realm is closed in onDestroy.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.databinding.GeneralWizardBindingBase;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.general.TriggerCallback;
import nl.dorrivik.dorrivik.views.BooleanCallback;
import nl.dorrivik.data.models.Action;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.Condition;
import nl.malert.mobile.R;

public abstract class ConditionWizardFragment<C extends Condition & Parcelable, A extends Action & Parcelable,
        T extends BaseTrigger<A, C> & Parcelable>
        extends TransitionFragment implements ConditionWizardContract<C, A, T>, BooleanCallback {
    private Realm realm;
    private boolean smallView = false;
    /**
     * Copied into the presenter's triggerListener when the view model is created, so it has to be
     * set before that happens.
     */
    public TriggerCallback helper;
    private T trigger;
    private String serviceId;
    private AlarmType alarmType;

    /**
     * Same keys as createArguments plus small_view set to true; without it, onViewModelReady falls
     * back to false.
     */
    public static <C extends Condition & Parcelable, A extends Action & Parcelable, T extends
            BaseTrigger<A, C> & Parcelable>

    Bundle createSmallArguments(T trigger, String serviceId, AlarmType alarmType) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("trigger", trigger);
        arguments.putString("service_id", serviceId);
        arguments.putSerializable("alarm_type", alarmType);
        arguments.putBoolean("small_view", true);
        return arguments;
    }

    public static <C extends Condition & Parcelable, A extends Action & Parcelable, T extends
            BaseTrigger<A, C> & Parcelable>

    Bundle createArguments(T trigger, String serviceId, AlarmType alarmType) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("trigger", trigger);
        arguments.putString("service_id", serviceId);
        arguments.putSerializable("alarm_type", alarmType);
        return arguments;
    }

    @Override
    protected final void onViewModelReady(Bundle bundle) {
        super.onViewModelReady(bundle);
        realm = Dorrivik.getRealm();
        // With no arguments, trigger, serviceId and alarmType stay null and the presenter is built
        // from those nulls.
        if (getArguments() != null) {
            trigger = getArguments().getParcelable("trigger");
            smallView = getArguments().getBoolean("small_view", false);
            serviceId = getArguments().getString("service_id");
            alarmType = (AlarmType) getArguments().getSerializable("alarm_type");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((GeneralWizardBindingBase) binding).conditionsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        ((GeneralWizardBindingBase) binding).conditionsList.addItemDecoration(dividerItemDecoration);
        ((GeneralWizardBindingBase) binding).conditionsList.setAdapter(((ConditionWizardPresenter) viewModel).getAdapter());
        return view;
    }

    @Override
    public final void onDestroy() {
        // Closes the Realm opened in onViewModelReady.
        realm.close();
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((ConditionWizardPresenter) viewModel).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void setTrigger(T trigger) {
        ((ConditionWizardPresenter) viewModel).setTrigger(trigger);
    }

    @Override
    public final T getTrigger() {
        return (T) ((ConditionWizardPresenter) viewModel).getTrigger();
    }

    @Override
    protected final Presenter createViewModel() {
        ConditionWizardPresenter defaultViewModel = new ConditionWizardPresenter<>(
                getActivity(),
                Dorrivik.getSyncManager(),
                realm,
                new FragmentNavigator(this),
                trigger,
                smallView,
                serviceId,
                alarmType);
        defaultViewModel.triggerListener = helper;
        return defaultViewModel;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_trigger_wizard_condition;
    }

    @Override
    public final boolean validate() {
        return true;
    }
}
