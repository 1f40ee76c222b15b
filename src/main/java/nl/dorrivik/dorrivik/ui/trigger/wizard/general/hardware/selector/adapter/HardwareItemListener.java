/*
 * Callback a hardware row's view model uses to report that its item was picked.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.adapter;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.data.models.Hardware;

interface HardwareItemListener
    extends BaseView {

  void onItemSelected(Hardware hardware);
}
