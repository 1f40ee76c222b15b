/*
 * Exposes the single RecyclerView of a picker layout and keeps a PickerPresenter reference,
 * reserving one observable slot for a subclass to register in.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import nl.dorrivik.dorrivik.ui.scene.iconselector.picker.PickerPresenter;

public abstract class IconSelectorBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    protected PickerPresenter viewModel;

    protected IconSelectorBinding(final DataBindingComponent bindingComponent,
            final View root, final RecyclerView recyclerView) {
        super(bindingComponent, root, 1);
        this.recyclerView = recyclerView;
    }
}
