package nl.dorrivik.dorrivik.ui.trigger.wizard.comfort;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.UUID;

import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.comfort.pager.ComfortTriggerWizardPagerAdapter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardHost;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.ScheduleWizardView;
import nl.dorrivik.dorrivik.views.BooleanCallback;
import nl.dorrivik.dorrivik.websocket.UpdateConfigResultHandler;
import nl.dorrivik.data.models.Trigger;
import nl.malert.mobile.R;

/**
 * Holds the Trigger being built across the wizard steps, reading it from each step before paging
 * and handing it to the next.
 */
public final class TriggerWizardComfortPresenter extends BasePresenter<ComfortWizardNavigation> implements ComfortWizardContract {
    private final Context context;
    private final Navigator navigator;

    private final String serviceId;

    private final FragmentManager fragmentManager;
    private ComfortTriggerWizardPagerAdapter pagerAdapter;

    private Trigger trigger = new Trigger();

    TriggerWizardComfortPresenter(Context context, Navigator navigator, FragmentManager fragmentManager, String serviceId) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.navigator = navigator;

        // A new trigger gets a random UUID as its id and starts active.
        trigger.setId(UUID.randomUUID().toString());
        trigger.setIsActive(true);

        this.serviceId = serviceId;
    }

    /**
     * Built once and reused, so the fragments it holds stay reachable through getCachedFragment.
     */
    ComfortTriggerWizardPagerAdapter getPagerAdapter() {
        if (pagerAdapter == null) {
            pagerAdapter = new ComfortTriggerWizardPagerAdapter(this.trigger, fragmentManager, this.serviceId);
        }
        return pagerAdapter;
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putParcelable("trigger", trigger);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Replaces the initial trigger, including its generated id, with the saved one.
        trigger = savedInstanceState.getParcelable("trigger");
    }

    public final String getNextButtonText() {
        // Page 4 is the last step, so its button reads save instead of next.
        return context.getString(view.getCurrentPage() == 4 ? R.string.action_save : R.string.trigger_wizard_next);
    }

    public final boolean canGoBack() {
        return view.getCurrentPage() > 0;
    }

    final void onNextClicked() {
        // A step whose fragment is not held gives null here and counts as valid.
        Fragment fragment = pagerAdapter.getCachedFragment(view.getCurrentPage());
        boolean isValid = true;
        if (fragment instanceof BooleanCallback) {
            isValid = ((BooleanCallback) fragment).isValid();
        }

        if (!isValid) {
            return;
        }

        boolean isFinished = view.getCurrentPage() == 4;
        // On the last page the trigger is sent and the wizard closes; no page change follows.
        if (isFinished) {
            UpdateConfigResultHandler.updateTrigger(trigger);
            navigator.finish();
            return;
        }

        // Order matters: both helpers look up the fragment by current page, so data is read before
        // the move and pushed into the new step after it.
        saveStepData();
        view.showNextPage();
        loadStepData();

        notifyPropertyChanged(49);
        notifyPropertyChanged(39);
    }

    final void onBackClicked() {
        saveStepData();
        view.showPreviousPage();
        loadStepData();

        notifyPropertyChanged(49);
        notifyPropertyChanged(39);
    }

    private void saveStepData() {
        Fragment fragment = pagerAdapter.getCachedFragment(view.getCurrentPage());
        if (fragment == null) {
            return;
        }

        if (fragment instanceof TriggerWizardHost) {
            // The step hands back its own trigger, which replaces the presenter's.
            trigger = (Trigger) ((TriggerWizardHost) fragment).getTrigger();
        }

        if (fragment instanceof ScheduleWizardView) {
            // The step's list replaces the whole schedule; an empty list clears it.
            trigger.getSchedule().clear();
            trigger.getSchedule().addAll(((ScheduleWizardView) fragment).getSchedules());
        }
    }

    private void loadStepData() {
        Fragment fragment = pagerAdapter.getCachedFragment(view.getCurrentPage());
        // A step whose fragment is not held receives nothing.
        if (fragment == null) {
            return;
        }

        if (fragment instanceof TriggerWizardHost) {
            ((TriggerWizardHost) fragment).setTrigger(trigger);
        }
    }

    public final View.OnClickListener nextClickListener = new NextClickListener(this);

    public final View.OnClickListener backClickListener = new BackClickListener(this);
}
