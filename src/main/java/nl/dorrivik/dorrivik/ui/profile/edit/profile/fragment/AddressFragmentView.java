/*
 * View side the address presenter needs: getSpinner exposes the spinner that receives street
 * choices.
 */
package nl.dorrivik.dorrivik.ui.profile.edit.profile.fragment;

import android.widget.Spinner;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

public interface AddressFragmentView extends BaseView {
    Spinner getSpinner();
}
