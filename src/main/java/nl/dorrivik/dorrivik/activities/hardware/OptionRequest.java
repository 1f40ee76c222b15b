package nl.dorrivik.dorrivik.activities.hardware;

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
}
