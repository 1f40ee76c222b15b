package nl.dorrivik.dorrivik.activities.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

/**
 * Fills MyNotificationsFragment's list field from the given view tree and clears it again on
 * unbind. The lookup fails when the layout lacks the list view. Unbinding twice throws
 * IllegalStateException, because target is set to null on the first call.
 */
public class MyNotificationsFragment_ViewBinding implements Unbinder {
  private MyNotificationsFragment target;

  public MyNotificationsFragment_ViewBinding(MyNotificationsFragment target, View source) {
    this.target = target;

    target.mNotificationList = Utils.findRequiredViewAsType(source, R.id.my_notifications_list, "field 'mNotificationList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyNotificationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotificationList = null;
  }
}
