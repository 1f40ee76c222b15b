/*
 * Base type for a layout with a public Toolbar and a SecureTriggerOverviewPresenter variable. The
 * 1 passed to ViewDataBinding reserves a single observable slot for the subclass to register into.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.secure.overview.SecureTriggerOverviewPresenter;

public abstract class AbstractSecureOverviewBinding extends ViewDataBinding {

        // views
        public final Toolbar toolbar;
    /**
     * Assigned by setVariable(int, Object) in the subclass.
     */
    protected SecureTriggerOverviewPresenter secureOverviewModel;
    protected AbstractSecureOverviewBinding(DataBindingComponent bindingComponent, View root, Toolbar toolbar) {super(bindingComponent, root, 1);
        this.toolbar = toolbar;}

}
