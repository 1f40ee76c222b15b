/*
 * Base type for a binding that owns an included LoaderBinding and a LoginPresenter. It reserves
 * two observable slots in ViewDataBinding for its subclass to use.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import nl.dorrivik.dorrivik.ui.loader.LoginPresenter;

public abstract class AbstractLoaderBinding extends ViewDataBinding {

        // views
        public final LoaderBinding loaderBinding;
    /**
     * Set through setVariable(int, Object) in the subclass.
     */
    protected LoginPresenter loaderState;
    protected AbstractLoaderBinding(DataBindingComponent bindingComponent, View root, LoaderBinding loaderBinding) {super(bindingComponent, root, 2);

        this.loaderBinding = loaderBinding;
        // Registers the included binding as contained in this one, so the parent drives its
        // rebinds instead of the child scheduling its own.
        setContainedBinding(this.loaderBinding);}

}
