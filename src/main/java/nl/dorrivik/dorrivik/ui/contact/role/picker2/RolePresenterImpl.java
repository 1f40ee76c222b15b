/*
 * Per-row view model holding the bound role, its selected flag and the row's click listener.
 * ContactRoleAdapter writes role, selectedRoleId and selected on each bind, and a click reaches
 * notifyRoleClicked through RoleClickHandler.
 */
package nl.dorrivik.dorrivik.ui.contact.role.picker2;

import android.content.Context;
import android.view.View;

import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.data.models.ContactRole;

public final class RolePresenterImpl extends BasePresenter<RoleViewHolder> implements RolePresenter
{
    public final Context context;
    public ContactRole role;
    public boolean selected = false;
    String selectedRoleId;
    public final View.OnClickListener clickListener;
    public final PermissionManager permissionManager;

    public RolePresenterImpl(Context context, PermissionManager permissionManager)
    {
        this.clickListener = new RoleClickHandler(this);
        this.context = context;
        this.permissionManager = permissionManager;
    }

    final void notifyRoleClicked()
    {
        // Raises change notifications for data-binding property ids 64 and 17 before calling out.
        // It then reads the holder from the base class's view field and hands it the current role
        // if a listener is set.
        notifyPropertyChanged(64);
        notifyPropertyChanged(17);
        RoleViewHolder holder = this.view;
        ContactRole clickedRole = role;
        if (holder.listener != null)
        {
            holder.listener.onRoleClicked(clickedRole);
        }
    }
}
