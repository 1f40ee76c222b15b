/*
 * Cancel-button listener for OptionRequest dialogs: it only dismisses the dialog, and it keeps the
 * request reference without reading it.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.content.DialogInterface;

/**
 * Dismisses the dialog without sending the option.
 */
final class OptionRequest$1 implements DialogInterface.OnClickListener {
  
  final OptionRequest request;
  
  OptionRequest$1(final OptionRequest request) {
    this.request = request;
  }
  
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    dialog.dismiss();
  }
}
