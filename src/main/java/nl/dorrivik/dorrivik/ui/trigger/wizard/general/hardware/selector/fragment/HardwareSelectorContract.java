/*
 * Empty view contract that links the hardware selector presenter to its fragment as a BaseView.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.fragment;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface HardwareSelectorContract extends BaseView {

}
