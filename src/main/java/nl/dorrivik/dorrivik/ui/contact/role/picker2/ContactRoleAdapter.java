/*
 * RecyclerView adapter that lists contact roles, marks the row whose role id equals
 * selectedRoleId, and reports taps to an optional listener. The caller fills the public roles,
 * selectedRoleId and listener fields. Each holder is built by RoleViewHolder.create with the
 * private clickHandler. A tap goes from RoleClickHandler to RolePresenterImpl.notifyRoleClicked,
 * then to the holder's listener, then to clickHandler, and finally to listener.
 */
package nl.dorrivik.dorrivik.ui.contact.role.picker2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import nl.dorrivik.data.models.ContactRole;

public final class ContactRoleAdapter extends RecyclerView.Adapter
{
    public List<ContactRole> roles;
    public String selectedRoleId;
    public OnRoleClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return RoleViewHolder.create(inflater, parent, clickHandler);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        RoleViewHolder holder = (RoleViewHolder) viewHolder;
        ContactRole role = roles.get(position);
        RolePresenterImpl viewModel = (RolePresenterImpl) holder.viewModel;

        viewModel.role = role;
        viewModel.selectedRoleId = selectedRoleId;
        // getId() must not return null, since equals is called on it. A null selectedRoleId leaves
        // every row unselected. For example, role id "a" against selection "a" gives true, and
        // against null gives false.
        viewModel.selected = viewModel.role.getId().equals(viewModel.selectedRoleId);
        viewModel.notifyChange();
        holder.unbind();
    }

    @Override
    public int getItemCount()
    {
        // A null roles list shows an empty list instead of failing.
        return roles != null ? roles.size() : 0;
    }

    private final RoleViewHolder.OnRoleClickListener clickHandler = new RoleViewHolder.OnRoleClickListener()
    {
        @Override
        public void onRoleClicked(ContactRole role)
        {
            // The listener is read at click time, so it may be set or replaced after holders
            // exist. With none set, the tap is dropped.
            if (ContactRoleAdapter.this.listener != null)
            {
                ContactRoleAdapter.this.listener.onRoleClicked(role);
            }
        }
    };

    public interface OnRoleClickListener
    {
        void onRoleClicked(ContactRole contactRole);
    }
}
