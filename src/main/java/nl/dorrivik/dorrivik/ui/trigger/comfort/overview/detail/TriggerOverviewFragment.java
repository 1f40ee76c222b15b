/*
 * Builds the detailed trigger overview from four child fragments: general info, conditions,
 * actions and schedules. The arguments supply the trigger, the service id and two flags, and
 * createViewModel turns them into a TriggerOverviewFragmentPresenter. onCreateView stores each
 * child in that presenter and sets the presenter as the child's listener, so edits in any child
 * lead back to one shared trigger. Menu events, activity results and trigger updates are all
 * forwarded to the presenter. A callback set through setCallback reaches the presenter whether it
 * is set before or after the presenter exists.
 */
package nl.dorrivik.dorrivik.ui.trigger.comfort.overview.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import java.util.ArrayList;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.action.ActionOverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.condition.ConditionOverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewCallback;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewCallbackRegistry;
import nl.dorrivik.dorrivik.ui.trigger.wizard.comfort.step.ComfortWizardFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.action.TriggerActionWizardFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition.ConditionWizardFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.ScheduleFragment;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.data.models.TriggerSchedule;
import nl.malert.mobile.R;

public final class TriggerOverviewFragment extends TransitionFragment implements
    OverviewFragmentHost, TriggerOverviewCallbackRegistry {

    /**
     * Copied from the arguments in onViewModelReady and handed to the presenter in
     * createViewModel.
     */
    private Trigger trigger;
    private String serviceId;
    private Realm realm;
    /**
     * Both default to false; only newWizardInstance sets them to true.
     */
    private boolean hideMenu = false;
    private boolean isWizard = false;

    /**
     * Kept here so a callback set before the presenter exists can be passed on in createViewModel.
     */
    private TriggerOverviewCallback listener;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_trigger_wizard_overview;
    }

    @Override
    public final void setTrigger(BaseTrigger trigger) {
        Trigger currentTrigger = (Trigger) trigger;
        TriggerOverviewFragmentPresenter presenter = (TriggerOverviewFragmentPresenter) this.viewModel;
        presenter.setTrigger(currentTrigger);
    }

    /**
     * Plain instance: the menu is shown and the presenter is not in wizard mode, so on tablets
     * onDone saves straight away.
     */
    public static TriggerOverviewFragment newInstance(Trigger trigger, String serviceId) {
        Bundle args = new Bundle();
        args.putParcelable("trigger", trigger);
        args.putString("service_id", serviceId);

        TriggerOverviewFragment fragment = new TriggerOverviewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Wizard instance, used by TriggerOverviewActivity. hide_menu keeps the presenter from
     * inflating its menu and is_wizard stops onDone from saving, which leaves both to the host.
     */
    public static TriggerOverviewFragment newWizardInstance(Trigger trigger, String serviceId) {
        Bundle args = new Bundle();
        args.putParcelable("trigger", trigger);
        args.putString("service_id", serviceId);
        args.putBoolean("hide_menu", true);
        args.putBoolean("is_wizard", true);

        TriggerOverviewFragment fragment = new TriggerOverviewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turns on the options-menu callbacks; the presenter decides in onCreateOptionsMenu
        // whether any items are added.
        setHasOptionsMenu(true);
    }

    @Override
    protected final void onViewModelReady(Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);

        realm = Dorrivik.getRealm();

        // Without arguments every field keeps its default: trigger and service id stay null and
        // both flags stay false.
        if (getArguments() != null) {
            trigger = getArguments().getParcelable("trigger");
            serviceId = getArguments().getString("service_id");
            hideMenu = getArguments().getBoolean("hide_menu", false);
            isWizard = getArguments().getBoolean("is_wizard", false);
        }
    }

    @Override
    public final void onDestroy() {
        // Closes the Realm obtained in onViewModelReady before the base class tears down.
        realm.close();
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        FragmentManager fm;

        // All four blocks follow one rule. On a fresh start, create the child, point its listener
        // at the presenter and add it. After recreation, re-fetch the existing child by container
        // id so the presenter's references match what is displayed, and point its listener at the
        // presenter again.
        TriggerOverviewFragmentPresenter presenter = (TriggerOverviewFragmentPresenter) this.viewModel;
        // Info step: the ComfortWizardFragment gets the presenter as its generalStep, and the
        // presenter later pushes trigger updates back into it through setTrigger.
        fm = getChildFragmentManager();
        if (savedInstanceState == null) {
            presenter.infoFragment = ComfortWizardFragment.newInstance(
                (Trigger) presenter.getTrigger(), presenter.serviceId, true);
            presenter.infoFragment.generalStep = presenter;
            fm.beginTransaction().add(R.id.info_overview,
                presenter.infoFragment).commit();
        } else {
            presenter.infoFragment = (ComfortWizardFragment) fm.findFragmentById(R.id.info_overview);
            presenter.infoFragment.generalStep = presenter;
        }


        // Conditions use the small argument set with AlarmType.COMFORT, and the presenter is this
        // child's helper.
        presenter = (TriggerOverviewFragmentPresenter) this.viewModel;
        fm = getChildFragmentManager();
        if (savedInstanceState == null) {
            ConditionOverviewFragment conditionFragment = new ConditionOverviewFragment();
            conditionFragment.setArguments(ConditionWizardFragment.createSmallArguments(
                (Trigger) presenter.getTrigger(), presenter.serviceId, AlarmType.COMFORT));
            presenter.conditionFragment = conditionFragment;
            presenter.conditionFragment.helper = presenter;
            fm.beginTransaction().add(R.id.condition_overview,
                presenter.conditionFragment).commit();
        } else {
            presenter.conditionFragment = (ConditionOverviewFragment) fm.findFragmentById(R.id.condition_overview);
            presenter.conditionFragment.helper = presenter;
        }


        // Actions use the standard argument set with AlarmType.COMFORT, and the presenter is this
        // child's listener.
        presenter = (TriggerOverviewFragmentPresenter) this.viewModel;
        fm = getChildFragmentManager();
        if (savedInstanceState == null) {
            ActionOverviewFragment actionFragment = new ActionOverviewFragment();
            actionFragment.setArguments(TriggerActionWizardFragment.createArguments(
                (Trigger) presenter.getTrigger(), presenter.serviceId, AlarmType.COMFORT));
            presenter.actionFragment = actionFragment;
            presenter.actionFragment.listener = presenter;
            fm.beginTransaction().add(R.id.action_overview,
                presenter.actionFragment).commit();
        } else {
            presenter.actionFragment = (ActionOverviewFragment) fm.findFragmentById(R.id.action_overview);
            presenter.actionFragment.listener = presenter;
        }


        presenter = (TriggerOverviewFragmentPresenter) this.viewModel;
        fm = getChildFragmentManager();
        if (savedInstanceState == null) {

            // The schedule child gets a new list copied from the trigger, not the trigger's own
            // list; the presenter, as its listener, refills the trigger's list in
            // onSchedulesChanged.
            ArrayList<TriggerSchedule> schedules = new ArrayList<>();
            schedules.addAll(((Trigger) presenter.getTrigger()).getSchedule());

            presenter.scheduleFragment = ScheduleFragment.newSmallInstance(schedules);
            presenter.scheduleFragment.listener = presenter;
            // The presenter fills both listener roles of the schedule child.
            presenter.scheduleFragment.wizardListener = presenter;
            fm.beginTransaction().add(R.id.schedule_overview,
                presenter.scheduleFragment).commit();
        } else {
            presenter.scheduleFragment = (ScheduleFragment) fm.findFragmentById(R.id.schedule_overview);
            presenter.scheduleFragment.listener = presenter;
            presenter.scheduleFragment.wizardListener = presenter;
        }

        return v;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The presenter handles the result before the base class does.
        TriggerOverviewFragmentPresenter vm = (TriggerOverviewFragmentPresenter) viewModel;
        vm.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the displayed trigger, as the activity does after duplicating. onCreateView must
     * have run first, because the presenter updates the children it assigned.
     */
    public final void showTrigger(Trigger trigger) {
        TriggerOverviewFragmentPresenter presenter = (TriggerOverviewFragmentPresenter) this.viewModel;
        presenter.setTrigger(trigger);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        TriggerOverviewFragmentPresenter vm = (TriggerOverviewFragmentPresenter) viewModel;
        vm.onCreateOptionsMenu(inflater, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        TriggerOverviewFragmentPresenter vm = (TriggerOverviewFragmentPresenter) viewModel;
        return vm.onOptionsItemSelected(item);
    }

    @Override
    public final void setCallback(TriggerOverviewCallback callback) {
        if (viewModel != null) {
            TriggerOverviewFragmentPresenter vm = (TriggerOverviewFragmentPresenter) viewModel;
            vm.listener = callback;
        }

        this.listener = callback;
    }

    @Override
    protected final Presenter createViewModel() {
        // Uses the fields read in onViewModelReady and a FragmentNavigator for this fragment.
        TriggerOverviewFragmentPresenter vm = new TriggerOverviewFragmentPresenter(getContext(),
            Dorrivik.getSyncManager(), realm, new FragmentNavigator(this), trigger, serviceId,
            hideMenu, isWizard);
        if (listener != null) vm.listener = listener;
        return vm;
    }

    @Override
    public final BaseTrigger getTrigger() {
        TriggerOverviewFragmentPresenter presenter = (TriggerOverviewFragmentPresenter) this.viewModel;

        return (Trigger) presenter.getTrigger();
    }
}
