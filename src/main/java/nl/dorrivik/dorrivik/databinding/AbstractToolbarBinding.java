/*
 * Base type for a layout that exposes only its Toolbar view. It observes nothing, so zero
 * observable slots are reserved in ViewDataBinding.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class AbstractToolbarBinding extends ViewDataBinding {

        // views
        public final Toolbar toolbar;
    protected AbstractToolbarBinding(DataBindingComponent bindingComponent, View root, Toolbar toolbar) {super(bindingComponent, root, 0);
        this.toolbar = toolbar;}

}
