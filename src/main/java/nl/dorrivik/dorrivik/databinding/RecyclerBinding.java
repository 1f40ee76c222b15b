/*
 * Abstract binding base holding one RecyclerView; passing zero to the superclass reserves no slots
 * for observing fields.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerBinding extends android.databinding.ViewDataBinding {
    public final RecyclerView recyclerView;

    protected RecyclerBinding(android.databinding.DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }
}
