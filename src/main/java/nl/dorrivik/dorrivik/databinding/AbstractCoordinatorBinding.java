/*
 * Base type for a binding whose layout observes nothing; the 0 passed to ViewDataBinding reserves
 * no observable slots.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class AbstractCoordinatorBinding extends ViewDataBinding {

    protected AbstractCoordinatorBinding(DataBindingComponent bindingComponent, View root) {super(bindingComponent, root, 0); }

}
