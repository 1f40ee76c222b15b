/*
 * Shows one care alarm as an overview made of four child fragments: conditions, alarm info,
 * schedules and frequency. It reads the alarm and its mode flags from its arguments, opens a
 * realm, and builds an OverviewPresenter. That presenter owns the info, schedule and frequency
 * fragments and is the callback for all four. Menu events, activity results and alarm updates are
 * all passed to the presenter. A callback given to setCallback reaches the presenter whether it
 * arrives before or after the presenter exists.
 */
package nl.dorrivik.dorrivik.ui.trigger.care.overview.detail;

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
import nl.dorrivik.dorrivik.ui.trigger.care.overview.condition.ConditionFragment;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewCallback;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewCallbackRegistry;
import nl.dorrivik.dorrivik.ui.trigger.wizard.care.alarm.CareAlarmFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardHost;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition.ConditionWizardFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.frequency.FrequencyFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.ScheduleFragment;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.TriggerSchedule;
import nl.malert.mobile.R;

public final class OverviewFragment extends TransitionFragment implements TriggerWizardHost, OverviewFragmentContract,
        TriggerOverviewCallbackRegistry {

    private Realm realm;
    private CustomAlarm alarm;
    /**
     * Both default to false; only newWizardInstance sets them, which hides the menu and stops
     * onDone from sending the alarm.
     */
    private boolean hideMenu = false;
    private boolean isWizard = false;
    /**
     * Kept so that a callback set before createViewModel can be handed to the presenter it
     * creates.
     */
    private TriggerOverviewCallback listener;

    /**
     * Plain overview: only the alarm is stored, so the tablet menu can show and onDone may send
     * changes.
     */
    public static OverviewFragment newInstance(CustomAlarm alarm) {
        Bundle args = new Bundle();
        args.putParcelable("trigger", alarm);
        OverviewFragment fragment = new OverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static OverviewFragment newWizardInstance(CustomAlarm alarm) {
        Bundle args = new Bundle();
        args.putParcelable("trigger", alarm);
        // hide_menu suppresses the presenter's menu, and is_wizard leaves sending the alarm to the
        // end of the wizard.
        args.putBoolean("hide_menu", true);
        args.putBoolean("is_wizard", true);
        OverviewFragment fragment = new OverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected below are not called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    protected final void onViewModelReady(Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);
        // This realm is closed in onDestroy(). The realm and alarm must both be set before
        // createViewModel, which passes them on.
        realm = Dorrivik.getRealm();
        if (getArguments() != null) {
            alarm = getArguments().getParcelable("trigger");
            hideMenu = getArguments().getBoolean("hide_menu", false);
            isWizard = getArguments().getBoolean("is_wizard", false);
        }
    }

    @Override
    public final void setTrigger(BaseTrigger trigger) {
        // Callers must pass a CustomAlarm; any other BaseTrigger type fails the cast.
        showAlarm((CustomAlarm) trigger);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_care_trigger_overview;
    }

    @Override
    public final void onDestroy() {
        // Closes the realm opened in onViewModelReady before the base class tears down.
        realm.close();
        super.onDestroy();
    }

    @Override
    protected final Presenter createViewModel() {
        // alarm must be non-null with settings, since its service id is read here. hideMenu and
        // isWizard fix the presenter's menu and sync behaviour.
        OverviewPresenter viewModel = new OverviewPresenter(getActivity(), Dorrivik.getSyncManager(), realm,
                new FragmentNavigator(this),
                alarm,
                alarm.getSettings().getServiceId(),
                hideMenu,
                isWizard);
        // A null field leaves the presenter's listener unset until setCallback is called.
        if(listener != null) {
            viewModel.listener = listener;
        }
        return viewModel;
    }

    @Override
    public final BaseTrigger getTrigger() {
        OverviewPresenter viewModel = (OverviewPresenter) this.viewModel;
        // The cast assumes that the presenter holds a CustomAlarm.
        return (CustomAlarm) viewModel.getTrigger();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = super.onCreateView(inflater, container, state);
        // this.viewModel must be set by the time super.onCreateView returns, because every branch
        // below dereferences it.
        OverviewPresenter viewModel = (OverviewPresenter) this.viewModel;
        FragmentManager fm;
        fm = getChildFragmentManager();
        // Child fragments are added only on a fresh view. After recreation they are restored,
        // looked up again and linked to the new presenter.
        if(state == null) {
            CustomAlarm alarm = (CustomAlarm) viewModel.getTrigger();
            String serviceId = viewModel.serviceId;
            AlarmType alarmType = ((CustomAlarm) viewModel.getTrigger()).getSettings().getAlarmType();
            // Built directly rather than through ConditionFragment.newInstance, so it gets the
            // smaller argument set from createSmallArguments.
            ConditionFragment conditionFragment = new ConditionFragment();
            conditionFragment.setArguments(ConditionWizardFragment.createSmallArguments(alarm, serviceId, alarmType));
            conditionFragment.helper = viewModel;
            fm.beginTransaction().add(R.id.condition_overview, conditionFragment).commit();
        } else {
            ConditionFragment conditionFragment = (ConditionFragment) fm.findFragmentById(R.id.condition_overview);
            conditionFragment.helper = viewModel;
        }

        fm = getChildFragmentManager();
        if(state == null) {
            // The presenter keeps this fragment so that onTriggerChanged and applyAlarm can push
            // alarm changes into it.
            viewModel.infoFragment = CareAlarmFragment.newInstance((CustomAlarm) viewModel.getTrigger(), true);
            viewModel.infoFragment.callback = viewModel;
            fm.beginTransaction().add(R.id.info_overview, viewModel.infoFragment).commit();
        } else {
            viewModel.infoFragment = (CareAlarmFragment) fm.findFragmentById(R.id.info_overview);
            viewModel.infoFragment.callback = viewModel;
        }

        fm = getChildFragmentManager();
        if(state == null) {
            // The fragment gets a copy of the alarm's schedule list, not the list itself. The
            // presenter writes changes back in onSchedulesChanged.
            ArrayList<TriggerSchedule> schedules = new ArrayList<>();
            schedules.addAll(((CustomAlarm) viewModel.getTrigger()).getSettings().getSchedule());
            viewModel.scheduleFragment = ScheduleFragment.newSmallInstance(schedules);
            viewModel.scheduleFragment.listener = viewModel;
            fm.beginTransaction().add(R.id.schedule_overview, viewModel.scheduleFragment).commit();
        } else {
            viewModel.scheduleFragment = (ScheduleFragment) fm.findFragmentById(R.id.schedule_overview);
            viewModel.scheduleFragment.listener = viewModel;
        }

        fm = getChildFragmentManager();
        if(state == null) {
            viewModel.frequencyFragment = FrequencyFragment.newInstance((CustomAlarm) viewModel.getTrigger(), true);
            // The presenter receives the frequency fragment's callbacks and later pushes alarm
            // updates into it from onTriggerChanged.
            viewModel.frequencyFragment.callbacks = viewModel;
            fm.beginTransaction().add(R.id.frequency_overview, viewModel.frequencyFragment).commit();
        } else {
            viewModel.frequencyFragment = (FrequencyFragment) fm.findFragmentById(R.id.frequency_overview);
            viewModel.frequencyFragment.callbacks = viewModel;
        }

        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        OverviewPresenter viewModel = (OverviewPresenter) this.viewModel;
        // Returns false when the presenter ignores the item, for example on a device where
        // isNotLargeTablet is set or when the menu is hidden.
        return viewModel.selectMenuItem(item);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        OverviewPresenter viewModel = (OverviewPresenter) this.viewModel;
        // The presenter may inflate nothing, which leaves this fragment's menu empty.
        viewModel.inflateMenu(inflater, menu);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        OverviewPresenter viewModel = (OverviewPresenter) this.viewModel;
        // The presenter handles the result before the base class does.
        viewModel.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * showAlarm and updateAlarm both hand the alarm to applyAlarm, which refreshes the schedule
     * and info fragments and then has the base presenter reload the trigger.
     */
    public final void showAlarm(CustomAlarm alarm) {
        OverviewPresenter viewModel = (OverviewPresenter) this.viewModel;
        viewModel.applyAlarm(alarm);
    }

    public final void updateAlarm(CustomAlarm alarm) {
        OverviewPresenter viewModel = (OverviewPresenter) this.viewModel;
        viewModel.applyAlarm(alarm);
    }

    @Override
    public final void setCallback(TriggerOverviewCallback callback) {
        // Before the presenter exists, only the field is set, and createViewModel copies it across
        // later.
        if(viewModel != null) {
            ((OverviewPresenter) viewModel).listener = callback;
        }
        this.listener = callback;
    }
}
