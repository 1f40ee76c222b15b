/*
 * ButterKnife binding for AddHardwareActivity: the constructor fills the activity's name field and
 * heading from a view hierarchy, and unbind nulls both fields again and may run only once.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class AddHardwareActivity_ViewBinding implements Unbinder {
  private AddHardwareActivity target;

  public AddHardwareActivity_ViewBinding(AddHardwareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has the wrong view type; the quoted
    // text names the field in that error.
    target.mHardwareName = Utils.findRequiredViewAsType(source, R.id.hardware_name_edit_text, "field 'mHardwareName'", EditText.class);
    target.mAddHardwareTitle = Utils.findRequiredViewAsType(source, R.id.add_hardware_title, "field 'mAddHardwareTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AddHardwareActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHardwareName = null;
    target.mAddHardwareTitle = null;
  }
}
