/*
 * Connects MyHardwareDetailFragment's fields and handlers to the views in its layout. The
 * constructor looks up each view by id, failing if any is missing or of the wrong type. It assigns
 * each view to the target's field and attaches listeners that call the target's methods. unbind
 * reverses all of this: it clears the fields, removes every listener and drops its own view
 * references. It may run only once.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class MyHardwareDetailFragment_ViewBinding implements Unbinder {
  private MyHardwareDetailFragment target;

  /**
   * Kept together with the watcher below, so unbind can remove exactly the watcher that was added.
   */
  private View viewHardwareName;

  private TextWatcher viewHardwareNameTextWatcher;

  /**
   * Each clickable view is kept so that unbind can clear its click listener.
   */
  private View viewUnpair;

  private View viewReset;

  private View viewForceDelete;

  private View viewConfiguration;

  private View viewWifiSettings;

  private View viewIcon;

  public MyHardwareDetailFragment_ViewBinding(final MyHardwareDetailFragment target, View source) {
    this.target = target;

    View view;
    // The description strings name the field and the handler, and they appear in the error when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.my_hardware_name_edit_text, "field 'mHardwareName' and method 'onHardwarewareNameChange'");
    target.mHardwareName = Utils.castView(view, R.id.my_hardware_name_edit_text, "field 'mHardwareName'", EditText.class);
    viewHardwareName = view;
    // Only onTextChanged forwards, so the fragment sees every edit, including text set from code;
    // the other two callbacks do nothing.
    viewHardwareNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onHardwarewareNameChange(Utils.castParam(p0, "onTextChanged", 0, "onHardwarewareNameChange", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewHardwareNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.hardware_unpair, "field 'mUnpairLayout' and method 'onUnPairClick'");
    target.mUnpairLayout = Utils.castView(view, R.id.hardware_unpair, "field 'mUnpairLayout'", LinearLayout.class);
    viewUnpair = view;
    // DebouncingOnClickListener forwards a click to doClick but ignores clicks arriving too soon
    // after one it has handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnPairClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hardware_factory_reset, "field 'mResetLayout' and method 'onResetClick'");
    target.mResetLayout = Utils.castView(view, R.id.hardware_factory_reset, "field 'mResetLayout'", LinearLayout.class);
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hardware_force_delete, "field 'mForceDelete' and method 'onForceDeleteClick'");
    target.mForceDelete = Utils.castView(view, R.id.hardware_force_delete, "field 'mForceDelete'", LinearLayout.class);
    viewForceDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForceDeleteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hardware_configuration, "field 'mConfiguration' and method 'onConfigurationClick'");
    target.mConfiguration = Utils.castView(view, R.id.hardware_configuration, "field 'mConfiguration'", LinearLayout.class);
    viewConfiguration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfigurationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hardware_wifi_settings, "field 'mWifiSettings' and method 'onWifiSettingsClick'");
    target.mWifiSettings = Utils.castView(view, R.id.hardware_wifi_settings, "field 'mWifiSettings'", LinearLayout.class);
    viewWifiSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWifiSettingsClick(p0);
      }
    });
    // The settings title and description have no handlers, so each is found and type-checked in a
    // single step.
    target.mSettingsTitle = Utils.findRequiredViewAsType(source, R.id.settings_title, "field 'mSettingsTitle'", TextView.class);
    target.mSettingsDescription = Utils.findRequiredViewAsType(source, R.id.settings_description, "field 'mSettingsDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_hardware_image_view, "field 'mIconView' and method 'onHardwareImageClick'");
    target.mIconView = Utils.castView(view, R.id.my_hardware_image_view, "field 'mIconView'", ImageView.class);
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onHardwareImageClick takes no arguments, so the clicked view is not passed on.
        target.onHardwareImageClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyHardwareDetailFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field is reset, so a repeated call fails at the check above.
    this.target = null;

    target.mHardwareName = null;
    target.mUnpairLayout = null;
    target.mResetLayout = null;
    target.mForceDelete = null;
    target.mConfiguration = null;
    target.mWifiSettings = null;
    target.mSettingsTitle = null;
    target.mSettingsDescription = null;
    target.mIconView = null;

    ((TextView) viewHardwareName).removeTextChangedListener(viewHardwareNameTextWatcher);
    viewHardwareNameTextWatcher = null;
    viewHardwareName = null;
    viewUnpair.setOnClickListener(null);
    viewUnpair = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewForceDelete.setOnClickListener(null);
    viewForceDelete = null;
    viewConfiguration.setOnClickListener(null);
    viewConfiguration = null;
    viewWifiSettings.setOnClickListener(null);
    viewWifiSettings = null;
    viewIcon.setOnClickListener(null);
    viewIcon = null;
  }
}
