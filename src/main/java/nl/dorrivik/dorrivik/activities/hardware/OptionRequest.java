package nl.dorrivik.dorrivik.activities.hardware;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import nl.malert.mobile.R;

import nl.dorrivik.dorrivik.hardware.options.DeviceConfigBase;

/**
 * Simple POJO to store requests of options.
 */
final class OptionRequest {
  
  /**
   * Holds what OptionRequest$2 needs to send one option value to one hardware id.
   */
  final DeviceConfigBase option;
  final String hardwareId;
  
  OptionRequest(final DeviceConfigBase option, final String hardwareId) {
    this.option = option;
    this.hardwareId = hardwareId;
  }

  /**
   * Shows the option's control in a dialog. OK sends the chosen value to the hardware
   * (OptionRequest$2), Cancel only closes it (OptionRequest$1).
   */
  void show(final View parent, final Context context) {
    new AlertDialog.Builder(context)
        .setTitle(R.string.title_activity_configuration_detail)
        .setView(option.createView((ViewGroup) parent, false))
        .setNegativeButton(android.R.string.cancel, new OptionRequest$1(this))
        .setPositiveButton(android.R.string.ok, new OptionRequest$2(this))
        .show();
  }
}
