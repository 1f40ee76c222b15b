package nl.dorrivik.dorrivik.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the trigger wizards and overviews, declared in their layouts. It pages like the
 * support ViewPager.
 */
public class CAViewPager extends ViewPager {

	public CAViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
