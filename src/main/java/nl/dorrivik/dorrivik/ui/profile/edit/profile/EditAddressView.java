/*
 * Marker view interface for EditAddressActivity, adding nothing beyond BaseView.
 */
package nl.dorrivik.dorrivik.ui.profile.edit.profile;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

public interface EditAddressView extends BaseView {
}
