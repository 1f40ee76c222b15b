/*
 * Builds the five pages of the care alarm wizard from one CustomAlarm and records which page
 * fragments the pager currently holds. getItem picks the fragment type by position, and every page
 * receives the same alarm object. instantiateItem and destroyItem keep the position-to-fragment
 * map in step with the pager's lifecycle. Callers can then reach the live fragment for a page
 * through getCachedFragment, for example to read or validate its input.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.care.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;

import nl.dorrivik.dorrivik.ui.trigger.care.overview.condition.ConditionFragment;
import nl.dorrivik.dorrivik.ui.trigger.care.overview.detail.OverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.care.alarm.CareAlarmFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.frequency.FrequencyFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.ScheduleFragment;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.TriggerSchedule;

public final class CarePagerAdapter extends FragmentStatePagerAdapter {
    // Fragments currently instantiated by the pager, keyed by position
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private CustomAlarm alarm;

    public CarePagerAdapter(CustomAlarm alarm, FragmentManager fm) {
        super(fm);
        this.alarm = alarm;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                // The condition page receives the alarm's service id and alarm type from its
                // settings as separate arguments, next to the alarm itself.
                return ConditionFragment.newInstance(alarm, alarm.getSettings().getServiceId(), alarm.getSettings().getAlarmType());
            case 2:
                return FrequencyFragment.newInstance(alarm, false);
            case 3:
                // Copies the alarm's schedule entries into a new ArrayList, so adding or removing
                // entries in that list leaves the alarm's own collection unchanged.
                ArrayList<TriggerSchedule> scheduledos = new ArrayList<>();
                scheduledos.addAll(alarm.getSettings().getSchedule());
                return ScheduleFragment.newInstance(scheduledos);
            case 4:
                return OverviewFragment.newWizardInstance(alarm);
            case 0:
            // Position 0 and any position outside 0 to 4 both produce the alarm page.
            default:
                return CareAlarmFragment.newInstance(alarm, false);
        }
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentStatePagerAdapter may hand back a fragment restored from saved state instead of
        // calling getItem, so the map records whatever super returns.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super runs, so a fragment being torn down can no longer be returned from
        // the map.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }
}
