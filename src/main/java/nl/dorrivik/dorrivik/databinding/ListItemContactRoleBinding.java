/*
 * Declares the typed view holder for a contact role row, exposing the description text, the role
 * name text, an icon and a RolePresenterImpl slot. Its inflate method builds the concrete binding
 * without attaching it to the parent, which only supplies layout parameters.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import nl.dorrivik.dorrivik.ui.contact.role.picker2.RolePresenterImpl;
import nl.malert.mobile.R;

public abstract class ListItemContactRoleBinding extends ViewDataBinding {

    public final TextView description;
    public final TextView roleName;
    public final ImageView icon;
    protected RolePresenterImpl item;

    protected ListItemContactRoleBinding(DataBindingComponent bindingComponent, View root,
                                         TextView description, TextView roleName,
                                         ImageView icon) {
        // One observable slot, which the implementation uses for the bound item.
        super(bindingComponent, root, 1);
        this.description = description;
        this.roleName = roleName;
        this.icon = icon;
    }

    public static ListItemContactRoleBinding inflate(LayoutInflater inflater,
                                                     ViewGroup root) {
        return (ListItemContactRoleBinding) DataBindingUtil.inflate(
                inflater, R.layout.list_item_contact_role, root, false, DataBindingUtil.getDefaultComponent());
    }
}
