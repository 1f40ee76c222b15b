/*
 * Declares the typed view holder for a check box list row. It exposes the row's CheckBox and an
 * ItemPresenter slot, and its inflate method builds the concrete binding from the layout through
 * DataBindingUtil.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import nl.dorrivik.dorrivik.ui.visibility.selector.list.ItemPresenter;
import nl.malert.mobile.R;

public abstract class ListItemCheckboxBinding extends ViewDataBinding {

    public final CheckBox checkBox;
    protected ItemPresenter viewModel;

    protected ListItemCheckboxBinding(DataBindingComponent bindingComponent, View root,
                                      CheckBox checkBox) {
        // The 1 is the number of observable slots, and the implementation registers its view model
        // in slot 0.
        super(bindingComponent, root, 1);
        this.checkBox = checkBox;
    }

    public static ListItemCheckboxBinding inflate(LayoutInflater inflater,
                                                  ViewGroup root) {
        return (ListItemCheckboxBinding) DataBindingUtil.inflate(
                inflater, R.layout.list_item_checkbox, root, false, DataBindingUtil.getDefaultComponent());
    }
}
