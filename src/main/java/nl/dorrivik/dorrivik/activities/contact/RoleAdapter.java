/*
 * Shows each role with its name, its permission description and an icon tinted dark blue for the
 * selected role and gray otherwise. A tap reports the role to RoleSelectListener and asks the
 * RecyclerView to redraw the tapped row and the previously selected row. It then makes the tapped
 * role the selection; tinting matches roles by id.
 */
package nl.dorrivik.dorrivik.activities.contact;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.data.models.ContactRole;
import nl.malert.mobile.R;

final class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.RoleViewHolder> {

    final List<ContactRole> roles;
    private final PermissionManager permissionManager;

    RoleSelectListener listener;

    /**
     * onBindViewHolder reads its id for every row, so it has to be set before rows are bound.
     */
    ContactRole selectedRole;

    RoleAdapter(PermissionManager permissionManager, List<ContactRole> roles, ContactRole selectedRole) {
        this.roles = roles;
        this.selectedRole = selectedRole;
        this.permissionManager = permissionManager;
    }

    @Override
    public int getItemCount() {
        return roles != null ? roles.size() : 0;
    }

    @Override
    public RoleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.list_item_roles, viewGroup, false);
        return new RoleViewHolder(view, new RoleViewHolder.RoleClickListener() {

            @Override
            public void onRoleClicked(int position) {
                if (listener != null) {
                    listener.onRoleSelected(roles.get(position));
                }

                // notifyItemChanged only schedules a rebind for the next layout, so setting
                // selectedRole after these calls still takes effect. Example: with row 1 selected,
                // tapping row 3 rebinds row 3 in dark blue and row 1 in gray.
                notifyItemChanged(position);
                // indexOf uses equals on the list entries to find the old selection's row.
                int previousIndex = roles.indexOf(selectedRole);
                notifyItemChanged(previousIndex);
                selectedRole = roles.get(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(RoleViewHolder viewHolder, int position) {
        ContactRole role = roles.get(position);
        viewHolder.roleName.setText(role.getRole());
        viewHolder.roleDescription.setText(permissionManager.getDescriptionForRole(viewHolder.itemView.getContext(), role.getId()));

        viewHolder.roleIcon.setImageResource(R.drawable.ic_state);
        viewHolder.roleIcon.setColorFilter(ContextCompat.getColor(
                viewHolder.itemView.getContext(),
                role.getId().equals(selectedRole.getId())
                        ? R.color.comfortabiliy_dark_blue
                        : R.color.comfortabiliy_medium_gray
        ));
    }

    public static final class RoleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final private TextView roleName;
        final private TextView roleDescription;
        final private ImageView roleIcon;
        private final RoleClickListener listener;

        public RoleViewHolder(View itemView, RoleClickListener listener) {
            super(itemView);
            this.listener = listener;
            roleName = itemView.findViewById(R.id.role_name_text_view);
            roleDescription = itemView.findViewById(R.id.role_description_text_view);
            roleIcon = itemView.findViewById(R.id.role_enabled_text_view);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks on holders without a position are dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onRoleClicked(getAdapterPosition());
        }

        interface RoleClickListener {
            void onRoleClicked(int position);
        }
    }

    interface RoleSelectListener {
        void onRoleSelected(ContactRole role);
    }

}
