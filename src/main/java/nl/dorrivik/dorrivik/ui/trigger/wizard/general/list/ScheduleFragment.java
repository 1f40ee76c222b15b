/*
 * Hosts the trigger wizard's schedule list. It reads the schedules and a compact-view flag from
 * its arguments, hands them to a SchedulePresenter it creates, and binds the presenter's adapter
 * to a vertical RecyclerView with dividers. Rows and the add button start ScheduleActivity with
 * request code 5. The result comes back here, is merged into the presenter's list and reloaded,
 * and each presenter refresh is passed on to the optional ScheduleChangeListener.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nl.dorrivik.dorrivik.databinding.WizardGeneralBinding3;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.general.TriggerCallback;
import nl.dorrivik.data.models.TriggerSchedule;
import nl.malert.mobile.R;

public final class ScheduleFragment extends TransitionFragment implements ScheduleWizardView {

    /**
     * The list goes in under "trigger", the key onViewModelReady reads back.
     */
    public static ScheduleFragment newInstance(ArrayList<TriggerSchedule> parcelableList) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("trigger", parcelableList);
        ScheduleFragment fragment = new ScheduleFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Same as newInstance, but also sets "small_view", which ends up in the presenter's smallView
     * field.
     */
    public static ScheduleFragment newSmallInstance(ArrayList<TriggerSchedule> parcelableList) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("trigger", parcelableList);
        arguments.putBoolean("small_view", true);
        ScheduleFragment fragment = new ScheduleFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public interface ScheduleChangeListener {

        void onSchedulesChanged(ArrayList<TriggerSchedule> schedules);
    }

    /**
     * Optional; receives the list after each presenter refresh and is skipped while null.
     */
    public ScheduleChangeListener listener;

    /**
     * Copied into the presenter only in createViewModel, so it must be assigned before the view
     * model is created; later assignments do not reach the presenter.
     */
    public TriggerCallback wizardListener;

    private ArrayList<TriggerSchedule> schedules;

    private boolean smallView = false;

    /**
     * createViewModel passes these fields to the presenter, so they must be read before it runs;
     * with no arguments, schedules stays null and smallView stays false.
     */
    @Override
    protected void onViewModelReady(Bundle viewModelArgs) {
        super.onViewModelReady(viewModelArgs);

        Bundle args = getArguments();

        if (args != null) {
            schedules = args.getParcelableArrayList("trigger");
            smallView = args.getBoolean("small_view", false);
        }
    }

    /**
     * The adapter comes from the presenter, so this needs the view model and the binding to exist
     * by the time the base class returns the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        ((WizardGeneralBinding3) binding).itemsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((WizardGeneralBinding3) binding).itemsList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        ((WizardGeneralBinding3) binding).itemsList.setAdapter(((SchedulePresenter) viewModel).getAdapter());

        return v;
    }

    /**
     * Merges the editor's result into the presenter's list. Every current entry equal by
     * sameSchedule to a returned old schedule is removed, the returned schedules are appended, and
     * reload rebuilds the rows and calls the wizard's onDone. Example: list Mon and Tue
     * 08:00-17:00, old is those two, new is Mon 09:00-17:00, giving just Mon 09:00-17:00. Other
     * request codes or a cancelled result leave the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SchedulePresenter presenter = (SchedulePresenter) viewModel;
        // 5 is the request code used when launching the schedule editor
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            ArrayList<TriggerSchedule> schedules = data.getParcelableArrayListExtra("trigger_schedule");
            List<TriggerSchedule> oldSchedules = data.getParcelableArrayListExtra("trigger_old_schedule");

            Iterator<TriggerSchedule> it = presenter.schedules.listIterator();

            // Drop the entries that were edited, the edited versions are added below
            while (it.hasNext()) {
                TriggerSchedule schedule = it.next();
                boolean replaced = false;
                for (TriggerSchedule oldSchedule : oldSchedules) {
                    if (SchedulePresenter.sameSchedule(oldSchedule, schedule)) {
                        replaced = true;
                        break;
                    }
                }
                if (replaced) {
                    it.remove();
                }
            }

            presenter.schedules.addAll(schedules);
            presenter.reload();
        }
    }

    /**
     * Returns the presenter's own list object, so edits made through it show in the rows only
     * after the next refresh.
     */
    @Override
    public ArrayList<TriggerSchedule> getSchedules() {
        return ((SchedulePresenter) viewModel).schedules;
    }

    /**
     * Replaces the presenter's list by reference and refreshes; unlike onActivityResult, this does
     * not call the wizard's onDone.
     */
    public void setSchedules(ArrayList<TriggerSchedule> schedules) {
        SchedulePresenter presenter = (SchedulePresenter) viewModel;
        presenter.schedules = schedules;

        presenter.refresh();
    }

    @Override
    public void onSchedulesChanged(ArrayList<TriggerSchedule> schedules) {
        if (listener != null) {
            listener.onSchedulesChanged(schedules);
        }
    }

    /**
     * Passes the Activity as context and a FragmentNavigator over this fragment, which the
     * presenter uses to launch the editor.
     */
    @Override
    protected Presenter createViewModel() {
        SchedulePresenter presenter = new SchedulePresenter(getActivity(), new FragmentNavigator(this), schedules, smallView);
        presenter.wizardListener = wizardListener;
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trigger_wizard_schedule;
    }
}
