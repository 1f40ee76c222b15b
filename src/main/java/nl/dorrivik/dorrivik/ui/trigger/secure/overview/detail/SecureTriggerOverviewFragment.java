/*
 * Detail pane for one CustomAlarm, used either alone through newInstance or inside the overview
 * activity through newWizardInstance. The arguments read in onViewModelReady feed createViewModel,
 * which builds a SecureTriggerOverviewFragmentPresenter. onCreateView then adds a condition pane
 * and an info pane as child fragments and links both back to that presenter as their helper. Menu
 * calls, activity results, trigger updates and the overview callback are forwarded to the
 * presenter, and the Realm opened here is closed in onDestroy.
 */
package nl.dorrivik.dorrivik.ui.trigger.secure.overview.detail;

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

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewCallback;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewCallbackRegistry;
import nl.dorrivik.dorrivik.ui.trigger.secure.overview.condition.ConditionOverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardHost;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition.ConditionWizardFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.secure.settings.SecureWizardFragment;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.CustomAlarm;
import nl.malert.mobile.R;

public final class SecureTriggerOverviewFragment
        extends TransitionFragment
        implements TriggerOverviewCallbackRegistry, SecureTriggerOverviewFragmentView, TriggerWizardHost {
    /**
     * Passed to the presenter as readOnly; true hides and disables the large-tablet menu.
     */
    private boolean hideMenu = false;
    /**
     * Passed to the presenter as localOnly; true stops onDone from sending the alarm.
     */
    private boolean isWizard = false;
    private Realm realm;
    private CustomAlarm alarm;
    /**
     * Kept here so that a callback set before the presenter exists can still be handed to it in
     * createViewModel.
     */
    private TriggerOverviewCallback overviewListener;

    @Override
    public final void setTrigger(BaseTrigger trigger) {
        // Casts without a check, so only CustomAlarm triggers may be passed.
        CustomAlarm alarm = (CustomAlarm) trigger;
        ((SecureTriggerOverviewFragmentPresenter) viewModel).updateAlarm(alarm);
    }

    /**
     * Standalone mode: only the trigger is stored, so both flags read back as false and the menu
     * and sync stay on.
     */
    public static SecureTriggerOverviewFragment newInstance(CustomAlarm alarm) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("trigger", alarm);
        SecureTriggerOverviewFragment fragment = new SecureTriggerOverviewFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    public static SecureTriggerOverviewFragment newWizardInstance(final CustomAlarm alarm) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("trigger", alarm);
        // These keys are read back in onViewModelReady; both true means the host activity owns the
        // menu and saving.
        arguments.putBoolean("hide_menu", true);
        arguments.putBoolean("is_wizard", true);
        SecureTriggerOverviewFragment fragment = new SecureTriggerOverviewFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never invoked, even on large
        // tablets.
        setHasOptionsMenu(true);
    }

    @Override
    protected final void onViewModelReady(Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);
        realm = Dorrivik.getRealm();
        // createViewModel dereferences alarm, so a fragment without arguments would fail there;
        // missing flags fall back to false.
        if (getArguments() != null) {
            CustomAlarm alarm = getArguments().getParcelable("trigger");
            this.alarm = alarm;
            hideMenu = getArguments().getBoolean("hide_menu", false);
            isWizard = getArguments().getBoolean("is_wizard", false);
        }
    }

    @Override
    public final void onDestroy() {
        // Closed before super.onDestroy, after which this instance is not used again.
        realm.close();
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        SecureTriggerOverviewFragmentPresenter presenter = (SecureTriggerOverviewFragmentPresenter) viewModel;
        FragmentManager fragmentManager = getChildFragmentManager();
        // Child panes are created and attached only on first creation. After recreation they are
        // looked up by container id and linked to the presenter again, so the presenter always
        // holds the attached instances.
        if (savedInstanceState == null) {
            ConditionOverviewFragment conditionFragment = new ConditionOverviewFragment();
            // The small argument set carries the presenter's trigger, its service id and the alarm
            // type from the trigger's settings.
            conditionFragment.setArguments(ConditionWizardFragment.createSmallArguments((CustomAlarm) presenter.getTrigger(),
                    presenter.serviceId5,
                    ((CustomAlarm) presenter.getTrigger()).getSettings().getAlarmType()));
            presenter.conditionFragment = conditionFragment;
            presenter.conditionFragment.helper = presenter;
            fragmentManager.beginTransaction()
                    .add(R.id.condition_overview, presenter.conditionFragment)
                    .commit();
        } else {
            presenter.conditionFragment = (ConditionOverviewFragment) fragmentManager.findFragmentById(R.id.condition_overview);
            presenter.conditionFragment.helper = presenter;
        }
        if (savedInstanceState == null) {
            // The info pane reports back through generalHelper, which is set on both paths like
            // the condition pane's helper.
            presenter.infoFragment = SecureWizardFragment.newInstance((CustomAlarm) presenter.getTrigger(), true);
            presenter.infoFragment.generalHelper = presenter;
            fragmentManager.beginTransaction()
                    .add(R.id.info_overview, presenter.infoFragment)
                    .commit();
        } else {
            presenter.infoFragment = (SecureWizardFragment) fragmentManager.findFragmentById(R.id.info_overview);
            presenter.infoFragment.generalHelper = presenter;
        }
        return view;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        ((SecureTriggerOverviewFragmentPresenter) viewModel).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Used by the activity's duplicate action to push the rewritten alarm into the info pane and
     * the presenter.
     */
    public final void showAlarm(CustomAlarm alarm) {
        ((SecureTriggerOverviewFragmentPresenter) viewModel).updateAlarm(alarm);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ((SecureTriggerOverviewFragmentPresenter) viewModel).inflateMenu(inflater, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returns false, leaving the item to the activity, whenever the presenter does not handle
        // it.
        return ((SecureTriggerOverviewFragmentPresenter) viewModel).onMenuItemSelected(item);
    }

    @Override
    public final void setCallback(TriggerOverviewCallback callback) {
        // Before the presenter exists there is nothing to update; the field below covers that
        // case.
        if (viewModel != null) {
            ((SecureTriggerOverviewFragmentPresenter) viewModel).overviewListener = callback;
        }
        this.overviewListener = callback;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_secure_trigger_overview;
    }

    @Override
    protected final Presenter createViewModel() {
        // The flags map here: hideMenu becomes readOnly and isWizard becomes localOnly. For
        // newWizardInstance both are true, so no gray menu is shown and onDone never syncs.
        SecureTriggerOverviewFragmentPresenter presenter = new SecureTriggerOverviewFragmentPresenter(
                getActivity(),
                Dorrivik.getSyncManager(),
                realm,
                new FragmentNavigator(this),
                alarm,
                alarm.getSettings().getServiceId(),
                hideMenu,
                isWizard
        );
        if (overviewListener != null) {
            presenter.overviewListener = overviewListener;
        }
        return presenter;
    }

    @Override
    public final BaseTrigger getTrigger() {
        return (CustomAlarm) ((SecureTriggerOverviewFragmentPresenter) viewModel).getTrigger();
    }
}
