/*
 * Supplies the three pages of the secure-alarm wizard, each built from the same CustomAlarm: the
 * settings page at position 0, a condition overview at 1 and a trigger overview at 2. Each
 * fragment the pager instantiates is remembered by its position until the pager destroys it.
 * Callers can therefore reach the live page through getCachedFragment.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.secure.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.ui.trigger.secure.overview.condition.ConditionOverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.secure.overview.detail.SecureTriggerOverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.secure.settings.SecureWizardFragment;
import nl.dorrivik.data.models.CustomAlarm;

public final class SecureWizardPagerAdapter extends FragmentStatePagerAdapter {
	
	/**
	 * Holds only the pages that are currently instantiated: instantiateItem adds them and
	 * destroyItem removes them.
	 */
	private final SparseArray<Fragment> fragments = new SparseArray<>();
	
	
	private CustomAlarm alarm;
	
	public SecureWizardPagerAdapter(CustomAlarm alarm, FragmentManager m ) {
		super(m);
		this.alarm = alarm;
	}
	
	/**
	 * Any position outside 1 and 2 falls through to the settings page, which gets false as its
	 * small-view flag.
	 */
	@Override public Fragment getItem( int position ) {
		switch (position) {
			case 0:
			default:
				return SecureWizardFragment.newInstance(alarm, false);
			case 1:
				return ConditionOverviewFragment.newInstance(alarm, alarm.getSettings().getServiceId(), alarm.getSettings().getAlarmType());
			case 2:
				return SecureTriggerOverviewFragment.newWizardInstance(alarm);
		}
	}
	
	@Override public Object instantiateItem( ViewGroup container, int position ) {
		// super may hand back a fragment restored from saved state instead of calling getItem, so
		// the cache stores whatever super returns.
		final Fragment fragment = (Fragment) super.instantiateItem( container, position );
		fragments.put( position, fragment );
		return fragment;
	}
	
	@Override public void destroyItem( final ViewGroup container, final int position, final Object object ) {
		fragments.remove( position );
		super.destroyItem( container, position, object );
	}
	
	/**
	 * Returns null for a position that is not currently instantiated.
	 */
	public Fragment getCachedFragment( final int position ) {
		return fragments.get( position );
	}
	
	@Override public int getCount() {
		return 3;
	}
}
