package nl.dorrivik.dorrivik.activities.hardware;

import android.content.DialogInterface;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.websocket2.messages.CommandMessage;

/**
 * Sends the requested option value to the hardware and dismisses the dialog.
 */
final class OptionRequest$2 implements DialogInterface.OnClickListener {
  
  final OptionRequest request;
  
  OptionRequest$2(final OptionRequest request) {
    this.request = request;
  }
  
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // Send the option value
    final OptionRequest target = request;
    final CommandMessage message = new CommandMessage();
    message.Data.HardwareId = target.hardwareId;
    // The name comes from the option's property and the value from the option itself. Both are
    // read at click time, not when the request was built.
    message.Data.addProperty(target.option.getProperty().getName(), target.option.getValue());
    Dorrivik.sendMessage(message);
    // Dismisses only after the message is handed to sendMessage.
    dialog.dismiss();
  }
}
