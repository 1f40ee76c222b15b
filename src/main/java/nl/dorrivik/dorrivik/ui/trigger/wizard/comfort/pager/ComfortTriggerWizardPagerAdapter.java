/*
 * Supplies the five pages of the comfort trigger wizard to a paging host. getItem builds a new
 * fragment for a position from the shared trigger and service id. FragmentStatePagerAdapter calls
 * getItem only when it has no fragment for that position. instantiateItem and destroyItem copy
 * each attach and detach into a position-keyed SparseArray, so getCachedFragment returns the page
 * currently live there, or null when that position is not added.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.comfort.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;

import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.action.ActionOverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.condition.ConditionOverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.detail.TriggerOverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.comfort.step.ComfortWizardFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.ScheduleFragment;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.data.models.TriggerSchedule;

/**
 * Five positions, 0 to 4, are served (see getCount()). The fragment for each open position is kept so
 * callers can reach it.
 */
public final class ComfortTriggerWizardPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Keyed by position. It holds only fragments currently added through instantiateItem(ViewGroup, int).
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    private final String serviceId;

    private Trigger trigger;

    public ComfortTriggerWizardPagerAdapter(Trigger trigger, FragmentManager fm, String serviceId) {
        super(fm);
        this.trigger = trigger;
        this.serviceId = serviceId;
    }

    @Override
    public final Fragment getItem(int position) {
        // Position 0, and any position outside 1 to 4, falls through to the default
        // ComfortWizardFragment.
        switch (position) {
            case 1: return ConditionOverviewFragment.newInstance(trigger, serviceId, AlarmType.COMFORT);
            case 2: return ActionOverviewFragment.newInstance(trigger, serviceId, AlarmType.COMFORT);
            case 3: {
                // The schedule entries are put into a new ArrayList because
                // ScheduleFragment.newInstance takes that type. The list is new, but it holds the
                // same schedule objects.
                ArrayList<TriggerSchedule> list = new ArrayList<>();
                list.addAll(trigger.getSchedule());
                return ScheduleFragment.newInstance(list);
            }
            case 4: return TriggerOverviewFragment.newWizardInstance(trigger, serviceId);
            default: return ComfortWizardFragment.newInstance(trigger, serviceId, false);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The super call returns the fragment that is already attached, or one built through
        // getItem. The cast holds because getItem only returns Fragment.
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the state adapter detaches the fragment, so
        // getCachedFragment never returns a page that is being torn down.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public final Fragment getCachedFragment(int position) { return fragments.get(position); }

    @Override
    public final int getCount() {
        // Must stay in step with the cases in getItem(int): positions 0 to 4.
        return 5;
    }
}
