/*
 * View click listener that forwards every click on a role row to its presenter's
 * notifyRoleClicked, which passes the row's role on to the holder's listener.
 */
package nl.dorrivik.dorrivik.ui.contact.role.picker2;

import android.view.View;

final class RoleClickHandler implements View.OnClickListener
{
    private final RolePresenterImpl viewModel;

    RoleClickHandler(RolePresenterImpl viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v)
    {
        viewModel.notifyRoleClicked();
    }
}
