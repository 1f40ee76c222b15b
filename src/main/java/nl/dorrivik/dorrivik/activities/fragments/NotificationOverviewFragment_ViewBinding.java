/*
 * Finds the fragment's swipe container, list and empty placeholder in the inflated layout by id
 * and stores them in its fields. unbind() clears those fields and the held fragment.
 */
package nl.dorrivik.dorrivik.activities.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import nl.malert.mobile.R;

public class NotificationOverviewFragment_ViewBinding implements Unbinder {
	private NotificationOverviewFragment target;

	public NotificationOverviewFragment_ViewBinding(NotificationOverviewFragment target, View source) {
		this.target = target;

		// A view that is missing or of a different type makes this constructor throw instead of
		// leaving the field null.
		target.mSwipeContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
		target.mListview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notification_list_view, "field 'mListview'", RecyclerView.class);
		target.mNoNotificationsLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notifications_no_notifications, "field 'mNoNotificationsLayout'", RelativeLayout.class);
	}

	@Override
	public final void unbind() {
		NotificationOverviewFragment target = this.target;
		// A second unbind() call throws, because target is nulled on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mSwipeContainer = null;
		target.mListview = null;
		target.mNoNotificationsLayout = null;
	}
}
